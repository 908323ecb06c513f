package lotteryserver;

/**
 * Part of the lottery server stand-in: giving and receiving tickets (49, 50, 51, 52).
 */
class GiftDesks {

	GiftDesks(final LotteryServer server) {
	}
}
