/*
 * Builds a web page message from the "web_url" extra with the app name as its title, sends it
 * through the WeChat SDK, and shows a toast based on the result of sendReq. The activity then
 * finishes at once and never sets a layout of its own.
 */
package com.sydavio.dailyassistant.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.pub.Constants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 把网页（extra "web_url"）分享到微信，并提示分享结果
 */
public class SendToWXActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
		// The app id is registered with the API before any request is sent.
		api.registerApp(Constants.WX_APP_ID);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getIntent().getStringExtra("web_url");
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getString(R.string.app_name);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the tag for this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;

		Toast.makeText(this, api.sendReq(req) ? "已发送到微信" : "微信分享失败，请确认已安装微信",
				Toast.LENGTH_SHORT).show();
		finish();
	}
}
