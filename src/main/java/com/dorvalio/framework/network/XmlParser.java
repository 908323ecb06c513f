/*
 * Turns XML response text from the server into bean objects on one background thread and reports
 * each outcome to the task's listener. Callers get the shared instance from getInstance and queue
 * XmlTask objects with addTask. ParserThread polls that synchronized list, removes the head and
 * dispatches on task.type to a handler. Each handler calls a matching XmlOut method, which reads
 * Global/Status and Global/Error into a bean and then walks Body for the payload. A status of "0"
 * becomes a successful Result holding the bean; any other status, or any exception, becomes a
 * failed Result.
 */
package com.dorvalio.framework.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorvalio.microlottery.beans.AccountDetailBean;
import com.dorvalio.microlottery.beans.BankBean;
import com.dorvalio.microlottery.beans.BonusBean;
import com.dorvalio.microlottery.beans.BuyLotteryRecordBean;
import com.dorvalio.microlottery.beans.BuyLotteryRecord_Record;
import com.dorvalio.microlottery.beans.DataLotteryBean;
import com.dorvalio.microlottery.beans.Dna;
import com.dorvalio.microlottery.beans.DrawingRecord;
import com.dorvalio.microlottery.beans.DrawingRecordListBean;
import com.dorvalio.microlottery.beans.ForgetPwdBean;
import com.dorvalio.microlottery.beans.GameBean;
import com.dorvalio.microlottery.beans.GetCaiFuTongLinkBean;
import com.dorvalio.microlottery.beans.HomeLotteryNewsBean;
import com.dorvalio.microlottery.beans.IndividualeCnterBean;
import com.dorvalio.microlottery.beans.IssueBean;
import com.dorvalio.microlottery.beans.JoinTogherbuyBean;
import com.dorvalio.microlottery.beans.LoginBean;
import com.dorvalio.microlottery.beans.LotterPrizeListBean;
import com.dorvalio.microlottery.beans.LotterPrizeList_Record;
import com.dorvalio.microlottery.beans.LotteryBean;
import com.dorvalio.microlottery.beans.LotteryConsultBean;
import com.dorvalio.microlottery.beans.LotteryConsultDetailBean;
import com.dorvalio.microlottery.beans.NewsBean;
import com.dorvalio.microlottery.beans.OderDetailBean;
import com.dorvalio.microlottery.beans.OnLineQuestionBean;
import com.dorvalio.microlottery.beans.OnLineQuestionListBean;
import com.dorvalio.microlottery.beans.OriginateTogherbuyBean;
import com.dorvalio.microlottery.beans.OutSideAddItionalDataBean;
import com.dorvalio.microlottery.beans.OutSideLoginBean;
import com.dorvalio.microlottery.beans.PlaceanOrderBean;
import com.dorvalio.microlottery.beans.PrizeDetailsBean;
import com.dorvalio.microlottery.beans.PrizeListBean;
import com.dorvalio.microlottery.beans.PrizeList_Record;
import com.dorvalio.microlottery.beans.PrizeRankListBean;
import com.dorvalio.microlottery.beans.PrizeRank_Record;
import com.dorvalio.microlottery.beans.ReceiveLotteryBean;
import com.dorvalio.microlottery.beans.ReceiveLotteryDetailBean;
import com.dorvalio.microlottery.beans.ReceiveLotteryListBean;
import com.dorvalio.microlottery.beans.RechargeBean;
import com.dorvalio.microlottery.beans.Record;
import com.dorvalio.microlottery.beans.RegistBean;
import com.dorvalio.microlottery.beans.SMGLotteryListBean;
import com.dorvalio.microlottery.beans.SportsLotteryClashBean;
import com.dorvalio.microlottery.beans.SystemNoticeBean;
import com.dorvalio.microlottery.beans.TogherBuyDetailBean;
import com.dorvalio.microlottery.beans.TogherBuyListBean;
import com.dorvalio.microlottery.beans.TogherBuyListMyRecordBean;
import com.dorvalio.microlottery.beans.TogherBuyList_Record;
import com.dorvalio.microlottery.beans.TogherBuyMyRecord;
import com.dorvalio.microlottery.beans.TopUpRecordDetailBean;
import com.dorvalio.microlottery.beans.TopUpRecordListBean;
import com.dorvalio.microlottery.beans.TopUpRecords;
import com.dorvalio.microlottery.beans.VersionBean;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlParser {
	/**
	 * Context from the first getInstance call; later calls keep this one and ignore their
	 * argument.
	 */
	private Context context;
	/**
	 * Loop flag for ParserThread, set to true before the thread starts so the first check passes.
	 * The loop reads it once per pass, so clearing it lets the thread finish its current pass and
	 * then exit.
	 */
	private boolean isRun = false;
	/**
	 * Monitor the parser thread holds for a whole pass, covering the remove, the parse, the
	 * listener call and the 500 ms sleep.
	 */
	private Object obj = new Object();
	/**
	 * Pending tasks in arrival order. The synchronized wrapper lets addTask append from any thread
	 * while the parser thread removes from the head.
	 */
	private List<XmlTask> tasks;
	/**
	 * Handler bound to the main looper of the context given at construction.
	 */
	private android.os.Handler handler;
	/**
	 * Single instance, created lazily by getInstance.
	 */
	private static XmlParser instance;
	/**
	 * Runnable executed by the one background thread the constructor starts.
	 */
	ParserThread parser;

	/**
	 * Builds the queue and sets isRun before starting the thread, so the thread's first pass
	 * already sees a live flag and a valid list. Every construction starts its own polling thread.
	 */
	private XmlParser(Context context) {
		isRun = true;
		tasks = Collections.synchronizedList(new LinkedList<XmlTask>());
		this.context = context;
		this.handler = new android.os.Handler(context.getMainLooper());
		parser = new ParserThread();
		Thread mThread = new Thread(parser);
		mThread.start();
	}

	/**
	 * Returns the existing instance when there is one. Only the first call creates it, so that
	 * call's context decides which main looper handler is bound to.
	 */
	public static XmlParser getInstance(Context context) {
		if (instance == null) {
			instance = new XmlParser(context);
		}
		return instance;
	}

	/**
	 * Appends to the tail; the task runs on a later poll. Each pass handles at most one task and
	 * then sleeps 500 ms, so three tasks added together start roughly 0, 0.5 and 1.0 seconds after
	 * the first poll that sees them, plus parse time.
	 */
	public void addTask(XmlTask task) {
		tasks.add(task);
	}

	/**
	 * Sole consumer of tasks. It loops while isRun holds, takes at most one task per pass, and
	 * calls each listener on this background thread rather than on the main thread.
	 */
	class ParserThread implements Runnable {
		/**
		 * Most recently removed task, overwritten on each pass that finds work.
		 */
		private XmlTask task;

		@Override
		public void run() {
			// Each pass locks obj, handles at most one task and sleeps, then checks isRun again.
			while (isRun) {
				synchronized (obj) {

					// Only this thread removes entries, so a positive size means remove(0) cannot
					// fail even while addTask runs on another thread.
					if (tasks.size() > 0) {
						task = tasks.remove(0);
						// Parsing and the listener call run inline, so a slow parse or a slow
						// onFinish delays every task queued behind it.
						dotask(task);
					}
					try {
						// Sleeps on every pass, with or without work. This caps throughput at
						// about two tasks per second and keeps an idle queue from spinning the
						// CPU.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						// An interrupt is only printed; the loop keeps running while isRun is
						// true.
						e.printStackTrace();
					}

				}
			}
		}

		/**
		 * Maps task.type to a handler, and several types share one handler and so receive the same
		 * bean class. A type with no case, such as 1, 11 or 15, matches nothing, so that task is
		 * dropped and its listener is never called.
		 */
		public void dotask(XmlTask task) {
			switch (task.type) {
			// Types 2, 7, 8 and 9 all yield a ForgetPwdBean whose only Body field is Question.
			case 2:
			case 7:
			case 8:
			case 9:
				forgetPwd(task);
				break;
			case 3:
				homeLotteryNews(task);
				break;
			case 4:
				login(task);
				break;
			case 5:
			// Types 5, 10, 16, 25, 40, 42, 49, 52, 58 and 62 all go to jointogherbuy. It reads
			// only Global, so these callers receive status and error and nothing from Body.
			case 58:
				jointogherbuy(task);
				break;
			case 6:
				regist(task);
				break;
			case 10:
				jointogherbuy(task);
				break;
			case 12:
				individualcenter(task);
				break;
			case 13:
				outsidelogin(task);
				break;
			case 14:
				outsideadditionaldata(task);
				break;
			case 16:
				jointogherbuy(task);
				break;
			case 17:
				systemNotice(task);
				break;
			case 18:
				buylotteryrecord(task);
				break;
			case 19:
				orderformdetails(task);
				break;
			case 20:
				togherbutrecordlist(task);
				break;
			case 21:
				topuprecordlist(task);
				break;
			case 22:
				topuprecorddetail(task);
				break;
			case 23:
				countdetails(task);
				break;
			case 24:
				drawingrecordlist(task);
				break;
			case 25:
				jointogherbuy(task);
				break;
			// Types 27 through 31 share getRecharge, and each gets a RechargeBean with OrderId and
			// Url.
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				getRecharge(task);
				break;
			case 32:
				prizelist(task);
				break;
			case 33:
				prizeDetails(task);
				break;
			case 34:
				prizerank(task);
				break;
			case 35:
				lotterydatalist(task);
				break;
			case 36:
				lotterydatadetail(task);
				break;
			case 37:
				togherbuylist(task);
				break;
			case 38:
				togherbuyorderformdetail(task);
				break;
			case 40:
				jointogherbuy(task);
				break;
			case 41:
				originateTogherbuy(task);
				break;
			case 42:
				jointogherbuy(task);
				break;
			case 44:
				sportslotteryclash(task);
				break;
			case 45:
				placeanOrder(task);
				break;
			case 47:
				versioncheck(task);
				break;
			case 49:
				jointogherbuy(task);
				break;
			case 50:
				receiveLottery(task);
				break;
			case 51:
				receiveLotteryDetail(task);
				break;
			case 52:
				jointogherbuy(task);
				break;
			case 53:
				lotteryprizelist(task);
				break;
			case 54:// 获取彩付通链接
				getCaiFuTongLine(task);
				break;
			case 56:
				onlineQuetion(task);
				break;
			case 59:
				getBankName(task);
				break;
			case 60:
				raceSingleLotteryList(task);
				break;
			case 61:
				smgLotteryList(task);
				break;
			case 62:
				jointogherbuy(task);
				break;
			}
		}

		// Parses the response text; external entities resolve to empty content
		private Document parseXml(String xml) throws DocumentException {
			// Uses a new reader per call, so no parser state carries over from one task to the
			// next.
			SAXReader reader = new SAXReader();
			// Any public or system identifier resolves to an empty stream, so a DOCTYPE or
			// external entity adds no content and causes no fetch.
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Malformed or empty text throws DocumentException here. The calling handler's catch
			// turns that into a failed Result with the fixed parse-error message.
			return reader.read(new StringReader(xml));
		}

		/**
		 * Handler for type 60, and the pattern every handler repeats. Result starts as a success
		 * with an empty message. A bean whose status is "0" is attached as obj; any other status
		 * copies the server Error into message. When Global has no Status child, elementTextTrim
		 * stores null as the status, equals throws, and the catch reports the parse-error message
		 * instead.
		 */
		private void raceSingleLotteryList(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				SMGLotteryListBean lotterbean;
				// Logs the whole raw response at error level under a fixed tag before parsing.
				Log.e("返回数据", task.xmlStr);
				lotterbean = raceSingleLotteryListXmlOut(task.xmlStr);
				// Only the exact string "0" counts as success. Status text " 0 " in the XML passes
				// because elementTextTrim strips outer whitespace first, while "00" fails and its
				// Error text goes to the listener.
				if (lotterbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = lotterbean;
				} else {
					result.statu = false;
					result.message = lotterbean.getError();
				}
				// If onFinish throws here, control reaches the catch and onFinish is called a
				// second time, this time with a failed Result.
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				// Fixed parse-error text; the exception's own message is only printed and is not
				// passed to the listener.
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Builds an SMGLotteryListBean from Global, Body's IssueList, PageCount and Records/Record
		 * match rows. Each row carries Seq, HomeTeamName, Concede, GuestTeamName, ResultScore and
		 * ResultSp. A missing child stays null, because elementTextTrim returns null for an absent
		 * element.
		 */
		private SMGLotteryListBean raceSingleLotteryListXmlOut(String xml)
				throws DocumentException {
			SMGLotteryListBean bean = new SMGLotteryListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			// With several Global elements, the last one's Status and Error win, since each pass
			// overwrites the bean.
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element globalEle = (Element) iter.next();
				String status = globalEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = globalEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				Iterator iterator = bodyEless.elementIterator("IssueList");
				while (iterator.hasNext()) {// Issue列表
					Element Iteme = (Element) iterator.next();
					// Takes every child of IssueList, whatever its tag, in document order. For
					// example, two children with text 101 and 102 give two DataLotteryBean entries
					// with issues "101" and "102".
					List<Element> list = Iteme.elements();
					for (Element baknaName : list) {
						DataLotteryBean lotteryBean = new DataLotteryBean();
						// getStringValue returns the text of the child and its descendants without
						// trimming, unlike the elementTextTrim calls used for the other fields.
						String Issue = baknaName.getStringValue();
						lotteryBean.setIssue(Issue);
						// Appends through the getter, so the bean must already hold a non-null
						// list when constructed.
						bean.getList().add(lotteryBean);
					}
				}
				// PageCount is kept as text; a Body without it stores null.
				String pageCount = bodyEless.elementTextTrim("PageCount");
				bean.setPageCount(pageCount);
				// Rows from every Records block and every Body append to the same list, so
				// multiple blocks are concatenated in document order.
				Iterator RecordsElIterator = bodyEless.elementIterator("Records");
				while (RecordsElIterator.hasNext()) {// 赛事列表
					Element itemEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = itemEle.elementIterator("Record");
					while (RecordElIterator.hasNext()) {
						LotteryBean lotterybean = new LotteryBean();
						Element ItemEle1 = (Element) RecordElIterator.next();
						String seq = ItemEle1.elementTextTrim("Seq");
						lotterybean.setSeq(seq);
						String homeTeamName = ItemEle1.elementTextTrim("HomeTeamName");
						lotterybean.setHomeTeamName(homeTeamName);
						String concede = ItemEle1.elementTextTrim("Concede");
						lotterybean.setConcede(concede);
						String guestTeamName = ItemEle1.elementTextTrim("GuestTeamName");
						lotterybean.setGuestTeamName(guestTeamName);
						String resultScore = ItemEle1.elementTextTrim("ResultScore");
						lotterybean.setResultScore(resultScore);
						String resultSp = ItemEle1.elementTextTrim("ResultSp");
						lotterybean.setResultSp(resultSp);
						bean.getListLottery().add(lotterybean);
					}
				}

			}
			return bean;

		}

		/**
		 * Handler for type 33; it follows the shared Result rules and produces a PrizeDetailsBean.
		 */
		private void prizeDetails(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				PrizeDetailsBean prizeDetailsBean;
				Log.e("返回数据", task.xmlStr);
				prizeDetailsBean = prizeDetailsXmlOut(task.xmlStr);
				if (prizeDetailsBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = prizeDetailsBean;
				} else {
					result.statu = false;
					result.message = prizeDetailsBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads draw details from Body: GameName, IssueNumber, BonusNumber, BonusBalance and
		 * BetMoney as trimmed text, LastIssueList children as IssueBean entries, and
		 * BonusList/Bonus rows with Name, Count and Money.
		 */
		private PrizeDetailsBean prizeDetailsXmlOut(String xml)
				throws DocumentException {
			PrizeDetailsBean DetailsBean = new PrizeDetailsBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element ItemEle = (Element) iter.next();
				String status = ItemEle.elementTextTrim("Status");
				DetailsBean.setStatus(status);
				String error = ItemEle.elementTextTrim("Error");
				DetailsBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				String gameName = ItemEle1.elementTextTrim("GameName");
				DetailsBean.setGameName(gameName);
				String issueNumber = ItemEle1.elementTextTrim("IssueNumber");
				DetailsBean.setIssueNumber(issueNumber);
				String bonusNumber = ItemEle1.elementTextTrim("BonusNumber");
				DetailsBean.setBonusNumber(bonusNumber);
				String BonusBalance = ItemEle1.elementTextTrim("BonusBalance");
				DetailsBean.setBonusBalance(BonusBalance);
				String betMoney = ItemEle1.elementTextTrim("BetMoney");
				DetailsBean.setBetMoney(betMoney);
				Iterator iterator = ItemEle1.elementIterator("LastIssueList");
				while (iterator.hasNext()) {
					Element Iteme = (Element) iterator.next();
					// Every child of LastIssueList becomes one IssueBean, regardless of its tag,
					// using the untrimmed string value.
					List<Element> list = Iteme.elements();
					for (Element baknaName : list) {
						IssueBean bakna = new IssueBean();
						String Issue = baknaName.getStringValue();
						bakna.setIssue(Issue);
						DetailsBean.getLastIssueList().add(bakna);
					}
				}

				// Bonus rows from all BonusList blocks append to the same getbBonusList list in
				// document order, so that list must be non-null from construction.
				Iterator RecordsElIterator = ItemEle1.elementIterator("BonusList");
				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Bonus");
					while (RecordElIterator.hasNext()) {
						BonusBean bonus = new BonusBean();
						Element it = (Element) RecordElIterator.next();
						String name = it.elementTextTrim("Name");
						bonus.setName(name);
						String count = it.elementTextTrim("Count");
						bonus.setCount(count);
						String money = it.elementTextTrim("Money");
						bonus.setMoney(money);
						DetailsBean.getbBonusList().add(bonus);
					}
				}
			}

			return DetailsBean;
		}

		/**
		 * Handler for type 61. It is structured like raceSingleLotteryList but parses with
		 * smgLotteryListXmlOut.
		 */
		private void smgLotteryList(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				SMGLotteryListBean lotterbean;
				Log.e("返回数据", task.xmlStr);
				lotterbean = smgLotteryListXmlOut(task.xmlStr);
				if (lotterbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = lotterbean;
				} else {
					result.statu = false;
					result.message = lotterbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Same shape as raceSingleLotteryListXmlOut, with two differences. Each IssueList child's
		 * text is stored through setDate rather than setIssue. ResultSp is never read, so match
		 * rows get no ResultSp value.
		 */
		private SMGLotteryListBean smgLotteryListXmlOut(String xml)
				throws DocumentException {
			SMGLotteryListBean bean = new SMGLotteryListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				Iterator iterator = ItemEle1.elementIterator("IssueList");
				while (iterator.hasNext()) {// Issue列表
					Element Iteme = (Element) iterator.next();
					List<Element> list = Iteme.elements();
					for (Element baknaName : list) {
						DataLotteryBean lotteryBean = new DataLotteryBean();
						String Issue = baknaName.getStringValue();
						lotteryBean.setDate(Issue);
						bean.getList().add(lotteryBean);
					}
				}
				String pageCount = ItemEle1.elementTextTrim("PageCount");
				bean.setPageCount(pageCount);
				Iterator RecordsElIterator = ItemEle1.elementIterator("Records");
				while (RecordsElIterator.hasNext()) {// 赛事列表
					Element itemEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = itemEle.elementIterator("Record");
					while (RecordElIterator.hasNext()) {
						LotteryBean lotterybean = new LotteryBean();
						Element ItemEle11 = (Element) RecordElIterator.next();
						String seq = ItemEle11.elementTextTrim("Seq");
						lotterybean.setSeq(seq);
						String homeTeamName = ItemEle11.elementTextTrim("HomeTeamName");
						lotterybean.setHomeTeamName(homeTeamName);
						String concede = ItemEle11.elementTextTrim("Concede");
						lotterybean.setConcede(concede);
						String guestTeamName = ItemEle11.elementTextTrim("GuestTeamName");
						lotterybean.setGuestTeamName(guestTeamName);
						String resultScore = ItemEle11.elementTextTrim("ResultScore");
						lotterybean.setResultScore(resultScore);
						bean.getListLottery().add(lotterybean);
					}
				}

			}
			return bean;
		}

		/**
		 * Handler for type 51; it returns a ReceiveLotteryDetailBean.
		 */
		private void receiveLotteryDetail(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				ReceiveLotteryDetailBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = receiveLotteryDetailXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Copies eleven Body fields into the bean as trimmed text. The Body's own Status is passed
		 * to setStatu, not setStatus, which the Global block uses and the handler tests through
		 * getStatus.
		 */
		private ReceiveLotteryDetailBean receiveLotteryDetailXmlOut(String xml)
				throws DocumentException {
			ReceiveLotteryDetailBean bean = new ReceiveLotteryDetailBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			// With more than one Body, the last one's values win, since each pass overwrites every
			// field.
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				String SendMember = ItemEle1.elementTextTrim("SendMember");
				bean.setSendMember(SendMember);
				String ReceiveMember = ItemEle1.elementTextTrim("ReceiveMember");
				bean.setReceiveMember(ReceiveMember);
				String GameName = ItemEle1.elementTextTrim("GameName");
				bean.setGameName(GameName);
				String IssueNumber = ItemEle1.elementTextTrim("IssueNumber");
				bean.setIssueNumber(IssueNumber);
				String NumberList = ItemEle1.elementTextTrim("NumberList");
				bean.setNumberList(NumberList);
				String WinningNumber = ItemEle1.elementTextTrim("WinningNumber");
				bean.setWinningNumber(WinningNumber);
				String OrderId = ItemEle1.elementTextTrim("OrderId");
				bean.setOrderId(OrderId);
				String BetTime = ItemEle1.elementTextTrim("BetTime");
				bean.setBetTime(BetTime);
				String Price = ItemEle1.elementTextTrim("Price");
				bean.setPrice(Price);
				String Status = ItemEle1.elementTextTrim("Status");
				bean.setStatu(Status);
				String Bonus = ItemEle1.elementTextTrim("Bonus");
				bean.setBonus(Bonus);
			}
			return bean;
		}

		/**
		 * Handler for type 50; it yields a paged ReceiveLotteryListBean.
		 */
		private void receiveLottery(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				ReceiveLotteryListBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = receiveLotteryXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads PageCount and each Records/Record row (GameName, IssueNumber, Price, Remark,
		 * Status, Id) into ReceiveLotteryBean entries appended to getList. A row's Status is set
		 * on the row bean, not on the list bean the handler checks.
		 */
		private ReceiveLotteryListBean receiveLotteryXmlOut(String xml)
				throws DocumentException {
			ReceiveLotteryListBean bean = new ReceiveLotteryListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				String pageCount = ItemEle1.elementTextTrim("PageCount");
				bean.setPageCount(pageCount);

				Iterator RecordsElIterator = ItemEle1.elementIterator("Records");
				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");
					while (RecordElIterator.hasNext()) {
						ReceiveLotteryBean lotteryBean = new ReceiveLotteryBean();
						Element it = (Element) RecordElIterator.next();
						String GameName = it.elementTextTrim("GameName");
						lotteryBean.setGameName(GameName);
						String IssueNumber = it.elementTextTrim("IssueNumber");
						lotteryBean.setIssueNumber(IssueNumber);
						String Price = it.elementTextTrim("Price");
						lotteryBean.setPrice(Price);
						String Remark = it.elementTextTrim("Remark");
						lotteryBean.setRemark(Remark);
						String Status = it.elementTextTrim("Status");
						lotteryBean.setStatus(Status);
						String Id = it.elementTextTrim("Id");
						lotteryBean.setId(Id);
						bean.getList().add(lotteryBean);
					}

				}
			}
			return bean;

		}

		/**
		 * Handler for type 45. When the status is "0", it hands back the PlaceanOrderBean with the
		 * amounts from Body.
		 */
		private void placeanOrder(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				PlaceanOrderBean placeanOrderBean;
				Log.e("返回数据", task.xmlStr);
				placeanOrderBean = placeanOrderXmlOut(task.xmlStr);
				if (placeanOrderBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = placeanOrderBean;
				} else {
					result.statu = false;
					result.message = placeanOrderBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Handler for type 44. Unlike the others, it does not call parseXml; it passes a byte
		 * stream to SaxXml.readXML, so the resolver installed by parseXml is not part of this
		 * path.
		 */
		private void sportslotteryclash(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				SportsLotteryClashBean sportsLotteryClashBean;
				Log.e("返回数据", task.xmlStr);
				// getBytes with no argument encodes the text with the platform default charset.
				sportsLotteryClashBean = SaxXml.readXML(new ByteArrayInputStream(
						task.xmlStr.getBytes()));
				if (sportsLotteryClashBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = sportsLotteryClashBean;
				} else {
					result.statu = false;
					result.message = sportsLotteryClashBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Money, OrderPoint and AvailableAccount from Body as trimmed strings; no numeric
		 * conversion happens here.
		 */
		private PlaceanOrderBean placeanOrderXmlOut(String xml)
				throws DocumentException {
			PlaceanOrderBean orderBean = new PlaceanOrderBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				orderBean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				orderBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				String Money = ItemEle1.elementTextTrim("Money");
				orderBean.setMoney(Money);
				String OrderPoint = ItemEle1.elementTextTrim("OrderPoint");
				orderBean.setOrderPoint(OrderPoint);
				String availableaccount = ItemEle1.elementTextTrim("AvailableAccount");
				orderBean.setAvailableAccount(availableaccount);
			}
			return orderBean;
		}

		/**
		 * Handler for type 53; it produces a LotterPrizeListBean.
		 */
		private void lotteryprizelist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				LotterPrizeListBean listbean;
				Log.e("返回数据", task.xmlStr);
				listbean = lotteryprizelistXmlOut(task.xmlStr);
				if (listbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = listbean;
				} else {
					result.statu = false;
					result.message = listbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Collects IssueNumber, WinningNumber and Time for each Records/Record into
		 * LotterPrizeList_Record entries, with PageCount alongside.
		 */
		private LotterPrizeListBean lotteryprizelistXmlOut(String xml)
				throws DocumentException {
			LotterPrizeListBean bean = new LotterPrizeListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				// Creates one list per Body and hands it to the setter after each Records block.
				// Two blocks with 2 and 3 rows leave all 5 rows set, while a Body with no Records
				// never calls the setter at all.
				ArrayList<LotterPrizeList_Record> list = new ArrayList<LotterPrizeList_Record>();
				String pageCount = bodyEless.elementTextTrim("PageCount");
				bean.setPageCount(pageCount);

				Iterator RecordsElIterator = bodyEless.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						LotterPrizeList_Record Record = new LotterPrizeList_Record();
						Element it = (Element) RecordElIterator.next();
						String IssueNumber = it.elementTextTrim("IssueNumber");
						Record.setIssueNumber(IssueNumber);
						String WinningNumber = it.elementTextTrim("WinningNumber");
						Record.setWinningNumber(WinningNumber);
						String Time = it.elementTextTrim("Time");
						Record.setTime(Time);
						list.add(Record);

					}
					bean.setLotterPrizeList_Records(list);

				}
			}

			return bean;

		}

		/**
		 * Handler for type 47; it produces a VersionBean.
		 */
		private void versioncheck(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				VersionBean versionBean;
				Log.e("返回数据", task.xmlStr);
				versionBean = versioncheckXmlOut(task.xmlStr);
				if (versionBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = versionBean;
				} else {
					result.statu = false;
					result.message = versionBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads IsUpdate, Tips and Url from Body as text; what IsUpdate means is left to the
		 * listener.
		 */
		private VersionBean versioncheckXmlOut(String xml) throws DocumentException {
			VersionBean versionBean = new VersionBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				versionBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				versionBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String isUpdate = bodyEless.elementTextTrim("IsUpdate");
				versionBean.setIsUpdate(isUpdate);
				String Tips = bodyEless.elementTextTrim("Tips");
				versionBean.setTips(Tips);
				String url = bodyEless.elementTextTrim("Url");
				versionBean.setUrl(url);
			}
			return versionBean;
		}

		/**
		 * Handler for type 19; it produces an OderDetailBean.
		 */
		private void orderformdetails(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				OderDetailBean orderdetail;
				Log.e("返回数据", task.xmlStr);
				orderdetail = orderformdetailsXmlOut(task.xmlStr);
				if (orderdetail.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = orderdetail;
				} else {
					result.statu = false;
					result.message = orderdetail.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Copies ten Body fields as trimmed text. The Body's Status is passed to setStatus1 rather
		 * than setStatus, leaving the Global status that the handler checks as it was.
		 */
		private OderDetailBean orderformdetailsXmlOut(String xml)
				throws DocumentException {
			OderDetailBean oderDetailBean = new OderDetailBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				oderDetailBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				oderDetailBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String orderID = bodyEless.elementTextTrim("OrderId");
				oderDetailBean.setOrderId(orderID);
				String gameName = bodyEless.elementTextTrim("GameName");
				oderDetailBean.setGameName(gameName);
				String issueNumber = bodyEless.elementTextTrim("IssueNumber");
				oderDetailBean.setIssueNumber(issueNumber);
				String price = bodyEless.elementTextTrim("Price");
				oderDetailBean.setPrice(price);
				String statu = bodyEless.elementTextTrim("Status");
				oderDetailBean.setStatus1(statu);
				String number = bodyEless.elementTextTrim("Number");
				oderDetailBean.setNumber(number);
				String bonusnumber = bodyEless.elementTextTrim("BonusNumber");
				oderDetailBean.setBonusNumber(bonusnumber);
				String createTime = bodyEless.elementTextTrim("CreateTime");
				oderDetailBean.setCreateTime(createTime);
				String Multiples = bodyEless.elementTextTrim("Multiples");
				oderDetailBean.setMultiples(Multiples);
				String Bonus = bodyEless.elementTextTrim("Bonus");
				oderDetailBean.setBonus(Bonus);

			}
			return oderDetailBean;
		}

		/**
		 * Handler for type 18; it produces a paged BuyLotteryRecordBean.
		 */
		private void buylotteryrecord(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				BuyLotteryRecordBean buylotterybean;
				Log.e("返回数据", task.xmlStr);
				buylotterybean = buylotteryrecordXmlOut(task.xmlStr);
				if (buylotterybean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = buylotterybean;
				} else {
					result.statu = false;
					result.message = buylotterybean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Builds a paged purchase list. Rows sit under Records as Order elements, not Record, and
		 * each carries OrderId, GameName, IssueNumber, Price, Status and CreateTime.
		 */
		private BuyLotteryRecordBean buylotteryrecordXmlOut(String xml)
				throws DocumentException {
			BuyLotteryRecordBean buylotteryrecord = new BuyLotteryRecordBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				buylotteryrecord.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				buylotteryrecord.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				// The list is shared across all Records blocks of this Body and handed to the
				// setter after each one. A Body with no Records leaves the setter uncalled.
				ArrayList<BuyLotteryRecord_Record> Record = new ArrayList<BuyLotteryRecord_Record>();
				String pageCount = bodyEless.elementTextTrim("PageCount");
				buylotteryrecord.setPageCount(pageCount);

				Iterator RecordsElIterator = bodyEless.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Order");

					while (RecordElIterator.hasNext()) {
						BuyLotteryRecord_Record records = new BuyLotteryRecord_Record();
						Element it = (Element) RecordElIterator.next();
						String orderid = it.elementTextTrim("OrderId");
						records.setOrderId(orderid);
						String gamename = it.elementTextTrim("GameName");
						records.setGameName(gamename);
						String issuenumber = it.elementTextTrim("IssueNumber");
						records.setIssueNumber(issuenumber);
						String price = it.elementTextTrim("Price");
						records.setPrice(price);
						String status = it.elementTextTrim("Status");
						records.setStatus(status);
						String createtime = it.elementTextTrim("CreateTime");
						records.setCreateTime(createtime);
						Record.add(records);

					}
					buylotteryrecord.setBuyLotteryRecord_Records(Record);

				}
			}

			return buylotteryrecord;

		}

		/**
		 * Shared handler for ten type codes; its bean carries only status and error.
		 */
		private void jointogherbuy(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				JoinTogherbuyBean joinTogherbuyBean;
				Log.e("返回数据", task.xmlStr);
				joinTogherbuyBean = jointogherbuyXmlOut(task.xmlStr);
				if (joinTogherbuyBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = joinTogherbuyBean;
				} else {
					result.statu = false;
					result.message = joinTogherbuyBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Global only and never looks at Body, so any payload in these responses is ignored.
		 */
		private JoinTogherbuyBean jointogherbuyXmlOut(String xml)
				throws DocumentException {
			JoinTogherbuyBean bean = new JoinTogherbuyBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// When Global is absent, the returned bean's status was never set, so the handler's
			// equals check fails and the listener gets the parse-error result.
			return bean;
		}

		/**
		 * Handler for type 38; it produces a TogherBuyDetailBean.
		 */
		private void togherbuyorderformdetail(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				TogherBuyDetailBean togherBuyDetailBean;
				Log.e("返回数据", task.xmlStr);
				togherBuyDetailBean = togherbuyorderformdetailXmlOut(task.xmlStr);
				if (togherBuyDetailBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = togherBuyDetailBean;
				} else {
					result.statu = false;
					result.message = togherBuyDetailBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Copies sixteen Body fields as trimmed text, including RemainderPrice, Deduct,
		 * MemberCount and Info. The Body's Status is passed to setStatus1, so the Global status
		 * the handler tests is set only from Global.
		 */
		private TogherBuyDetailBean togherbuyorderformdetailXmlOut(String xml)
				throws DocumentException {
			TogherBuyDetailBean togherBuyDetailBean = new TogherBuyDetailBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				togherBuyDetailBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				togherBuyDetailBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String OrderId = bodyEless.elementTextTrim("OrderId");
				togherBuyDetailBean.setOrderId(OrderId);
				String SendNickName = bodyEless.elementTextTrim("SendNickName");
				togherBuyDetailBean.setSendNickName(SendNickName);
				String Price = bodyEless.elementTextTrim("Price");
				togherBuyDetailBean.setPrice(Price);
				String Progress = bodyEless.elementTextTrim("Progress");
				togherBuyDetailBean.setProgress(Progress);
				String MyPrice = bodyEless.elementTextTrim("MyPrice");
				togherBuyDetailBean.setMyPrice(MyPrice);
				String MyBonus = bodyEless.elementTextTrim("MyBonus");
				togherBuyDetailBean.setMyBonus(MyBonus);
				String Bonus = bodyEless.elementTextTrim("Bonus");
				togherBuyDetailBean.setBonus(Bonus);
				String Status = bodyEless.elementTextTrim("Status");
				togherBuyDetailBean.setStatus1(Status);
				String Floors = bodyEless.elementTextTrim("Floors");
				togherBuyDetailBean.setFloors(Floors);
				String LastSecond = bodyEless.elementTextTrim("RemainderPrice");
				togherBuyDetailBean.setRemainderPrice(LastSecond);
				String GameName = bodyEless.elementTextTrim("GameName");
				togherBuyDetailBean.setGameName(GameName);
				String IssueNumber = bodyEless.elementTextTrim("IssueNumber");
				togherBuyDetailBean.setIssueNumber(IssueNumber);
				String Number = bodyEless.elementTextTrim("Number");
				togherBuyDetailBean.setNumber(Number);
				String Deduct = bodyEless.elementTextTrim("Deduct");
				togherBuyDetailBean.setDeduct(Deduct);
				String MemberCount = bodyEless.elementTextTrim("MemberCount");
				togherBuyDetailBean.setMemberCount(MemberCount);
				String Info = bodyEless.elementTextTrim("Info");
				togherBuyDetailBean.setInfo(Info);

			}
			return togherBuyDetailBean;
		}

		/**
		 * Handler for type 36; it produces a LotteryConsultDetailBean.
		 */
		private void lotterydatadetail(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				LotteryConsultDetailBean detailbean;
				Log.e("返回数据", task.xmlStr);
				detailbean = LotteryDataDetailXmlOut(task.xmlStr);
				if (detailbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = detailbean;
				} else {
					result.statu = false;
					result.message = detailbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Title and Content from Body; with several Body elements, the last one's values
		 * remain.
		 */
		private LotteryConsultDetailBean LotteryDataDetailXmlOut(String xml)
				throws DocumentException {
			LotteryConsultDetailBean loterycodeBean = new LotteryConsultDetailBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				loterycodeBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				loterycodeBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String title = bodyEless.elementTextTrim("Title");
				loterycodeBean.setTitle(title);
				String content = bodyEless.elementTextTrim("Content");
				loterycodeBean.setContent(content);
			}
			return loterycodeBean;

		}

		/**
		 * Handler for type 35; it produces a paged LotteryConsultBean.
		 */
		private void lotterydatalist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				LotteryConsultBean consultBean;
				Log.e("返回数据", task.xmlStr);
				consultBean = LotteryDataListXmlOut(task.xmlStr);
				if (consultBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = consultBean;
				} else {
					result.statu = false;
					result.message = consultBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Collects the Id and Title of each Records/Record into NewsBean entries, with PageCount
		 * read from the same Body.
		 */
		private LotteryConsultBean LotteryDataListXmlOut(String xml)
				throws DocumentException {
			LotteryConsultBean consultBean = new LotteryConsultBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				consultBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				consultBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				// One list per Body, set after each Records block, so rows from several blocks
				// accumulate and an empty Body never calls setNewsBean.
				ArrayList<NewsBean> newsBeans = new ArrayList<NewsBean>();
				String pagecount = bodyEless.elementTextTrim("PageCount");
				consultBean.setPageCount(pagecount);
				Iterator RecordsElIterator = bodyEless.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						NewsBean news = new NewsBean();
						Element it = (Element) RecordElIterator.next();
						String id = it.elementTextTrim("Id");
						news.setId(id);
						String title = it.elementTextTrim("Title");
						news.setTitle(title);
						newsBeans.add(news);

					}

					consultBean.setNewsBean(newsBeans);

				}
			}

			return consultBean;

		}

		/**
		 * Handler for type 34; it produces a PrizeRankListBean.
		 */
		private void prizerank(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				PrizeRankListBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = PrizeRankXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Rank, NickName and Money for each Records/Record. Unlike the other list parsers,
		 * it reads no PageCount.
		 */
		private PrizeRankListBean PrizeRankXmlOut(String xml)
				throws DocumentException {
			PrizeRankListBean prizebean = new PrizeRankListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				prizebean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				prizebean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				// Accumulates across Records blocks and is set after each one, following the same
				// rule as the other per-Body lists.
				ArrayList<PrizeRank_Record> list = new ArrayList<PrizeRank_Record>();

				Iterator RecordsElIterator = ItemEle1.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						PrizeRank_Record Record = new PrizeRank_Record();
						Element it = (Element) RecordElIterator.next();
						String Rank = it.elementTextTrim("Rank");
						Record.setRank(Rank);
						String NickName = it.elementTextTrim("NickName");
						Record.setNickName(NickName);
						String Money = it.elementTextTrim("Money");
						Record.setMoney(Money);
						list.add(Record);

					}

					prizebean.setPrizeRank_Records(list);

				}
			}

			return prizebean;

		}

		/**
		 * Handler for type 13. Unlike most handlers, it does not log the raw response.
		 */
		private void outsidelogin(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				OutSideLoginBean outSideLoginBean;
				outSideLoginBean = outsideloginXmlOut(task.xmlStr);
				if (outSideLoginBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = outSideLoginBean;
				} else {
					result.statu = false;
					result.message = outSideLoginBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Sid and OutId from Body as trimmed text.
		 */
		private OutSideLoginBean outsideloginXmlOut(String xml)
				throws DocumentException {
			OutSideLoginBean bean = new OutSideLoginBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String Sid = bodyEless.elementTextTrim("Sid");
				bean.setSid(Sid);
				String OutId = bodyEless.elementTextTrim("OutId");
				bean.setOutId(OutId);

			}
			return bean;

		}

		/**
		 * Handler for type 14; it also skips the raw-response log.
		 */
		private void outsideadditionaldata(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				OutSideAddItionalDataBean outSideAddItionalDataBean;
				outSideAddItionalDataBean = OutSideAddItionalDataXmlOut(task.xmlStr);
				if (outSideAddItionalDataBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = outSideAddItionalDataBean;
				} else {
					result.statu = false;
					result.message = outSideAddItionalDataBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads only Sid from Body.
		 */
		private OutSideAddItionalDataBean OutSideAddItionalDataXmlOut(String xml)
				throws DocumentException {
			OutSideAddItionalDataBean bean = new OutSideAddItionalDataBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String Sid = bodyEless.elementTextTrim("Sid");
				bean.setSid(Sid);

			}
			return bean;

		}

		/**
		 * Handler for type 37; it produces a paged TogherBuyListBean.
		 */
		private void togherbuylist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				TogherBuyListBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = TogherBuyListXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads OrderId, SendNickName, Price, Progress and Floors for each Records/Record, plus
		 * PageCount.
		 */
		private TogherBuyListBean TogherBuyListXmlOut(String xml)
				throws DocumentException {
			TogherBuyListBean bean = new TogherBuyListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				// Shared across Records blocks in one Body and set after each, so rows from
				// several blocks accumulate.
				ArrayList<TogherBuyList_Record> list = new ArrayList<TogherBuyList_Record>();
				String pagecount = bodyEless.elementTextTrim("PageCount");
				bean.setPageCount(pagecount);
				Iterator RecordsElIterator = bodyEless.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						TogherBuyList_Record listrecord = new TogherBuyList_Record();
						Element it = (Element) RecordElIterator.next();
						String orderId = it.elementTextTrim("OrderId");
						listrecord.setOrderId(orderId);
						String sendnickname = it.elementTextTrim("SendNickName");
						listrecord.setSendNickName(sendnickname);
						String price = it.elementTextTrim("Price");
						listrecord.setPrice(price);
						String progress = it.elementTextTrim("Progress");
						listrecord.setProgress(progress);
						String Floors = it.elementTextTrim("Floors");
						listrecord.setFloors(Floors);

						list.add(listrecord);

					}

					bean.setTogherBuyList_Records(list);

				}
			}

			return bean;

		}

		/**
		 * Handler for type 20; it produces a TogherBuyListMyRecordBean.
		 */
		private void togherbutrecordlist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				TogherBuyListMyRecordBean listMyRecordBean;
				Log.e("返回数据", task.xmlStr);
				listMyRecordBean = TogherBuyListMyRecordXmlOut(task.xmlStr);
				if (listMyRecordBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = listMyRecordBean;
				} else {
					result.statu = false;
					result.message = listMyRecordBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads orders from Orders/Order elements. It uses ProgressPercentage where the list
		 * parser uses Progress, and adds MyPrice and Status. Rows append straight to
		 * getTogherBuyMyRecordList, so every Orders block and every Body adds to one list.
		 */
		private TogherBuyListMyRecordBean TogherBuyListMyRecordXmlOut(String xml)
				throws DocumentException {
			TogherBuyListMyRecordBean bean = new TogherBuyListMyRecordBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String pagecount = bodyEless.elementTextTrim("PageCount");
				bean.setPageCount(pagecount);
				Iterator RecordsElIterator = bodyEless.elementIterator("Orders");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Order");

					while (RecordElIterator.hasNext()) {
						TogherBuyMyRecord listrecord = new TogherBuyMyRecord();
						Element it = (Element) RecordElIterator.next();
						String orderId = it.elementTextTrim("OrderId");
						listrecord.setOrderId(orderId);
						String sendnickname = it.elementTextTrim("SendNickName");
						listrecord.setSendNickName(sendnickname);
						String price = it.elementTextTrim("Price");
						listrecord.setPrice(price);
						String progress = it.elementTextTrim("ProgressPercentage");
						listrecord.setProgressPercentage(progress);
						String MyPrice = it.elementTextTrim("MyPrice");
						listrecord.setMyPrice(MyPrice);
						String Floors = it.elementTextTrim("Floors");
						listrecord.setFloors(Floors);
						String status = it.elementTextTrim("Status");
						listrecord.setStatus(status);

						// Appends through the getter, so the bean must already hold a non-null
						// list.
						bean.getTogherBuyMyRecordList().add(listrecord);

					}

				}
			}

			return bean;

		}

		/**
		 * Handler for type 21; it produces a paged TopUpRecordListBean.
		 */
		private void topuprecordlist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				TopUpRecordListBean listbean;
				Log.e("返回数据", task.xmlStr);
				listbean = topuprecordlistXmlOut(task.xmlStr);
				if (listbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = listbean;
				} else {
					result.statu = false;
					result.message = listbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads OrderId, RechargeType, CreateTime, Money and Status for each Records/Record into
		 * TopUpRecords entries, plus PageCount.
		 */
		private TopUpRecordListBean topuprecordlistXmlOut(String xml)
				throws DocumentException {
			TopUpRecordListBean listbean = new TopUpRecordListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				listbean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				listbean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String pagecount = bodyEless.elementTextTrim("PageCount");
				listbean.setPageCount(pagecount);
				Iterator RecordsElIterator = bodyEless.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						TopUpRecords listrecord = new TopUpRecords();
						Element it = (Element) RecordElIterator.next();
						String OrderId = it.elementTextTrim("OrderId");
						listrecord.setOrderId(OrderId);
						String RechargeType = it.elementTextTrim("RechargeType");
						listrecord.setRechargeType(RechargeType);
						String createTime = it.elementTextTrim("CreateTime");
						listrecord.setCreateTime(createTime);
						String money = it.elementTextTrim("Money");
						listrecord.setMoney(money);
						String status = it.elementTextTrim("Status");
						listrecord.setStatus(status);

						// Appends through getTogherBuyMyRecordList on the list bean, so that list
						// must be non-null from construction.
						listbean.getTogherBuyMyRecordList().add(listrecord);

					}

				}
			}

			return listbean;

		}

		/**
		 * Handler for type 22; it produces a TopUpRecordDetailBean.
		 */
		private void topuprecorddetail(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				TopUpRecordDetailBean detailBean;
				Log.e("返回数据", task.xmlStr);
				detailBean = topuprecorddetailXmlOut(task.xmlStr);
				if (detailBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = detailBean;
				} else {
					result.statu = false;
					result.message = detailBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Copies OrderId, RechargeType, CreateTime, Money, Status and Remark. The Body's Status is
		 * passed to setStatu, not setStatus, so the handler's check still sees the Global status.
		 */
		private TopUpRecordDetailBean topuprecorddetailXmlOut(String xml)
				throws DocumentException {
			TopUpRecordDetailBean detailBean = new TopUpRecordDetailBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				detailBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				detailBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recorditemEle = (Element) iterss.next();
				String OrderId = recorditemEle.elementTextTrim("OrderId");
				detailBean.setOrderId(OrderId);
				String RechargeType = recorditemEle.elementTextTrim("RechargeType");
				detailBean.setRechargeType(RechargeType);
				String CreateTime = recorditemEle.elementTextTrim("CreateTime");
				detailBean.setCreateTime(CreateTime);
				String Money = recorditemEle.elementTextTrim("Money");
				detailBean.setMoney(Money);
				String Status = recorditemEle.elementTextTrim("Status");
				detailBean.setStatu(Status);
				String Remark = recorditemEle.elementTextTrim("Remark");
				detailBean.setRemark(Remark);

			}
			return detailBean;

		}

		/**
		 * Handler for type 24; it produces a paged DrawingRecordListBean.
		 */
		private void drawingrecordlist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				DrawingRecordListBean recordListBean;
				Log.e("返回数据", task.xmlStr);
				recordListBean = drawingrecordlistXmlOut(task.xmlStr);
				if (recordListBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = recordListBean;
				} else {
					result.statu = false;
					result.message = recordListBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads CreateTime, Status and Money for each Records/Record into DrawingRecord entries,
		 * plus PageCount.
		 */
		private DrawingRecordListBean drawingrecordlistXmlOut(String xml)
				throws DocumentException {
			DrawingRecordListBean bean = new DrawingRecordListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recorditemEle = (Element) iterss.next();
				String pageCount = recorditemEle.elementTextTrim("PageCount");
				bean.setPageCount(pageCount);
				Iterator RecordsElIterator = recorditemEle.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						DrawingRecord drawingRecord = new DrawingRecord();
						Element it = (Element) RecordElIterator.next();
						String createTimer = it.elementTextTrim("CreateTime");
						drawingRecord.setCreateTime(createTimer);
						String statu = it.elementTextTrim("Status");
						drawingRecord.setStatus(statu);
						String money = it.elementTextTrim("Money");
						drawingRecord.setMoney(money);

						// Appends through the getter, so rows from every Records block and Body
						// accumulate in one list.
						bean.getDrawingRecordList().add(drawingRecord);

					}

				}
			}

			return bean;

		}

		/**
		 * Handler for type 32; it produces a PrizeListBean.
		 */
		private void prizelist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				PrizeListBean prizeListBean;
				Log.e("返回数据", task.xmlStr);
				prizeListBean = PrizeListXmlOut(task.xmlStr);
				if (prizeListBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = prizeListBean;
				} else {
					result.statu = false;
					result.message = prizeListBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads LottId, GameName, IssueNumber, BonusNumber and BonusBalance for each
		 * Records/Record. No PageCount is read.
		 */
		private PrizeListBean PrizeListXmlOut(String xml) throws DocumentException {
			PrizeListBean prizeListBean = new PrizeListBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element itemEle = (Element) iter.next();
				String status = itemEle.elementTextTrim("Status");
				prizeListBean.setStatus(status);
				String error = itemEle.elementTextTrim("Error");
				prizeListBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				// One list per Body, set after each Records block, so rows accumulate across
				// blocks.
				ArrayList<PrizeList_Record> list = new ArrayList<PrizeList_Record>();

				Iterator RecordsElIterator = ItemEle1.elementIterator("Records");

				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");

					while (RecordElIterator.hasNext()) {
						PrizeList_Record Record = new PrizeList_Record();
						Element it = (Element) RecordElIterator.next();
						String lottId = it.elementTextTrim("LottId");
						Record.setLottId(lottId);
						String gameName = it.elementTextTrim("GameName");
						Record.setGameName(gameName);
						String IssueNumber = it.elementTextTrim("IssueNumber");
						Record.setIssueNumber(IssueNumber);
						String BonusNumber = it.elementTextTrim("BonusNumber");
						Record.setBonusNumber(BonusNumber);
						String BonusBalance = it.elementTextTrim("BonusBalance");
						Record.setBonusBalance(BonusBalance);
						list.add(Record);

					}

					prizeListBean.setPrizeList_Records(list);

				}
			}

			return prizeListBean;

		}

		/**
		 * Handler for type 23; it produces an AccountDetailBean.
		 */
		private void countdetails(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				AccountDetailBean accountDetailBean;
				Log.e("返回数据", task.xmlStr);
				accountDetailBean = countDetailXmlOut(task.xmlStr);
				if (accountDetailBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = accountDetailBean;
				} else {
					result.statu = false;
					result.message = accountDetailBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads PageCount and the OrderId, CreateTime, Type and Money of each Records/Record.
		 */
		private AccountDetailBean countDetailXmlOut(String xml)
				throws DocumentException {
			AccountDetailBean accountDetailBean = new AccountDetailBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				accountDetailBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				accountDetailBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String pageCount = bodyEless.elementTextTrim("PageCount");
				accountDetailBean.setPageCount(pageCount);

				Iterator RecordsElIterator = bodyEless.elementIterator("Records");
				while (RecordsElIterator.hasNext()) {
					Element RecordsEle = (Element) RecordsElIterator.next();
					Iterator RecordElIterator = RecordsEle.elementIterator("Record");
					// Unlike the other list parsers, this one makes a fresh list per Records
					// block, so each setter call replaces the earlier rows. Blocks with 2 and 3
					// rows leave only the 3 from the last block.
					ArrayList<Record> records = new ArrayList<Record>();
					while (RecordElIterator.hasNext()) {
						Record record = new Record();
						Element it = (Element) RecordElIterator.next();
						String orderId = it.elementTextTrim("OrderId");
						record.setOrderId(orderId);
						String createTime = it.elementTextTrim("CreateTime");
						record.setCreateTime(createTime);
						String type = it.elementTextTrim("Type");
						record.setType(type);
						String money = it.elementTextTrim("Money");
						record.setMoney(money);
						records.add(record);
					}
					accountDetailBean.setRecords(records);
				}

			}
			return accountDetailBean;

		}

		/**
		 * Handler for type 12; it produces an IndividualeCnterBean.
		 */
		private void individualcenter(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				IndividualeCnterBean enterBean;
				Log.e("返回数据", task.xmlStr);
				enterBean = individualcenterXmlOut(task.xmlStr);
				if (enterBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = enterBean;
				} else {
					result.statu = false;
					result.message = enterBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Phone, NickName, Name, RechargeAccount, WinningAccount, IsHaveSecurtyQuestion and
		 * Point from Body as trimmed text. Element names must match the response exactly,
		 * including their spelling, or the field stays null.
		 */
		private IndividualeCnterBean individualcenterXmlOut(String xml)
				throws DocumentException {
			IndividualeCnterBean individualeCnterBean = new IndividualeCnterBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				individualeCnterBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				individualeCnterBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				String Phone = recordEless.elementTextTrim("Phone");
				individualeCnterBean.setPhone(Phone);
				String NickName = recordEless.elementTextTrim("NickName");
				individualeCnterBean.setNickName(NickName);
				String Name = recordEless.elementTextTrim("Name");
				individualeCnterBean.setName(Name);
				String RechargeAccount = recordEless.elementTextTrim("RechargeAccount");
				individualeCnterBean.setRechargeAccount(RechargeAccount);
				String WinningAccount = recordEless.elementTextTrim("WinningAccount");
				individualeCnterBean.setWinningAccount(WinningAccount);
				String IsHaveSecurtyQuestion = recordEless
						.elementTextTrim("IsHaveSecurtyQuestion");
				individualeCnterBean.setIsHaveSecurtyQuestion(IsHaveSecurtyQuestion);
				String Point = recordEless.elementTextTrim("Point");
				individualeCnterBean.setPoint(Point);

			}
			return individualeCnterBean;

		}

		/**
		 * Handles four type codes. Each gets a ForgetPwdBean, with or without a Question in the
		 * response.
		 */
		private void forgetPwd(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				ForgetPwdBean forgetPwdBean;
				Log.e("返回数据", task.xmlStr);
				forgetPwdBean = forgetPwdXmlOut(task.xmlStr);
				if (forgetPwdBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = forgetPwdBean;
				} else {
					result.statu = false;
					result.message = forgetPwdBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Question from Body. A response without Body leaves the field unset, and a Body
		 * without a Question child stores null.
		 */
		private ForgetPwdBean forgetPwdXmlOut(String xml) throws DocumentException {
			ForgetPwdBean forgetPwdBean = new ForgetPwdBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				forgetPwdBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				forgetPwdBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element bodyEless = (Element) iterss.next();
				String question = bodyEless.elementTextTrim("Question");
				forgetPwdBean.setQuestion(question);

			}
			return forgetPwdBean;

		}

		/**
		 * Handler for type 4; like the other login-style handlers, it does not log the raw
		 * response.
		 */
		private void login(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				LoginBean loginbean;
				loginbean = loginXmlOut(task.xmlStr);
				if (loginbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = loginbean;
				} else {
					result.statu = false;
					result.message = loginbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Sid, NickName and IsHaveInfo from Body, then the Dna and Draw blocks into two
		 * separate Dna objects.
		 */
		private LoginBean loginXmlOut(String xml) throws DocumentException {
			LoginBean loginBean = new LoginBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				loginBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				loginBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				// Sid is stored exactly as received after trimming; nothing here checks its form.
				String sid = recordEless.elementTextTrim("Sid");
				loginBean.setSid(sid);
				String nickName = recordEless.elementTextTrim("NickName");
				loginBean.setNickName(nickName);
				String isHaveInfo = recordEless.elementTextTrim("IsHaveInfo");
				loginBean.setIsHaveInfo(isHaveInfo);
				recordEless.elementTextTrim("Dna");
				// One Dna object is reused for every Dna element, so with repeats the last
				// element's values win. Without any Dna element, setDna is never called.
				Dna dna1 = new Dna();
				Iterator DnaitersElIterator = recordEless.elementIterator("Dna");
				while (DnaitersElIterator.hasNext()) {
					Element itemEle = (Element) DnaitersElIterator.next();

					String bankLock = itemEle.elementTextTrim("BankLock");
					dna1.setBankLock(bankLock);
					String bankName = itemEle.elementTextTrim("BankName");
					dna1.setBankName(bankName);
					String bankCard = itemEle.elementTextTrim("BankCard");
					dna1.setBankCard(bankCard);
					String bankCity = itemEle.elementTextTrim("BankCity");
					dna1.setBankCity(bankCity);

					loginBean.setDna(dna1);

				}

				Iterator DrawitersElIterator = recordEless.elementIterator("Draw");
				// Draw gets its own Dna object. Its DrawLock value is stored through setBankLock,
				// so the listener reads it as the bank lock of the Draw object.
				Dna d = new Dna();
				while (DrawitersElIterator.hasNext()) {
					Element itemEle = (Element) DrawitersElIterator.next();

					String bankLock = itemEle.elementTextTrim("DrawLock");
					d.setBankLock(bankLock);
					String bankName = itemEle.elementTextTrim("BankName");
					d.setBankName(bankName);
					String bankCard = itemEle.elementTextTrim("BankCard");
					d.setBankCard(bankCard);
					String bankCity = itemEle.elementTextTrim("BankCity");
					d.setBankCity(bankCity);

					loginBean.setDraw(d);

				}

			}

			return loginBean;

		}

		/**
		 * Handler for type 6; it does not log the raw response.
		 */
		private void regist(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				RegistBean registbean;
				registbean = registXmlOut(task.xmlStr);
				if (registbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = registbean;
				} else {
					result.statu = false;
					result.message = registbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads only Sid from Body. It is public, but as a method of the inner ParserThread it is
		 * reachable only through a ParserThread instance.
		 */
		public RegistBean registXmlOut(String xml) throws DocumentException {
			RegistBean registBean = new RegistBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				registBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				registBean.setError(error);
			}
			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element itemEle = (Element) iterss.next();
				String sid = itemEle.elementTextTrim("Sid");
				registBean.setSid(sid);
			}

			return registBean;

		}

		/**
		 * Handler for type 3; it produces a HomeLotteryNewsBean.
		 */
		private void homeLotteryNews(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				HomeLotteryNewsBean newsbean;
				Log.e("返回数据", task.xmlStr);
				newsbean = readStringXmlOut(task.xmlStr);
				if (newsbean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = newsbean;
				} else {
					result.statu = false;
					result.message = newsbean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Builds a HomeLotteryNewsBean from Body: NewsList/News entries with Id and Title, and
		 * GameList/Game entries with GameName, IssueNumber, BonusBalance, TimeCountDown,
		 * IsTodayBonus and Takingon.
		 */
		public HomeLotteryNewsBean readStringXmlOut(String xml)
				throws DocumentException {
			HomeLotteryNewsBean homeLotteryNewsBean = new HomeLotteryNewsBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				String error = recordEle.elementTextTrim("Error");
				homeLotteryNewsBean.setStatus(status);
				homeLotteryNewsBean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				recordEless.elementTextTrim("NewsList");
				Iterator itersElIterator = recordEless.elementIterator("NewsList");
				while (itersElIterator.hasNext()) {
					// Makes a new list per NewsList and calls setNewsBean after each, so only the
					// last NewsList's items survive.
					ArrayList<NewsBean> newsBeans = new ArrayList<NewsBean>();
					Element itemEle = (Element) itersElIterator.next();
					itemEle.elementTextTrim("News");
					Iterator itersElIterator1 = itemEle.elementIterator("News");
					while (itersElIterator1.hasNext()) {
						NewsBean newsBean = new NewsBean();
						Element itemEle1 = (Element) itersElIterator1.next();
						String Id = itemEle1.elementTextTrim("Id");
						String Title = itemEle1.elementTextTrim("Title");
						newsBean.setId(Id);
						newsBean.setTitle(Title);
						newsBeans.add(newsBean);
					}
					homeLotteryNewsBean.setNewsBean(newsBeans);
				}

				recordEless.elementTextTrim("GameList");
				Iterator itersElIterator2 = recordEless.elementIterator("GameList");
				// One game list per Body, shared by all its GameList blocks and set after each, so
				// games from several blocks accumulate.
				ArrayList<GameBean> gameBeans = new ArrayList<GameBean>();
				while (itersElIterator2.hasNext()) {
					Element itemEle2 = (Element) itersElIterator2.next();
					itemEle2.elementTextTrim("Game");
					Iterator itersElIterator3 = itemEle2.elementIterator("Game");

					while (itersElIterator3.hasNext()) {
						GameBean gameBean = new GameBean();
						Element itemEle3 = (Element) itersElIterator3.next();
						String GameName = itemEle3.elementTextTrim("GameName");
						String IssueNumber = itemEle3.elementTextTrim("IssueNumber");
						String BonusBalance = itemEle3.elementTextTrim("BonusBalance");
						String TimeCountDown = itemEle3.elementTextTrim("TimeCountDown");
						String IsTodayBonus = itemEle3.elementTextTrim("IsTodayBonus");
						String Takingon = itemEle3.elementTextTrim("Takingon");
						gameBean.setGameName(GameName);
						gameBean.setIssueNumber(IssueNumber);
						gameBean.setBonusBalance(BonusBalance);
						gameBean.setIsTodayBonus(IsTodayBonus);
						gameBean.setTakingon(Takingon);
						// An empty TimeCountDown becomes 0. A missing one gives null, equals
						// throws, and the whole response fails with the parse-error message.
						if (TimeCountDown.equals("")) {
							gameBean.setTimeCountDown(0L);
						} else {
							// Parses as a double and truncates toward zero: "125.7" gives 125 and
							// "-0.5" gives 0. A value beyond the int range, such as "3e10",
							// saturates to 2147483647 before widening. A non-numeric value throws
							// NumberFormatException and fails the whole response.
							gameBean.setTimeCountDown((int) Double.parseDouble(TimeCountDown));
						}
						gameBeans.add(gameBean);
					}
					homeLotteryNewsBean.setGameBean(gameBeans);
				}

			}
			return homeLotteryNewsBean;
		}

		/**
		 * Handler for type 17; it produces a SystemNoticeBean.
		 */
		private void systemNotice(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				SystemNoticeBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = systemNoticeXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads Id and Content from the Notice elements under Body. The bean holds a single
		 * notice, so with several Notice elements only the last one remains.
		 */
		public SystemNoticeBean systemNoticeXmlOut(String xml)
				throws DocumentException {
			SystemNoticeBean systemNoticeBean = new SystemNoticeBean();
			Document doc = parseXml(xml);
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				systemNoticeBean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				systemNoticeBean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				Iterator iterator = recordEless.elementIterator("Notice");
				while (iterator.hasNext()) {
					Element ItemEle = (Element) iterator.next();
					String Id = ItemEle.elementTextTrim("Id");
					systemNoticeBean.setId(Id);
					String content = ItemEle.elementTextTrim("Content");
					systemNoticeBean.setContent(content);
				}
			}
			return systemNoticeBean;

		}

        /*在线提问*/
		private void onlineQuetion(XmlTask task) {
			// Handler for type 56; it follows the same Result rules as the rest.
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				OnLineQuestionListBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = onLineQuestionXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Collects Answer and Question pairs from Records/Record into OnLineQuestionBean entries,
		 * skipping rows where both are empty.
		 */
		public OnLineQuestionListBean onLineQuestionXmlOut(String xml)
				throws DocumentException {
			OnLineQuestionListBean bean = new OnLineQuestionListBean();
			Document doc = parseXml(xml);// 解析报文
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				Iterator ite = recordEless.elementIterator("Records");
				while (ite.hasNext()) {
					Element ItemEle = (Element) ite.next();
					Iterator iterator = ItemEle.elementIterator("Record");
					while (iterator.hasNext()) {
						Element Ite = (Element) iterator.next();
						String answer = Ite.elementTextTrim("Answer");
						String question = Ite.elementTextTrim("Question");
						// Both elements must be present. A missing Answer, or an empty Answer with
						// a missing Question, makes equals throw and fails the whole response. A
						// row with Answer "" and Question "Why" is kept; one with both "" is
						// dropped.
						if (answer.equals("") && question.equals("")) {
                            continue;
						} else {
							OnLineQuestionBean onlinequestionBean = new OnLineQuestionBean();
							onlinequestionBean.setAnswer(answer);
							onlinequestionBean.setQuestion(question);
							// Appends through the getter, so the list bean must hold a non-null
							// list from construction.
							bean.getOnLineQuestionListBean().add(onlinequestionBean);
						}

					}
				}
			}
			return bean;

		}

		/**
		 * Handler for type 41; it produces an OriginateTogherbuyBean.
		 */
		private void originateTogherbuy(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				OriginateTogherbuyBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = originateTogherbuyXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads only OrderId from Body; with several Body elements, the last OrderId wins.
		 */
		public OriginateTogherbuyBean originateTogherbuyXmlOut(String xml)
				throws DocumentException {
			OriginateTogherbuyBean bean = new OriginateTogherbuyBean();
			Document doc = parseXml(xml);// 解析报文
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				String orderid = recordEless.elementTextTrim("OrderId");
				bean.setOrderId(orderid);

			}
			return bean;

		}

		/**
		 * Handler for type 54; it produces a GetCaiFuTongLinkBean.
		 */
		private void getCaiFuTongLine(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				GetCaiFuTongLinkBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = getCaiFuTongLinkBeanXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads only Url from Body, as trimmed text; with several Body elements, the last Url
		 * wins.
		 */
		public GetCaiFuTongLinkBean getCaiFuTongLinkBeanXmlOut(String xml)
				throws DocumentException {
			GetCaiFuTongLinkBean bean = new GetCaiFuTongLinkBean();
			Document doc = parseXml(xml);// 解析报文
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				String url = recordEless.elementTextTrim("Url");
				bean.setUrl(url);

			}
			return bean;

		}

		/**
		 * Shared handler for types 27 through 31, all returning a RechargeBean.
		 */
		private void getRecharge(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				RechargeBean bean;
				Log.e("返回数据", task.xmlStr);
				bean = getRechargeXmlOut(task.xmlStr);
				if (bean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bean;
				} else {
					result.statu = false;
					result.message = bean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Reads OrderId and Url from Body; the five type codes that share this parser cannot be
		 * told apart from the bean.
		 */
		public RechargeBean getRechargeXmlOut(String xml) throws DocumentException {
			RechargeBean bean = new RechargeBean();
			Document doc = parseXml(xml);// 解析报文
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element recordEless = (Element) iterss.next();
				String orderid = recordEless.elementTextTrim("OrderId");
				bean.setOrderId(orderid);
				String url = recordEless.elementTextTrim("Url");
				bean.setUrl(url);

			}
			return bean;

		}

		/**
		 * Handler for type 59; it produces a BankBean.
		 */
		private void getBankName(XmlTask task) {
			final Result result = new Result();
			result.statu = true;
			result.message = "";
			try {

				BankBean bankBean;
				Log.e("返回数据", task.xmlStr);
				bankBean = getBankNameXmlOut(task.xmlStr);
				if (bankBean.getStatus().equals("0")) {// 解析XML生成类成功,并请求处理成功
					result.obj = bankBean;
				} else {
					result.statu = false;
					result.message = bankBean.getError();
				}
				task.listener.onFinish(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.statu = false;
				result.message = "解析出错";
				task.listener.onFinish(result);
			}
		}

		/**
		 * Gathers the untrimmed text of every child of every Records element into one string list,
		 * whatever the children's tags.
		 */
		public BankBean getBankNameXmlOut(String xml) throws DocumentException {
			BankBean bean = new BankBean();
			// Created up front and passed to setBankNameList unconditionally, so a response with
			// no Body or no Records still yields an empty list. For example, two children with
			// text x and y give [x, y].
			List<String> list = new ArrayList<String>();
			Document doc = parseXml(xml);// 解析报文
			Element rootElt = doc.getRootElement();
			Iterator iter = rootElt.elementIterator("Global");
			while (iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String status = recordEle.elementTextTrim("Status");
				bean.setStatus(status);
				String error = recordEle.elementTextTrim("Error");
				bean.setError(error);
			}

			// Body节点解析
			Iterator iterss = rootElt.elementIterator("Body");
			while (iterss.hasNext()) {
				Element ItemEle1 = (Element) iterss.next();
				Iterator iterator = ItemEle1.elementIterator("Records");
				while (iterator.hasNext()) {
					Element Iteme = (Element) iterator.next();
					List<Element> listele = Iteme.elements();
					for (Element baknaName : listele) {
						String bakna = baknaName.getStringValue();
						list.add(bakna);
					}
				}

			}
			bean.setBankNameList(list);
			return bean;

		}
	}

}
