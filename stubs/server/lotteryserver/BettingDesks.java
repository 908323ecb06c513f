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
			int bets = betsOf(order);
			// 追加投注 (大乐透) 每注 3 元, 与客户端确认页的金额一致
			order.money = ("1".equals(request.text("IsZhui")) ? 3.0 : 2.0) * bets * order.multiples * order.issueAmount;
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

	/** 注数 of any game's numbers: football and basketball by FootballDesks, the number games here. */
	static int betsOf(Order order) throws Refused {
		return FootballDesks.handles(order.gameName) ? FootballDesks.bets(order) : bets(order);
	}

	/**
	 * 数字彩注数: NumberList 中各注以 "&amp;" 分隔 (XML 解析后), 号码格式与各选号页一致:
	 * "红,红#蓝,蓝"; 按位 "位,位" 位内号码以空格分隔, 未选的位为 "_"; 胆拖 "胆 胆,拖 拖".
	 * 不成一注的号码拒收.
	 */
	static int bets(Order order) throws Refused {
		int bets = 0;
		for (String ticket : order.numberList.split("&amp;")) {
			int ticketBets = ticketBets(order.gameName, order.playCode, ticket);
			if (ticketBets == 0) {
				throw new Refused("投注内容有误");
			}
			bets += ticketBets;
		}
		return bets;
	}

	private static int ticketBets(String game, String play, String ticket) throws Refused {
		String[] halves = ticket.split("#");
		String[] parts = ticket.split("[#,]");
		switch (game) {
		case "ssq":
			return c(count(halves[0], ","), 6) * count(halves[1], ",");
		case "ChaoJiDaLeTou":
			return c(count(halves[0], ","), 5) * c(count(halves[1], ","), 2);
		case "ShiErXuanEr":
			return c(parts.length, 2);
		case "307":
			return c(parts.length, 7);
		case "225":
			return c(parts.length, 5);
		case "PaiLieWu":
		case "018":
			return positions(ticket);
		case "3d":
		case "PaiLieSan":
			// 直选按位; 组三 n 个号码 n(n-1) 注; 组六 C(n,3)
			return play.equals("1") ? positions(ticket) : play.equals("2") ? parts.length * (parts.length - 1) : c(parts.length, 3);
		case "107":
		case "Jx107":
			// 选号页发玩法序号; 确认页的机选注发 "107-0N-01", 即任 N
			int code = play.matches("\\d+") ? Integer.parseInt(play) : play.matches("107-0[1-8]-01") ? play.charAt(5) - '0' : 0;
			if (code >= 1 && code <= 8) {
				return c(parts.length, code);
			} else if (code == 9 || code == 11) {
				return positions(ticket);
			} else if (code == 10 || code == 12) {
				return c(parts.length, code == 10 ? 2 : 3);
			} else if (code >= 13 && code <= 19) {
				// 任 (code-11) 胆拖: 胆码全选, 其余从拖码中选
				return c(count(parts[1], " "), code - 11 - count(parts[0], " "));
			}
		}
		throw new Refused("不支持的玩法");
	}

	/** 按位投注的注数: 各位号码个数之积, "_" 位不计 */
	private static int positions(String ticket) {
		int bets = 1;
		for (String place : ticket.split(",")) {
			if (!place.equals("_")) {
				bets *= count(place, " ");
			}
		}
		return bets;
	}

	private static int count(String numbers, String separator) {
		return numbers.trim().split(separator).length;
	}

	/** 组合数 C(n,k), k 超出范围时为 0 */
	private static int c(int n, int k) {
		if (k < 0 || k > n) {
			return 0;
		}
		long c = 1;
		for (int i = 1; i <= k; i++) {
			c = c * (n - k + i) / i;
		}
		return (int) c;
	}
}
