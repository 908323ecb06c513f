/*
 * Lets the user tick contacts from the phone's contact list and passes the ticked names and
 * numbers on to GivingLotterTicketActivity. Each onResume starts an async query of phone numbers
 * sorted by sort key, and MyAsyncQueryHandler turns the rows into ContentValues (each unticked)
 * for a new AddressbookAdapter. A letter strip and a search box scroll the list, and a letter
 * touch also shows a floating overlay that OverlayThread hides again. onPause sets a screen
 * listener whose screen-off event makes the next onResume open SetPasswordActivity when a password
 * is stored.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalio.framework.adapters.AddressbookAdapter;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.customview.MyLetterListView;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener{
	private AsyncQueryHandler asyncQuery;
	private static final String NAME = "name";
	private static final String NUMBER = "number";
	private static final String SORT_KEY = "sort_key";

	/**
	 * Stays null until a query returns at least one row, and is replaced by a fresh list on each
	 * such query.
	 */
	private List<ContentValues> list;// 存放联系人信息
	private MyLetterListView mLvABC;
	private ListView mLvPerson;
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;
	private AddressbookAdapter mAddressbookAdapter;

	private EditText addressbook_search;
	Button addressbook_search_btn;
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;
	Context mContext;

	/**
	 * Cleared in onResume, filled by sendMsg and sent as intent extras to the next screen.
	 */
	ArrayList<String> listName=new ArrayList<String>();
	ArrayList<String> listNumber=new ArrayList<String>();

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true by the screen-off callback registered in onPause, and read in onResume to decide
	 * whether to ask for the password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook);
		init();
	}

	@Override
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

	@SuppressWarnings("deprecation")
	private void init(){
		mContext = this;

		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("赠送彩票");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("完成");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);

		addressbook_search = (EditText) findViewById(R.id.addressbook_search);
		addressbook_search_btn = (Button) findViewById(R.id.addressbook_search_btn);

		addressbook_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String searchtxt = addressbook_search.getText().toString();
				if(searchtxt.trim().equals("") || searchtxt.trim().equals(null)){
					Toast.makeText(AddressBookActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
				}else{
					// Scans the adapter's static list for the first name starting with the typed
					// text. For names [An, Bo, Ce] and text "B", num becomes 1. If nothing
					// matches, num keeps the list size and the list is asked to select that
					// position.
					int num = AddressbookAdapter.list.size();
					for (int i = 0; i < num; i++) {
						boolean boo = AddressbookAdapter.list.get(i).get("name").toString().startsWith(searchtxt);
						if(boo){
							num = i;
							break;
						}
					}
					mLvPerson.setSelection(num);
				}
			}
		});

		mLvPerson = (ListView) findViewById(R.id.list_book_m);
		mLvABC = (MyLetterListView) findViewById(R.id.addressbook_myview);
		mLvABC.setOnTouchingLetterChangedListener(new LetterListViewListener());
		// The handler must exist before onResume starts the first query.
		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		// Adds the overlay window now; onDestroy removes it again.
		initOverlay();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Columns are read by index in onQueryComplete, so the projection order matters: 1 is the
		// name, 2 the number and 3 the sort key. Sorting by sort key keeps entries in letter order
		// for the letter index.
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection = { "_id", "display_name", "data1", "sort_key" };
		asyncQuery.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
		// Clearing here keeps names picked on an earlier visit from being sent again.
		listName.clear();
		listNumber.clear();
		if(isOn){
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if(b)
			{
				String phoneno=Preferences.getPrefer(this).getString("username", "");
				if(!Preferences.getPrefer(this,"myconfig").getString("password"+phoneno, "").equals("")){
					Intent load=new Intent(this,SetPasswordActivity.class);
					startActivity(load);
					isOn = false;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		// Drops any pending hide before the overlay is removed from the window.
		handler.removeCallbacks(overlayThread);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
		super.onDestroy();
	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// An empty or null cursor leaves the current list and adapter as they were.
			if (cursor != null && cursor.getCount() > 0) {
				list = new ArrayList<ContentValues>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ContentValues cv = new ContentValues();
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					// 去掉号码前的国家码 +86
					if(number.startsWith("+86")){
						cv.put(NAME, name);
						// Strips the three-character prefix, so "+86123" becomes "123".
						cv.put(NUMBER, number.substring(3));
						cv.put(SORT_KEY, sortKey);
						cv.put("ischeck", false);
					}else{
						cv.put(NAME, name);
						cv.put(NUMBER, number);
						cv.put(SORT_KEY, sortKey);
						cv.put("ischeck", false);
					}
					list.add(cv);
				}
				if(list.size()>0){
					setAdapter();
				}

			}
			// The cursor is closed whether or not it held rows.
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	private void setAdapter() {
		
		// A new adapter is built for each completed query, so every tick is reset to false.
		mAddressbookAdapter = new AddressbookAdapter(this, list);
		mLvPerson.setAdapter(mAddressbookAdapter);

	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters that have no entry in the adapter's index are ignored. The same list
			// position is used both to scroll and to look up the letter shown in the overlay.
			if (mAddressbookAdapter != null && mAddressbookAdapter.alphaIndexer.get(s) != null) {
				int position = mAddressbookAdapter.alphaIndexer.get(s);
				mLvPerson.setSelection(position);
				overlay.setText(mAddressbookAdapter.sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first means rapid touches keep the overlay up until
				// 1.5 seconds after the last one.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化汉语拼音首字母弹出提示框
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so the overlay never takes touches or keys from the
		// list below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
	/**
	 * Appends the name and number of every entry whose "ischeck" flag is true, then returns true
	 * only if at least one name was gathered. Otherwise it shows a toast and returns false.
	 */
	public boolean sendMsg(){
		boolean z=false;
		ArrayList<String> list1=new ArrayList<String>();
		if (list != null) {
			for (ContentValues cv : list) {
				if(cv.getAsBoolean("ischeck")){
					listName.add(cv.getAsString(NAME));
					listNumber.add(cv.getAsString(NUMBER));
				}
			}
		}
		if(listName.size()==0)
		{
			z=false;
			Toast.makeText(AddressBookActivity.this, "没有联系人", Toast.LENGTH_SHORT).show();
		}else{
			z=true;
		}
		return z;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			if(sendMsg()){
				startActivity(new Intent(mContext,GivingLotterTicketActivity.class).putStringArrayListExtra("listName", listName).putStringArrayListExtra("listNumber", listNumber));
			}
			break;
		default:
			break;
		}
	}

	private View.OnClickListener clis=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};

	@Override
	protected void onRestart() {
		// Asks for the password again only when the app manager reports a stop,
		// AppContext.isStatus is set, the "status" preference is true and a password is stored
		// under "password" plus the saved username.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					Intent load = new Intent(mContext, SetPasswordActivity.class);
					startActivity(load);
				}
			}
		}
		super.onRestart();
	}

}
