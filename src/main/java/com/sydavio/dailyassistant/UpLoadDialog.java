/*
 * A dialog-styled activity that announces a newer app version. It reads the new version and two
 * download URLs from the intent extras. It builds a message with the current version from
 * PublicInfo and adds a storage warning when external storage is not mounted. OK forwards both
 * URLs to UpdataTobacco and closes; Cancel only closes.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.dailyassistant.pub.PublicInfo;

public class UpLoadDialog extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.pubdialog);
		
		// Expects "newversion", "downloadUrl1" and "downloadUrl2" in the launching intent's
		// extras.
		Bundle bundle     = getIntent().getExtras();
		String newVersion = bundle.getString("newversion");
		String url1       = bundle.getString("downloadUrl1");
		String url2       = bundle.getString("downloadUrl2");
		
		String strMSG     = null;
		
		
		// Storage state changes only the message text; the OK button stays active in both cases.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			strMSG = "《天天管理》有最新版本！\n当前版本："+PublicInfo.getVersionName(this)+"\n最新版本："+newVersion+"\n请下载更新！";
		} else {
			strMSG = "《天天管理》有最新版本！\n当前版本："+PublicInfo.getVersionName(this)+"\n最新版本："+newVersion+"\n请下载更新！\n您的手机没有SD卡，将无法下载新版程序！\n\n请安装SD卡！！！！";
		}
		
		((TextView)findViewById(R.id.pubdialog_tv_title)).setText("更新提示");
		TextView tv_noto   = (TextView)findViewById(R.id.pubdialog_tv_noto);
		tv_noto.setText(strMSG);
		
		Button btn_ok     = (Button)findViewById(R.id.pubdialog_btn_ok);
		Button btn_cancel = (Button)findViewById(R.id.pubdialog_btn_cancel);
		
		// One listener serves both buttons and tells them apart by view ID.
		ButtonListener bL = new ButtonListener(url1, url2);
		
		btn_ok.setOnClickListener(bL);
		btn_cancel.setOnClickListener(bL);
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	private class ButtonListener implements View.OnClickListener{
		
		private String url1 = null;
		private String url2 = null;
		
		public ButtonListener(String url1, String url2) {
			this.url1 = url1;
			this.url2 = url2;
		}

		public void onClick(View v) {
				
			switch (v.getId()) {
				
				case R.id.pubdialog_btn_ok : {
					
					Intent intent = new Intent();
					
					intent.setClass(UpLoadDialog.this, UpdataTobacco.class);
					Bundle bundle = new Bundle();
					// These key spellings must match what UpdataTobacco reads in onCreate.
					bundle.putString("downlad_url_1", url1);
					bundle.putString("downlad_url_2", url2);
					intent.putExtras(bundle);
					
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// Finishing after the launch keeps the dialog out of the back stack.
					finish();
					
					break;
				}
				
				case R.id.pubdialog_btn_cancel : {
					
					finish();
					
					break;
				}

			}			
			
		}
		
	}
	
}
