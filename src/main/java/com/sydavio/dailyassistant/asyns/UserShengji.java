/*
 * Sends an upgrade request for one user off the main thread through GetData.UserShengji while a
 * modal progress dialog is shown. When it returns, onPostExecute calls publishProgress, and
 * onProgressUpdate wraps the array in a Bundle under "UserShengji" and posts it to the caller's
 * Handler.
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

public class UserShengji extends AsyncTask<String, String, String[]> {
	private String username;
	private String isfabu;// 是否发布
	private String istianshi;
	/**
	 * Chooses the message ID the result is posted under; only "z" and "r" are recognised.
	 */
	private String zxORreg;
	private ProgressDialog pd;
	private Context mContext;
	private Handler mHandler = null;

	public UserShengji(String username, String isfabu, String istianshi,
			Context context, Handler handler, String zxORreg) {
		this.mContext = context;
		this.mHandler = handler;
		this.username = username;
		this.isfabu = isfabu;
		this.istianshi = istianshi;
		this.zxORreg = zxORreg;
	}

	protected String[] doInBackground(String... params) {
		return GetData.UserShengji(username, isfabu, istianshi);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "升级", "正在申请升级. . .请稍候. . .", false,
				true, new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
		pd.setIcon(R.drawable.logo48);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		publishProgress(result);
		try {
			// The try keeps a failing dismiss, for example when the dialog's window is already
			// gone, from ending the method with an exception.
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (mHandler != null) {
			Message msg = new Message();
			// For example, "r" posts under KEY_USERSHENGJI_REG_ID. A null or any other value still
			// sends the message, but msg.what stays at its default of 0.
			if ("z".equals(zxORreg)) {
				msg.what = ResultID.KEY_USERSHENGJI_ID;
			} else if ("r".equals(zxORreg)) {
				msg.what = ResultID.KEY_USERSHENGJI_REG_ID;
			}

			Bundle data = new Bundle();
			data.putStringArray("UserShengji", values);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}

	}
}
