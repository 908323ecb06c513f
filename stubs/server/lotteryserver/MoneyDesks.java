package lotteryserver;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.money;
import static lotteryserver.LotteryServer.page;
import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: records and money (buy records 18 and an order's detail 19, from the
 * orders placed through 45; top-up records 21 and detail 22; account details 23; withdrawal records 24 and
 * request 25; banks 59; recharge 27-31). Recharge is billing: each request is kept as a top-up, unpaid, and adds
 * no money; the web ways (Tenpay 29, Alipay 30, net bank 31) answer a page on the stand-in itself. The first
 * bank card used binds the user's recharge (27) or withdrawal (25) bank. A withdrawal is taken from the balance
 * at once and waits for the bank (审核中).
 */
class MoneyDesks {

	/** 充值方式: 请求类型 -> 充值类型代码 (FilterTopUpRecordActivity 的代码) 与名称 */
	static final Map<Integer, String[]> WAYS = new HashMap<Integer, String[]>();
	static {
		WAYS.put(27, new String[] { "0", "银行卡充值" });
		WAYS.put(28, new String[] { "1", "神州行充值" });
		WAYS.put(30, new String[] { "2", "支付宝充值" });
		WAYS.put(29, new String[] { "3", "财付通充值" });
		WAYS.put(31, new String[] { "5", "银行卡网页充值" });
	}

	/** 充值 (未支付) 或提款 */
	static class Entry {
		User user;
		String id, code, type, remark, time;
		double money;
	}

	final List<Entry> topUps = new ArrayList<Entry>();
	final List<Entry> withdrawals = new ArrayList<Entry>();

	@SuppressWarnings("deprecation") // URLEncoder.encode(String): the address is ASCII
	MoneyDesks(final LotteryServer server) {
		server.pages.put("/pay", MoneyDesks::payPage);
		// 购彩记录: 按彩种 (空为全部) 与状态 (127 全部; 已扣款的方案都是 3 购买成功) 筛选, 新的在前
		server.desks.put(18, (request, body) -> {
			User user = request.user();
			String game = request.text("GameName");
			String status = request.text("Status");
			List<Order> list = new ArrayList<Order>();
			for (Order order : server.orders) {
				if (order.user == user && (game.isEmpty() || order.gameName.equals(game))
						&& (status.equals("127") || status.equals("3"))) {
					list.add(0, order);
				}
			}
			body.append(tag("PageCount", (list.size() + 9) / 10)).append("<Records>");
			for (Order order : page(list, request.text("PageIndex"))) {
				body.append("<Order>").append(tag("OrderId", order.id)).append(tag("GameName", order.gameName))
						.append(tag("IssueNumber", order.issueNumber)).append(tag("Price", money(order.money)))
						.append(tag("Status", "购买成功")).append(tag("CreateTime", order.time)).append("</Order>");
			}
			body.append("</Records>");
		});
		// 订单详情: 未开奖, 无开奖号码与奖金
		server.desks.put(19, (request, body) -> {
			User user = request.user();
			for (Order order : server.orders) {
				if (order.user == user && order.id.equals(request.text("OrderId"))) {
					body.append(tag("OrderId", order.id)).append(tag("GameName", order.gameName))
							.append(tag("IssueNumber", order.issueNumber)).append(tag("Price", money(order.money)))
							.append(tag("Status", "购买成功")).append(tag("Number", order.numberList))
							.append(tag("BonusNumber", "")).append(tag("CreateTime", order.time))
							.append(tag("Multiples", order.multiples)).append(tag("Bonus", money(0)));
					return;
				}
			}
			throw new Refused("订单不存在");
		});
		// 充值记录: 按充值类型与状态 (-1 全部; 未支付的都是 0 充值中) 筛选, 新的在前
		server.desks.put(21, (request, body) -> {
			User user = request.user();
			String type = request.text("RechargeType");
			String status = request.text("Status");
			List<Entry> list = new ArrayList<Entry>();
			for (Entry topUp : topUps) {
				if (topUp.user == user && (type.equals("-1") || topUp.code.equals(type))
						&& (status.equals("-1") || status.equals("0"))) {
					list.add(0, topUp);
				}
			}
			body.append(tag("PageCount", (list.size() + 9) / 10)).append("<Records>");
			for (Entry topUp : page(list, request.text("PageIndex"))) {
				body.append("<Record>").append(tag("OrderId", topUp.id))
						.append(tag("RechargeType", topUp.type))
						.append(tag("CreateTime", topUp.time)).append(tag("Money", money(topUp.money)))
						.append(tag("Status", "未支付")).append("</Record>");
			}
			body.append("</Records>");
		});
		// 充值详情
		server.desks.put(22, (request, body) -> {
			User user = request.user();
			for (Entry topUp : topUps) {
				if (topUp.user == user && topUp.id.equals(request.text("OrderId"))) {
					body.append(tag("OrderId", topUp.id)).append(tag("RechargeType", topUp.type))
							.append(tag("CreateTime", topUp.time)).append(tag("Money", money(topUp.money)))
							.append(tag("Status", "未支付")).append(tag("Remark", topUp.remark));
					return;
				}
			}
			throw new Refused("充值记录不存在");
		});
		// 账户明细: 购彩 (2) 与提款 (4) 的支出, 按 Type (0 全部, 1 充值, 2 购彩, 3 中奖, 4 提现), 新的在前.
		// 未支付的充值不动余额; 合买的扣款与退款在 TogetherBuyDesks, 这里取不到.
		server.desks.put(23, (request, body) -> {
			User user = request.user();
			String type = request.text("Type");
			List<Entry> list = new ArrayList<Entry>();
			for (Order order : server.orders) {
				if (order.user == user && (type.equals("0") || type.equals("2"))) {
					list.add(entry(user, order.id, "购彩", order.time, -order.money));
				}
			}
			for (Entry withdrawal : withdrawals) {
				if (withdrawal.user == user && (type.equals("0") || type.equals("4"))) {
					list.add(entry(user, withdrawal.id, "提现", withdrawal.time, -withdrawal.money));
				}
			}
			Collections.sort(list, (a, b) -> a.time.compareTo(b.time));
			Collections.reverse(list);
			body.append(tag("PageCount", (list.size() + 9) / 10)).append("<Records>");
			for (Entry entry : page(list, request.text("PageIndex"))) {
				body.append("<Record>").append(tag("OrderId", entry.id)).append(tag("CreateTime", entry.time))
						.append(tag("Type", entry.type)).append(tag("Money", money(entry.money))).append("</Record>");
			}
			body.append("</Records>");
		});
		// 提款记录, 新的在前
		server.desks.put(24, (request, body) -> {
			User user = request.user();
			List<Entry> list = new ArrayList<Entry>();
			for (Entry withdrawal : withdrawals) {
				if (withdrawal.user == user) {
					list.add(0, withdrawal);
				}
			}
			body.append(tag("PageCount", (list.size() + 9) / 10)).append("<Records>");
			for (Entry withdrawal : page(list, request.text("PageIndex"))) {
				body.append("<Record>").append(tag("CreateTime", withdrawal.time)).append(tag("Status", "审核中"))
						.append(tag("Money", money(withdrawal.money))).append("</Record>");
			}
			body.append("</Records>");
		});
		// 提款申请: 不超过余额, 从余额中扣出; 首次提款绑定提款银行卡
		server.desks.put(25, (request, body) -> {
			User user = request.user();
			double money = yuan(request.text("Money"));
			if (money <= 0) {
				throw new Refused("提款金额不正确");
			}
			if (money > user.balance) {
				throw new Refused("余额不足");
			}
			if (user.drawBank == null) {
				user.drawBank = new String[] { request.text("BankName"), request.text("BankCard"), request.text("BankCity") };
			}
			user.balance -= money;
			withdrawals.add(entry(user, String.valueOf(300001 + withdrawals.size()), "提现", now(), money));
		});
		// 银行列表 (充值 Type 1 与提款 Type 2 同一份)
		server.desks.put(59, (request, body) -> {
			body.append("<Records>");
			for (Element bank : server.data.element("Banks").elements("Bank")) {
				body.append(tag("BankName", bank.getTextTrim()));
			}
			body.append("</Records>");
		});
		// 充值: 记下未支付的充值, 不加钱. 银行卡 (27) 首次使用绑定充值银行卡; 网页方式答支付页面地址 (支付宝的经 URL 编码)
		for (final int way : WAYS.keySet()) {
			server.desks.put(way, (request, body) -> {
				User user = request.user();
				Entry topUp = entry(user, String.valueOf(400001 + topUps.size()), WAYS.get(way)[1], now(), yuan(request.text("Money")));
				if (topUp.money <= 0) {
					throw new Refused("充值金额不正确");
				}
				topUp.code = WAYS.get(way)[0];
				String url = "";
				if (way == 27) {
					topUp.remark = request.text("BankName") + " " + request.text("BankCard");
					if (user.dnaBank == null) {
						user.dnaBank = new String[] { request.text("BankName"), request.text("BankCard"), request.text("BankCity") };
					}
				} else if (way == 28) {
					topUp.remark = "充值卡 " + request.text("Card");
				} else {
					topUp.remark = "支付页面未完成支付";
					url = server.address + "/pay?OrderId=" + topUp.id;
					url = way == 30 ? URLEncoder.encode(url) : url;
				}
				topUps.add(topUp);
				body.append(tag("OrderId", topUp.id)).append(tag("Url", url));
			});
		}
	}

	/** The payment page a web recharge's address opens: the stand-in takes no money. */
	static void payPage(HttpExchange exchange) {
		try {
			LotteryServer.reply(exchange, "text/html", "<html><body>支付页面 (替身): "
					+ LotteryServer.esc(String.valueOf(exchange.getRequestURI().getQuery())) + " 未支付, 替身不收款.</body></html>");
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	static Entry entry(User user, String id, String type, String time, double money) {
		Entry entry = new Entry();
		entry.user = user;
		entry.id = id;
		entry.type = type;
		entry.time = time;
		entry.money = money;
		return entry;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** An amount the app sent; 0 when it is none. */
	static double yuan(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
