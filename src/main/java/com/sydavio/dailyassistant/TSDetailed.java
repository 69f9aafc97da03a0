/*
 * Shows one device's details. onCreate reads the string array sent by TS. It loads the device
 * picture from its URL asynchronously, picks a status icon and starts GetDevicesDetails with the
 * device ID. The reply message fills the ListView through TSDetailsAdapter. The footer button
 * opens HouseDetails with the same device ID.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydavio.dailyassistant.adapter.TSDetailsAdapter;
import com.sydavio.dailyassistant.asyns.GetDevicesDetails;
import com.sydavio.dailyassistant.pub.AsyncImageLoader;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.ResultID;

public class TSDetailed extends Activity {
	
	/**
	 * Extra key for the device ID handed to HouseDetails.
	 */
	public static final String KEY_EXTAS_DEVICEID = "deviceID";
	/**
	 * Bundle key under which the handler expects the details array.
	 */
	public static final String KEY_DEVICE_RESULT_DETAILS = "drivaceDetails";
	
	private Handler mHandler = new Handler(){
		
		@Override  
	    public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			switch (msg.what) {
			
				case ResultID.KEY_DEVICE_RESULT_DETAILS_ID : {
					
					Bundle bundle  = msg.getData();
					String[] details = bundle.getStringArray(KEY_DEVICE_RESULT_DETAILS);
					
					// An "E" in the first slot shows a failure dialog; otherwise the whole array
					// goes to the adapter unchanged.
					if ("E".equals(details[0])) {
						
						MyDialog md = new MyDialog(TSDetailed.this, "提示", "数据库连接失败", 1);
						md.show();
						
					} else {
		
						ListView list = (ListView) findViewById(R.id.tsdetailed_listview);
						
						TSDetailsAdapter adapter = new TSDetailsAdapter(details , TSDetailed.this);
						list.setAdapter(adapter);
						
					}
					
					
					break;
					
				}
		
				default : break;
			}
			
		}
		
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.tsdetailed);
		
		Intent intent = getIntent();
		// "drivace" matches TS.KEY_DETAILED; element order is fixed by TS's click listener.
		String[] details = intent.getStringArrayExtra("drivace");
		
		for (String str : details) {
			
			Log.i("TTZL", "-->" + str);
			
		}
		
		// Declared final so the footer button's click listener can capture it.
		final String drivaceID = details[1];
		
		// 设置设备图片
		final ImageView iv = (ImageView) findViewById(R.id.tsdetailed_image);
		String picURL = details[5];
			
		AsyncImageLoader loadImage = new AsyncImageLoader();   
		
		// A null or empty URL skips loading, and the layout's default image stays.
		if (!(null == picURL) && !("".equals(picURL)) ) {
	
			// The callback sets the drawable once the loader delivers it.
			loadImage.loadDrawable(picURL, new AsyncImageLoader.ImageCallback() {

				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						
					iv.setImageDrawable(imageDrawable);
					
				}
			});
		}
		
		ImageView iv_status = (ImageView) findViewById(R.id.tsdetailed_image_status);
		String Status = details[4];
		
		// "00" shows the off icon and "01" the on icon; any other status keeps the layout default.
		if ("00".equals(Status)) {
			
			iv_status.setImageResource(R.drawable.tsoff);
			
		} else if ("01".equals(Status)) {
			
			iv_status.setImageResource(R.drawable.tson);
			
		}
		
		// The reply arrives in mHandler as ResultID.KEY_DEVICE_RESULT_DETAILS_ID.
		GetDevicesDetails gdd = new GetDevicesDetails(this , drivaceID, mHandler);
		gdd.execute();
	
		LinearLayout layout = (LinearLayout)findViewById(R.id.tsdetailed_title_layout);
	    layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				finish();
				
			}
			
		});
	    
	    Button btn_house = (Button)findViewById(R.id.tsdetailed_btn_foot);
	    btn_house.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				// HouseDetails receives only the device ID, under KEY_EXTAS_DEVICEID.
				Intent intent_house = new Intent(TSDetailed.this, HouseDetails.class);
				
				Bundle bundle = new Bundle();
				bundle.putString(KEY_EXTAS_DEVICEID, drivaceID);
				
				intent_house.putExtras(bundle);
				
				intent_house.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				TSDetailed.this.startActivity(intent_house);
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
   
	
}
