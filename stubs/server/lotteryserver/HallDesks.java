package lotteryserver;

import org.dom4j.Element;

import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: what the app asks at its start, from stubs/lottery-data.xml
 * (activation 2, games and news 3, system notice 17, version check 47).
 */
class HallDesks {

	HallDesks(final LotteryServer server) {
		// 激活统计
		server.desks.put(2, (request, body) -> {
		});
		// 首页彩种与新闻
		server.desks.put(3, (request, body) -> {
			body.append("<NewsList>");
			for (Element news : server.data.element("NewsList").elements("News")) {
				body.append("<News>").append(tag("Id", news.attributeValue("Id")))
						.append(tag("Title", news.getTextTrim())).append("</News>");
			}
			body.append("</NewsList><GameList>");
			for (Element game : server.data.element("GameList").elements("Game")) {
				body.append("<Game>");
				for (Element field : game.elements()) {
					body.append(tag(field.getName(), field.getTextTrim()));
				}
				body.append("</Game>");
			}
			body.append("</GameList>");
		});
		// 系统公告
		server.desks.put(17, (request, body) -> {
			for (Element notice : server.data.elements("Notice")) {
				body.append("<Notice>").append(tag("Id", notice.attributeValue("Id")))
						.append(tag("Content", notice.getTextTrim())).append("</Notice>");
			}
		});
		// 检测版本: 客户端版本低于数据文件中的版本时提示更新
		server.desks.put(47, (request, body) -> {
			Element version = server.data.element("Version");
			boolean newer = Double.parseDouble(version.attributeValue("Number")) > Double.parseDouble(request.text("Version"));
			body.append(tag("IsUpdate", newer ? "1" : "0"));
			body.append(tag("Tips", newer ? version.getTextTrim() : ""));
			body.append(tag("Url", newer ? version.attributeValue("Url") : ""));
		});
	}
}
