/*
 * Publishes a new topic, with its plate and image strings, through the web service on a worker
 * thread and delivers the string-array reply to a Handler. A progress dialog covers the blocking
 * call. onPostExecute routes the reply through publishProgress so onProgressUpdate can post it as
 * a Message, and dismisses the dialog.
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

public class AddFriendMain extends AsyncTask<String, String, String[]> {

	private ProgressDialog pd;
	private Handler mHandler = null;
	private Context mContext;
	private String plate;
	private String Userid;
	private String TextContent;
	private String image;
	
	/**
	 * The handler comes first here, while the GetData call takes user id, content, plate and image
	 * in that order rather than the constructor's order.
	 */
	public AddFriendMain(Handler handler, Context context, String plate, String userid,String textContent,String image) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.Userid = userid;
		this.TextContent = textContent;
		this.plate = plate;
		this.image = image;
	}
	
	protected String[] doInBackground(String... params) {
		return GetData.AddFriendMain(Userid,TextContent,plate,image);
	};
	
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "发布话题", "正在发布话题. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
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
		// With a null handler the reply is dropped, but onPostExecute still dismisses the dialog.
		if(mHandler != null){
			Message msg = new Message();
			msg.what=ResultID.KEY_ADDFRIENDMAIN_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("AddFriendMain", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	};
}
