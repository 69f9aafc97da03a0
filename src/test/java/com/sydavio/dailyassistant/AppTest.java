package com.sydavio.dailyassistant;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sydavio.dailyassistant.ws.GetData;

import soapserver.SoapServer;

/** Starts the replacement server of stubs/ on a free port and points the app's fixed addresses at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static SoapServer server;
	static int users = 0;

	@Before
	public void pointAtServer() throws IOException {
		if (server == null) {
			server = SoapServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Lets background tasks and the main looper run until done holds. */
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the positive button of the latest alert and lets its handler run. */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView tv = d == null ? null : (TextView) d.findViewById(R.id.pubdialog_tv_noto);
		return tv == null ? "" : tv.getText().toString();
	}

	static void untilDialog(String text) {
		until(() -> dialogText().contains(text));
	}

	static SharedPreferences userinfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/** A new user registered at the server with its SMS code, saved as the app's logged-in user. */
	static String loggedIn() {
		String phone = "1390000" + String.format("%04d", ++users) ;
		GetData.GetSendMessage(phone);
		GetData.Registration(phone, "pw", "co", phone, SoapServer.smsCode(phone), "nick");
		userinfo().edit().putString("phone", phone).putString("password", "pw").putString("company", "co").commit();
		return phone;
	}
}
