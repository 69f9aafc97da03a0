/*
 * Shows a web page passed in through intent extras in a WebView, with a footer for sharing or
 * saving the link the user last tapped, and also receives WeChat SDK share results. onCreate reads
 * the URL and an ID from the extras, sets up the WebView and footer buttons, and registers with
 * the WeChat API. MyWebViewClient catches each link tap, stores it in f_url and shows the footer
 * only when the URL carries a "Y" marker. The footer hands f_url to an SMS dialog,
 * SendToWXActivity or CollectionLink, which saves the link on a server using the stored login.
 * After a load error with ID "04", the view is wiped and mHandler reloads a configured or the
 * original URL.
 */
package com.sydavio.dailyassistant.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.SendSmsDialog;
import com.sydavio.dailyassistant.ws.GetData;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private WebView webView;
	private LinearLayout layout;
	ImageButton btn_sms;
	ImageButton btn_mail;
	ImageButton btn_wx;
	ImageButton btn_sc;
	/**
	 * Footer flag taken from the last tapped URL; "Y" shows the footer, and it is also logged for
	 * each loaded resource.
	 */
	private String status;
	/**
	 * Last URL that went through shouldOverrideUrlLoading; every footer button acts on this value,
	 * not on the page first loaded.
	 */
	private String f_url;

	/**
	 * Caller-supplied ID; only "04" changes behaviour, by enabling the wipe-and-reload path in
	 * onReceivedError.
	 */
	private String webID = null;
	private String url = null;

	private SharedPreferences sp_config = null;
	private SharedPreferences sp_userinfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.webpage);

		// The API object must exist before handleIntent, so that a launch from WeChat carrying a
		// share result reaches onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");

		api.handleIntent(getIntent(), this);

		// Two preference files: "confing" holds the fallback reload URL, "userinfo" holds phone,
		// password and company for saving links.
		sp_config = getSharedPreferences("confing", MODE_PRIVATE);
		sp_userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);

		layout = (LinearLayout) findViewById(R.id.webpage_foot_status);

		// Both extras are read without a check, so the starting intent must carry an extras
		// bundle.
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("KEY_WEB_EXTRAS_URL");
		webID = bundle.getString("KEY_WEB_EXTRAS_ID");

		Log.v("TTZL", "网址：" + url);
		// 设置WebView属
		webView = (WebView) findViewById(R.id.webpage_webView);
		WebSettings wSeting = webView.getSettings();
		wSeting.setJavaScriptEnabled(true);
		wSeting.setAllowFileAccess(true);// 设置可以访问文件s
		wSeting.setSavePassword(false);
		wSeting.setUseWideViewPort(false);// 是否支持HTML的“viewport”标签或者使用wide viewport。
		wSeting.setLoadsImagesAutomatically(true);

		btn_sms = (ImageButton) findViewById(R.id.webpage_foot_btn_sms);
		btn_mail = (ImageButton) findViewById(R.id.webpage_foot_btn_mail);
		btn_wx = (ImageButton) findViewById(R.id.webpage_foot_btn_wx);
		btn_sc = (ImageButton) findViewById(R.id.webpage_foot_btn_sc);
		ButtonListener btnL = new ButtonListener();
		btn_sms.setOnClickListener(btnL);
		btn_mail.setOnClickListener(btnL);
		btn_wx.setOnClickListener(btnL);
		btn_sc.setOnClickListener(btnL);

		// Only http or https URLs are loaded; anything else leaves the WebView empty.
		if (isWebUrl(url)) {
			webView.loadUrl(url);
		}
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
	}

	private static boolean isWebUrl(String u) {
		if (u == null) {
			return false;
		}
		String scheme = Uri.parse(u).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed here because it holds native resources that outlive the
		// activity otherwise.
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true to consume the key; only the back key with WebView history is handled here.
		boolean outcome = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// The footer is hidden on going back, since it reflects the status of the page being
			// left and is set again only by the next link tap.
			layout.setVisibility(View.GONE);
			btn_sms.setVisibility(View.GONE);
			btn_mail.setVisibility(View.GONE);
			btn_wx.setVisibility(View.GONE);
			btn_sc.setVisibility(View.GONE);
			webView.goBack();
		} else {
			outcome = super.onKeyDown(keyCode, event);
		}
		return outcome;
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("TTZL", "resp.errCode:" + resp.errCode + ",resp.errStr:"
				+ resp.errStr);

		// Share results are only logged; no other state changes for any code.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.i("TTZL", "分享成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.w("TTZL", "分享取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.e("TTZL", "分享拒绝");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent, and handleIntent passes any
		// WeChat result in it on to onResp.
		setIntent(intent);
		api.handleIntent(intent, this);

		Log.v("TTZL", "分享onNewIntent");
	}

	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.webpage_foot_btn_sms:
				Log.v("TTZL", "短信分享:" + f_url);

				SendSmsDialog ssd = new SendSmsDialog(WXEntryActivity.this,
						f_url);
				ssd.show();

				break;
			case R.id.webpage_foot_btn_mail:
				// Mail sharing only logs the URL; nothing is sent.
				Log.v("TTZL", "邮件分享:" + f_url);

				break;
			case R.id.webpage_foot_btn_wx:
				Log.v("TTZL", "微信分享:" + f_url);

				Intent intent_wx = new Intent(WXEntryActivity.this,
						SendToWXActivity.class);
				Bundle bundle_wx = new Bundle();
				bundle_wx.putString("web_url", f_url);
				intent_wx.putExtras(bundle_wx);
				// NEW_TASK starts SendToWXActivity in its own task, carrying f_url under
				// "web_url".
				intent_wx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_wx);

				break;
			case R.id.webpage_foot_btn_sc:
				Log.v("TTZL", "收藏链接:" + f_url);

				AlertDialog.Builder sBuilder = new AlertDialog.Builder(
						WXEntryActivity.this);
				sBuilder.setTitle("提示");
				sBuilder.setIcon(R.drawable.logo48);
				sBuilder.setMessage("你确定要收藏此信息？\n" + f_url);

				sBuilder.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// An empty phone number counts as not logged in; the password and
								// company are sent as stored.
								String user = sp_userinfo.getString("phone", "");
								String pw = sp_userinfo.getString("password", "");
								String comp = sp_userinfo.getString("company",
										"");

								if ("".equals(user)) {
									MyDialog md = new MyDialog(
											WXEntryActivity.this, "友情提示",
											"你尚未登录！\n\n请登录！", 1);
									md.show();

								} else {
									CollectionLink cl = new CollectionLink(
											f_url, user, pw, comp);
									cl.execute();
								}
							}
						});
				sBuilder.setNegativeButton(R.string.btn_cancal,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				sBuilder.show();

				break;
			}

		}

	}

	/**
	 * Saves one link for a user on a server through GetData. The values come in through the
	 * constructor, so execute() takes no parameters, and the progress dialog lives from
	 * onPreExecute until onPostExecute.
	 */
	private class CollectionLink extends AsyncTask<String, String, String[]> {

		private String strURL;
		private String user;
		private String pw;
		private String comp;
		private ProgressDialog myProDia;

		public CollectionLink(String strURL, String user, String pw, String comp) {
			this.strURL = strURL;
			this.user = user;
			this.pw = pw;
			this.comp = comp;
		}

		@Override
		protected String[] doInBackground(String... params) {

			return GetData.UserCollection(user, pw, comp, strURL);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can be dismissed with back, but its cancel listener does nothing, so the
			// background call keeps running.
			myProDia = ProgressDialog.show(WXEntryActivity.this, "收藏",
					"正在收藏链接. . .请稍候. . .", false, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
			myProDia.setIcon(R.drawable.logo48);
			myProDia.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			for (String str : result) {
				Log.v("TTZL", "-添加收藏返回->" + str);
			}
			myProDia.dismiss();

			// The server reply is judged by its first element: "E" means the database connection
			// failed, "F" shows nothing, and any other value is taken as success.
			if ("E".equals(result[0])) {
				MyDialog md = new MyDialog(WXEntryActivity.this, "友情提示",
						"数据库连接失败！请稍后再试！", 1);
				md.show();
			} else if ("F".equals(result[0])) {

			} else {
				MyDialog md = new MyDialog(WXEntryActivity.this, "友情提示",
						"链接收藏成功！", 1);
				md.show();
			}
		}

		/**
		 * Progress updates are never published, so this does nothing extra.
		 */
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

	}

	/**
	 * Each JavaScript dialog and view callback only logs and keeps the WebChromeClient default
	 * behaviour.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {

			Log.i("TTZL", "处理Javascript中的Alert对话框");

			return super.onJsAlert(view, url, message, result);
		}

		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {

			return super.onJsBeforeUnload(view, url, message, result);
		}

		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {

			Log.i("TTZL", "处理Javascript中的Confirm对话框");

			return super.onJsConfirm(view, url, message, result);
		}

		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {

			Log.i("TTZL", "处理Javascript中的Prompt对话框");

			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
		}

		public void onShowCustomView(View view, CustomViewCallback callback) {

			super.onShowCustomView(view, callback);

			Log.i("TTZL", "--->onShowCustomView   ID:" + view.getId());
		}
	}

	private class MyWebViewClient extends WebViewClient {

		/**
		 * One progress dialog per client: created on the first page start, then shown again and
		 * dismissed for each later load.
		 */
		private ProgressDialog pd = null;

		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他浏览器打开。
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.i("TTZL", "--->shouldOverrideUrlLoading");
			Log.e("TTZL", "URL:" + url);
			f_url = url;

			// The status is the character eight positions after "CONTENT", skipping one separator:
			// in "...CONTENT=Y..." the 'C' is at start, '=' at start+7, and 'Y' at start+8. If
			// "CONTENT" is absent, indexOf gives -1 and index 7 of the URL is read.
			int start = url.indexOf("CONTENT");
			status = url.substring(start + 8, start + 9);

			Log.v("TTZL", "resultStatus:" + status);
			if ("Y".equals(status)) {
				layout.setVisibility(View.VISIBLE);
				btn_sms.setVisibility(View.VISIBLE);
				btn_mail.setVisibility(View.VISIBLE);
				btn_wx.setVisibility(View.VISIBLE);
				btn_sc.setVisibility(View.VISIBLE);
			} else {
				layout.setVisibility(View.GONE);
				btn_sms.setVisibility(View.GONE);
				btn_mail.setVisibility(View.GONE);
				btn_wx.setVisibility(View.GONE);
				btn_sc.setVisibility(View.GONE);
			}

			// URLs ending in "pdf" go to an external ACTION_VIEW handler, if the device has one.
			// All others load in this WebView, and returning true stops the system from opening
			// another browser.
			if (url.endsWith("pdf")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri pdfUri = Uri.parse(url);
				intent.setData(pdfUri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				view.loadUrl(url);
				Log.w("网址：22>", url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

			Log.d("TTZL", "--->onPageFinished   ID:"
					+ Thread.currentThread().getId());
			// Closes the dialog opened in onPageStarted for the same load.
			pd.dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			Log.d("TTZL", "--->onPageStarted   ID:"
					+ Thread.currentThread().getId());
			if (pd == null) {
				pd = ProgressDialog.show(WXEntryActivity.this, "", "正在打开网页",
						false, true, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
				pd.setCanceledOnTouchOutside(false);
				pd.setProgressStyle(R.style.mydialog);
			} else {
				pd.show();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("TTZL", "--->onReceivedError   ID:"
					+ Thread.currentThread().getId());
			pd.dismiss();
			// For ID "04", history and cache are cleared so the failed page cannot be returned to
			// with back, and the reload is posted to mHandler to run after this callback returns.
			if ("04".equals(webID)) {
				view.stopLoading();
				view.clearView();
				view.clearCache(true);
				view.clearHistory();

				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}

		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

			Log.i("TTZL", "shouldOverrideKeyEvent");

			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);

			Log.i("TTZL", "onLoadResource" + "  --->WebStatus:" + status);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {

			super.onFormResubmission(view, dontResend, resend);
			Log.i("TTZL", "onFormResubmission");
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {

			super.doUpdateVisitedHistory(view, url, isReload);

			Log.d("TTZL", "doUpdateVisitedHistory");
		}
	}

	/**
	 * Created with the activity, so messages run on the main thread, where the WebView may be
	 * used.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 加载出错后改用配置的地址重新加载
				// The "tttxUrlMobile" config entry takes priority; the starting URL is used only
				// when that entry is empty or missing.
				String tturl = sp_config.getString("tttxUrlMobile", "");
				if (!"".equals(tturl)) {
					webView.loadUrl(tturl);
				} else if (isWebUrl(url)) {
					webView.loadUrl(url);
				}
				break;
			}
		}
	};

}
