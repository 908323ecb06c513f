package lotteryserver;

/**
 * Part of the lottery server stand-in: number and football games' orders (45), matches (44).
 */
class BettingDesks {

	BettingDesks(final LotteryServer server) {
	}
}
