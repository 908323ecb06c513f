package lotteryserver;

/**
 * Part of the lottery server stand-in: records and money (18, 19, 21, 22, 23, 24, 25, 59, recharge 27-31).
 */
class MoneyDesks {

	MoneyDesks(final LotteryServer server) {
	}
}
