package lotteryserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.money;
import static lotteryserver.LotteryServer.page;
import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: giving and receiving tickets (49, 50, 51, 52). A gift is one
 * ticket to one phone number (an account's name); the giver pays for all of them in one order placed
 * through the order desk (45). The receiver sees the gifts to his number and receives each once.
 */
class GiftDesks {

	/** 赠送的一注彩票 */
	static class Gift {
		String id;
		User sender;
		String phone;
		Order order;
		String ticket;
		double price;
		boolean received;

		/** 领取状态: 0 未领取, 2 已领取 (领取彩票筛选页的 Type) */
		String type() {
			return received ? "2" : "0";
		}

		String status() {
			return received ? "已领取" : "未领取";
		}
	}

	final List<Gift> gifts = new ArrayList<Gift>();

	GiftDesks(final LotteryServer server) {
		// 赠送彩票: PhoneList 中每个号码一注, 一个方案 (45) 付款
		server.desks.put(49, (request, body) -> {
			User user = request.user();
			List<Element> phones = request.body.element("PhoneList").elements("Phone");
			if (phones.isEmpty()) {
				throw new Refused("请选择赠送的手机号码");
			}
			String ticket = request.text("NumberList");
			Element order = DocumentHelper.createElement("Body");
			for (String name : new String[] { "GameName", "PlayCode", "IssueNumber", "Multiples" }) {
				order.addElement(name).setText(request.text(name));
			}
			order.addElement("NumberList").setText(String.join("&amp;", Collections.nCopies(phones.size(), ticket)));
			order.addElement("IssueAmount").setText("1");
			server.desks.get(45).answer(server.new Request(45, request.sid, order), new StringBuilder());
			Order placed = server.orders.get(server.orders.size() - 1);
			for (Element phone : phones) {
				Gift gift = new Gift();
				gift.id = String.valueOf(gifts.size() + 1);
				gift.sender = user;
				gift.phone = phone.getTextTrim();
				gift.order = placed;
				gift.ticket = ticket;
				gift.price = placed.money / phones.size();
				gifts.add(gift);
			}
		});
		// 领取彩票列表: 送给本用户号码的彩票, 新的在前; Type -1 全部, 0 未领取, 2 已领取
		server.desks.put(50, (request, body) -> {
			User user = request.user();
			String type = request.text("Type");
			List<Gift> list = new ArrayList<Gift>();
			for (Gift gift : gifts) {
				if (gift.phone.equals(user.name) && (type.equals("-1") || type.equals(gift.type()))) {
					list.add(0, gift);
				}
			}
			body.append(tag("PageCount", DrawDesks.pageCount(list.size()))).append("<Records>");
			for (Gift gift : page(list, request.text("PageIndex"))) {
				body.append("<Record>").append(tag("Id", gift.id)).append(tag("GameName", gift.order.gameName))
						.append(tag("IssueNumber", gift.order.issueNumber)).append(tag("Price", money(gift.price)))
						.append(tag("Remark", "赠送人 " + gift.sender.name)).append(tag("Status", gift.status()))
						.append("</Record>");
			}
			body.append("</Records>");
		});
		// 领取彩票详情
		server.desks.put(51, (request, body) -> {
			Gift gift = gift(request);
			body.append(tag("SendMember", gift.sender.name)).append(tag("ReceiveMember", gift.phone))
					.append(tag("GameName", gift.order.gameName)).append(tag("IssueNumber", gift.order.issueNumber))
					.append(tag("NumberList", gift.ticket)).append(tag("WinningNumber", ""))
					.append(tag("OrderId", gift.order.id)).append(tag("BetTime", gift.order.time))
					.append(tag("Price", money(gift.price))).append(tag("Status", gift.status()))
					.append(tag("Bonus", money(0)));
		});
		// 领取
		server.desks.put(52, (request, body) -> {
			Gift gift = gift(request);
			if (gift.received) {
				throw new Refused("该彩票已领取");
			}
			gift.received = true;
		});
	}

	/** The gift with the request's Id, given to this user's number; others are refused. */
	private Gift gift(LotteryServer.Request request) throws Refused {
		User user = request.user();
		for (Gift gift : gifts) {
			if (gift.id.equals(request.text("Id")) && gift.phone.equals(user.name)) {
				return gift;
			}
		}
		throw new Refused("没有该赠送彩票");
	}
}
