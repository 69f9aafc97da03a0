/*
 * Tests GrzxActivity under Robolectric: logging in and out, upgrading the account, and the version
 * check that leads to downloading an APK and handing it to the installer. Each test builds the
 * activity fresh, types into its fields by view id and clicks buttons. It then reads the
 * preferences from userinfo() and the intents and services the activity shadow recorded. Results
 * that arrive later are awaited with until and untilDialog before any assert.
 * theSameVersionIsUpToDate changes the static SoapServer.versionCode and puts it back in finally.
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.sydavio.dailyassistant.app.MyApplication;
import com.sydavio.dailyassistant.service.GetTTTXurl;
import com.sydavio.dailyassistant.ws.GetData;

import soapserver.SoapServer;

public class GrzxTest extends AppTest {

	private static GrzxActivity open() {
		return Robolectric.buildActivity(GrzxActivity.class).setup().get();
	}

	/**
	 * Fills phone, password and company, then clicks login and returns at once without waiting, so
	 * each caller waits for the outcome it expects.
	 */
	private static GrzxActivity login(String phone, String password) {
		GrzxActivity grzx = open();
		((EditText) grzx.findViewById(R.id.grzx_et_phone)).setText(phone);
		((EditText) grzx.findViewById(R.id.grzx_et_password)).setText(password);
		((EditText) grzx.findViewById(R.id.grzx_et_comp)).setText("co");
		grzx.findViewById(R.id.grzx_btn_login).performClick();
		return grzx;
	}

	@Test
	public void loginSavesTheUserAndItsPointsAndStartsTheUrlService() {
		String phone = loggedIn();
		// Clearing the preferences after loggedIn() means every value asserted below can only have
		// been written by this login.
		userinfo().edit().clear().commit();
		GrzxActivity grzx = login(phone, "pw");
		// A successful login finishes the activity, so the preferences are read only once that has
		// happened.
		until(grzx::isFinishing);
		assertEquals("Y", userinfo().getString("isLogin", ""));
		assertEquals(phone, userinfo().getString("phone", ""));
		assertEquals("1", userinfo().getString("usertype", ""));
		assertEquals("0", userinfo().getString("grjf", ""));
		// The shadow keeps the services the activity started, which shows the login also started
		// GetTTTXurl.
		assertEquals(GetTTTXurl.class.getName(), shadowOf(grzx).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void loginWithAWrongPasswordIsRefusedAndLogoutClearsTheUser() {
		String phone = loggedIn();
		GrzxActivity grzx = login(phone, "wrong");
		untilDialog("用户名或密码不正确");
		assertTrue(dialogText().contains("用户名或密码不正确"));

		((MyApplication) grzx.getApplication()).setTttx_url("http://203.0.113.50/tt.aspx");
		grzx.findViewById(R.id.grzx_btn_edit).performClick();
		assertEquals("", userinfo().getString("phone", "-"));
		assertEquals("", ((EditText) grzx.findViewById(R.id.grzx_et_phone)).getText().toString());
		assertEquals(null, ((MyApplication) grzx.getApplication()).getTttx_url());
	}

	@Test
	public void upgradeNeedsALoginAndAChoice() {
		GrzxActivity grzx = open();
		grzx.findViewById(R.id.grzx_btn_Upgrade).performClick();
		assertTrue(dialogText().contains("你尚未登录"));

		// loggedIn() runs before the second open(), so the new activity sees a user while the
		// first was built without one.
		loggedIn();
		grzx = open();
		grzx.findViewById(R.id.grzx_btn_Upgrade).performClick();
		assertTrue(dialogText().contains("请选择升级项！"));
		((CheckBox) grzx.findViewById(R.id.grzx_cb1)).setChecked(true);
		grzx.findViewById(R.id.grzx_btn_Upgrade).performClick();
		untilDialog("升级成功！");
		assertTrue(dialogText().contains("升级成功！"));
		// Fetches the user again from the server to show that element 2 of the reply became "2"
		// after upgrading with the first box checked.
		String[] user = GetData.GetDataSet(userinfo().getString("phone", ""), "pw", "co", "http://203.0.113.10/mobileWebservice/webservice.asmx");
		assertEquals("2", user[2]);
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
		GrzxActivity grzx = open();
		grzx.findViewById(R.id.grzx_tv_about).performClick();
		// About is built from the intent the click started, so it gets the same extras the
		// activity passed.
		About about = Robolectric.buildActivity(About.class, shadowOf(grzx).getNextStartedActivity()).setup().get();
		assertEquals("版本：1.0", ((android.widget.TextView) about.findViewById(R.id.about_version)).getText().toString());

		grzx.findViewById(R.id.grzx_tv_updata).performClick();
		// The update check finishes the activity once it has started the offer, whose newversion
		// extra is "1.1".
		until(grzx::isFinishing);
		Intent offer = shadowOf(grzx).getNextStartedActivity();
		assertEquals(UpLoadDialog.class.getName(), offer.getComponent().getClassName());
		assertEquals("1.1", offer.getStringExtra("newversion"));
		UpLoadDialog dialog = Robolectric.buildActivity(UpLoadDialog.class, offer).setup().get();
		dialog.findViewById(R.id.pubdialog_btn_ok).performClick();

		// The OK click in UpLoadDialog starts UpdataTobacco; that activity finishes after it has
		// saved the file and started the installer intent.
		UpdataTobacco download = Robolectric.buildActivity(UpdataTobacco.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
		until(download::isFinishing);
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/DailyAssistant.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// The saved file must have the length of SoapServer.updateFile, which shows the whole
		// download was written.
		assertEquals(SoapServer.updateFile.length, apk.length());
	}

	@Test
	public void theSameVersionIsUpToDate() {
		// With the server's version code set to 1, the check reports the current version 1.0
		// instead of offering 1.1.
		SoapServer.versionCode = 1;
		try {
			GrzxActivity grzx = open();
			grzx.findViewById(R.id.grzx_tv_updata).performClick();
			untilDialog("已是最新版本");
			assertTrue(dialogText().contains("您目前的版本是：1.0"));
		} finally {
			// This runs in finally so that later tests still see the newer version even when an
			// assert above fails.
			SoapServer.versionCode = 2;
		}
	}
}
