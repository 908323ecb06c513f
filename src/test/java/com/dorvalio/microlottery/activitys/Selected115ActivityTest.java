/*
 * Places bets for three 11-of-5 style games and checks bet counts, sums and the orders that reach
 * the test server. Each test opens a game from the buy tab by index, picks a play through the top
 * selector with choose, taps balls by grid index with tap, and presses radio3 to reach the confirm
 * screen, where pay completes the purchase. Refusals are checked before the valid selection is
 * made, and lines added by the confirm screen's machine-pick button are checked by pattern since
 * their numbers are random.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

/** The 11-of-5 family: 11选5, 22选5 and 江西11选5. */
public class Selected115ActivityTest extends BettingTest {

	@Test
	public void elevenChooseFive_anyThreeWithBanker_refusedWithoutOne_sixBetsPlaced() throws Exception {
		Selected115Activity five = open(buyTab("13800060031", 100), 1, Selected115Activity.class);
		click(five, R.id.radio3);
		// Buying with no balls is refused.
		assertEquals("请至少选1个球!!", ShadowToast.getTextOfLatestToast());
		choose(five, R.id.layout_top_tv_select, R.id.layout_btn_rensdt);
		// Four drag balls at indices 1 to 4, balls 02 to 05.
		tap(five, R.id.gv_qiantuo, 1, 2, 3, 4);
		click(five, R.id.radio3);
		// Without a banker ball the play is refused with a dialog.
		assertEquals("胆码至少选1个", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(five, R.id.gv_red, 0);
		// One banker plus four drag balls for any-three: choose 2 of 4 = 6 bets, 12.00 at 2 each.
		assertEquals("2元x6注x1倍= 12.00元", text(five, R.id.act_tv_money));
		click(five, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("12.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("107", order.gameName);
		assertEquals("26121601", order.issueNumber);
		assertEquals("14", order.playCode);
		// The banker comes first, then the drag balls.
		assertEquals("01,02 03 04 05", order.numberList);
	}

	@Test
	public void elevenChooseFive_anyFive_onlyMachinePicksPlaced() throws Exception {
		Selected115Activity five = open(buyTab("13800060034", 100), 1, Selected115Activity.class);
		choose(five, R.id.layout_top_tv_select, R.id.layout_btn_renwu);
		// Five balls give exactly one any-five bet.
		tap(five, R.id.gv_red, 1, 2, 3, 4, 5);
		click(five, R.id.radio3);
		DoubleColorConfirmActivity confirm = next(DoubleColorConfirmActivity.class);
		click(confirm, R.id.tv_jiselect);
		click(confirm, R.id.tv_jiselect);
		ListView lines = (ListView) confirm.findViewById(R.id.listView1);
		// Two machine picks make three lines; deleting row 0 removes the hand-picked one, leaving
		// two lines for 4.
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.layout_item_balls_img_del).performClick();
		assertEquals("共2注，4元", text(confirm, R.id.layout_tv_money));

		PaymentCompletedActivity paid = pay(confirm);
		assertEquals("4.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("107-05-01", order.playCode);
		// Lines are joined by &amp; and each holds five two-digit numbers.
		assertTrue(order.numberList, order.numberList.matches("(\\d\\d,){4}\\d\\d&amp;(\\d\\d,){4}\\d\\d"));
		// 100 − 4 leaves 96.
		assertEquals(96.0, server.users.get("13800060034").balance, 0);
	}

	@Test
	public void twentyTwoChooseFive_sixBalls_sixBetsPlaced() throws Exception {
		Selected225Activity five = open(buyTab("13800060032", 100), 13, Selected225Activity.class);
		tap(five, R.id.gv_red, 0, 1, 2, 3);
		click(five, R.id.radio3);
		// Four balls are refused; at least five are needed.
		assertEquals("最少选5个！", ShadowToast.getTextOfLatestToast());
		// Indices 10 and 21 are balls 11 and 22, making six balls: C(6,5) = 6 bets.
		tap(five, R.id.gv_red, 10, 21);
		assertEquals("2元x6注x1倍= 12.00元", text(five, R.id.act_tv_money));
		click(five, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("12.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("225", order.gameName);
		assertEquals("111-00-02", order.playCode);
		// Balls are sent ascending with two digits each.
		assertEquals("01,02,03,04,11,22", order.numberList);
	}

	@Test
	public void jiangxi_frontThreeDirect_shakenThenOneMoreMachinePick_twoBetsPlaced() throws Exception {
		BuyActivity buy = buyTab("13800060033", 100);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// The magnetic sensor is added before the game opens, since events are only sent to
		// listeners registered for a sensor the manager already lists.
		shadowOf(sensors).addSensor(magnetic);
		JiangXi115Activity jiangxi = open(buy, 7, JiangXi115Activity.class);
		choose(jiangxi, R.id.layout_top_tv_select, R.id.layout_btn_qianszhix);
		// Front-three direct starts with no numbers, so 0 bets.
		assertEquals("2元x0注x1倍= 0.00元", text(jiangxi, R.id.act_tv_money));
		// 摇一摇: 两次读数 (ShakeListener 按系统时钟) 相隔 200 毫秒, 变化超过阈值
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(magnetic).setValues(new float[] {0, 0, 0}).build());
		// The sleep passes real time, so the two readings are 200 ms apart by the system clock.
		Thread.sleep(200);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(magnetic).setValues(new float[] {20, 20, 20}).build());
		// The shake fills one random line: 1 bet.
		assertEquals("2元x1注x1倍= 2.00元", text(jiangxi, R.id.act_tv_money));
		click(jiangxi, R.id.radio3);

		DoubleColorConfirmActivity confirm = next(DoubleColorConfirmActivity.class);
		click(confirm, R.id.tv_jiselect);
		// One machine pick adds a second line: 2 bets, 4.
		assertEquals("共2注，4元", text(confirm, R.id.layout_tv_money));
		PaymentCompletedActivity paid = pay(confirm);
		assertEquals("4.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("Jx107", order.gameName);
		assertEquals("11", order.playCode);
		// Each line holds three two-digit numbers.
		assertTrue(order.numberList, order.numberList.matches("\\d\\d,\\d\\d,\\d\\d&amp;\\d\\d,\\d\\d,\\d\\d"));
	}
}
