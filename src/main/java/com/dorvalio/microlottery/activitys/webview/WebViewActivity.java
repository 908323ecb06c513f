/*
 * Hosts an external login page in a `WebView` and turns its sign-in callback into an app login.
 * Every navigation is intercepted and loaded in the same view. From the second one on, a URL
 * containing "sign" has its decoded query string stored as `Parameter`, and `getData` sends an
 * `OUTSIDE_LOGIN` request once. The network callback posts a `Message` to `mHandler`, which stores
 * the `Sid` and opens home, or opens the extra-data form. A pattern lock (`SetPasswordActivity`)
 * is shown again after the screen turns off or the app restarts.
 */
package com.dorvalio.microlottery.activitys.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.OutsideAddItionalDataActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.OutSideLoginBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.net.URL;
import java.net.URLDecoder;

public class WebViewActivity extends BaseActivity {
	private static final String TAG = "Main";
	/** QQ登录页地址, 可用系统属性 lottery.qqlogin 指定 */
	public static String qqLoginUrl = System.getProperty("lottery.qqlogin", "http://sqq.3g.qq.com/s?imid=&aid=bizp&pt=page&pc=sqqlivelottery&hgurl=http%3A%2F%2Fm.lottery.example%2Fg.lottery.example.php%3Fbkurl=aHR0cDovL2cuaHVhbmdvLmNuL01lbWJlci9RUUxvZ2luLmFzcHg/dHk9");
	private WebView webview;
	private ProgressDialog progressBar;
	URL parsedUrl;
	/**
	 * Decoded query string of the sign URL, with '&' already turned into "&amp;". It is sent in
	 * the request and passed on to `OutsideAddItionalDataActivity`.
	 */
	String Parameter = "";
	/**
	 * Comes from the intent and must be present, since it is compared with `equals`. "1" loads the
	 * intent URL, and "2" selects the single-argument URL decode. The value is also sent in the
	 * request.
	 */
	String OutType = "";
	String Url = "";
	boolean initialized = false;

	Context mContext;

	OutSideLoginBean outSideLoginBean = new OutSideLoginBean();

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true when the screen turns off while paused, and read in `onResume` to show the lock.
	 */
	public boolean isOn = false;
	/**
	 * Allows only one login request at a time; it is reset when a request yields a null result.
	 */
	public boolean isTwo = true;
	/**
	 * The first intercepted navigation only sets this flag, so it never triggers a request.
	 */
	public boolean isFirst = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set the layout for this activity
		setContentView(R.layout.activity_webview);

		OutType = getIntent().getStringExtra("OutType");
		Url = getIntent().getStringExtra("url");
		// Now get the WebView defined in the layout
		webview = (WebView) findViewById(R.id.webView1);

		// allow JavaScript
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);

		// set the scroll bar style
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Create the alert which we will use to display
		// callback messages to the user
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// One dialog is reused for both load errors and refused HTTP authentication.
		final AlertDialog alertDialog = builder.create();

		// create the progress dialog
		progressBar = ProgressDialog.show(WebViewActivity.this, "Example",
				"Loading...");

		// set a custom web view client to catch errors out of the WebView
		// as well as if it is loading pages or not
		webview.setWebViewClient(new WebViewClient() {
			// Always loads the URL in this view and returns true, so no link leaves the app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "Processing webview url click...");
				System.out.println(url);
				try {
					Log.i(TAG,url);
					// The two branches differ only in decoding: "2" uses the platform-default
					// decode, others use UTF-8.
					if(OutType.equals("2")){
						if (isFirst && url.contains("sign")) {
							String  str = URLDecoder.decode(url); 
							System.out.println("str:"+str);
							int start=str.indexOf("?");
							str=str.substring(start+1, str.length());
							if(!str.equals("")){ 
								// Escaped here so the value can sit inside XML; `escapeMarkup`
								// therefore leaves '&' alone.
								str = str.replaceAll("&","&amp;");
								Log.i(TAG,str+"!!!!!!!!!!!!");
								Parameter = str;
								if (isTwo) {
									getData();
									isTwo = false;
								}
							}	
						}
						isFirst = true;
					}else{
						if (isFirst && url.contains("sign")) {
							String  str = URLDecoder.decode(url,"utf-8"); 
							System.out.println("str:"+str);
							int start=str.indexOf("?");
							str=str.substring(start+1, str.length());
							if(!str.equals("")){ 
								str = str.replaceAll("&","&amp;");
								Log.i(TAG,str+"!!!!!!!!!!!!");
								Parameter = str;
								if (isTwo) {
									getData();
									isTwo = false;
								}
							}	
						}
						isFirst = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i(TAG, "Finished loading URL: " + url);
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.e(TAG, "Error: " + description);

				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				// Authentication is refused, and the host plus current URL are shown.
				handler.cancel();
				alertDialog.setTitle("Error");
				alertDialog.setMessage(host + view.getUrl());
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
		});

		// Start loading the web page
		if (OutType.equals("1")) {
			Log.i(TAG,Url+"111");
			webview.loadUrl(Url);
		} else {
			webview.loadUrl(qqLoginUrl);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The listener fires after pausing, so `isOn` records a screen-off that happened while the
		// app was in the background.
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

	@Override
	protected void onResume() {
		// Lock check: the "status" flag and a non-empty password stored under "password" +
		// username must both be set. The username is read from the default preferences.
		if (isOn) {
			Boolean status = Preferences.getPrefer(WebViewActivity.this,
					"myconfig").getBoolean("status", false);
			if (status) {
				String phoneno = Preferences.getPrefer(WebViewActivity.this)
						.getString("username", "");
				String psd = Preferences.getPrefer(WebViewActivity.this,
						"myconfig").getString("password" + phoneno, "");
				if (!psd.equals("")) {
					Intent intent = new Intent(WebViewActivity.this,
							SetPasswordActivity.class);
					startActivity(intent);
					isOn = false;
				}
			}
		}

		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Stops screen listening so the observer does not outlive the activity.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Sends `Sid`, the escaped `Parameter` and `OutType` as XML. The result arrives in `mHandler`
	 * with `what` 0 (success), -1 (server message) or -2 (null result).
	 */
	void getData() {
		if (!GloableData.checkNetwork(WebViewActivity.this)) {
			GloableData.getNoInternetDg(WebViewActivity.this);
		} else {
			ProgressDialogUtil.showProgressDialog(WebViewActivity.this);
			NetworkService service = NetworkService
					.getInstance(WebViewActivity.this);
			// Obtained before the request so the callback can fill it in and post it to the main
			// thread.
			final Message message = mHandler.obtainMessage();
			service.requestData(
					XmlSeed.Getvalues(XmlTask.OUTSIDE_LOGIN, Preferences
							.getPrefer(WebViewActivity.this).getString("Sid",
									""),"<Parameter>" + escapeMarkup(Parameter)+ "</Parameter><OutType>"+OutType+"</OutType>"),
							XmlTask.OUTSIDE_LOGIN, new RequestListener() {

								@Override
								public void onFinish(Object obj) {
									Result result = (Result) obj;
									if (result != null) {
										if (result.statu) {
											outSideLoginBean = (OutSideLoginBean) result.obj;
											message.what = 0;
										} else {
											message.what = -1;
											message.obj = result.message;
										}
										message.sendToTarget();
									} else {
										// Re-enables `getData` so the next sign URL retries.
										isTwo = true;
										message.what = -2;
										message.sendToTarget();
									}

								}
							});
		}
		
	}
	
	// '&' is already encoded when the parameter is captured from the url
	private static String escapeMarkup(String value) {
		// Example: "a<b>" becomes "a&lt;b&gt;". Escaping '&' here would double the earlier
		// "&amp;".
		return value.replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	protected void onRestart() {
		// Unlike `onResume`, this path needs `AppManager`'s stop state and `AppContext.isStatus`,
		// which a correct pattern clears.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean isOn = Preferences.getPrefer(WebViewActivity.this,
					"myconfig").getBoolean("status", false);
			if (isOn) {
				String phoneno = Preferences
						.getPrefer(WebViewActivity.this).getString(
								"username", "");
				String psd = Preferences.getPrefer(WebViewActivity.this,
						"myconfig").getString("password" + phoneno, "");
				if (!psd.equals("")) {
					Intent intent = new Intent(WebViewActivity.this,
							SetPasswordActivity.class);
					startActivity(intent);
				}
			}
		}

		super.onRestart();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Closes the progress dialog for every result code; -2 has no case of its own.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:

				String Sid = outSideLoginBean.getSid();
				// Home opens only with a non-empty `Sid`, yet the activity finishes either way.
				if (Sid != null && !Sid.equals("")) {
					Preferences.getPrefer(mContext).putString("Sid",
							outSideLoginBean.getSid());
					Preferences.getPrefer(mContext).putString("IsHaveInfo", "0");
					startActivity(new Intent(mContext, HomeActivity.class));
					MyToast.ShowShortToast(mContext, "外部登录成功!");
				} else {
					MyToast.ShowShortToast(mContext, "请补填资料!");

				}
				((Activity) mContext).finish();

				break;
			
			case -1:
				String msgstr = (String) msg.obj;
				// Only this exact server message starts the extra-data form, carrying `Parameter`
				// and `OutType`; other messages are just shown.
				if(msgstr.equals("用户不存在，请重新注册")){
					startActivity(new Intent(mContext,OutsideAddItionalDataActivity.class).putExtra("Parameter", Parameter).putExtra("OutType",OutType));
					MyToast.ShowShortToast(mContext, "请补填资料!");
					((Activity) mContext).finish();
				}else{
					MyToast.ShowShortToast(mContext, msgstr);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

}
