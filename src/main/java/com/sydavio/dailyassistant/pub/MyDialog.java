/*
 * Builds a fixed alert dialog from the pubdialog layout, showing a title and message and choosing
 * its buttons by flag. Flags 1 and 3 hide the cancel button, while flag 2 shows it and lets it
 * just dismiss. The OK button dismisses for flag 1, and for flags 2 and 3 it also sets result code
 * 200 on the owning activity and finishes it.
 */
package com.sydavio.dailyassistant.pub;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;

public class MyDialog extends Dialog{

	private String strTitle;
	private String strMsg;
	private int flag;
	private Activity activity;
	
	/** 不属于自动更新一类的对话框类（自己写逻辑完成）
	 * @param activity
	 * @param strTitle 对话框标题
	 * @param strMsg 对话框提示内容
	 * @param flag 1：单个按钮对话框，不处理activity的处理逻辑
	 * 		       2：两个按钮对话框，完成activity关闭处理逻辑
	 *             3: 单个按钮对话框，完成activity关闭逻辑
	 */
	public MyDialog(Activity activity,String strTitle, String strMsg,int flag) {
		super(activity);
		this.strTitle = strTitle;
		this.strMsg = strMsg;
		this.flag = flag;
		this.activity = activity;
		this.setCanceledOnTouchOutside(false);		//点击dialog外不关闭dialog
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the framework throws, so
		// these two calls have to stay ahead of the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.pubdialog);
		// 设置提示框标题
		TextView tv_title = (TextView) findViewById(R.id.pubdialog_tv_title);
		tv_title.setText(strTitle);
		TextView tv_msg = (TextView) findViewById(R.id.pubdialog_tv_noto);
		tv_msg.setText(strMsg);
		
		RelativeLayout layout_cancel = (RelativeLayout) findViewById(R.id.pubdialog_btn_cancel_layout);
		Button btn_ok = (Button) findViewById(R.id.pubdialog_btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.pubdialog_btn_cancel);
		// A flag outside 1 to 3 leaves the buttons as the layout declares them, and the OK
		// listener below then does nothing.
		if(flag == 1) {
			layout_cancel.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
		}
		if(flag == 2) {
			layout_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog.this.dismiss();
				}
			});
		}
		if(flag == 3) {
			layout_cancel.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
		}
		
		// 给对话框确定按钮添加点击事件
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(flag == 1) {
					MyDialog.this.dismiss();
				}
				if(flag == 2 || flag ==3) {
					// 关闭对话框
					MyDialog.this.dismiss();
					// 关闭当前Activity
					activity.setResult(200);
					activity.finish();
				}
			}
		});

	}

}
