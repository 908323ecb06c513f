/*
 * Declares an activity that only runs the base onCreate and sets no content view.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.app.Activity;
import android.os.Bundle;

public class RechargeRecordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
