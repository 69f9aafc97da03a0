/*
 * Drives the Home launcher activity: the check of the saved user at start, the three-tile grid,
 * the buttons, MyApplication's daily reset of the SMS counter and the GetTTTXurl service. start()
 * builds Home and then waits until either the isLogin preference has been written or a dialog
 * shows text, because the check at start ends after setup returns. click() presses a grid tile and
 * returns the activity it started, or null if it started none. Tests share state through
 * userinfo() and the MyApplication instance.
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sydavio.dailyassistant.app.MyApplication;
import com.sydavio.dailyassistant.pub.PublicDialog;
import com.sydavio.dailyassistant.service.GetTTTXurl;
import com.sydavio.dailyassistant.wxapi.WXEntryActivity;

public class HomeTest extends AppTest {

	private static Home start() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// "-" is returned only while isLogin has never been written, so any stored value, even an
		// empty one, ends the wait. On the failure paths a dialog ends it instead.
		until(() -> !userinfo().getString("isLogin", "-").equals("-") || !dialogText().isEmpty());
		return home;
	}

	private static Intent click(Home home, int position) {
		GridView grid = home.findViewById(R.id.home_gridview);
		// The position is passed as both position and id, and the clicked view is the grid's child
		// at that position.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startVerifiesSavedUserStartsUrlServiceAndMarksNewTiles() {
		loggedIn();
		Home home = start();
		assertEquals("Y", userinfo().getString("isLogin", ""));
		assertEquals(GetTTTXurl.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
		GridView grid = home.findViewById(R.id.home_gridview);
		// Asks the adapter for a new view of tile 0 to check that its status marker is shown.
		View tile0 = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, tile0.findViewById(R.id.home_item_iView_status).getVisibility());
		assertEquals(3, grid.getAdapter().getCount());
	}

	@Test
	public void startWithWrongPasswordClearsLoginAndServerDownReportsIt() {
		loggedIn();
		// A wrong stored password together with isLogin "Y" makes the start check refuse the user
		// and clear isLogin to "".
		userinfo().edit().putString("password", "wrong").putString("isLogin", "Y").commit();
		start();
		assertEquals("", userinfo().getString("isLogin", "-"));
		assertTrue(dialogText().contains("用户名或密码不正确"));

		// Points the JVM's HTTP proxy at port 1, where no server is expected to answer. This start
		// then reports the failed connection, and isLogin stays "Y" because that failure does not
		// clear it.
		System.setProperty("http.proxyPort", "1");
		userinfo().edit().putString("isLogin", "Y").commit();
		start();
		untilDialog("数据库联接失败");
		assertTrue(dialogText().contains("数据库联接失败"));
		assertEquals("Y", userinfo().getString("isLogin", ""));
	}

	@Test
	public void menuOpensNewsDevicesAndResourcesAndRecordsTheDay() {
		loggedIn();
		Home home = start();
		((MyApplication) home.getApplication()).setTttx_url("http://203.0.113.50/tttx.aspx");
		Intent news = click(home, 0);
		assertEquals(WXEntryActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("01", news.getStringExtra("KEY_WEB_EXTRAS_ID"));
		// Opening tile 0 stores today's date, formatted yyyy-MM-dd, under checkdate01.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), userinfo().getString("checkdate01", ""));
		assertEquals(TS.class.getName(), click(home, 1).getComponent().getClassName());
		// Tile 2 passes on the URL held by MyApplication, which was set above.
		assertEquals("http://203.0.113.50/tttx.aspx", click(home, 2).getStringExtra("KEY_WEB_EXTRAS_URL"));

		// With no active network, a tile click starts nothing, so click returns null and a dialog
		// reports it.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(null, click(home, 0));
		assertTrue(dialogText().contains("网络尚未连接"));
	}

	@Test
	public void helpOpensTheHelpPage() {
		Home home = start();
		home.findViewById(R.id.home_ibtn_help).performClick();
		Intent help = shadowOf(home).getNextStartedActivity();
		assertEquals("04", help.getStringExtra("KEY_WEB_EXTRAS_ID"));
		// The help button opens page id "04" with the help URL, whether or not a user is logged
		// in.
		assertEquals("http://203.0.113.50/Eglib/txmain.aspx", help.getStringExtra("KEY_WEB_EXTRAS_URL"));
	}

	@Test
	public void applicationResetsTheSmsCounterOnANewDay() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// A stored date from a past day makes onCreate reset the counter from 3 to 0. With today's
		// date the 3 is kept.
		userinfo().edit().putString("getPhoneInfo", "2020-01-01").putInt("getPhoneInfoCount", 3).commit();
		app.onCreate();
		assertEquals(0, userinfo().getInt("getPhoneInfoCount", -1));
		userinfo().edit().putString("getPhoneInfo", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.putInt("getPhoneInfoCount", 3).commit();
		app.onCreate();
		assertEquals(3, userinfo().getInt("getPhoneInfoCount", -1));
	}

	@Test
	public void buttonsOpenPersonalCentreCollectionsAndTheFriendsNotice() {
		Home home = start();
		home.findViewById(R.id.home_ibtn_grzx).performClick();
		assertEquals(GrzxActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_ibtn_sc).performClick();
		assertEquals(MyCollection.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_ibtn_pyq).performClick();
		// The friends button starts PublicDialog, and building it from that intent shows the
		// notice text it was given.
		PublicDialog notice = Robolectric.buildActivity(PublicDialog.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) notice.findViewById(R.id.pubdialog_tv_noto)).getText().toString().contains("《交流圈》即将发布！"));
		notice.findViewById(R.id.pubdialog_btn_ok).performClick();
		assertTrue(notice.isFinishing());
	}

	@Test
	public void urlServiceStoresTheUsersAddress() {
		String phone = loggedIn();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// startCommand(0, 1) runs the service's start with flags 0 and start id 1. The URL reaches
		// the application later, hence the wait.
		Robolectric.buildService(GetTTTXurl.class).create().startCommand(0, 1);
		until(() -> app.getTttx_url() != null);
		assertEquals("http://203.0.113.50/Eglib/txmain.aspx?user=" + phone, app.getTttx_url());
		// The same URL is stored under tttxUrlMobile in the "confing" preferences, which
		// WebPageTest's help page reads.
		assertEquals(app.getTttx_url(), app.getSharedPreferences("confing", Context.MODE_PRIVATE).getString("tttxUrlMobile", ""));
	}
}
