/*
 * Deletes a saved link for a user through the web service on a worker thread and reports the
 * string-array reply to a Handler. A progress dialog shows while GetData.DeleteCollection blocks.
 * onPostExecute passes the reply through publishProgress to onProgressUpdate and dismisses the
 * dialog.
 */
package com.sydavio.dailyassistant.asyns;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.ws.GetData;

public class DelCollection extends AsyncTask<String, String, String[]> {

	private ProgressDialog pd;
	private String userID;
	private String linkAddress;
	private Handler mHandler = null;
	public Context mContext;
	
	public DelCollection(String userID, String linkAddress, Handler handler, Context context) {
		super();
		this.userID = userID;
		this.linkAddress = linkAddress;
		this.mContext = context;
		this.mHandler = handler;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.DeleteCollection(userID, linkAddress);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "删除收藏", "正在删除收藏数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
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
			// An exception from dismiss, for example once the hosting window has gone, is printed
			// rather than thrown on the main thread.
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(mHandler != null){
			Message msg = new Message();
			// The message id here is the bare literal 102, not a ResultID constant, so the
			// receiving handler has to match that same number.
			msg.what=102;
			Bundle bundle = new Bundle();
			bundle.putStringArray("DelCollectionData", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
