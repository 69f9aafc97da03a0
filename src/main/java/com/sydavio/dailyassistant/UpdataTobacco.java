/*
 * Downloads an APK and opens the system installer. onCreate derives file names from the URL and
 * starts the first attempt. dowinloadFile shows a ProgressDialog and runs the download on a new
 * thread; DownloadAPK then posts 0 on success or the attempt number otherwise. The handler
 * dismisses the dialog, launches the install on 0, retries with the second URL as attempt 2 on 1,
 * and shows a failure dialog on 2. pd, the URLs and the file names are fields shared between the
 * UI thread and the worker.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.utils.HttpDownloader;

import java.io.File;

public class UpdataTobacco extends Activity{
	
	private ProgressDialog pd;
	private String str_DowbLoadURL1;
	private String str_DowbLoadURL2;
	private String strDownName1;
	private String strDownName2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		str_DowbLoadURL1 = bundle.getString("downlad_url_1");
		str_DowbLoadURL2 = bundle.getString("downlad_url_2");
		
		// The name is the text between the last "/" and the last "."; for example,
		// ".../app/Da.APK" gives "Da" and "apk", so the saved name is "Da.apk".
		String fileEx = str_DowbLoadURL1.substring(str_DowbLoadURL1.lastIndexOf(".") + 1,str_DowbLoadURL1.length()).toLowerCase();
		String fileNa = str_DowbLoadURL1.substring(str_DowbLoadURL1.lastIndexOf("/") + 1, str_DowbLoadURL1.lastIndexOf("."));
		String fileEx2 = str_DowbLoadURL1.substring(str_DowbLoadURL1.lastIndexOf(".") + 1,str_DowbLoadURL1.length()).toLowerCase();
		String fileNa2 = str_DowbLoadURL1.substring(str_DowbLoadURL1.lastIndexOf("/") + 1, str_DowbLoadURL1.lastIndexOf("."));
		strDownName1 = fileNa + "." + fileEx;
		strDownName2 = fileNa2 + "." + fileEx2;
		
		// Attempt number 1 means a failure falls back to the second URL.
		dowinloadFile(str_DowbLoadURL1, "download/", strDownName1, 1);
		
	}
	
	/**
	 * Runs on the worker thread and reports only through the handler, never touching views.
	 */
	private void DownloadAPK(String strURL , String strPATH , String strName , int connt){
		HttpDownloader hd = new HttpDownloader();
		int result = hd.downFile(strURL, strPATH, strName);
		// Only a result of 0 counts as success. Any other value sends connt, so the message code
		// comes from the attempt number, not from the downloader.
		if(result == 0){
			handler.sendEmptyMessage(0);
		}else{
			handler.sendEmptyMessage(connt);
		}
	}
	
	/**
	 * Created during construction, so handleMessage runs on the activity's thread, where dialogs
	 * and activities can be started.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every message ends the current attempt, so its progress dialog is closed first; case
			// 1 then opens a new one.
			pd.dismiss();
			switch(msg.what){
			case 0:
				// The installer path is the external storage root plus "/download/" plus
				// strDownName1, matching the "download/" folder passed to the downloader.
				String str="/download/" + strDownName1;
				String fileName = Environment.getExternalStorageDirectory()+ str;
				
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				// The APK MIME type routes this view intent to the system package installer.
				intent.setDataAndType(Uri.fromFile(new File(fileName)),"application/vnd.android.package-archive");
				startActivity(intent);
				
				finish();
				break;
				
			case 1:
				dowinloadFile(str_DowbLoadURL2,"download/",strDownName2,2);
			break;
			
			case 2:
				MyDialog md = new MyDialog(UpdataTobacco.this, "提示", "下载失败！！", 1);
				md.show();
			break;
				
			}
			
			super.handleMessage(msg);
		}
	};
	
	private void dowinloadFile(final String URL , final String PATH , final String NAME, final int connt){
		// Each attempt replaces pd with a new dialog, and the handler dismisses that one.
		pd=ProgressDialog.show(this, "", "正在下载...请稍候...");
		pd.setIcon(R.drawable.download64);
		getFile gf = new getFile(URL,PATH,NAME,connt);
		Thread thread = new Thread(gf);
		thread.start();
	}
	
	/**
	 * Carries one attempt's URL, folder, name and attempt number into the worker thread.
	 */
	private class getFile implements Runnable{
		private String strURL,strPATH,strName;
		private int connt;
		
		public getFile(String URL , String PATH , String NAME , int connt){
			this.strURL  = URL;
			this.strPATH = PATH;
			this.strName = NAME;
			this.connt   = connt;
		}
		
		public void run() {
			DownloadAPK(strURL, strPATH, strName, connt);
		}
	}
	
}
