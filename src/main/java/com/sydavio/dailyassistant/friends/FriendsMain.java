/*
 * Lists friend posts of a chosen type and opens FriendsSend to write one. Tapping a type in the
 * horizontal bar sets strType and runs GetFriendDataMain, and onResume runs it again with the
 * current strType. The reply comes to mHandler, which turns it into FriendsData items, attaches
 * local pictures in turn and installs a new list adapter each time.
 */
package com.sydavio.dailyassistant.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.asyns.GetFriendDataMain;
import com.sydavio.dailyassistant.cusData.FriendsData;
import com.sydavio.dailyassistant.pub.PublicMethod;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用通讯平台列表界面
 */
public class FriendsMain extends Activity {
	public static final String EXTAS_KEY_GETFRIENDDATAMAIN = "GetFriendDataMain";
	/**
	 * Read by both the type bar's click listener and onResume.
	 */
	private String strType = "";

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取朋友栏目数据
			case ResultID.KEY_GETFRIENDDATAMAIN_ID:
				// 获取参数
				String[] get_friend_main = msg.getData().getStringArray(
						EXTAS_KEY_GETFRIENDDATAMAIN);
				// An "F" or "E" first element leaves this list empty, so the list view is still
				// given a new adapter, one with no rows.
				List<FriendsData> data = new ArrayList<FriendsData>();
				// 填充集合
				if (!"F".equals(get_friend_main[0])) {
					if (!"E".equals(get_friend_main[0])) {
						String[] pictureList = PublicMethod.pictureList();
						int picConnt = 0;
						// The reply is read as 5-element records: user name, text, type name,
						// time, post ID, so 10 elements give 2 items. A short last record gets
						// values from the catch blocks instead, such as "demo" for a missing post
						// ID or the default time.
						for (int i = 0; i < get_friend_main.length; i = i + 5) {
							FriendsData item = new FriendsData();
							try {
								item.setNameimageUrl("");
							} catch (Exception e) {
								item.setNameimageUrl("");
							}
							try {
								item.setUserName(get_friend_main[i]);
							} catch (Exception e) {
								item.setUserName("demo");
							}
							try {
								item.setNotoID(get_friend_main[i + 4]);
							} catch (Exception e) {
								item.setNotoID("demo");
							}
							try {
								item.setTypeName(get_friend_main[i + 2]);
							} catch (Exception e) {
								item.setTypeName("");
							}
							// Pictures are handed out in order until the list runs out, then every
							// later item reuses the first: with 3 pictures and 5 items the indices
							// are 0, 1, 2, 0, 0. With an empty picture list, pictureList[0] throws
							// and the catch sets an empty URL.
							if (picConnt < pictureList.length) {
								try {
									item.setPhotoUrl(pictureList[picConnt]);
								} catch (Exception e) {
									item.setPhotoUrl("");
								}
								picConnt++;
							} else {
								try {
									item.setPhotoUrl(pictureList[0]);
								} catch (Exception e) {
									item.setPhotoUrl("");
								}
							}
							try {
								item.setNoto(get_friend_main[i + 1]);
							} catch (Exception e) {
								item.setNoto("");
							}
							try {
								item.setCommTime(get_friend_main[i + 3]);
							} catch (Exception e) {
								item.setCommTime("2010-01-01 00:00:00");
							}
							data.add(item);
						}
					}
				}
				// A new adapter is built for each reply, so the list shows only the posts of the
				// latest reply.
				ListView listview = (ListView) findViewById(R.id.friendsmain_listview);
				FriendsMainAdapter adapter = new FriendsMainAdapter(
						FriendsMain.this, data, listview);
				listview.setAdapter(adapter);

				break;

			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendsmain);

		ImageButton ibtn_send = (ImageButton) findViewById(R.id.friendsmain_imgbtn_writer);
		ibtn_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_send = new Intent(FriendsMain.this,
						FriendsSend.class);
				intent_send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_send);
			}
		});

		// 返回按钮
		ImageButton ibtn_return = (ImageButton) findViewById(R.id.friendsmain_ibtn_return1);
		ibtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FriendsMain.this.finish();
			}
		});
		TextView tv_return = (TextView) findViewById(R.id.friendsmain_tv_return);
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FriendsMain.this.finish();
			}
		});
		HorizontalListView list = (HorizontalListView) findViewById(R.id.friendsmain_class_listview);
		// The tapped entry's name, not its ID from PublicMethod.FriendTypeID(), is what is sent as
		// the type.
		final String[] name = PublicMethod.SetTypeName();
		final FriendsTypeAdapter friendsAdapter = new FriendsTypeAdapter(this,
				name, PublicMethod.FriendTypeID());
		list.setAdapter(friendsAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The highlight moves and a new load starts on every tap, even when the same type
				// is tapped again.
				friendsAdapter.setSelectedItem(position);
				friendsAdapter.notifyDataSetChanged();
				strType = name[position];
				GetFriendDataMain gfd = new GetFriendDataMain(mHandler,
						FriendsMain.this, strType);
				gfd.execute();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, e.g. from FriendsSend, and loads the selected
		// type, empty until one is picked.
		GetFriendDataMain gfd = new GetFriendDataMain(mHandler, FriendsMain.this, strType);
		gfd.execute();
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
