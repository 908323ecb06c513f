/*
 * Walks the lucky-pick flow for the super lotto. Choices are set on the luck screen, two of them
 * through a wheel dialog. The generated bets are then paid and the server's order is checked.
 */
package com.dorvalio.microlottery.activitys.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorvalio.microlottery.activitys.BettingTest;
import com.dorvalio.microlottery.activitys.DoubleColorConfirmActivity;
import com.dorvalio.microlottery.activitys.PaymentCompletedActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.customview.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import lotteryserver.LotteryServer.Order;

public class LuckPickActivityTest extends BettingTest {

	@Test
	public void superLottoThreeBets_pickedOnTheWheels_orderPlaced() throws Exception {
		choose(buyTab("13800060061", 100), R.id.layout_top_btn_left, R.id.layout_btn_lucknumber);
		LuckPickActivity luck = next(LuckPickActivity.class);
		tap(luck, R.id.GridView1, 3);
		click(luck, R.id.radio1);
		// Item 1 of the game wheel is the super lotto, which radio1 shows once it is confirmed.
		pickOnWheel(1);
		assertEquals("大乐透", text(luck, R.id.radio1));
		click(luck, R.id.radio2);
		// Item 2 of the count wheel shows as 3 bets, and the confirm screen then charges 3 × 2 = 6
		// yuan.
		pickOnWheel(2);
		assertEquals("3注", text(luck, R.id.radio2));
		click(luck, R.id.act_luckpick_ib_go);

		LuckPickBettingActivity betting = next(LuckPickBettingActivity.class);
		assertTrue(text(betting, R.id.luckpick_text_ssq_numred3).matches("\\d\\d(  \\d\\d){4}"));
		assertEquals("", text(betting, R.id.luckpick_text_ssq_numred4));
		click(betting, R.id.luckpick_btn_betting);
		DoubleColorConfirmActivity confirm = next(DoubleColorConfirmActivity.class);
		assertEquals("共3注，6元", text(confirm, R.id.layout_tv_money));
		PaymentCompletedActivity paid = pay(confirm);
		assertEquals("6.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("ChaoJiDaLeTou", order.gameName);
		assertEquals("2026145", order.issueNumber);
		assertEquals("113-00-01", order.playCode);
		// Three bets, each of five fronts and two backs, are joined in one number list.
		assertTrue(order.numberList, order.numberList.matches("(\\d\\d,){4}\\d\\d#\\d\\d,\\d\\d(&amp;(\\d\\d,){4}\\d\\d#\\d\\d,\\d\\d){2}"));
	}

	/** Drags the dialog's wheel up by this many items, slowly (no fling), and confirms. */
	private static void pickOnWheel(int items) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheelview_date);
		// Items are taken as 40 dp high and converted to pixels with the screen density.
		float item = 40 * wheel.getResources().getDisplayMetrics().density;
		// The drag starts three items down and moves up by the item count plus a fifth of an item,
		// so it ends just past the item boundary. With a density of 1 and items = 2, it runs from
		// 120 to 32.
		float from = 3 * item, to = from - items * item - item / 5;
		long down = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, from, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 50, to, 0));
		// The up event comes 2 seconds after the down event, at the same spot as the last move, so
		// the drag is slow.
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 50, to, 0));
		assertEquals(items, wheel.getCurrentItem());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the dialog's choice reaches the screen before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
