package com.sydavio.dailyassistant.pub;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

/**
 * Countdown started by Home; it only logs the remaining seconds and the end.
 */
public class MyCountTimer extends CountDownTimer {

	private Context mContext;

	public MyCountTimer(long millisInFuture, long countDownInterval, Context mContext) {
		super(millisInFuture, countDownInterval);
		this.mContext = mContext;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Log.v("TTZL", "MyCountTimer:" + millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		Log.v("TTZL", "MyCountTimer finish:" + mContext.getClass().getSimpleName());
	}
}
