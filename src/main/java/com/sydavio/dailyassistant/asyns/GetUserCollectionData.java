/*
 * Fetches a user's saved collection through the web service on a worker thread, passing user,
 * password and comp, and hands the string-array reply to a Handler under the key "CollectionData".
 * A progress dialog covers the blocking call. onPostExecute sends the reply through
 * publishProgress to onProgressUpdate and dismisses the dialog.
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

public class GetUserCollectionData extends AsyncTask<String, String, String[]>{

	private ProgressDialog pd;
	private String user = null;
	private String password = null;
	private String comp = null;
	public Context mContext;
	private Handler mHandler = null;
	
	/**
	 * The three strings start as null and are replaced here. The handler may be null, in which
	 * case no message is sent.
	 */
	public GetUserCollectionData(String user, String password, String comp, Handler handler, Context context) {
		super();
		this.user = user;
		this.password = password;
		this.comp = comp;
		this.mHandler = handler;
		this.mContext = context;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.GetUserCollection(user, password, comp);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取历史收藏数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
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
	};
	
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(mHandler != null){
			Message msg = new Message();
			// The message id is the bare literal 101, so the receiving handler must compare
			// against that same number.
			msg.what=101;
			Bundle bundle = new Bundle();
			bundle.putStringArray("CollectionData", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
