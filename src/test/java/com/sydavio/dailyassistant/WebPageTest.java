/*
 * Tests WXEntryActivity as a web page. Its WebViewClient decides which links load and whether the
 * footer shows, and reloads the help page after an error. The footer shares a link by SMS or
 * WeChat, or collects it. follow() opens a news page and passes a link straight to
 * shouldOverrideUrlLoading, as the WebView would. footerSharesToWeChat reads the sent request from
 * WXAPIFactory.SENT.
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sydavio.dailyassistant.wxapi.SendToWXActivity;
import com.sydavio.dailyassistant.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WebPageTest extends AppTest {
	private static final String LINK = "http://203.0.113.50/Eglib/page.aspx?CONTENT=Y";

	private static WXEntryActivity open(String url, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("KEY_WEB_EXTRAS_URL", url).putExtra("KEY_WEB_EXTRAS_ID", id);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	/**
	 * The client is the one the activity set on its WebView, read back through the shadow.
	 */
	private static WebViewClient client(WXEntryActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.webpage_webView)).getWebViewClient();
	}

	private static WXEntryActivity follow(String link) {
		WXEntryActivity page = open("http://203.0.113.50/Eglib/news.aspx", "01");
		client(page).shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webpage_webView), link);
		return page;
	}

	@Test
	public void onlyContentYLinksShowTheFooter() {
		WXEntryActivity page = follow(LINK);
		// A link with CONTENT=Y is loaded and shows the footer. The CONTENT=N link below hides it.
		assertEquals(View.VISIBLE, page.findViewById(R.id.webpage_foot_status).getVisibility());
		assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.webpage_webView)).getLastLoadedUrl());
		page = follow("http://203.0.113.50/Eglib/page.aspx?CONTENT=N");
		assertEquals(View.GONE, page.findViewById(R.id.webpage_foot_status).getVisibility());

		// checkActivities(true) makes starting an activity that nothing handles throw, as on a
		// device without a PDF viewer. The page has to stay open anyway.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		page = follow("http://203.0.113.50/Eglib/guide.pdf");
		assertFalse("no viewer for the pdf leaves the page open", page.isFinishing());
	}

	@Test
	public void helpPageReloadsTheConfiguredUrlOrItsStartUrlOnAnError() {
		String start = "http://203.0.113.50/Eglib/txmain.aspx";
		WXEntryActivity page = open(start, "04");
		WebView web = page.findViewById(R.id.webpage_webView);
		client(page).onPageStarted(web, start, null);
		// Error -2 on the start URL, with no URL saved, reloads the start URL. The reload is
		// posted to the main looper, so the test idles it first.
		client(page).onReceivedError(web, -2, "down", start);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(start, shadowOf(web).getLastLoadedUrl());

		// Once tttxUrlMobile is saved in "confing", the same error loads that URL instead.
		page.getSharedPreferences("confing", Context.MODE_PRIVATE).edit().putString("tttxUrlMobile", "http://203.0.113.50/tt.aspx").commit();
		client(page).onReceivedError(web, -2, "down", start);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://203.0.113.50/tt.aspx", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void footerSharesBySmsChecksTheNumber() {
		WXEntryActivity page = follow(LINK);
		page.findViewById(R.id.webpage_foot_btn_sms).performClick();
		android.app.Dialog sms = ShadowDialog.getLatestDialog();
		((EditText) sms.findViewById(R.id.sendsmsdialog_et_phone)).setText("12345");
		sms.findViewById(R.id.sendsmsdialog_btn_ok).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		((EditText) sms.findViewById(R.id.sendsmsdialog_et_phone)).setText(" 13912345678 ");
		sms.findViewById(R.id.sendsmsdialog_btn_ok).performClick();
		assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13912345678", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(LINK, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertFalse(sms.isShowing());
	}

	@Test
	public void footerSharesToWeChat() {
		WXEntryActivity page = follow(LINK);
		page.findViewById(R.id.webpage_foot_btn_wx).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(SendToWXActivity.class.getName(), share.getComponent().getClassName());
		SendToWXActivity wx = Robolectric.buildActivity(SendToWXActivity.class, share).setup().get();
		// The last entry in SENT is the request this share made, and its webpage URL must be the
		// link.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
		assertEquals(LINK, req.message.mediaObject.webpageUrl);
		// WeChat is not installed in the test, so the send reports failure with a toast and the
		// activity still finishes.
		assertEquals("微信分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
	}

	@Test
	public void footerCollectsTheLinkOnlyWhenLoggedIn() {
		WXEntryActivity page = follow(LINK);
		page.findViewById(R.id.webpage_foot_btn_sc).performClick();
		// Collecting asks for confirmation first. Confirmed without a login, it reports the
		// missing login; after loggedIn() a new page collects the link.
		confirm();
		assertTrue(dialogText().contains("你尚未登录"));

		loggedIn();
		page = follow(LINK);
		page.findViewById(R.id.webpage_foot_btn_sc).performClick();
		confirm();
		untilDialog("链接收藏成功");
		assertTrue(dialogText().contains("链接收藏成功"));
	}
}
