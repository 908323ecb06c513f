package com.dorvalio.microlottery;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import lotteryserver.LotteryServer;

/**
 * Base of the tests: the stand-in server running, and after each test the answers still on their
 * way delivered, so that none reaches the next test's screens.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	protected LotteryServer server;

	@Before
	public void startStandIn() throws Exception {
		server = StandIn.server();
	}

	@After
	public void settle() throws Exception {
		StandIn.settle();
	}
}
