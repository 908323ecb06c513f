/*
 * Checks the gift-receiving screens end to end. give signs a gift request (type 49) with a fresh
 * session for the giver and answers it directly on the test server. receiveList then opens the
 * receiving list from the buy tab and waits until the first page has reached the list. The first
 * test opens a row's detail, claims the gift twice and filters the list through the filter
 * screen's result. The second loads twelve gifts and scrolls to fetch the second page. Gifts must
 * be given before receiveList runs, because it only waits for the first page.
 */
package com.dorvalio.microlottery.activitys.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.BettingTest;
import com.dorvalio.microlottery.activitys.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import lotteryserver.LotteryServer.User;

public class ReceiveLotteryActivityTest extends BettingTest {

	/** Another phone's user gives one ticket to each of these numbers, in the request the giving screen sends. */
	private void give(String giver, String game, String issue, String ticket, String... phones) throws Exception {
		// An existing giver record is reused, so calls made in a loop keep adding to one balance
		// instead of replacing the user.
		User user = server.users.containsKey(giver) ? server.users.get(giver) : new User();
		user.name = giver;
		// The balance grows by 2 for each receiving phone: two phones add 4, one phone adds 2,
		// which matches one ticket at one multiple per phone.
		user.balance += 2 * phones.length;
		server.users.put(giver, user);
		StringBuilder list = new StringBuilder();
		for (String phone : phones) {
			list.append("<Phone>").append(phone).append("</Phone>");
		}
		// The play code depends on the game: "ssq" gets 001 and every other game gets 113, each
		// followed by -00-01. The session id comes from a session opened for the giver just for
		// this request.
		server.answer("<Msg><Global><Sid>" + server.newSession(user) + "</Sid></Global><MsgType>49</MsgType><Body>"
				+ "<GameName>" + game + "</GameName><PlayCode>" + (game.equals("ssq") ? "001" : "113")
				+ "-00-01</PlayCode><IssueNumber>" + issue
				+ "</IssueNumber><NumberList>" + ticket + "</NumberList><Multiples>1</Multiples><PhoneList>" + list
				+ "</PhoneList></Body></Msg>");
	}

	/** The list of gifts opened from the buy tab's 特色功能, its first page shown. */
	private ReceiveLotteryActivity receiveList(String name) throws Exception {
		choose(buyTab(name, 0), R.id.layout_top_btn_left, R.id.layout_btn_resavedlottery);
		ReceiveLotteryActivity receive = next(ReceiveLotteryActivity.class);
		final ListView gifts = (ListView) receive.findViewById(R.id.ListView1);
		// The list is filled after an answer arrives, so the adapter is null until then; reading
		// counts before this wait would fail.
		StandIn.waitFor(() -> gifts.getAdapter() != null);
		return receive;
	}

	@Test
	public void twoGiftsListed_oneReceived_filteredAsReceived() throws Exception {
		give("13800110011", "ssq", "2026146", "01,02,03,04,05,06#07", "13800110012", "13800110013");
		give("13800110011", "ChaoJiDaLeTou", "2026145", "01,02,03,04,05#01,02", "13800110012");
		final ReceiveLotteryActivity receive = receiveList("13800110012");
		final ListView gifts = (ListView) receive.findViewById(R.id.ListView1);
		// This phone received two gifts: the ssq one, which was sent to two phones, and the
		// ChaoJiDaLeTou one. The later gift is in row 0, so rows run newest first.
		assertEquals(2, gifts.getAdapter().getCount());
		assertEquals("ChaoJiDaLeTou", rowText(gifts, 0, R.id.TextView1));
		assertEquals("第2026146期", rowText(gifts, 1, R.id.TextView3));
		assertEquals("未领取", rowText(gifts, 1, R.id.TextView4));

		// Row 1 is the earlier ssq gift, and this click opens its detail screen.
		gifts.performItemClick(gifts.getAdapter().getView(1, null, gifts), 1, 1);
		final ReceiveLotteryDetailActivity detail = next(ReceiveLotteryDetailActivity.class);
		// The status text stays empty until the detail answer is shown, so it signals that every
		// field below has been filled.
		StandIn.waitFor(() -> !text(detail, R.id.act_text_status).isEmpty());
		assertEquals("13800110011", text(detail, R.id.act_text_sendMember));
		assertEquals("13800110012", text(detail, R.id.act_text_receiveMember));
		assertEquals("ssq", text(detail, R.id.act_text_gameName));
		assertEquals("01,02,03,04,05,06#07", text(detail, R.id.act_text_numberList));
		// One ticket at one multiple is shown as 2.00.
		assertEquals("2.00", text(detail, R.id.act_text_pice));
		assertEquals("未领取", text(detail, R.id.act_text_status));
		// The ssq gift is the second-to-last order, because the ChaoJiDaLeTou gift was placed
		// after it.
		assertEquals(server.orders.get(server.orders.size() - 2).id, text(detail, R.id.act_text_orderId));
		click(detail, R.id.layout_top_btn_right);
		toast("领取成功!!!");
		// Claiming the same gift a second time is refused with a different toast.
		click(detail, R.id.layout_top_btn_right);
		toast("该彩票已领取");

		// 筛选: 已领取
		click(receive, R.id.layout_top_btn_right);
		// The for-result request is captured before the filter screen is taken, so its intent can
		// later be passed back together with the filter's result.
		ShadowActivity.IntentForResult request = shadowOf(receive).getNextStartedActivityForResult();
		FilterReceiveLotteryStatus filter = next(FilterReceiveLotteryStatus.class);
		((Spinner) filter.findViewById(R.id.sp_type)).setSelection(1);
		// Idling lets the spinner's selection reach its listener before the confirm click reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		click(filter, R.id.layout_top_btn_right);
		// Robolectric does not deliver activity results on its own; receiveResult hands the
		// filter's answer to the list screen, which then reloads.
		shadowOf(receive).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		StandIn.waitFor(() -> gifts.getAdapter().getCount() == 1);
		assertEquals("第2026146期", rowText(gifts, 0, R.id.TextView3));
		assertEquals("已领取", rowText(gifts, 0, R.id.TextView4));
	}

	@Test
	public void twelveGifts_secondPageAppended_lastOneOpened() throws Exception {
		// Twelve gifts to one phone, with issues 2026110 through 2026121.
		for (int i = 10; i < 22; i++) {
			give("13800110021", "ssq", "20261" + i, "01,02,03,04,05,06#07", "13800110022");
		}
		ReceiveLotteryActivity receive = receiveList("13800110022");
		final ListView gifts = (ListView) receive.findViewById(R.id.ListView1);
		// Only the first page of 10 rows arrives at first.
		assertEquals(10, gifts.getAdapter().getCount());
		gifts.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// The listener is read from ListView's private field. Calling it with SCROLL_STATE_IDLE
		// after selecting the last row is what makes the screen ask for its next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(gifts, "mOnScrollListener");
		scroll.onScrollStateChanged(gifts, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.waitFor(() -> gifts.getAdapter().getCount() == 12);
		// Rows run newest first, so row 11, the last one, holds the first gift, issue 2026110.
		assertEquals("第2026110期", rowText(gifts, 11, R.id.TextView3));

		gifts.performItemClick(gifts.getAdapter().getView(11, null, gifts), 11, 11);
		final ReceiveLotteryDetailActivity detail = next(ReceiveLotteryDetailActivity.class);
		StandIn.waitFor(() -> !text(detail, R.id.act_text_status).isEmpty());
		assertEquals("2026110", text(detail, R.id.act_text_issueNumber));
	}
}
