package lotteryserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.count;
import static lotteryserver.LotteryServer.money;
import static lotteryserver.LotteryServer.page;
import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: group buys (37 list, 38 detail, 40 join, 41 start, 42 cancel, 20 records).
 * A group buy of N yuan is N shares of 1 yuan. Starting charges the starter's own shares, joining the shares
 * taken; the starter may cancel while shares are still open, which refunds everyone. The floor (保底) is a
 * promise for the draw's deadline, which the stand-in does not keep, so it charges nothing for it.
 */
class TogetherBuyDesks {

	static final String OPEN = "认购中";

	/** 合买方案 */
	static class TogetherBuy {
		String id;
		User sender;
		String gameName, playCode, issueNumber, number, info;
		int multiples, total, floors, deduct, shieldType;
		String status = OPEN;
		/** 认购份数, the starter first */
		final Map<User, Integer> shares = new LinkedHashMap<User, Integer>();

		int sold() {
			int sold = 0;
			for (int n : shares.values()) {
				sold += n;
			}
			return sold;
		}

		String progress() {
			return money(sold() * 100.0 / total);
		}

		/** 保底, in percent of the total */
		int floorsPercent() {
			return floors * 100 / total;
		}
	}

	final List<TogetherBuy> buys = new ArrayList<TogetherBuy>();

	TogetherBuyDesks(final LotteryServer server) {
		// 合买列表: the game's group buys still open, newest first
		server.desks.put(37, (request, body) -> {
			List<TogetherBuy> list = new ArrayList<TogetherBuy>();
			for (TogetherBuy buy : buys) {
				if (buy.gameName.equals(request.text("GameName")) && buy.status.equals(OPEN)) {
					list.add(0, buy);
				}
			}
			body.append(tag("PageCount", (list.size() + 9) / 10)).append("<Records>");
			for (TogetherBuy buy : page(list, request.text("PageIndex"))) {
				body.append("<Record>").append(tag("OrderId", buy.id)).append(tag("SendNickName", buy.sender.nickName))
						.append(tag("Price", buy.total)).append(tag("Progress", buy.progress()))
						.append(tag("Floors", buy.floorsPercent())).append("</Record>");
			}
			body.append("</Records>");
		});
		// 合买详情: the numbers only where the starter's 保密 setting lets this user see them
		server.desks.put(38, (request, body) -> {
			TogetherBuy buy = find(request.text("OrderId"));
			User user = server.sessions.get(request.sid);
			Integer mine = buy.shares.get(user);
			boolean shown = buy.shieldType == 0 || buy.sender == user || (buy.shieldType == 2 && mine != null);
			body.append(tag("OrderId", buy.id)).append(tag("SendNickName", buy.sender.nickName))
					.append(tag("Price", buy.total)).append(tag("Progress", buy.progress()))
					.append(tag("MyPrice", money(mine == null ? 0 : mine))).append(tag("MyBonus", money(0)))
					.append(tag("Bonus", money(0))).append(tag("Status", buy.status))
					.append(tag("Floors", buy.floorsPercent())).append(tag("RemainderPrice", buy.total - buy.sold()))
					.append(tag("GameName", buy.gameName)).append(tag("IssueNumber", buy.issueNumber))
					.append(tag("Number", shown ? buy.number : "保密")).append(tag("Deduct", buy.deduct))
					.append(tag("MemberCount", buy.shares.size())).append(tag("Info", buy.info));
		});
		// 参与合买: Money shares of 1 yuan
		server.desks.put(40, (request, body) -> {
			User user = request.user();
			TogetherBuy buy = find(request.text("OrderId"));
			int money = count(request.text("Money"));
			if (!buy.status.equals(OPEN)) {
				throw new Refused("该方案" + buy.status);
			}
			if (money < 1 || money > buy.total - buy.sold()) {
				throw new Refused("认购份数须在1到" + (buy.total - buy.sold()) + "份之间");
			}
			if (user.balance < money) {
				throw new Refused("余额不足");
			}
			user.balance -= money;
			buy.shares.put(user, money + (buy.shares.containsKey(user) ? buy.shares.get(user) : 0));
			if (buy.sold() == buy.total) {
				buy.status = "已满员";
			}
		});
		// 发起合买: the total from the numbers sent, the starter's own shares charged
		server.desks.put(41, (request, body) -> {
			User user = request.user();
			TogetherBuy buy = new TogetherBuy();
			buy.sender = user;
			buy.gameName = request.text("GameName");
			buy.playCode = request.text("PlayCode");
			buy.issueNumber = request.text("IssueNumber");
			buy.number = request.text("Number");
			buy.info = request.text("Info");
			buy.multiples = count(request.text("Multiples"));
			buy.floors = count(request.text("Floors"));
			buy.deduct = count(request.text("Deduct"));
			buy.shieldType = count(request.text("ShieldType"));
			Order order = new Order();
			order.gameName = buy.gameName;
			order.playCode = buy.playCode;
			order.numberList = buy.number;
			buy.total = 2 * BettingDesks.betsOf(order) * buy.multiples;
			int mine = count(request.text("MyMoney"));
			if (buy.total < 1 || mine < 1 || mine > buy.total || buy.floors > buy.total) {
				throw new Refused("方案金额不正确");
			}
			if (user.balance < mine) {
				throw new Refused("余额不足");
			}
			user.balance -= mine;
			buy.shares.put(user, mine);
			if (mine == buy.total) {
				buy.status = "已满员";
			}
			buy.id = String.valueOf(200001 + buys.size());
			buys.add(buy);
			body.append(tag("OrderId", buy.id));
		});
		// 撤销合买: only the starter's own, while still open; every share refunded
		server.desks.put(42, (request, body) -> {
			User user = request.user();
			TogetherBuy buy = find(request.text("OrderId"));
			if (buy.sender != user) {
				throw new Refused("只能撤销自己发起的合买");
			}
			if (!buy.status.equals(OPEN)) {
				throw new Refused("该方案" + buy.status + "，不能撤单");
			}
			for (Map.Entry<User, Integer> share : buy.shares.entrySet()) {
				share.getKey().balance += share.getValue();
			}
			buy.status = "已撤单";
		});
		// 合买记录: the game's group buys this user started or joined, newest first
		server.desks.put(20, (request, body) -> {
			User user = request.user();
			List<TogetherBuy> list = new ArrayList<TogetherBuy>();
			for (TogetherBuy buy : buys) {
				if (buy.gameName.equals(request.text("GameName")) && buy.shares.containsKey(user)) {
					list.add(0, buy);
				}
			}
			body.append(tag("PageCount", (list.size() + 9) / 10)).append("<Orders>");
			for (TogetherBuy buy : page(list, request.text("PageIndex"))) {
				body.append("<Order>").append(tag("OrderId", buy.id)).append(tag("SendNickName", buy.sender.nickName))
						.append(tag("Price", buy.total)).append(tag("ProgressPercentage", buy.progress() + "%"))
						.append(tag("MyPrice", money(buy.shares.get(user)))).append(tag("Floors", buy.floorsPercent()))
						.append(tag("Status", buy.status)).append("</Order>");
			}
			body.append("</Orders>");
		});
	}

	TogetherBuy find(String id) throws Refused {
		for (TogetherBuy buy : buys) {
			if (buy.id.equals(id)) {
				return buy;
			}
		}
		throw new Refused("方案不存在");
	}
}
