package lotteryserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: draw results, prize ranks, lottery data, prize records, feedback
 * (32-36, 53, 60, 61, 56, 16), from stubs/lottery-data.xml; feedback kept in memory.
 */
class DrawDesks {

	/** 每页条数 */
	static final int PAGE = 10;

	/** 用户提的问题 */
	final Map<User, List<String>> questions = new HashMap<User, List<String>>();

	DrawDesks(final LotteryServer server) {
		// 最新开奖: 每个彩种最新一期; Type 0 全部, 1 福彩, 2 体彩, 3 高频
		server.desks.put(32, (request, body) -> {
			String type = request.text("Type");
			Set<String> games = new LinkedHashSet<String>();
			body.append("<Records>");
			for (Element draw : server.data.element("Draws").elements("Draw")) {
				if ((type.equals("0") || type.equals(draw.attributeValue("Kind"))) && games.add(draw.attributeValue("LottId"))) {
					body.append("<Record>").append(tag("LottId", draw.attributeValue("LottId")))
							.append(tag("GameName", draw.attributeValue("GameName")))
							.append(tag("IssueNumber", draw.attributeValue("IssueNumber")))
							.append(tag("BonusNumber", draw.attributeValue("Number")))
							.append(tag("BonusBalance", draw.attributeValue("Balance"))).append("</Record>");
				}
			}
			body.append("</Records>");
		});
		// 开奖详情与奖级
		server.desks.put(33, (request, body) -> {
			Element draw = draw(server, request.text("LottId"), request.text("IssueNumber"));
			body.append(tag("GameName", draw.attributeValue("GameName")))
					.append(tag("IssueNumber", draw.attributeValue("IssueNumber")))
					.append(tag("BonusNumber", draw.attributeValue("Number")))
					.append(tag("BonusBalance", draw.attributeValue("Balance")))
					.append(tag("BetMoney", draw.attributeValue("BetMoney"))).append("<BonusList>");
			for (Element bonus : draw.elements("Bonus")) {
				body.append("<Bonus>").append(tag("Name", bonus.attributeValue("Name")))
						.append(tag("Count", bonus.attributeValue("Count")))
						.append(tag("Money", bonus.attributeValue("Money"))).append("</Bonus>");
			}
			body.append("</BonusList>");
		});
		// 中奖排行
		server.desks.put(34, (request, body) -> {
			List<Element> ranks = server.data.element("Ranks").elements("Rank");
			int from = from(request);
			body.append("<Records>");
			for (int i = from; i < Math.min(from + PAGE, ranks.size()); i++) {
				body.append("<Record>").append(tag("Rank", i + 1))
						.append(tag("NickName", ranks.get(i).attributeValue("NickName")))
						.append(tag("Money", ranks.get(i).attributeValue("Money"))).append("</Record>");
			}
			body.append("</Records>");
		});
		// 彩票资讯列表: Type 0 全部
		server.desks.put(35, (request, body) -> {
			String type = request.text("Type");
			List<Element> news = new ArrayList<Element>();
			for (Element consult : server.data.element("Consults").elements("Consult")) {
				if (type.equals("0") || type.equals(consult.attributeValue("Type"))) {
					news.add(consult);
				}
			}
			int from = from(request);
			body.append(tag("PageCount", pageCount(news.size()))).append("<Records>");
			for (int i = from; i < Math.min(from + PAGE, news.size()); i++) {
				body.append("<Record>").append(tag("Id", news.get(i).attributeValue("Id")))
						.append(tag("Title", news.get(i).attributeValue("Title"))).append("</Record>");
			}
			body.append("</Records>");
		});
		// 彩票资讯详情
		server.desks.put(36, (request, body) -> {
			for (Element consult : server.data.element("Consults").elements("Consult")) {
				if (consult.attributeValue("Id").equals(request.text("Id"))) {
					body.append(tag("Title", consult.attributeValue("Title"))).append(tag("Content", consult.getTextTrim()));
					return;
				}
			}
			throw new Refused("资讯不存在");
		});
		// 开奖记录: 一个彩种的各期开奖号码
		server.desks.put(53, (request, body) -> {
			List<Element> draws = new ArrayList<Element>();
			for (Element draw : server.data.element("Draws").elements("Draw")) {
				if (draw.attributeValue("LottId").equals(request.text("GameName"))) {
					draws.add(draw);
				}
			}
			int from = from(request);
			body.append(tag("PageCount", pageCount(draws.size()))).append("<Records>");
			for (int i = from; i < Math.min(from + PAGE, draws.size()); i++) {
				body.append("<Record>").append(tag("IssueNumber", draws.get(i).attributeValue("IssueNumber")))
						.append(tag("WinningNumber", draws.get(i).attributeValue("Number")))
						.append(tag("Time", "")).append("</Record>");
			}
			body.append("</Records>");
		});
		// 竞彩开奖记录: 让球胜平负按期号 (60), 其他按日期 yyyyMMdd (61); 未选时为最近一期/一天
		server.desks.put(60, (request, body) -> results(server, request, body, "RQSPFu", "Issue", request.text("Issue")));
		server.desks.put(61, (request, body) -> results(server, request, body, request.text("GameName"), "Date",
				request.text("Date")));
		// 意见反馈: 用户的问题与回复
		server.desks.put(56, (request, body) -> {
			List<String> list = questions.get(request.user());
			body.append("<Records>");
			for (String question : list == null ? new ArrayList<String>() : list) {
				body.append("<Record>").append(tag("Question", question)).append(tag("Answer", "")).append("</Record>");
			}
			body.append("</Records>");
		});
		// 提交问题
		server.desks.put(16, (request, body) -> {
			User user = request.user();
			if (request.text("Question").isEmpty()) {
				throw new Refused("内容不能为空");
			}
			if (!questions.containsKey(user)) {
				questions.put(user, new ArrayList<String>());
			}
			questions.get(user).add(request.text("Question"));
		});
	}

	static Element draw(LotteryServer server, String lottId, String issueNumber) throws Refused {
		for (Element draw : server.data.element("Draws").elements("Draw")) {
			if (draw.attributeValue("LottId").equals(lottId) && draw.attributeValue("IssueNumber").equals(issueNumber)) {
				return draw;
			}
		}
		throw new Refused("没有该期开奖");
	}

	/** 本页第一条的下标 */
	static int from(LotteryServer.Request request) {
		String index = request.text("PageIndex");
		return index.isEmpty() ? 0 : (Integer.parseInt(index) - 1) * PAGE;
	}

	static int pageCount(int size) {
		return Math.max(1, (size + PAGE - 1) / PAGE);
	}

	/** 期号 (或日期) 列表与所选一期 (或一天) 的赛果 */
	static void results(LotteryServer server, LotteryServer.Request request, StringBuilder body, String gameName,
			String key, String chosen) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Element result : server.data.element("MatchResults").elements("Result")) {
			if (result.attributeValue("GameName").equals(gameName)) {
				keys.add(result.attributeValue(key));
			}
		}
		if (chosen.isEmpty() && !keys.isEmpty()) {
			chosen = keys.iterator().next().replace("-", "");
		}
		List<Element> matches = new ArrayList<Element>();
		body.append("<IssueList>");
		for (String one : keys) {
			body.append(tag(key, one));
		}
		body.append("</IssueList>");
		for (Element result : server.data.element("MatchResults").elements("Result")) {
			if (result.attributeValue("GameName").equals(gameName) && result.attributeValue(key).replace("-", "").equals(chosen)) {
				matches.add(result);
			}
		}
		int from = from(request);
		body.append(tag("PageCount", pageCount(matches.size()))).append("<Records>");
		for (int i = from; i < Math.min(from + PAGE, matches.size()); i++) {
			Element match = matches.get(i);
			body.append("<Record>").append(tag("Seq", match.attributeValue("Seq")))
					.append(tag("HomeTeamName", match.attributeValue("Home")))
					.append(tag("Concede", match.attributeValue("Concede")))
					.append(tag("GuestTeamName", match.attributeValue("Guest")))
					.append(tag("ResultScore", match.attributeValue("Score")))
					.append(tag("ResultSp", match.attributeValue("Sp", ""))).append("</Record>");
		}
		body.append("</Records>");
	}
}
