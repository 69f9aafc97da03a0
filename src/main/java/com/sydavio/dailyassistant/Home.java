/*
 * Shows the main grid menu and, when a network is available, checks the saved phone, password and
 * company in the background, with a progress dialog up until the result comes back. The async task
 * reports to mHandler, which saves the login state in the userinfo preferences and hands three
 * flag strings to the grid adapter. findViews runs on every onResume; it rebuilds the sorted menu
 * and the adapter and wires the toolbar buttons. A grid tap opens web items in WXEntryActivity
 * with a URL and an id in the extras, or opens TS for app items. Destroying the screen stops the
 * GetTTTXurl service if it is running and then ends the process.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sydavio.dailyassistant.adapter.HomeAdapter;
import com.sydavio.dailyassistant.app.MyApplication;
import com.sydavio.dailyassistant.asyns.GetUserPointAdd;
import com.sydavio.dailyassistant.cusData.menuData;
import com.sydavio.dailyassistant.pub.MyCountTimer;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.NetUtils;
import com.sydavio.dailyassistant.pub.PublicDialog;
import com.sydavio.dailyassistant.pub.PublicMethod;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.pub.Validata;
import com.sydavio.dailyassistant.service.GetTTTXurl;
import com.sydavio.dailyassistant.wxapi.WXEntryActivity;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Home extends Activity {
	
	/**
	 * Extra keys filled by both the help button and grid taps when they start WXEntryActivity.
	 */
	public static final String WEB_KEY_URL = "KEY_WEB_EXTRAS_URL";
	public static final String WEB_KEY_ID = "KEY_WEB_EXTRAS_ID";
	public static final String DOWNLOAD_URL_1 = "downlad_url_1";
	public static final String DOWNLOAD_URL_2 = "downlad_url_1";
	public static final String COUNT_KEY = "count_key";
	
	private List<menuData> menuList = null;
	private Context mContext = null;
	private HomeAdapter adapter = null;
	
	private SharedPreferences sp_userinfo = null;

	private MyApplication mApp = null;

	private ProgressDialog myProDia = null;
	
	/**
	 * Three strings taken from indices 2 to 4 of the login result. It stays null until the first
	 * result arrives and is passed to each new HomeAdapter, so rebuilt grids keep the same flags.
	 */
	String[] isNew = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);
		mContext = this;
		sp_userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
		
		//获取数据
		mApp = (MyApplication)getApplication();
		System.out.println("天天通讯:"+mApp.getTttx_url());
		Log.e("TTZL", "GetTTTXurl:" + Validata.isServiceWorked(GetTTTXurl.class.getName(), mContext));
		
		// Without a network no check runs, so the dialog never appears and isNew stays null.
		if(NetUtils.isNetworkconnected(mContext)){
			
			String user = sp_userinfo.getString("phone", "");
			String password = sp_userinfo.getString("password", "");
			String comp = sp_userinfo.getString("company", "");
			Log.w("TTZL", "----验证用户----");
			// The back key can cancel the dialog, and its cancel listener does nothing. Touching
			// outside cannot cancel it. mHandler dismisses it when the result arrives.
			myProDia = ProgressDialog.show(mContext, "验证用户", 
					"正在验证用户. . .请稍候. . .", false,
					true, new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
				}
			});
			myProDia.setIcon(R.drawable.logo48);
			myProDia.setCanceledOnTouchOutside(false);
			
			// The service starts only when a phone number is saved, while the check below runs
			// even with empty credentials.
			if(!"".equals(user)){
				Intent intent = new Intent(mContext, GetTTTXurl.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startService(intent);
			}
			
			GetUserPointAdd gui = new GetUserPointAdd(user, password, comp, mHandler, 2);
			gui.execute();
			
		}
		
		//倒计时
		
		MyCountTimer mct = new MyCountTimer(30*1000, 1000,mContext);
		mct.start();
		
	}
	
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			// Element 0 is E (database error), F (bad credentials) or a login value saved as
			// isLogin. Elements 2 to 4 become the adapter flags.
			case ResultID.KEY_USER_POINT_ADD_RESULT_ID:
				
				String[] userifo = msg.getData().getStringArray("userPointAdd");
				
				// 返回：E：联接数据库错误，F：用户名、密码等错误
				for(String s:userifo){
					Log.v("TTZL","userPointAdd:"+s);
				}
				
				List<String> isNew_temp = new ArrayList<String>(); 
				
				// Each missing index is caught and replaced by an empty string, so isNew always
				// has three entries; a three-element result gives {userifo[2], "", ""}.
				try {
					isNew_temp.add(userifo[2]);
				} catch (Exception e) {
					isNew_temp.add("");
				}
				
				try {
					isNew_temp.add(userifo[3]);
				} catch (Exception e) {
					isNew_temp.add("");
				}
				
				try {
					isNew_temp.add(userifo[4]);
				} catch (Exception e) {
					isNew_temp.add("");
				}
				
				isNew = isNew_temp.toArray(new String[isNew_temp.size()]);
				
				// Relies on findViews having already built the adapter during onResume.
				adapter.setIsNew(isNew);
				adapter.notifyDataSetChanged();
				
				Log.v("TTZL","ToDay is "+sp_userinfo.getString("today", ""));
				
				if(myProDia!=null){
					myProDia.dismiss();
				}
				
				if("E".equals(userifo[0])){
					MyDialog md = new MyDialog(Home.this, "友情提示", "数据库联接失败！请稍候再试", 1);
					md.show();
				}else if("F".equals(userifo[0])){
					// Bad credentials clear isLogin, so menu item 03 falls back to its own URL
					// until a later check stores a login value.
					SharedPreferences.Editor editor = sp_userinfo.edit();
					editor.putString("isLogin", "");
					editor.commit();
					MyDialog md = new MyDialog(Home.this, "友情提示", "用户名或密码不正确，请检查！", 1);
					md.show();
				}else{
					// Any other status is saved as it is; only the value Y later enables the
					// application-held URL for item 03.
					SharedPreferences.Editor editor = sp_userinfo.edit();
					editor.putString("isLogin", userifo[0]);
					editor.commit();
				}
				
			   break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//停止服务
		if(Validata.isServiceWorked(GetTTTXurl.class.getName(), mContext)){
			Intent is = new Intent(mContext, GetTTTXurl.class);
			stopService(is);	
		}
		
		// Terminates the app's process once the service has been stopped.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onPause() { 
		super.onPause();
	}

	@Override
	protected void onResume() { 
		super.onResume();
		// Rebuilds the menu, adapter and button listeners on every resume, so returning to this
		// screen reloads the menu and reapplies the current isNew flags.
		findViews();
	}
	
	/**
	 * Orders menu items by id with the default locale's Collator, which keeps ids such as 01 and
	 * 03 in ascending order.
	 */
	private static final Comparator<menuData> storMenuData = new Comparator<menuData>() {
		private final Collator collator = Collator.getInstance();
		@Override
		public int compare(menuData lhs, menuData rhs) {
			return collator.compare(lhs.getId(), rhs.getId());
		}  
	};

	private void findViews() {
		
		menuList = PublicMethod.SetmenuData();
		
		//排序
		Collections.sort(menuList,storMenuData);

		//各种屏幕尺寸的自适应
		DisplayMetrics dm =new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width handed to the adapter is the screen width less 90 pixels; a 1080-pixel screen
		// gives 990.
		int screenWidth = dm.widthPixels-90;
		
		GridView gridView = (GridView) findViewById(R.id.home_gridview);	
		adapter = new HomeAdapter(mContext,screenWidth,sp_userinfo,isNew);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridViewListener());
		
		//帮助
		ImageButton ibtn_help = (ImageButton)findViewById(R.id.home_ibtn_help);
		ibtn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//微信Activity
				Intent intent = new Intent(mContext, WXEntryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(WEB_KEY_URL, "http://203.0.113.50/Eglib/txmain.aspx");
				bundle.putString(WEB_KEY_ID, "04");
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
			}
		});
		
		
		
		ImageButton ibtn_grzx = (ImageButton)findViewById(R.id.home_ibtn_grzx);
		ibtn_grzx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GrzxActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		
		//“收 藏”
		ImageButton ibtn_sc = (ImageButton)findViewById(R.id.home_ibtn_sc);
		ibtn_sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_ttgl = new Intent(mContext, MyCollection.class);
				intent_ttgl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_ttgl);
			}
		});
		
		
		//“交流圈”
		ImageButton ibtn_frends = (ImageButton)findViewById(R.id.home_ibtn_pyq);
		ibtn_frends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_msg=new Intent(mContext, PublicDialog.class);
				Bundle bundle=new Bundle(); 
				bundle.putString("result_msg", "《交流圈》即将发布！\n\n敬请期待. . . . . .");
				intent_msg.putExtras(bundle); 
				intent_msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_msg); 
			}
		});
		
	}
	
	
	//******************************************** 监听 **********************************************//
	
	private class GridViewListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(parent.isClickable()){
				//此处应该进行判断，1、是属于web站点的，要做相应的网络状态判断；2、是属于app的，分别跳转
				if(menuList.get(position).getProperties().equals("web")){
					// Web items need a network; without one a dialog is shown and nothing opens.
					if(NetUtils.isNetworkconnected(mContext)){
						Intent intent = new Intent(mContext, WXEntryActivity.class);
						
						Bundle bundle = new Bundle();
						
						//记录“01”与“03”栏目的查看日期
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// The date is stored as year-month-day text, under checkdate01 or
						// checkdate03, when one of those items is opened.
						String checkDate = sdf.format(new Date());
						SharedPreferences.Editor edit = sp_userinfo.edit();
						
						if("01".equals(menuList.get(position).getId())){
							edit.putString("checkdate01", checkDate);
							edit.commit();
						}
						
						if("03".equals(menuList.get(position).getId())){
							//资源与发布
							edit.putString("checkdate03", checkDate);
							edit.commit();
							
							if("Y".equals(sp_userinfo.getString("isLogin", ""))){
								String url = mApp.getTttx_url();
								Log.v("TTZL","资源与发布_URL:"+url);
								if(url!=null){
									if(url.startsWith("http://")){
										bundle.putString(WEB_KEY_URL, url);
										Log.v("TTZL","Open TTFB_URL:"+url);
									}else{
										bundle.putString(WEB_KEY_URL,menuList.get(position).getUrl());
										Log.w("TTZL","Open defulte(!null) TTFB_URL:"+menuList.get(position).getUrl());
									}
								}else{
									bundle.putString(WEB_KEY_URL,menuList.get(position).getUrl());
									Log.e("TTZL","Open defulte(null)(注册) TTFB_URL:"+menuList.get(position).getUrl());
								}
							}else{
								bundle.putString(WEB_KEY_URL,menuList.get(position).getUrl());
								Log.e("TTZL","Open defulte(null)(非注册) TTFB_URL:"+menuList.get(position).getUrl());								
							}
							
						}else{
							bundle.putString(WEB_KEY_URL,menuList.get(position).getUrl());
						}
						// The menu id is passed alongside the URL for every web item.
						bundle.putString(WEB_KEY_ID, menuList.get(position).getId());
						
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else{
						MyDialog md = new MyDialog(Home.this, "友情提示", "您的网络尚未连接，将影响本程序的使用，请连接网络！！", 1);
						md.show();
					}
					
				}else if(menuList.get(position).getProperties().equals("app")){
					// Every app item opens the same TS screen, whichever entry was tapped.
					Intent intent_ttgl = new Intent(mContext, TS.class);
					intent_ttgl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent_ttgl);
				}
			}
		}
		
	}

	/**
	 * Shows the toast, then uses execToast to show it again every 2 seconds until cnt drops below
	 * zero. A cnt of 2 shows it three times, at 0, 2 and 4 seconds.
	 */
	private void showMyToast(final Toast toast, final int cnt) {
		if(cnt >= 0){ 
			toast.show();
			execToast(toast, cnt);
		}
	}

	private void execToast(final Toast toast, final int cnt) {

		// Each repeat creates a new Timer, and the rescheduled call runs on that timer's thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {          
				showMyToast(toast, cnt - 1);
			}
		}, 2000);
	}
	
}
