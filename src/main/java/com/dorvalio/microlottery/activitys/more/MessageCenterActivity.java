/*
 * Shows system notices as a list cached on the device. onCreate loads the saved list under the key
 * messagecenterlist so init can show it at once, then getData asks the server for the current
 * notice. When the notice arrives, mHandler stamps it with the current time and adds it only if no
 * cached entry has the same id. It then writes the list back and rebuilds the adapter; a notice
 * without an id just brings up what is cached. The screen-off password check runs in onPause,
 * onResume and onRestart, and onDestroy stops the screen listener.
 */
package com.dorvalio.microlottery.activitys.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.framework.adapters.MessageCenterAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.SystemNoticeBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
	TextView layout_top_tv_title;
	Button layout_top_btn_left;

	Context mContext;
	ListView ListView1;
	MessageCenterAdapter messageCenterAdapter;
	/**
	 * Each entry is a one-key map from a time string or an id to a SystemNoticeBean. onCreate
	 * replaces this list with the cached copy, which may be null if nothing was stored.
	 */
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	/**
	 * One shared map; each new notice is put into it before it is added to the list.
	 */
	HashMap<String, Object> hashmap = new HashMap<String, Object>();
	SystemNoticeBean systemNoticeBean;

	TextView act_systemnotice_text_date;
	TextView act_systemnotice_text_content;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;
	/**
	 * Set true when the fetched notice's id matches a cached entry, which skips the add below.
	 */
	public boolean isSystemMessage = false;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Closed before any case, so both success and failure end the dialog.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message);
				break;
			case 0:
				// 为界面显示Message
				if (systemNoticeBean.getId() != null) {
					Date dt = new Date();
					// The pattern gives year, month and day with Chinese unit signs and the time
					// to the second. The string becomes the notice time and, in the non-empty
					// branch, the map key.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
					String stringdate = sdf.format(dt);// 获得系统当前时间
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							HashMap<String, Object> tmpmap = list.get(i);
							// 每条记录只比较第一个键
							Iterator iterator = tmpmap.keySet().iterator();
							// Example: if a cached entry's bean has id 7 and the fetched notice
							// also has id 7, the loop stops and the notice is not added again.
							if (iterator.hasNext()) {
								String key = (String) iterator.next().toString();
								SystemNoticeBean tmpsystemNotice = (SystemNoticeBean) tmpmap.get(key);
								if (systemNoticeBean.getId() != null && systemNoticeBean.getId().equals(tmpsystemNotice.getId())) {
									isSystemMessage = true;
									break;
								}

							}
						}
						if (!isSystemMessage) {
							systemNoticeBean.setTime(stringdate);
							// Here the key is the time string, while the empty-list branch below
							// keys by id; the duplicate check reads only the value, so either key
							// works.
							hashmap.put(stringdate, systemNoticeBean);
							list.add(hashmap);
							// Written back so the next onCreate reads a list that includes this
							// notice.
							GloableData.write(mContext, "messagecenterlist", list);
						}

					} else {
						systemNoticeBean.setTime(stringdate);
						hashmap.put(systemNoticeBean.getId(), systemNoticeBean);
						// read may have returned null when nothing was cached, so a list is
						// created before adding.
						if (list == null) {
							list = new ArrayList<HashMap<String, Object>>();
						}
						list.add(hashmap);
						GloableData.write(mContext, "messagecenterlist", list);
					}
					messageCenterAdapter = new MessageCenterAdapter(mContext, list);
					ListView1.setAdapter(messageCenterAdapter);

				} else {
					// Without an id, only the cached list is shown, and only if it has entries.
					if (list != null && list.size() > 0) {
						messageCenterAdapter = new MessageCenterAdapter(mContext, list);
						ListView1.setAdapter(messageCenterAdapter);
					}
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		// Read before init so init can bind the cached list before any network reply.
		list = GloableData.read(this, "messagecenterlist");
		init();
		getData();
	}

	protected void onPause() {
		super.onPause();
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				isOn = false;
			}

			@Override
			public void onScreenOff() {
				isOn = true;
			}
		});
	}

	protected void onResume() {

		// Asks for the password only after the screen went off, when status is true and a password
		// is stored under password plus the saved username; isOn is then cleared so it runs once.
		if (isOn == true) {
			Boolean state = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (state) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String set = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (set.equals("")) {
					// 未设置密码时不跳转
				} else {
					Intent intent = new Intent(this, SetPasswordActivity.class);
					startActivity(intent);
					isOn = false;
				}
			}

		}

		super.onResume();
	}

	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText(R.string.act_newscenter_rb_adminmessage);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		ListView1 = (ListView) findViewById(R.id.ListView1);
		if (list != null && list.size() > 0) {
			messageCenterAdapter = new MessageCenterAdapter(mContext, list);
			ListView1.setAdapter(messageCenterAdapter);
		}

	}

	// 从服务器获取数据
	void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {

			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService service = NetworkService.getInstance(this);
			// An empty string is sent as the session id when none is stored.
			String sidString = Preferences.getPrefer(this).getString("Sid", "");
			String requestParament = XmlSeed.Getvalues(XmlTask.SYSTEMNOTICE, sidString, "");
			final Message message = mHandler.obtainMessage();
			// 使用服务类向服务器发出一条请求数据
			service.requestData(requestParament, XmlTask.SYSTEMNOTICE, new RequestListener() {
				@Override
				public void onFinish(Object object) {
					Result pResult = (Result) object;
					// Nothing is sent when the result is null, so the handler does not run.
					if (pResult != null) {
						if (pResult.statu) {
							systemNoticeBean = ((SystemNoticeBean) pResult.obj);
							message.what = 0;
						} else {
							message.what = -1;
							message.obj = pResult.message;
						}
						// 通知handler
						message.sendToTarget();
					}
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			MessageCenterActivity.this.finish();
			break;
		default:
			break;
		}
	}

	protected void onRestart() {
		// The restart check uses the stop state from AppManager and AppContext.isStatus, then the
		// status flag and stored password as in onResume.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean state = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (state) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String set = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (set.equals("")) {
					// 未设置密码时不跳转
				} else {
					Intent intent = new Intent(mContext, SetPasswordActivity.class);
					startActivity(intent);
				}
			}
		}
		super.onRestart();
	}

}
