/*
 * Counts down on a button after a verification code is requested. Each tick disables the button
 * and appends the whole seconds left, so 59,500 ms shows the label plus 59 by integer division.
 * onFinish re-enables it with the plain label.
 */
package com.sydavio.dailyassistant.pub;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.sydavio.dailyassistant.R;

public class GetSMSTimer extends CountDownTimer{
	// 获取手机验证按钮
	private Button btn;
	private Context mContext;
	public GetSMSTimer(long millisInFuture, long countDownInterval,Button btn,Context context) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.mContext = context;
	}

	@Override
	public void onFinish() {
		btn.setEnabled(true);
		btn.setText(mContext.getString(R.string.reg_btn_phone));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		btn.setText(mContext.getString(R.string.reg_btn_phone) + " "
					+ millisUntilFinished / 1000);
	}

}
