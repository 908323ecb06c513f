package com.dorvalio.microlottery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.XmlParser;
import com.dorvalio.microlottery.activitys.webview.WebViewActivity;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import lotteryserver.LotteryServer;

/**
 * The lottery server stand-in for the tests: one per test JVM, the app's settings (server, QQ sign-in page) pointed at it.
 */
public final class StandIn {
	private static LotteryServer server;

	private StandIn() {
	}

	public static synchronized LotteryServer server() throws Exception {
		if (server == null) {
			server = new LotteryServer();
			NetworkService.serverUrl = server.start(0);
			WebViewActivity.qqLoginUrl = server.address + "/signin";
		}
		return server;
	}

	/** Waits until no request is on its way and XmlParser's queue is empty, then closes the loading dialog. */
	public static void settle() throws Exception {
		final List<?> tasks = ReflectionHelpers.getField(XmlParser.getInstance(RuntimeEnvironment.getApplication()), "tasks");
		waitFor(() -> tasks.isEmpty() && System.currentTimeMillis() - server.lastAnswer > 1000);
		ProgressDialogUtil.closeProgressDialog();
	}

	/** Idles the main looper until the condition holds (the answer comes on XmlParser's thread). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Runs the step with the app's requests going to a closed port, failing as with no connection,
	 * then points the app at the stand-in again.
	 */
	public static void unreachable(Callable<?> step) throws Exception {
		String url = NetworkService.serverUrl;
		try (ServerSocket closed = new ServerSocket(0)) {
			NetworkService.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/lottery";
		}
		try {
			step.call();
		} finally {
			NetworkService.serverUrl = url;
		}
	}
}
