/*
 * Loads the device list for a user through the web service on a worker thread and sends the
 * string-array reply to a Handler as a Message keyed "deviceList". onPreExecute opens a progress
 * dialog, and doInBackground makes the blocking call. onPostExecute passes the reply through
 * publishProgress, dismisses the dialog and logs the elements.
 */
package com.sydavio.dailyassistant.asyns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.ws.GetData;

public class GetDevicesStatus extends AsyncTask<String, String, String[]> {

	private ProgressDialog pd;
	private Handler mHandler = null;
	private Context mContext;
	private String userID;
	
	public GetDevicesStatus(Handler handler, Context context, String userID) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.userID = userID;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.GetDevicesStatus(userID);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取设备列表数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			} 
		}); 
		pd.setIcon(R.drawable.logo48);
		pd.setCanceledOnTouchOutside(false);
	};
	
	/**
	 * Runs on the main thread after doInBackground returns. publishProgress lets onProgressUpdate
	 * build the Message instead of building it here.
	 */
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		publishProgress(result);
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (String str : result) {
			Log.v("GetDevicesStatus", "-GetDevicesStatus->" + str);
		}
	};
	
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// Without a handler, the reply is only logged by onPostExecute.
		if(mHandler != null){
			Message msg = new Message();
			msg.what=ResultID.KEY_DEVICE_RESULT_LIST_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("deviceList", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
