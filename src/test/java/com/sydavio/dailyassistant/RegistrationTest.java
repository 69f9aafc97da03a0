/*
 * Tests Registration: requesting an SMS code, registering with it and then upgrading, the order in
 * which empty fields are refused, and the limit of three code requests with a 20-second lock on
 * the button. The code typed in is SoapServer.smsCode for the same phone, so it matches the code
 * the server sent. Requests are awaited through the toast and the getPhoneInfoCount counter in
 * userinfo().
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import soapserver.SoapServer;

public class RegistrationTest extends AppTest {

	private static Registration open() {
		return Robolectric.buildActivity(Registration.class).setup().get();
	}

	private static void type(Registration reg, int id, String text) {
		((EditText) reg.findViewById(id)).setText(text);
	}

	@Test
	public void registersWithTheSmsCode() {
		Registration reg = open();
		type(reg, R.id.reg_et_phone, "13800000001");
		reg.findViewById(R.id.reg_btn_phone).performClick();
		// The toast marks the request as done, and the counter in userinfo counts it as the first
		// request.
		until(() -> "注册码获取成功！！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, userinfo().getInt("getPhoneInfoCount", 0));
		type(reg, R.id.reg_et_msg, SoapServer.smsCode("13800000001"));
		type(reg, R.id.reg_et_user, "nick");
		type(reg, R.id.reg_et_password, "pw");
		type(reg, R.id.reg_et_comp, "co");
		reg.findViewById(R.id.reg_btn_reg).performClick();
		untilDialog("注册成功！");
		assertEquals("13800000001", userinfo().getString("phone", ""));
		assertEquals("pw", userinfo().getString("password", ""));

		((CheckBox) reg.findViewById(R.id.reg_cb3)).setChecked(true);
		reg.findViewById(R.id.reg_btn_Upgrade).performClick();
		untilDialog("升级成功！");
		assertTrue(dialogText().contains("升级成功！"));
	}

	@Test
	public void emptyFieldsAndAWrongCodeAreRefused() {
		Registration reg = open();
		// The arrays line up by index. Each click is refused with refusals[i] because fields[i] is
		// still empty, and then that field is filled. This checks phone, password, code, user and
		// company in that order.
		int[] fields = { R.id.reg_et_phone, R.id.reg_et_password, R.id.reg_et_msg, R.id.reg_et_user, R.id.reg_et_comp };
		String[] values = { "13800000002", "pw", "000000", "nick", "co" };
		String[] refusals = { "请输入你的注册手机号码！", "请设定你的注册密码！", "请在获得注册短信后输入", "请设定你的注册用户名", "请输入你的公司简称！" };
		for (int i = 0; i < fields.length; i++) {
			reg.findViewById(R.id.reg_btn_reg).performClick();
			assertTrue(dialogText().contains(refusals[i]));
			type(reg, fields[i], values[i]);
		}
		// Every field is now filled, but "000000" is not the code the server sent, so registration
		// is refused for the code.
		reg.findViewById(R.id.reg_btn_reg).performClick();
		untilDialog("验证码不正确！");
		assertTrue(dialogText().contains("验证码不正确！"));
	}

	@Test
	public void smsCodesAreLimitedToThreeADayAndTheButtonWaitsTwentySeconds() {
		Registration reg = open();
		Button button = reg.findViewById(R.id.reg_btn_phone);
		type(reg, R.id.reg_et_phone, "13800000003");
		for (int i = 1; i <= 3; i++) {
			reg.findViewById(R.id.reg_btn_phone).performClick();
			final int sent = i;
			// The saved count and the toast count must both reach i before the next click, so
			// requests never overlap.
			until(() -> userinfo().getInt("getPhoneInfoCount", 0) == sent && ShadowToast.shownToastCount() == sent);
		}
		// The fourth request shows a dialog and no fourth toast.
		button.performClick();
		assertTrue(dialogText().contains("超过3次"));
		assertEquals(3, ShadowToast.shownToastCount());

		// After 19 s of looper time the button is still disabled, and after 21 s it is enabled
		// again with its original label, so the lock ends between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(button.isEnabled());
		assertEquals(reg.getString(R.string.reg_btn_phone), button.getText().toString());
	}
}
