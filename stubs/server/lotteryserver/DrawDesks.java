package lotteryserver;

/**
 * Part of the lottery server stand-in: draw results, prize ranks, lottery data, prize records, feedback (32-36, 53, 60, 61, 56, 16).
 */
class DrawDesks {

	DrawDesks(final LotteryServer server) {
		// 最新开奖
		server.desks.put(32, (request, body) -> body.append("<Records></Records>"));
	}
}
