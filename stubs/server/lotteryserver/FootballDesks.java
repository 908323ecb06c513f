package lotteryserver;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.Refused;

/**
 * Part of the lottery server stand-in: football and basketball (matches 44, from the data file) and
 * their orders' bet counting.
 */
class FootballDesks {

	FootballDesks(final LotteryServer server) {
	}

	/** Whether the game is a football or basketball game. */
	static boolean handles(String gameName) {
		return false;
	}

	/** 注数 */
	static int bets(Order order) throws Refused {
		throw new Refused("不支持的彩种");
	}
}
