package lotteryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Stand-in for the lottery server (accounts, betting, draws, payouts, payments, QQ/Tenpay sign-in),
 * which can't be had here. A small HTTP server on 127.0.0.1: it reads the request the app sends
 * (XmlSeed: Msg/Global/Sid, Msg/MsgType, Msg/Body) and answers Msg/Global/Status (0 or non-zero with
 * Error) and Msg/Body in the form XmlParser reads for that type. It keeps in memory what the app
 * sent; draws, issues, matches, news and notices come from stubs/lottery-data.xml.
 * Start: java lotteryserver.LotteryServer [port] (the app's setting lottery.server points at it).
 */
public class LotteryServer {

	/** One request type's answer: writes the Body's children, or refuses. */
	public interface Desk {
		void answer(Request request, StringBuilder body) throws Refused;
	}

	/** A refusal: Status 1 with this Error. */
	public static class Refused extends Exception {
		public Refused(String error) {
			super(error);
		}
	}

	public static class User {
		public String name;
		public String password;
		public String nickName = "";
		public String realName = "";
		public String idCard = "";
		public String question = "";
		public String answer = "";
		/** 可用余额, 元 */
		public double balance;
		/** 充值银行卡 (Dna) 与提款银行卡 (Draw): 名称, 卡号, 城市; null 为未绑定 */
		public String[] dnaBank;
		public String[] drawBank;
	}

	/** 方案: an order placed (45), as the app sent it, with what the stand-in charged. */
	public static class Order {
		public String id;
		public User user;
		public String gameName;
		public String playCode;
		public String issueNumber;
		public String numberList;
		public int multiples;
		public int issueAmount;
		public double money;
		public String time;
	}

	public class Request {
		public final int type;
		public final String sid;
		public final Element body;

		Request(int type, String sid, Element body) {
			this.type = type;
			this.sid = sid;
			this.body = body;
		}

		/** The Body child's trimmed text, "" when absent. */
		public String text(String name) {
			String value = body == null ? null : body.elementTextTrim(name);
			return value == null ? "" : value;
		}

		/** The user whose Sid this is; unknown Sid is refused. */
		public User user() throws Refused {
			User user = sessions.get(sid);
			if (user == null) {
				throw new Refused("尚未登录，请重新登录");
			}
			return user;
		}
	}

	public final Map<Integer, Desk> desks = new HashMap<Integer, Desk>();
	public final Map<String, User> users = new HashMap<String, User>();
	public final Map<String, User> sessions = new HashMap<String, User>();
	public final List<Order> orders = new ArrayList<Order>();
	/** stubs/lottery-data.xml */
	public final Element data;
	private HttpServer http;
	/** http://127.0.0.1:port, once started (web recharge pages, MoneyDesks) */
	public String address;
	/** Web pages of the services the stand-in also plays (payment, outside sign-in), by path. */
	public final Map<String, HttpHandler> pages = new HashMap<String, HttpHandler>();
	/** When the last answer went out (System.currentTimeMillis), for tests that wait for quiet. */
	public volatile long lastAnswer;

	public LotteryServer() throws Exception {
		String path = System.getProperty("lottery.data", "stubs/lottery-data.xml");
		data = new SAXReader().read(new File(path)).getRootElement();
		new AccountDesks(this);
		new HallDesks(this);
		new BettingDesks(this);
		new FootballDesks(this);
		new TogetherBuyDesks(this);
		new MoneyDesks(this);
		new DrawDesks(this);
		new GiftDesks(this);
	}

	/** Starts on 127.0.0.1:port (0 picks a free one) and returns the address for the app's setting. */
	public synchronized String start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		for (Map.Entry<String, HttpHandler> page : pages.entrySet()) {
			http.createContext(page.getKey(), page.getValue());
		}
		http.start();
		address = "http://127.0.0.1:" + http.getAddress().getPort();
		return address + "/lottery";
	}

	public void stop() {
		http.stop(0);
	}

	/** A new session for the user; returns its Sid. */
	public String newSession(User user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		return sid;
	}

	private void exchange(HttpExchange exchange) {
		try {
			reply(exchange, "text/xml", answer(read(exchange.getRequestBody())));
			lastAnswer = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	/** Sends the text as the exchange's answer (200, UTF-8). */
	static void reply(HttpExchange exchange, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The whole answer to one request's text. */
	public synchronized String answer(String requestXml) throws Exception {
		Document request = DocumentHelper.parseText(requestXml);
		Element msg = request.getRootElement();
		int type = Integer.parseInt(msg.elementTextTrim("MsgType"));
		Element global = msg.element("Global");
		String sid = global == null ? "" : global.elementTextTrim("Sid");
		StringBuilder body = new StringBuilder();
		String status = "0";
		String error = "";
		Desk desk = desks.get(type);
		try {
			if (desk == null) {
				throw new Refused("不支持的请求 " + type);
			}
			desk.answer(new Request(type, sid == null ? "" : sid, msg.element("Body")), body);
		} catch (Refused refused) {
			status = "1";
			error = refused.getMessage();
			body.setLength(0);
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Msg><Global><Status>" + status + "</Status><Error>"
				+ esc(error) + "</Error></Global><Body>" + body + "</Body></Msg>";
	}

	/** &lt;name&gt;value&lt;/name&gt;, value escaped. */
	public static String tag(String name, Object value) {
		return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
	}

	public static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Page pageIndex (from 1) of ten. */
	public static <T> List<T> page(List<T> list, String pageIndex) {
		int from = Math.max(0, (count(pageIndex) - 1) * 10);
		return list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()));
	}

	/** A whole number the app sent; 0 when it is none. */
	public static int count(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Money as the server writes it: two decimals. */
	public static String money(double yuan) {
		return String.format("%.2f", yuan);
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void main(String[] args) throws Exception {
		String url = new LotteryServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("lottery stand-in at " + url);
	}
}
