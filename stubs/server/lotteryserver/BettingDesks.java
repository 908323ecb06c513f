package lotteryserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.money;
import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: orders (45) for every game, charged from the balance; the
 * number games' bet counting (football and basketball: FootballDesks).
 */
class BettingDesks {

	BettingDesks(final LotteryServer server) {
		// 方案投注
		server.desks.put(45, (request, body) -> {
			User user = request.user();
			Order order = new Order();
			order.user = user;
			order.gameName = request.text("GameName");
			order.playCode = request.text("PlayCode");
			order.issueNumber = request.text("IssueNumber");
			order.numberList = request.text("NumberList");
			order.multiples = Integer.parseInt(request.text("Multiples"));
			order.issueAmount = Integer.parseInt(request.text("IssueAmount"));
			int bets = FootballDesks.handles(order.gameName) ? FootballDesks.bets(order) : bets(order);
			order.money = 2.0 * bets * order.multiples * order.issueAmount;
			if (user.balance < order.money) {
				throw new Refused("余额不足");
			}
			user.balance -= order.money;
			order.id = String.valueOf(100001 + server.orders.size());
			order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			server.orders.add(order);
			body.append(tag("Money", money(order.money)));
			body.append(tag("OrderPoint", 0));
			body.append(tag("AvailableAccount", money(user.balance)));
		});
	}

	/** 数字彩注数 */
	static int bets(Order order) throws Refused {
		throw new Refused("不支持的彩种");
	}
}
