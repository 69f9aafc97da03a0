/*
 * Asks for a phone number and texts a fixed message to it. OK checks the trimmed number with
 * PublicMethod.isMobileNO. An invalid number only shows a toast and keeps the dialog open. A valid
 * one goes to PublicMethod.sendSMS, whose boolean picks a success or failure toast before the
 * dialog closes. Cancel just closes it.
 */
package com.sydavio.dailyassistant.pub;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydavio.dailyassistant.R;

public class SendSmsDialog extends Dialog{
	private String msg;
	private Context mContext;
	public SendSmsDialog(Context context,String msg) {
		super(context);
		this.msg = msg;
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Features are requested before setContentView, as the window requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.sendsmsdialog);

		final EditText et_phone = (EditText) findViewById(R.id.sendsmsdialog_et_phone);
		Button btn_ok = (Button) findViewById(R.id.sendsmsdialog_btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.sendsmsdialog_btn_cancel);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString().trim();
				if(!PublicMethod.isMobileNO(phone)) {
					Toast.makeText(mContext, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
				} else {
					boolean isSend = PublicMethod.sendSMS(phone, msg);
					if(isSend) {
						Toast.makeText(mContext, "短信发送成功！", Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(mContext, "短信发送失败！", Toast.LENGTH_LONG).show();
					}
					// The dialog closes after either send outcome, so a failed send is not retried
					// from here.
					dismiss();
				}
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
