package lotteryserver;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.Request;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.money;
import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: accounts (log in 4, log out 5, register 6, personal data 7,
 * password protection 8, forgotten password 9 and 10, account centre 12, nickname 58, change
 * password 62) and the outside sign-in (QQ / Tenpay: link 54, sign-in 13, binding 14). The sign-in
 * service's page is a stand-in too: a form on the stand-in's address that sends the browser back with
 * OutId and sign, which 13 and 14 check.
 */
class AccountDesks {
	/** 签名 -> 外部帐号, 由登录页发出 */
	private final Map<String, String> signs = new ConcurrentHashMap<String, String>();
	/** 外部帐号 -> 绑定的用户 */
	private final Map<String, User> outUsers = new HashMap<String, User>();
	private final LotteryServer server;

	AccountDesks(final LotteryServer server) {
		this.server = server;
		server.pages.put("/signin", this::page);
		// 注册: 新用户与会话
		server.desks.put(6, (request, body) -> {
			String name = request.text("UserName");
			if (name.isEmpty() || request.text("Password").isEmpty()) {
				throw new Refused("用户名和密码不能为空");
			}
			if (server.users.containsKey(name)) {
				throw new Refused("用户名已存在");
			}
			User user = new User();
			user.name = name;
			user.password = request.text("Password");
			server.users.put(name, user);
			body.append(tag("Sid", server.newSession(user)));
		});
		// 登录
		server.desks.put(4, (request, body) -> {
			User user = known(server, request.text("UserName"));
			if (!user.password.equals(request.text("Password"))) {
				throw new Refused("密码错误");
			}
			body.append(tag("Sid", server.newSession(user)));
			body.append(tag("NickName", user.nickName));
			body.append(tag("IsHaveInfo", user.realName.isEmpty() ? "0" : "1"));
			body.append(bank("Dna", "BankLock", user.dnaBank));
			body.append(bank("Draw", "DrawLock", user.drawBank));
		});
		// 注销
		server.desks.put(5, (request, body) -> {
			request.user();
			server.sessions.remove(request.sid);
		});
		// 完善资料
		server.desks.put(7, (request, body) -> {
			User user = request.user();
			user.realName = request.text("RealName");
			user.idCard = request.text("IdCard");
		});
		// 设置密保
		server.desks.put(8, (request, body) -> {
			User user = request.user();
			user.question = request.text("Question");
			user.answer = request.text("Answer");
		});
		// 忘记密码: 密保问题
		server.desks.put(9, (request, body) -> {
			User user = known(server, request.text("Phone"));
			if (user.question.isEmpty()) {
				throw new Refused("该用户未设置密保");
			}
			body.append(tag("Question", user.question));
		});
		// 重置密码
		server.desks.put(10, (request, body) -> {
			User user = known(server, request.text("Phone"));
			if (user.question.isEmpty() || !user.answer.equals(request.text("Answer"))) {
				throw new Refused("密保答案错误");
			}
			user.password = request.text("Password");
		});
		// 个人中心
		server.desks.put(12, (request, body) -> {
			User user = request.user();
			body.append(tag("Phone", user.name));
			body.append(tag("NickName", user.nickName));
			body.append(tag("Name", user.realName));
			body.append(tag("RechargeAccount", money(user.balance)));
			body.append(tag("WinningAccount", money(0)));
			body.append(tag("IsHaveSecurtyQuestion", user.question.isEmpty() ? "0" : "1"));
			body.append(tag("Point", 0));
		});
		// 设置昵称
		server.desks.put(58, (request, body) -> {
			request.user().nickName = request.text("NickName");
		});
		// 修改密码
		server.desks.put(62, (request, body) -> {
			User user = request.user();
			if (!user.password.equals(request.text("OldPassword"))) {
				throw new Refused("原密码错误");
			}
			user.password = request.text("NewPassword");
		});
		// 外部登录链接: 登录页的地址
		server.desks.put(54, (request, body) -> {
			body.append(tag("Url", server.address + "/signin"));
		});
		// 外部登录: 已绑定的外部帐号得到会话
		server.desks.put(13, (request, body) -> {
			User user = outUsers.get(outId(request));
			if (user == null) {
				throw new Refused("用户不存在，请重新注册");
			}
			body.append(tag("Sid", server.newSession(user)));
			body.append(tag("OutId", outId(request)));
		});
		// 外部登录补填资料: 外部帐号绑定到手机号的用户 (没有时新建)
		server.desks.put(14, (request, body) -> {
			String outId = outId(request);
			String name = request.text("Phone");
			User user = server.users.get(name);
			if (user == null) {
				user = new User();
				user.name = name;
				user.password = request.text("Password");
				server.users.put(name, user);
			} else if (!user.password.equals(request.text("Password"))) {
				throw new Refused("密码错误");
			}
			outUsers.put(outId, user);
			body.append(tag("Sid", server.newSession(user)));
		});
	}

	private static User known(LotteryServer server, String name) throws Refused {
		User user = server.users.get(name);
		if (user == null) {
			throw new Refused("用户不存在");
		}
		return user;
	}

	/** The outside account of the Parameter the sign-in page sent back (OutId=..&sign=..), if its sign is one the page gave. */
	private String outId(Request request) throws Refused {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : request.text("Parameter").split("&")) {
			String[] parts = pair.split("=", 2);
			values.put(parts[0], parts.length > 1 ? parts[1] : "");
		}
		String outId = signs.get(values.getOrDefault("sign", ""));
		if (outId == null || !outId.equals(values.get("OutId"))) {
			throw new Refused("外部登录验证失败");
		}
		return outId;
	}

	/** Stand-in for the sign-in service: /signin (a form), /signin/check?account= (back with OutId and sign). */
	private void page(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			String account = query != null && query.startsWith("account=") ? URLDecoder.decode(query.substring(8), "UTF-8") : "";
			if (path.endsWith("/check") && !account.isEmpty()) {
				String sign = UUID.randomUUID().toString().replace("-", "");
				signs.put(sign, account);
				exchange.getResponseHeaders().set("Location",
						server.address + "/signin/back?OutId=" + URLEncoder.encode(account, "UTF-8") + "&sign=" + sign);
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
				return;
			}
			String html = path.endsWith("/back") ? "<p>登录成功</p>" : "<form action=\"" + server.address + "/signin"
					+ "/check\">帐号 <input name=\"account\"/><input type=\"submit\" value=\"登录\"/></form>";
			LotteryServer.reply(exchange, "text/html", "<html><body>" + html + "</body></html>");
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	/** 银行卡绑定信息 */
	static String bank(String name, String lock, String[] bank) {
		if (bank == null) {
			return "<" + name + ">" + tag(lock, "0") + "</" + name + ">";
		}
		return "<" + name + ">" + tag(lock, "1") + tag("BankName", bank[0]) + tag("BankCard", bank[1])
				+ tag("BankCity", bank[2]) + "</" + name + ">";
	}
}
