package com.dorvalio.microlottery.uitls;

import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 竞彩选号界面和确认界面共用的数据
 */
public class CacheData {

	/** 已选的比赛 */
	public static ArrayList<SportsLotteryClash_TankingOnBean> TankingOns = new ArrayList<SportsLotteryClash_TankingOnBean>();
	/** 左、中、右三栏的选择 */
	public static HashMap<String, SportsLotteryClash_TankingOnBean> leftSelect = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	public static HashMap<String, SportsLotteryClash_TankingOnBean> middleSelect = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	public static HashMap<String, SportsLotteryClash_TankingOnBean> rightSelect = new HashMap<String, SportsLotteryClash_TankingOnBean>();
}
