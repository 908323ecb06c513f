/*
 * Gives each kind of server request a byte code, and holds one request as a plain record of its
 * XML text, its kind and the listener for its answer. The activities pass one code, such as
 * COUNTDETAILS, twice: to XmlSeed.Getvalues, which builds the request body, and to
 * NetworkService.requestData as the request's type.
 */
package com.dorvalio.framework.network;

public class XmlTask {
	/**
	 * The codes are in field order, not value order: 58 and 59 come before 13, and 62 sits among 1
	 * to 12. Before adding a code, search the whole list for its value. A byte constant can hold
	 * no more than 127.
	 */
	public static final byte GETCONFIGURE = 1;//获取配置信息
	public static final byte ACTIVATESTATISTICS = 2;//激活统计
	public static final byte HOMELOTTERYNEWS = 3;//首页彩种消息
	public static final byte LOGIN = 4;//登陆
	public static final byte LOGINOUT = 5;//登出 
	public static final byte REGIST = 6; //注册
	public static final byte ADDITIONALDATA = 7; //完整信息
	public static final byte SETPWDPROTECT = 8; //设置密码保护
	public static final byte FORGETPWD = 9; //忘记密码	
	public static final byte RESETPWD = 10; //重置密码
	/**
	 * Takes 62 rather than the next free number; no code here uses 11 or 26.
	 */
	public static final byte CHANGEPASSWORD = 62;//修改登陆密码
	public static final byte INDIVIDUALCENTER = 12; //个人中心
	
	public static final byte GETBANKLIST= 59;
	public static final byte SETNICKNAME= 58;
	
	public static final byte OUTSIDE_LOGIN= 13; 
	public static final byte OUTSIDE_ADDITIONALDATA= 14; //完整信息
	
	public static final byte FEEDBACK_LOOKUP = 15; //查看反馈
	public static final byte FEEDBACK_COMMIT = 16; 
	
	public static final byte SYSTEMNOTICE= 17;//系统公告
	public static final byte BUYLOTTERYRECORD = 18;//购彩记录
	public static final byte ORDERFORMDETAILS = 19;//订单详情
	public static final byte TOGHERBUYRECORD = 20;//合买记录
	public static final byte RECHARGEECORD = 21;//充值记录
	public static final byte RECHARGDETAILS=22; //充值详情

	public static final byte COUNTDETAILS=23; //账户明细	
	public static final byte WITHDRAWDEPOSITRECORD=24; //提现记录
	public static final byte WITHDRAWDEPOSITAPPLY=25; //提现申请
	
	public static final byte BANK_RECHARGE=27; //银行储蓄卡充值
	public static final byte RECHARGECARD_RECHARGE=28; //充值卡充值
	public static final byte CAIFUTONG_RECHARGE=29; //财付通充值
	public static final byte ZHIFUBAO_RECHARGE=30; //支付宝充值
	public static final byte BANK_NET_RECHARGE=31; //网银充值
	public static final byte PRIZELIST=32;//中奖信息
	public static final byte PRIZEDETAILS=33;//中奖详情
	public static final byte PRIZERANK=34;//中奖排行
	public static final byte LOTTERYDATALIST=35;//个人投注数据
	public static final byte LOTTERYDATADETAIL=36;//个人投注数据投注明细
	public static final byte TOGHERBUYLIST =37;//合买跟单列表
	public static final byte TOGHERBUYORDERFORMDETAIL=38;//合买共享订单
	public static final byte TOGHERBUYORDERFORMUSERSLIST = 39;//合买订单用户列表
	public static final byte JOINTOGHERBUY = 40;//参与合买
	public static final byte ORIGINATETOGHERBUY = 41;//发起合买
	public static final byte CANCELTETOGHERBUY = 42; //撤销合买
	public static final byte PERIODOFTIMEGET = 43; //六场半全场期数获取
	public static final byte SPORTSLOTTERYCLASH = 44; //竞彩赛事
	public static final byte PLACEANORDER = 45; //方案投注
	
	public static final byte ORDERPLACEANORDER = 46;
	public static final byte VERSIONCHECK = 47; //检测版本
	public static final byte PRIZEODERDETAIL = 48;//中奖订单详情
	public static final byte LARGESSLOTTERY = 49;//首种彩套餐派奖详情信息
	public static final byte LARGESSLIST = 50;//赠送彩金列表
	public static final byte LARGESSLOTTERYODERDETAIL = 51;//赠彩详情
	public static final byte RECEIVEDLOTTERY = 52;//领取彩金
	public static final byte LOTTERYPRIZELIST = 53;//首种彩额外奖
	public static final byte GETCAIFUTONGLINK = 54;//获取财付通跳转链接地址
	public static final byte REDEEMPOINTS = 55;//兑换积分

	public static final byte GETONLINEQUESTIONLIST = 56;//在线提问列表
	public static final byte GETONLINEQUESTION = 57;//在线提问
	public static final byte RACESINGLELOTERYLIST=60; //单式上传彩种列表
	public static final byte SMGLOTTERYLIST = 61;//大套包的彩种列表


	/**
	 * One request: xmlStr carries its body, type holds one of the codes above, and listener is
	 * told of the answer. A byte code stored in type widens to int with its value unchanged.
	 */
	public String xmlStr;
	public int type;
	public RequestListener listener;
}
