package com.dorvalio.microlottery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvalio.framework.network.NetworkService;

import java.util.concurrent.Callable;

import lotteryserver.LotteryServer;

/**
 * The lottery server stand-in for the tests: one per test JVM, the app's setting pointed at it.
 */
public final class StandIn {
	private static LotteryServer server;

	private StandIn() {
	}

	public static synchronized LotteryServer server() throws Exception {
		if (server == null) {
			server = new LotteryServer();
			NetworkService.serverUrl = server.start(0);
		}
		return server;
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
}
