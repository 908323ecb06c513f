package lotteryserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.Refused;

import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: football and basketball (matches 44, from the data file) and
 * their orders' bet counting.
 */
class FootballDesks {

	/** 足彩 14 场与任九, 竞彩足球 (Sporttrey301), 足球单场 (RQSPFu), 竞彩篮球 (Sporttrey306-309) */
	static final List<String> GAMES = Arrays.asList("ZuCai14", "ZuCai9", "Sporttrey301", "RQSPFu", "Sporttrey306",
			"Sporttrey307", "Sporttrey308", "Sporttrey309");

	/** 过关方式 M串N (PlayCode 的末四位 MMNN, N 不为 1) 所含的组合场数 */
	static final Map<String, String> PASSES = new HashMap<String, String>();
	static {
		for (String pass : ("0100=1 0203=12 0303=2 0304=23 0307=123 0404=3 0405=34 0406=2 0411=234 0415=1234 0505=4 "
				+ "0506=45 0510=2 0516=345 0520=23 0526=2345 0531=12345 0606=5 0607=56 0615=2 0620=3 0622=456 0635=23 "
				+ "0642=3456 0650=234 0657=23456 0663=123456").split(" ")) {
			PASSES.put(pass.substring(0, 4), pass.substring(5));
		}
	}

	FootballDesks(final LotteryServer server) {
		// 竞彩赛事: 彩种的赛事, 按期号 (足彩, 空为第一期)、联赛 (逗号分隔, 空为全部)、让球 (1 让球, 2 不让球, 127 全部) 筛选
		server.desks.put(44, (request, body) -> {
			String game = request.text("GameName");
			String issue = request.text("IssueNumber");
			String leagues = request.text("Leagues");
			String concede = request.text("Concede");
			Set<String> allLeagues = new LinkedHashSet<String>();
			StringBuilder issues = new StringBuilder();
			StringBuilder records = new StringBuilder();
			boolean known = false;
			for (Element matches : server.data.elements("Matches")) {
				if (!Arrays.asList(matches.attributeValue("Games").split(",")).contains(game)) {
					continue;
				}
				known = true;
				String number = matches.attributeValue("Issue");
				if (number != null) {
					issues.append(tag("IssueNumber", number));
					if (issue.isEmpty()) {
						issue = number;
					}
					if (!number.equals(issue)) {
						continue;
					}
				}
				int seq = 0;
				for (Element match : matches.elements("Match")) {
					seq++;
					String league = match.attributeValue("League");
					allLeagues.add(league);
					boolean lets = Double.parseDouble(match.attributeValue("Concede", "0")) != 0;
					if (!leagues.isEmpty() && !Arrays.asList(leagues.split(",")).contains(league)
							|| concede.equals("1") && !lets || concede.equals("2") && lets) {
						continue;
					}
					records.append("<Record>").append(tag("LeagueName", league))
							.append(tag("HomeTeamName", match.attributeValue("Home")))
							.append(tag("GuestTeamName", match.attributeValue("Guest")))
							.append(tag("Concede", match.attributeValue("Concede", "0")))
							.append(tag("Referodds", match.attributeValue("Odds", "")))
							.append(tag("EndTime", match.attributeValue("EndTime")))
							.append(tag("Issue", match.attributeValue("Issue", number)))
							.append(tag("Seq", match.attributeValue("Seq", String.valueOf(seq)))).append("</Record>");
				}
			}
			if (!known) {
				throw new Refused("不支持的彩种");
			}
			body.append(tag("GameName", game)).append(tag("Leagues", String.join(",", allLeagues)));
			body.append("<IssueNumbers>").append(issues).append("</IssueNumbers>");
			body.append("<Records>").append(records).append("</Records>");
		});
	}

	/** Whether the game is a football or basketball game. */
	static boolean handles(String gameName) {
		return GAMES.contains(gameName);
	}

	/**
	 * 注数. 足彩: NumberList 为 14 场各自的选项 ("0,13,3,...", 任九未选的场为 "_"), 注数为各场选项数之积.
	 * 竞彩: 每场 "期号/场次:选项,选项" 以 "|" 分隔 (足球单场: "场次:[胜,负]" 以 "/" 分隔), 注数按 PlayCode
	 * 的过关方式 M串N 计: 所含各组合场数 k 的每个 k 场组合的选项数之积相加.
	 */
	static int bets(Order order) throws Refused {
		List<Integer> counts = new ArrayList<Integer>();
		if (order.gameName.startsWith("ZuCai")) {
			String[] fields = order.numberList.split(",");
			for (String field : fields) {
				if (!field.equals("_")) {
					counts.add(field.length());
				}
			}
			if (fields.length != 14 || counts.size() != (order.gameName.equals("ZuCai14") ? 14 : 9)) {
				throw new Refused("投注内容有误");
			}
			return combinations(counts, 0, counts.size());
		}
		for (String entry : order.numberList.split(order.gameName.equals("RQSPFu") ? "/" : "\\|")) {
			String picks = entry.substring(entry.lastIndexOf(':') + 1).replace("[", "").replace("]", "");
			counts.add(picks.isEmpty() ? 0 : picks.split(",").length);
		}
		String code = order.playCode;
		if (!code.matches("\\d{5,6}")) {
			throw new Refused("投注内容有误");
		}
		int m = Integer.parseInt(code.substring(code.length() - 4, code.length() - 2));
		String pass = code.substring(code.length() - 4);
		int bets = 0;
		if (pass.endsWith("01")) {
			bets = counts.size() == m ? combinations(counts, 0, m) : 0;
		} else if (PASSES.containsKey(pass) && (m == 1 || counts.size() == m)) {
			for (char k : PASSES.get(pass).toCharArray()) {
				bets += combinations(counts, 0, k - '0');
			}
		}
		if (bets == 0) {
			throw new Refused("投注内容有误");
		}
		return bets;
	}

	/** counts[from..] 中每个 k 场组合的选项数之积的和 */
	private static int combinations(List<Integer> counts, int from, int k) {
		if (k == 0) {
			return 1;
		}
		int sum = 0;
		for (int i = from; i <= counts.size() - k; i++) {
			sum += counts.get(i) * combinations(counts, i + 1, k - 1);
		}
		return sum;
	}
}
