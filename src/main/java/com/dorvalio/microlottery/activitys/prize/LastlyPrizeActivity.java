/*
 * Shows the latest prize list for one of four filter values and opens PrizeDetailsActivity for a
 * tapped row. init wires the radio group and the list, then getData sends a PRIZELIST request. The
 * answer comes back through mHandler on the thread that built the activity, where it fills or
 * extends one adapter. Type is shared by the radio listener, the request body and the handler,
 * which uses it to drop answers for a filter no longer selected. The pause, resume and restart
 * hooks use isOn and stored preferences to decide when to open SetPasswordActivity.
 */
package com.dorvalio.microlottery.activitys.prize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dorvalio.framework.adapters.Prize_lastlyAdapter;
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
import com.dorvalio.microlottery.beans.PrizeListBean;
import com.dorvalio.microlottery.beans.PrizeList_Record;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class LastlyPrizeActivity extends BaseActivity implements
		View.OnClickListener {
	Prize_lastlyAdapter prize_lastlyAdapter;
	Context mContext;
	ListView listView;
	PrizeListBean prizeListBean;
	int time = 0;
	/**
	 * Filter value 0 to 3 set by the radio group; it goes into the request body and tags each
	 * answer.
	 */
	private int Type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lastlyprize);

		init();
	}

	RadioGroup radioGroup;

	/**
	 * Listener is registered in onPause and stopped in onDestroy; its callbacks only change isOn.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * True after a screen-off event since the last pause, false after screen-on; onResume reads
	 * and clears it.
	 */
	public boolean isOn = false;

	@Override
	protected void onPause() {
		super.onPause();
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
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

	private void init() {
		mContext = this;
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio0:
							Type = 0;
							break;
						case R.id.radio1:
							Type = 1;
							break;
						case R.id.radio2:
							Type = 2;
							break;
						case R.id.radio3:
							Type = 3;
							break;
						}
						// The same adapter is kept across filter changes: it is emptied here and
						// the new answer is appended to it in mHandler.
						if (prize_lastlyAdapter != null) {
							prize_lastlyAdapter.clearlist();
						}
						getData();
					}
				});
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows map to adapter items one to one; the record's lottery id and issue number
				// are passed to PrizeDetailsActivity.
				PrizeList_Record prizeList_record = (PrizeList_Record) prize_lastlyAdapter
						.getItem(position);
				startActivity(new Intent(mContext, PrizeDetailsActivity.class)
						.putExtra("LottId", prizeList_record.getLottId())
						.putExtra("IssueNumber",
								prizeList_record.getIssueNumber()));
			}
		});
		getData();
	}

	@Override
	protected void onResume() {
		// The check runs only after the screen went off while paused; returning from another
		// screen skips it.
		if (isOn) {
			Boolean isStatusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (isStatusOn) {
				// 获取当前存储的手机号码
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");

				// The key is "password" followed by the saved username; an empty value means none
				// is stored, and then nothing opens.
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					// Cleared so later resumes without a new screen-off do not open it again.
					isOn = false;
					
				}
			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			// The dialog is shown on the grandparent activity, so this activity must be embedded
			// two levels deep; getParent returns null for an activity that is not embedded.
			ProgressDialogUtil.showProgressDialog(getParent().getParent());
			NetworkService networkService = NetworkService.getInstance(this);
			// Taken before the request and tagged with the current Type, so an answer for an older
			// filter can be recognised when it returns.
			final Message message = mHandler.obtainMessage();
			message.arg1 = Type;
			String body = "<Type>" + Type + "</Type>";
			String xml = XmlSeed.Getvalues(XmlTask.PRIZELIST, Preferences
					.getPrefer(this).getString("Sid", ""), body);
			networkService.requestData(xml, XmlTask.PRIZELIST, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					// A null result sends no message, so mHandler does not run for it.
					if (result != null) {
						if (result.statu) {
							message.obj = result.obj;
							message.what = 0;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
						message.sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that built the activity; the
	 * network callback reaches the views only through it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message);
				break;
			case 0:
				// Example: the user picks filter 1 while the filter 0 request is out; that answer
				// has arg1 0 against Type 1 and is dropped.
				if (msg.arg1 != Type) {
					break;
				}
				prizeListBean = (PrizeListBean) msg.obj;
				if (prize_lastlyAdapter != null
						&& !prize_lastlyAdapter.equals("")) {
					prize_lastlyAdapter.addMorePrize(prizeListBean
							.getPrizeList_Records());
					prize_lastlyAdapter.notifyDataSetChanged();
				} else {
					// 首次加载
					prize_lastlyAdapter = new Prize_lastlyAdapter(mContext,
							prizeListBean.getPrizeList_Records());
					listView.setAdapter(prize_lastlyAdapter);
				}

				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onRestart() {
		// This check uses AppManager and AppContext state instead of isOn, and leaves isOn
		// unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean isStatusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (isStatusOn) {
				// 获取当前存储的手机号码
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");

				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
					
				}
			}
		}
		super.onRestart();
	}
}
