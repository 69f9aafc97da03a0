/*
 * Shows the signed-in user's devices as a grid. onCreate reads the "phone" value from the private
 * "userinfo" preferences and starts GetDevicesStatus with mHandler. The result comes back as a
 * message that carries a flat string array. The handler turns that array into TSData items, pads
 * the list to at least twelve cells and binds it to the GridView through TSAdapter. Tapping a real
 * device opens TSDetailed with that item's fields as a string array; tapping a padding cell shows
 * a dialog instead.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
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
import android.widget.LinearLayout;

import com.sydavio.dailyassistant.adapter.TSAdapter;
import com.sydavio.dailyassistant.asyns.GetDevicesStatus;
import com.sydavio.dailyassistant.cusData.TSData;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.ResultID;

import java.util.ArrayList;
import java.util.List;

public class TS extends Activity {
	
	/**
	 * Bundle key under which the handler expects the device array in the result message.
	 */
	public static final String KEY_DEVICE_RESULT  = "deviceList";
	/**
	 * Extra key for the array sent to TSDetailed, which reads the same literal "drivace".
	 */
	public static final String KEY_DETAILED       = "drivace";
	
	/**
	 * The Handler is created during construction and binds to that thread's Looper, so the view
	 * work in handleMessage runs on the thread that built the activity.
	 */
	private Handler mHandler = new Handler(){
		
		@Override  
	    public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			switch (msg.what) {
			
			case ResultID.KEY_DEVICE_RESULT_LIST_ID : {

				// The result can arrive after the user has left this screen, so no grid is built
				// for a finishing activity.
				if (isFinishing()) {
					break;
				}
				Bundle bundle  = msg.getData();
				String[] devicelist = bundle.getStringArray(KEY_DEVICE_RESULT);

				// A first element of "E" marks a failed lookup; any other first value is parsed as
				// device data.
				if ("E".equals(devicelist[0])) {
					
					MyDialog md = new MyDialog(TS.this, "提示", "数据库连接失败", 1);
					md.show();
					
				} else {
				
					List<TSData> list = new ArrayList<TSData>();
					
					// Each device takes five consecutive strings: user ID, device ID, status, name
					// and picture URL. For example, a 10-element array yields two devices, read at
					// i=0 and i=5.
					for (int i = 0; i < devicelist.length; i = i + 5 ) {
						TSData td = new TSData();
						td.setUserID(devicelist[i]);
						td.setDrivaceID(devicelist[i + 1]);
						td.setStatus(devicelist[i + 2]);
						
						// Only "00" and "01" pick an icon; any other status leaves picID unset.
						if ("00".equals(devicelist[i + 2])) {							
							td.setPicID(R.drawable.httno);
						} else if ("01".equals(devicelist[i + 2])) {							
							td.setPicID(R.drawable.htt);							
						}
						
						td.setDrivaceName(devicelist[i + 3]);
						td.setPicUrl(devicelist[i + 4]);
						// Properties "0" marks a real device, which the click listener uses to
						// allow opening details.
						td.setProperties("0");
						list.add(td);
						
						Log.d("TTZL"
									, "userID:" + devicelist[i]
							        + "<>"
							        + "drivaceID:" + devicelist[i + 1]
							        + "<>"
							        + "status:" + devicelist[i + 2]);
						
					}

					int listSize  = list.size();
					
					// Pads the grid to twelve cells with placeholders whose properties are "1".
					// For example, 7 devices get 5 placeholders. With twelve or more devices,
					// nothing is added.
					if (listSize < 12) {
						
						for (int j =0; j < 12-listSize; j++) {
							
							TSData td6 = new TSData();
							td6.setUserID("");
							td6.setDrivaceID("");
							td6.setPicID(R.drawable.httno);
							td6.setStatus("01");
							td6.setDrivaceName("");
							td6.setProperties("1");
							td6.setPicUrl("");
							
							list.add(td6);
							
						}
						
					}
					
					// 屏幕宽度减去边距
			        int padding = 240;  
			        DisplayMetrics dm = new DisplayMetrics();  
			        getWindowManager().getDefaultDisplay().getMetrics(dm);
						
			        // The column width is the screen width minus 240 pixels; a 1080-pixel-wide
			        // screen gives 840.
			        int columnWidth = dm.widthPixels - padding;  
						 
					GridView gv = (GridView)findViewById(R.id.ts_gridview);

					TSAdapter adapter = new TSAdapter(TS.this , list , gv , columnWidth);
					gv.setAdapter(adapter);
					
					// The listener holds the same list as the adapter, so a click position maps to
					// the item shown in that cell.
					GridViewListener gl = new GridViewListener(list);
					gv.setOnItemClickListener(gl);
					
				}
				
			}

			default : break;
			}
			
		}
		
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.ts);
		
		// The stored phone value selects whose devices are fetched; it is an empty string if it
		// was never saved.
		SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);  
		String userName = user.getString("phone", "");   
		
		Log.v("TTZL", "userName:" + userName);
		
		// The fetch runs asynchronously and reports back through mHandler, not through a return
		// value.
		GetDevicesStatus gds = new GetDevicesStatus(mHandler , this , userName);
		gds.execute();
		
	    LinearLayout layout = (LinearLayout)findViewById(R.id.ts_title_layout);
	    // Tapping the title bar closes this screen.
	    layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				finish();
				
			}
		});
	    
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
	
	private class GridViewListener implements AdapterView.OnItemClickListener{
		
		 private List<TSData> list;
		
		 public GridViewListener(List<TSData> list){
			 this.list=list;
		 }
		 
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// TSDetailed reads this array by index: [1] device ID, [4] status, [5] picture URL.
			if ("0".equals(list.get(position).getProperties())) {
				
				ArrayList<String> temp = new ArrayList<String>();
				
				temp.add(list.get(position).getUserID());
				temp.add(list.get(position).getDrivaceID());
				temp.add(String.valueOf(list.get(position).getPicID()));
				temp.add(list.get(position).getDrivaceName());
				temp.add(list.get(position).getStatus());
				temp.add(list.get(position).getPicUrl());
				temp.add(list.get(position).getProperties());
				
				String[] params = temp.toArray(new String[temp.size()]);
				
				Intent intent_details = new Intent(TS.this, TSDetailed.class);
				Bundle bundle = new Bundle();
				bundle.putStringArray(KEY_DETAILED, params);
				
				intent_details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_details.putExtras(bundle);
				TS.this.startActivity(intent_details);
				
			} else if ("1".equals(list.get(position).getProperties())) {
				
				MyDialog md = new MyDialog(TS.this, "提示", "该设备不在监控状态！", 1);
				md.show();
				
			}
			
		}
		
	}	
	
}
