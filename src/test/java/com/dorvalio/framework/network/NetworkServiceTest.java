package com.dorvalio.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.beans.LoginBean;
import com.dorvalio.microlottery.beans.RegistBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkServiceTest extends AppTest {

	private Result send(int type, String sid, String body) throws Exception {
		final AtomicReference<Result> answer = new AtomicReference<Result>();
		NetworkService.getInstance(RuntimeEnvironment.getApplication()).requestData(
				XmlSeed.Getvalues(type, sid, body), (byte) type, new RequestListener() {
					@Override
					public void onFinish(Object obj) {
						answer.set((Result) obj);
					}
				});
		StandIn.waitFor(() -> answer.get() != null);
		return answer.get();
	}

	@Test
	public void registerThenLogInGivesSid_wrongPasswordGivesServersError() throws Exception {
		Result regist = send(XmlTask.REGIST, "", XmlSeed.GetLoginOrRegistBody("13800000001", "secret1"));
		assertTrue(regist.message, regist.statu);
		assertFalse(((RegistBean) regist.obj).getSid().isEmpty());

		Result login = send(XmlTask.LOGIN, "", XmlSeed.GetLoginOrRegistBody("13800000001", "secret1"));
		assertTrue(login.statu);
		LoginBean bean = (LoginBean) login.obj;
		assertFalse(bean.getSid().isEmpty());
		assertEquals("0", bean.getDna().getBankLock());

		Result wrong = send(XmlTask.LOGIN, "", XmlSeed.GetLoginOrRegistBody("13800000001", "other"));
		assertFalse(wrong.statu);
		assertEquals("密码错误", wrong.message);
	}

	@Test
	public void unreachableServerReportsFailure() throws Exception {
		StandIn.unreachable(() -> {
			Result result = send(XmlTask.LOGIN, "", XmlSeed.GetLoginOrRegistBody("a", "b"));
			assertFalse(result.statu);
			assertEquals("网络连接失败", result.message);
			return null;
		});
	}
}
