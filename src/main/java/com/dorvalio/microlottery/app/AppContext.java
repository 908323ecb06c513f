/*
 * Keeps values that several screens share as static fields of the Application subclass. Some are
 * public fields and others are private behind static getters and setters. Static fields live as
 * long as the process, apart from any single activity, and return to these defaults only when the
 * process starts again.
 */
package com.dorvalio.microlottery.app;

import android.app.Application;

import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;

import java.util.HashMap;

/**
 * 全局应用程序类：保存各界面共用的状态
 */
public class AppContext extends Application {

	/** BaseActivity.onStop 置为 true，手势密码验证通过后置为 false */
	public static boolean isStatus = false;
	/** 为 0 时购彩页检查更新和系统消息 */
	public static int falg = 0;
	/** 足球列表的比赛场数 */
	public static int sum = 0;
	/** 篮球胜分差：比赛 -> 所选项 */
	public static HashMap<SportsLotteryClash_TankingOnBean, String> mapInfo = new HashMap<SportsLotteryClash_TankingOnBean, String>();
	/** 当前彩种期号 */
	public static String issueNumber;
	private static long timeCountDown;
	private static String issueNumber_doubleball;
	private static String issueNumber_superlotto;
	/**
	 * Both counts start at the string "1", not a number.
	 */
	private static String numSSQ = "1";
	private static String numChaoJiDaLeTou = "1";
	private static String home;

	/**
	 * issueNumber is also public, so this getter and direct access to the field read the same
	 * value.
	 */
	public static String getIssueNumber() {
		return issueNumber;
	}

	public static void setIssueNumber(String issueNumber) {
		AppContext.issueNumber = issueNumber;
	}

	public static long getTimeCountDown() {
		return timeCountDown;
	}

	public static void setTimeCountDown(long timeCountDown) {
		AppContext.timeCountDown = timeCountDown;
	}

	public static String getIssueNumber_doubleball() {
		return issueNumber_doubleball;
	}

	public static void setIssueNumber_doubleball(String issueNumber_doubleball) {
		AppContext.issueNumber_doubleball = issueNumber_doubleball;
	}

	public static String getIssueNumber_superlotto() {
		return issueNumber_superlotto;
	}

	public static void setIssueNumber_superlotto(String issueNumber_superlotto) {
		AppContext.issueNumber_superlotto = issueNumber_superlotto;
	}

	public static String getNumSSQ() {
		return numSSQ;
	}

	public static void setNumSSQ(String numSSQ) {
		AppContext.numSSQ = numSSQ;
	}

	public static String getNumChaoJiDaLeTou() {
		return numChaoJiDaLeTou;
	}

	public static void setNumChaoJiDaLeTou(String numChaoJiDaLeTou) {
		AppContext.numChaoJiDaLeTou = numChaoJiDaLeTou;
	}

	public static void setHome(String home) {
		AppContext.home = home;
	}
}
