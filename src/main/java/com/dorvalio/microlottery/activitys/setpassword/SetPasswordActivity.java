/*
 * Shows a pattern-lock screen that must be passed before the app continues. The drawn pattern
 * arrives through the view's completion listener. A match clears `AppContext` state and finishes
 * the screen through `AppManager`. A mismatch clears the pattern for another try. Back presses are
 * swallowed.
 */
package com.dorvalio.microlottery.activitys.setpassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.customview.LocusPassWordView;

public class SetPasswordActivity extends Activity {
	private LocusPassWordView locusPassWordView;
	private String password;
	private boolean passwordValid = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with `AppManager` so the same manager can finish this screen after a correct
		// pattern.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_setpassword);
		setTitle("密码设置");

		locusPassWordView = (LocusPassWordView) findViewById(R.id.ninepointlineview);
		locusPassWordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
					@Override
					public void onComplete(String mPasswrod) {
						// A match resets `AppContext.isStatus`, which `WebViewActivity.onRestart`
						// checks before opening this screen again.
						if(locusPassWordView.verifyPassword(mPasswrod)){
							showDialog("密码输入正确!");
							AppContext.setHome("");
        					AppContext.isStatus = false;
							AppManager.getAppManager().finishActivity(SetPasswordActivity.this);
						}else{
							showDialog("错误的密码,请重新输入!");
							// Clears the drawn pattern so the user can retry without leaving the
							// screen.
							locusPassWordView.clearPassword();
							passwordValid = false;
						}
					}
				});
		// This only prompts; the screen stays open whether or not a pattern is stored.
		if(locusPassWordView.isPasswordEmpty()){
			passwordValid = false;
			Toast.makeText(SetPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
		}
	}
	
    @Override
    protected void onStop() {
    	super.onStop();
    }

	private void showDialog(String title){
		Toast.makeText(SetPasswordActivity.this, title, Toast.LENGTH_SHORT).show();
		
	}
	
	// Back navigation is blocked while the password is requested
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On API levels below 7, the first non-repeated back press is routed through the empty
		// `onBackPressed`; the event still goes on to the superclass afterwards.
		if ((Integer.valueOf(android.os.Build.VERSION.SDK) < 7)&& keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
