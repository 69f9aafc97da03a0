/*
 * Loads the entries for one plate through the web service on a worker thread and delivers the
 * string-array reply to a Handler. onPreExecute shows a progress dialog, and doInBackground makes
 * the blocking GetData call. onPostExecute passes the reply through publishProgress to
 * onProgressUpdate, dismisses the dialog and logs each element.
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

public class GetFriendDataMain extends AsyncTask<String, String, String[]> {

	private ProgressDialog pd;
	private Handler mHandler = null;
	private Context mContext;
	private String plate;
	
	public GetFriendDataMain(Handler handler, Context context, String plate) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.plate = plate;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.GetFriendDataMain(plate);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is indeterminate and can be closed with the back key. Cancelling only closes
		// the dialog, because the empty listener does not stop the task.
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取朋友圈数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			} 
		}); 
		pd.setIcon(R.drawable.logo48);
		pd.setCanceledOnTouchOutside(false);
	};
	
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// publishProgress is called here on the main thread and still queues onProgressUpdate
		// there, which builds the Message.
		publishProgress(result);
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (String str : result) {
			Log.v("TTZL", "-GetFriendDataMain->" + str);
		}
	};
	
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(mHandler != null){
			Message msg = new Message();
			msg.what=ResultID.KEY_GETFRIENDDATAMAIN_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("GetFriendDataMain", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
