/*
 * Fetches a string array for one device ID off the main thread through GetData.SP_GeTTSHours, with
 * a modal progress dialog shown meanwhile. When the fetch returns, onPostExecute routes the array
 * through publishProgress to onProgressUpdate. That method posts the array to the caller's Handler
 * under ResultID.KEY_DEVICE_RESULT_HOUSE_ID with bundle key "houseDetails", and the entries are
 * then logged.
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

public class SP_GeTTSHours extends AsyncTask<String, String, String[]> {
	private String drivaceID;
	private ProgressDialog pd;
	private Context mContext;
	private Handler mHandler = null;

	public SP_GeTTSHours(Context context, String drivaceID, Handler handler) {
		this.drivaceID = drivaceID;
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * The execute() arguments are ignored; only the ID given to the constructor is sent.
	 */
	protected String[] doInBackground(String... params) {
		return GetData.SP_GeTTSHours(drivaceID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cancelling with the back key only closes the dialog; the listener is empty, so the fetch
		// keeps running and its result is still posted.
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取数据. . .请稍候. . .",
				false, true, new DialogInterface.OnCancelListener() {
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
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int connt = 1;
		// Expects a non-null array with at least one element. The loop below counts entries equal
		// to the first and logs each with a running number from 1: {"A","B","A"} logs 1<-->A, then
		// 2<-->A.
		String firstValue = result[0];
		for (int i = 0; i < result.length; i++) {
			Log.v("GetDevicesStatus", "-SP_GeTTSHours->" + result[i]);
		}
		for (int i = 0; i < result.length; i++) {
			// 计算重复次数
			if (firstValue.equals(result[i])) {
				Log.e("GetDevicesStatus", connt + "<-->" + result[i]);
				connt++;
			}
		}

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_HOUSE_ID;
			Bundle data = new Bundle();
			data.putStringArray("houseDetails", values);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}

	}
}
