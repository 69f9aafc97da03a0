/*
 * Shows the rooms of one device. It reads the deviceID extra and starts SP_GeTTSHours with it.
 * When mHandler gets the result, it either shows an error dialog or splits the returned strings
 * into one text block per room for a ListView. Tapping the title area closes the screen.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydavio.dailyassistant.adapter.HouseDetailsAdapter;
import com.sydavio.dailyassistant.asyns.SP_GeTTSHours;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.ResultID;

import java.util.ArrayList;
import java.util.List;

public class HouseDetails extends Activity {
	
	public static final String KEY_DEVICE_RESULT_HOUSE = "houseDetails";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housedetails);
		
		// Null when the starting intent carries no deviceID extra; the value is passed on
		// unchanged.
		String deviceID = getIntent().getStringExtra("deviceID");
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.housedetails_title_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//查询数据
		SP_GeTTSHours gh = new SP_GeTTSHours(HouseDetails.this, deviceID, mHandler);
		gh.execute();
		
	}
	
	private Handler mHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_DEVICE_RESULT_HOUSE_ID:
				

				String[] data = msg.getData().getStringArray(KEY_DEVICE_RESULT_HOUSE);
				
				// E and F in element 0 mark database and fetch failures; any other value is
				// treated as data.
				if("E".equals(data[0])){
					MyDialog md = new MyDialog(HouseDetails.this, "友情提示", "数据库连接失败！请稍候再试！！", 1);
					md.show();
				} else if("F".equals(data[0])){
					MyDialog md = new MyDialog(HouseDetails.this, "友情提示", "获取数据失败！请稍候再试！！", 1);
					md.show();
				}else{
					
					// Element 0 is the room name, and each later element equal to it starts a new
					// block. With {A, x, y, A, z} the blocks are "A\nx\ny" and "A\nz".
					StringBuffer temp = new StringBuffer();
					String s1 = data[0];
					temp.append(s1+"\n");
					List<String> list = new ArrayList<String>();
					
					for(int i =1; i<data.length;i++){
						
						//如果 s1 等于数据中的房间名
						if(s1.equals(data[i])){
							// substring drops the trailing newline of the finished block before it
							// is kept.
							list.add(temp.toString().substring(0, temp.length()-1));
							temp = new StringBuffer();
							temp.append(s1+"\n");
						}else{
							temp.append(data[i]+"\n");
							// The last block is kept only when the final element is not the room
							// name; a one-element result yields no blocks.
							if(i==data.length-1){
								list.add(temp.toString().substring(0, temp.length()-1));
							}
						}
						
					}
					
					String[] d = list.toArray(new String[list.size()]); 
					
					//测试输出
					int connt = 1;
					for(String s : d){
						Log.i("GetDevicesStatus", connt+"--d-->"+s);
						connt++;
					}
					ListView listview = (ListView)findViewById(R.id.house_listview);
					HouseDetailsAdapter hAdapter = new HouseDetailsAdapter(d, HouseDetails.this);
					listview.setAdapter(hAdapter);
				}
				break;
			}
		}
	};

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

}
