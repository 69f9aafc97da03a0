/*
 * Checks MyCollection's list of links saved on the server with GetData.UserCollection. Tapping a
 * row opens its link in WXEntryActivity. A long press followed by confirm() deletes the link on
 * the server and from the list. Without a login, a dialog appears.
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.sydavio.dailyassistant.wxapi.WXEntryActivity;
import com.sydavio.dailyassistant.ws.GetData;

public class MyCollectionTest extends AppTest {
	private static final String NEWS = "http://203.0.113.50/Eglib/news.aspx?CONTENT=Y";
	private static final String HELP = "http://203.0.113.50/Eglib/txmain.aspx?CONTENT=Y";

	@Test
	public void listsOpensAndDeletesTheCollectedLinks() {
		String phone = loggedIn();
		GetData.UserCollection(phone, "pw", "co", NEWS);
		GetData.UserCollection(phone, "pw", "co", HELP);
		MyCollection mine = Robolectric.buildActivity(MyCollection.class).setup().get();
		ListView list = mine.findViewById(R.id.MyCollection_listview);
		// The adapter is set only once the server's list has arrived.
		until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		// Position 0 is the link collected first, NEWS.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(NEWS, open.getStringExtra("KEY_WEB_EXTRAS_URL"));

		// Idling lets the list lay out its rows, so getChildAt(1) is the row for HELP.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(1);
		long down = SystemClock.uptimeMillis();
		// A down event, a wait of twice the long-press timeout and then an up event at the same
		// point make a long press on row 1, not a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, row.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, row.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull("a long press opens nothing", shadowOf(mine).getNextStartedActivity());
		confirm();
		// Waits until the server's reply has 4 entries. After that the list shows one row, and
		// NEWS is the link that is left.
		until(() -> GetData.GetUserCollection(phone, "pw", "co").length == 4);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(NEWS, GetData.GetUserCollection(phone, "pw", "co")[1]);
	}

	@Test
	public void withoutALoginNothingIsFetched() {
		Robolectric.buildActivity(MyCollection.class).setup();
		assertTrue(dialogText().contains("你尚未登录"));
	}
}
