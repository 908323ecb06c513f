/*
 * Tests giving double colour tickets to phone contacts. The contacts provider is replaced by a
 * fixed table of twelve rows, and the address book is opened from the buy tab. Contacts are picked
 * through the letter index, the search box or row taps, and the giving screen then places one
 * order for all of them. Own numbers come from the ball screen, whose result is handed back to the
 * giving screen by hand. Each test checks the server's last order, and one test also checks both
 * receivers' gift lists.
 */
package com.dorvalio.microlottery.activitys.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.BettingTest;
import com.dorvalio.microlottery.activitys.DoubleColorBallActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.customview.MyLetterListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;
import lotteryserver.LotteryServer.User;

public class GivingLotterTicketActivityTest extends BettingTest {

	/** The phone's contacts, in sort_key order as the contacts provider gives them. */
	public static class Contacts extends ContentProvider {
		static final String NAMES = "陈褚冯李钱孙王卫吴赵郑周";
		static final String[] KEYS = { "chen", "chu", "feng", "li", "qian", "sun", "wang", "wei", "wu", "zhao", "zheng", "zhou" };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1", "sort_key" });
			for (int i = 0; i < KEYS.length; i++) {
				// 冯 has a landline; 李 is stored with the country code
				String number = i == 2 ? "021-5555" : (i == 3 ? "+86" : "") + "1390011" + (1000 + i);
				cursor.addRow(new Object[] { i, NAMES.charAt(i) + "先生", number, KEYS[i] + " " + NAMES.charAt(i) });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void contacts() {
		// Registered under the contacts authority before every test, so the address book's queries
		// reach Contacts.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
	}

	/** The address book opened from the buy tab's 特色功能, its contacts listed. */
	private AddressBookActivity addressBook(String name) throws Exception {
		choose(buyTab(name, 100), R.id.layout_top_btn_left, R.id.layout_btn_givelottery);
		AddressBookActivity book = next(AddressBookActivity.class);
		final ListView people = (ListView) book.findViewById(R.id.list_book_m);
		StandIn.waitFor(() -> people.getAdapter() != null);
		return book;
	}

	private static View row(AddressBookActivity book, int position) {
		ListView people = (ListView) book.findViewById(R.id.list_book_m);
		return people.getAdapter().getView(position, null, people);
	}

	/** 更改幸运号: the ball screen the giving screen opens, these balls tapped, its pick handed back. */
	private static void ownNumbers(GivingLotterTicketActivity give, int[] red, int... blue) {
		click(give, R.id.layout_top_btn_right);
		// Captured before the ball screen is used, so that its intent can be matched when the
		// result is delivered.
		ShadowActivity.IntentForResult request = shadowOf(give).getNextStartedActivityForResult();
		DoubleColorBallActivity ball = next(DoubleColorBallActivity.class);
		tap(ball, R.id.gv_red, red);
		tap(ball, R.id.gv_blue, blue);
		click(ball, R.id.bt_payment);
		// Robolectric does not pass a finished activity's result back by itself, so the ball
		// screen's result code and intent are delivered to the giving screen here.
		shadowOf(give).receiveResult(request.intent, shadowOf(ball).getResultCode(), shadowOf(ball).getResultIntent());
	}

	@Test
	public void twoContactsChosenByIndexAndSearch_chosenTicketGiven() throws Exception {
		AddressBookActivity book = addressBook("13800110001");
		ListView people = (ListView) book.findViewById(R.id.list_book_m);
		assertEquals(12, people.getAdapter().getCount());
		assertEquals("李先生", text(row(book, 3), R.id.addressbook_item_tv));
		// The displayed number drops the +86 prefix that row 3 stores.
		assertEquals("13900111003", text(row(book, 3), R.id.addressbook_item_number));
		assertEquals("C", text(row(book, 0), R.id.addressbook_item_alpha));
		// Row 1 (chu) shares the letter C with row 0, so its letter header is hidden.
		assertEquals(View.GONE, row(book, 1).findViewById(R.id.addressbook_item_alpha).getVisibility());

		// 字母索引: 按住 W, 列表跳到王先生
		MyLetterListView letters = (MyLetterListView) book.findViewById(R.id.addressbook_myview);
		long now = SystemClock.uptimeMillis();
		// A touch at 23.5/27 of the view's height lands in the middle of the 24th of 27 equal
		// slots, which is the letter named in the comment above.
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 23.5f / 27, 0));
		// Runs the queued main-thread work before the list's position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, people.getFirstVisiblePosition());
		// 搜索: 跳到李先生
		((EditText) book.findViewById(R.id.addressbook_search)).setText("李");
		click(book, R.id.addressbook_search_btn);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, people.getFirstVisiblePosition());

		// Rows 3 (李) and 6 (王) are chosen, so two tickets are given.
		row(book, 3).findViewById(R.id.addressbook_item_ll).performClick();
		row(book, 6).findViewById(R.id.addressbook_item_ll).performClick();
		assertTrue(((CheckBox) row(book, 6).findViewById(R.id.addressbook_item_ckb)).isChecked());
		click(book, R.id.layout_top_btn_right);

		GivingLotterTicketActivity give = next(GivingLotterTicketActivity.class);
		ListView tickets = (ListView) give.findViewById(R.id.act_givinglotteryticket_lv);
		assertEquals("赠送给王先生", text(tickets.getAdapter().getView(1, null, tickets), R.id.layout_text_linkman));
		assertEquals("2元x1倍x2注共4元", text(give, R.id.act_give_text_money));
		// 更改幸运号: 自选 6 红 1 蓝
		ownNumbers(give, new int[] { 2, 7, 11, 19, 24, 32 }, 8);
		// Grid positions are zero-based, so 2, 7, 11, 19, 24 and 32 show as 03 to 33, and blue 8
		// shows as 09.
		assertEquals("03  08  12  20  25  33", text(give, R.id.luckpick_text_ssq_numred));
		assertEquals("  09", text(tickets.getAdapter().getView(0, null, tickets), R.id.luckpick_text_numblue));
		click(give, R.id.act_givinglotteryticket_btn);
		toast("赠送成功!!!");

		Order order = lastOrder();
		assertEquals("13800110001", order.user.name);
		assertEquals("ssq", order.gameName);
		assertEquals("2026146", order.issueNumber);
		// There is one bet per receiver, and the bets are joined in one number list. 2 bets at 2
		// yuan is 4 yuan, which takes the balance from 100 to 96.
		assertEquals("03,08,12,20,25,33#09&amp;03,08,12,20,25,33#09", order.numberList);
		assertEquals(4.0, order.money, 0);
		assertEquals(96.0, server.users.get("13800110001").balance, 0);
		// 两个号码 (李先生的去掉了 +86) 各收到一注
		for (String phone : new String[] { "13900111003", "13900111006" }) {
			User receiver = new User();
			receiver.name = phone;
			// Asks the server as each receiver, using a new session and message type 50, and
			// expects an unclaimed ssq record.
			String gifts = server.answer("<Msg><Global><Sid>" + server.newSession(receiver)
					+ "</Sid></Global><MsgType>50</MsgType><Body><Type>-1</Type></Body></Msg>");
			assertTrue(gifts, gifts.matches(".*<Records><Record>.*ssq.*未领取.*</Record></Records>.*"));
		}
	}

	@Test
	public void switchedToSuperLottoAndBack_ssqTicketGiven() throws Exception {
		AddressBookActivity book = addressBook("13800110003");
		row(book, 0).findViewById(R.id.addressbook_item_ll).performClick();
		click(book, R.id.layout_top_btn_right);
		GivingLotterTicketActivity give = next(GivingLotterTicketActivity.class);
		click(give, R.id.radio1);
		// Switching to the other game and back must still leave a double colour pick: one bet of
		// six reds and one blue that matches the reds shown, costing 2 yuan.
		click(give, R.id.radio0);
		click(give, R.id.act_givinglotteryticket_btn);
		toast("赠送成功!!!");
		Order order = lastOrder();
		assertEquals("ssq", order.gameName);
		assertTrue(order.numberList, order.numberList.matches("\\d\\d(,\\d\\d){5}#\\d\\d"));
		assertTrue(order.numberList.startsWith(text(give, R.id.luckpick_text_ssq_numred).replace("  ", ",") + "#"));
		assertEquals(98.0, server.users.get("13800110003").balance, 0);
	}

	@Test
	public void landlineOrNoneChosen_refused() throws Exception {
		AddressBookActivity book = addressBook("13800110002");
		// Row 2 holds the landline, which is refused and left unchecked. With nothing chosen, the
		// next button only shows a toast and starts no screen.
		row(book, 2).findViewById(R.id.addressbook_item_ll).performClick();
		assertEquals("请选择11位的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) row(book, 2).findViewById(R.id.addressbook_item_ckb)).isChecked());
		click(book, R.id.layout_top_btn_right);
		assertEquals("没有联系人", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(book).getNextStartedActivity());
	}

	@Test
	public void ownNumbersSixRedTwoBlue_givenAsMultiple() throws Exception {
		AddressBookActivity book = addressBook("13800110004");
		row(book, 0).findViewById(R.id.addressbook_item_ll).performClick();
		click(book, R.id.layout_top_btn_right);
		GivingLotterTicketActivity give = next(GivingLotterTicketActivity.class);
		// Six reds with two blues form a multiple bet, and the order carries play code 001-00-02.
		ownNumbers(give, new int[] { 0, 1, 2, 3, 4, 5 }, 0, 1);
		click(give, R.id.act_givinglotteryticket_btn);
		toast("赠送成功!!!");
		assertEquals("01,02,03,04,05,06#01,02", lastOrder().numberList);
		assertEquals("001-00-02", lastOrder().playCode);
	}
}
