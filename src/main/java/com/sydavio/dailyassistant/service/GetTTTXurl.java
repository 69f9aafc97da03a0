/*
 * Runs once per start. It reads the saved phone, password and company, asks the web service for
 * the address on a background thread, and then, on the main thread, stores any usable reply in the
 * application object and in preferences. Nothing binds to it.
 */
package com.sydavio.dailyassistant.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.sydavio.dailyassistant.app.MyApplication;
import com.sydavio.dailyassistant.pub.Constants;
import com.sydavio.dailyassistant.ws.GetData;

/**
 * 获取天天通讯地址：用保存的用户调用GetUrl，结果存入MyApplication和"confing"的"tttxUrlMobile"
 */
public class GetTTTXurl extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				// params come in the order of the execute arguments below: phone, password and
				// company.
				return GetData.GetTTUrl1(params[0], params[1], params[2], Constants.WEBSERVICE_URL);
			}

			protected void onPostExecute(String url) {
				// E：联接错误，F：没有数据
				if ("E".equals(url) || "F".equals(url)) {
					return;
				}
				((MyApplication) getApplication()).setTttx_url(url);
				getSharedPreferences(Constants.SP_NAME_CONFIG, MODE_PRIVATE).edit()
						.putString(Constants.SP_KEY_TTTX_URL_MOBILE, url).commit();
			}
		}.execute(sp.getString("phone", ""), sp.getString("password", ""), sp.getString("company", ""));
		// If the process is killed, the system does not recreate the service until it is
		// explicitly started again.
		return START_NOT_STICKY;
	}
}
