/*
 * Sends a comment on a text entry to the web service off the main thread and hands the
 * string-array reply to a Handler. onPreExecute shows a progress dialog, and doInBackground makes
 * the blocking GetData call. onPostExecute passes the reply through publishProgress to
 * onProgressUpdate, which posts it as a Message, and then dismisses the dialog.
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
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.ws.GetData;

public class AddFriendDtls extends AsyncTask<String, String, String[]> {

	private ProgressDialog pd;
	private Handler mHandler = null;
	private Context mContext;
	private String Textid;
	private String Userid;
	private String DtlContent;
	
	/**
	 * The text id comes before the user id here, while GetData receives the user id first.
	 */
	public AddFriendDtls(Context context, String textid, String userid, String dtlContent, Handler handler) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.Userid = userid;
		this.Textid = textid;
		this.DtlContent = dtlContent;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.AddFriendDtls(Userid, Textid, DtlContent);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "发表评论", "正在发表评论. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			} 
		}); 
		pd.setIcon(R.drawable.logo48);
		// Touches outside do not close the dialog and only the back key can. The empty cancel
		// listener leaves the request running, so its reply is still delivered.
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
			msg.what=ResultID.KEY_ADDFRIENDDTLS_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("AddFriendDataDtls", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
