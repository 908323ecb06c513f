/*
 * Tests the prize record screens reached from a game screen's radio1 button: the number game's
 * issue list, and football results by date or by issue. openGame() starts home, waits for the buy
 * tab's game list and opens a game by its position. chooseSecond() moves the record screen's date
 * or issue wheel on by one item and confirms it. After that the list is expected to reload with
 * one row.
 */
package com.dorvalio.microlottery.activitys.buy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.BuyActivity;
import com.dorvalio.microlottery.activitys.DoubleColorBallActivity;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.RaceColorFootballActivity;
import com.dorvalio.microlottery.activitys.RaceSingleFootballActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Prize records, opened from the game screens' 开奖 button. */
public class PrizeRecordActivityTest extends AppTest {

	/** The buy tab's game at this position, opened as the list opens it. */
	private <T extends Activity> T openGame(int position, Class<T> game) throws Exception {
		HomeActivity home = startHome();
		final ListView games = (ListView) ((BuyActivity) home.getCurrentActivity()).findViewById(R.id.listView1);
		// The list's adapter is present only after loading, so the click waits for it.
		StandIn.waitFor(() -> games.getAdapter() != null);
		// Position and id are both the game's position; the tests below use positions 0, 4 and 14.
		games.performItemClick(null, position, position);
		return next(game);
	}

	/** Opens the date/issue wheel, drags it one item on and confirms. */
	private static void chooseSecond(Activity records) {
		records.findViewById(R.id.act_ib_lotterydate).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		View wheel = dialog.findViewById(R.id.wheelview_date);
		// One item is 40 dp in pixels, so moving up from y 150 by that amount drags the wheel on
		// by one item.
		int item = (int) (40 * wheel.getResources().getDisplayMetrics().density);
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
		// The move and up events come 1 and 2 seconds after the down event, so the drag is slow.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 150 - item, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 150 - item, 0));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void numberGameRecordsFromTheGameScreen() throws Exception {
		DoubleColorBallActivity ssq = openGame(0, DoubleColorBallActivity.class);
		ssq.findViewById(R.id.radio1).performClick();
		PrizeRecordActivity records = next(PrizeRecordActivity.class);
		// The title is looked up through the decor view, which is where the record screen's top
		// bar is found.
		assertEquals("双色球", text(records.getWindow().getDecorView(), R.id.layout_top_tv_title));
		ListView list = (ListView) records.findViewById(R.id.listView1);
		waitForRows(list, 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("第2026144期", text(row, R.id.layout_item_prize_lastly_tv_gamename));
		// The row for this issue shows seven ball views.
		assertEquals(7, ((LinearLayout) row.findViewById(R.id.layout_item_prize_lastly_lin_balls)).getChildCount());
	}

	@Test
	public void footballResultsByDate_anotherDateFromTheWheel() throws Exception {
		RaceColorFootballActivity football = openGame(4, RaceColorFootballActivity.class);
		football.findViewById(R.id.radio1).performClick();
		JingCaiPrizeRecordActivity records = next(JingCaiPrizeRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.act_lv_lotteryRecord);
		waitForRows(list, 2);
		assertEquals("阿森纳平", rowText(list, 1, R.id.act_tv_winTeamName));

		chooseSecond(records);
		waitForRows(list, 1);
		// The wheel's second item is this date, and it returns a single row.
		assertEquals("2026-12-14", text(records.getWindow().getDecorView(), R.id.act_tv_lotterydate));
		assertEquals("罗马胜", rowText(list, 0, R.id.act_tv_winTeamName));
	}

	@Test
	public void handicapResultsByIssue_anotherIssueFromTheWheel() throws Exception {
		RaceSingleFootballActivity football = openGame(14, RaceSingleFootballActivity.class);
		football.findViewById(R.id.radio1).performClick();
		JingCaiPrizeRecordActivity records = next(JingCaiPrizeRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.act_lv_lotteryRecord);
		waitForRows(list, 2);
		assertEquals("曼联胜", rowText(list, 0, R.id.act_tv_winTeamName));

		chooseSecond(records);
		waitForRows(list, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("巴萨胜", text(row, R.id.act_tv_winTeamName));
		// Handicap rows also show the result odds.
		assertEquals("2.95", text(row, R.id.act_tv_resultSp));
	}

	@Test
	public void wheelConfirmedBeforeTheFirstAnswer_recordsStillShown() throws Exception {
		RaceColorFootballActivity football = openGame(4, RaceColorFootballActivity.class);
		football.findViewById(R.id.radio1).performClick();
		JingCaiPrizeRecordActivity records = next(JingCaiPrizeRecordActivity.class);
		records.findViewById(R.id.act_ib_lotterydate).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ListView list = (ListView) records.findViewById(R.id.act_lv_lotteryRecord);
		waitForRows(list, 2);
		assertEquals("阿森纳平", rowText(list, 1, R.id.act_tv_winTeamName));
	}
}
