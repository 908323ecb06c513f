package lotteryserver;

/**
 * Part of the lottery server stand-in: group buys (37 list, 38 detail, 40 join, 41 start, 42 cancel, 20 records).
 */
class TogetherBuyDesks {

	TogetherBuyDesks(final LotteryServer server) {
		// 合买列表
		server.desks.put(37, (request, body) -> body.append("<PageCount>1</PageCount><Records></Records>"));
	}
}
