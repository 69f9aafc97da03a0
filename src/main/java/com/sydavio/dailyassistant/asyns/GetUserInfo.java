/*
 * Fetches user data for a login from a fixed web-service endpoint on a worker thread, with no
 * dialog, and sends the string-array reply to a Handler along with a caller-chosen count.
 * onPostExecute passes the reply through publishProgress so that onProgressUpdate builds the
 * Message on the main thread.
 */
package com.sydavio.dailyassistant.asyns;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.ws.GetData;

public class GetUserInfo extends AsyncTask<String, String, String[]>{
	private String user = null;
	private String password = null;
	private String comp = null;
	/**
	 * Copied unchanged into the reply bundle under "count_key". The -1 default is replaced by the
	 * constructor.
	 */
	private int count = -1;
	private Handler mHandler = null;
	/**
	 * Holds the same text as the bundle key used in onProgressUpdate.
	 */
	public static final String USER_INFO_KEY = "userInfo";
	
	public GetUserInfo(String user, String password, String comp, Handler handler, int count) {
		super();
		this.user = user;
		this.password = password;
		this.comp = comp;
		this.mHandler = handler;
		this.count = count;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.GetDataSet(user, password, comp, "http://203.0.113.10/mobileWebservice/webservice.asmx");
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
	};
	
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		publishProgress(result);
	};
	
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(mHandler != null){
			Message msg = new Message();
			msg.what=ResultID.KEY_USER_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("userInfo", values);
			bundle.putInt("count_key", count);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
