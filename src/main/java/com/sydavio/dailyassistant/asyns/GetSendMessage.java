/*
 * Calls GetData.GetSendMessage for a mobile number on a worker thread and reports the string-array
 * reply to a Handler. Before the call, it adds one to a counter in the "userinfo" preferences when
 * the stored "getPhoneInfo" date passes Validata.boothDate. A progress dialog covers the work.
 * onPostExecute routes the reply through publishProgress to onProgressUpdate, dismisses the dialog
 * and logs the elements.
 */
package com.sydavio.dailyassistant.asyns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.pub.Validata;
import com.sydavio.dailyassistant.ws.GetData;

public class GetSendMessage extends AsyncTask<String, String, String[]> {

	private ProgressDialog pd;
	private Handler mHandler = null;
	private Context mContext;
	private String mobile;
	
	public GetSendMessage(Handler handler, Context context, String mobile) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.mobile = mobile;
	}
	
	protected String[] doInBackground(String... params) {
		// Preferences are read on the worker thread, so this disk access and the commit below do
		// not block the UI.
		SharedPreferences sp_userinfo = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		//判断是否在使用期限内，如果在就计数，不在则不计数
		if(Validata.boothDate(sp_userinfo.getString("getPhoneInfo", "2010-01-01")))
		{
			// The count starts from 0 when no value is stored, so the first counted call stores 1,
			// and a stored 4 becomes 5.
			int i = sp_userinfo.getInt("getPhoneInfoCount", 0);
			i = i + 1;
			Log.v("TTZL", sp_userinfo.getString("getPhoneInfo", "2010-01-01") + "  " + i);
			SharedPreferences.Editor editor = sp_userinfo.edit();  
		    editor.putInt("getPhoneInfoCount", i);  
		    // commit writes synchronously, so the next log line reads back the value just stored.
		    editor.commit();  
		    Log.v("TTZL", sp_userinfo.getString("getPhoneInfo", "2010-01-01") + "  " + sp_userinfo.getInt("getPhoneInfoCount", 0));
		}
		// The service call is made whether or not the date check passed.
		return GetData.GetSendMessage(mobile);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取短信数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			} 
		}); 
		pd.setIcon(R.drawable.logo48);
		pd.setCanceledOnTouchOutside(false);
	};
	
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		publishProgress(result);
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (String str : result) {
			Log.v("TTZL", "-GetSendMessage->" + str);
		}
	};
	
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(mHandler != null){
			Message msg = new Message();
			msg.what=ResultID.KEY_GETSENDMESSAGE_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("GetSendMessage", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
