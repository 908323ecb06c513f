package com.dorvalio.microlottery;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Empty shadows, so that the real TabHost and LocalActivityManager run and start the tabs'
 * activities (Robolectric's own shadows only record the tabs). Named in robolectric.properties.
 */
public final class RealTabShadows {
	private RealTabShadows() {
	}

	/** getParent() as the real Activity answers it: the tab's activity group. */
	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParentActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * ActivityThread.performLaunchActivity (through LocalActivityManager) asks this whether the
	 * intent targets the SDK sandbox; under Robolectric nothing can answer.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
