package lotteryserver;

import lotteryserver.LotteryServer.Refused;
import lotteryserver.LotteryServer.User;

import static lotteryserver.LotteryServer.tag;

/**
 * Part of the lottery server stand-in: accounts (register 6, log in 4).
 */
class AccountDesks {

	AccountDesks(final LotteryServer server) {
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
			User user = server.users.get(request.text("UserName"));
			if (user == null) {
				throw new Refused("用户不存在");
			}
			if (!user.password.equals(request.text("Password"))) {
				throw new Refused("密码错误");
			}
			body.append(tag("Sid", server.newSession(user)));
			body.append(tag("NickName", user.nickName));
			body.append(tag("IsHaveInfo", user.realName.isEmpty() ? "0" : "1"));
			body.append(bank("Dna", "BankLock", user.dnaBank));
			body.append(bank("Draw", "DrawLock", user.drawBank));
		});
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
