/*
 * Shows the signed-in user's saved links in a list, reading credentials from the "userinfo"
 * preferences and starting a background fetch that is handed mHandler. When a message with what
 * 101 arrives, the handler splits its string array into records, pairs each record with a picture
 * address, and gives one shared list to the adapter and both click listeners. A tap opens the
 * item's link in WXEntryActivity. A long press asks for confirmation, removes matching entries
 * from the shared list and starts a delete task, and a message with what 102 refreshes the
 * adapter. Without a stored phone number only a login prompt is shown.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sydavio.dailyassistant.adapter.MyCollectionAdapter;
import com.sydavio.dailyassistant.asyns.DelCollection;
import com.sydavio.dailyassistant.asyns.GetUserCollectionData;
import com.sydavio.dailyassistant.cusData.UserCollectionData;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollection extends Activity {

	public static final String KEY_RESULT_COLLECTION = "CollectionData";
	public static final String KEY_RESULT_COLLECTION_DEL = "DelCollectionData";
	private static final String TAG = "MyCollection";

	private MyCollectionAdapter adapter;

	/**
	 * Created on the activity's thread, so it handles messages on that thread's looper and can
	 * touch the list views directly; the same handler is given to both background tasks.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 101:
				// The picture list is rebuilt on each 101 message; picID counts records rather
				// than array entries, so it advances once per four strings.
				String[] pictureURL = setPath();

				int picID = 0;

				String[] CollectionInfo = msg.getData().getStringArray(KEY_RESULT_COLLECTION);

				List<UserCollectionData> listCollection = new ArrayList<UserCollectionData>();

				// each record takes four entries: title, url, message and one unused field
				for (int i = 0; i < CollectionInfo.length; i += 4) {
					UserCollectionData item = new UserCollectionData();
					// Each field falls back to its placeholder text when its index runs past the
					// array: with 10 entries, i takes 0, 4 and 8, and the last record gets title
					// and url from indexes 8 and 9 but the placeholder message, because index 10
					// is out of range.
					try {
						item.setTitle(CollectionInfo[i]);
					} catch (Exception e) {
						item.setTitle("标题");
					}

					try {
						item.setUrl(CollectionInfo[i + 1]);
					} catch (Exception e) {
						item.setUrl("链接");
					}

					try {
						item.setMessage(CollectionInfo[i + 2]);
					} catch (Exception e) {
						item.setMessage("内容简介");
					}

					// With 14 URLs, items 0 to 13 take pictureURL[0..13], and item 14 onward gets
					// the fixed image.
					if (picID >= pictureURL.length) {
						try {
							item.setPicurl("http://file-ps.sioe.cn/201006/5/B6132219150.jpg");
						} catch (Exception e) {
							item.setPicurl("http://file-ps.sioe.cn/201006/5/B6132219150.jpg");
						}
					} else {
						try {
							item.setPicurl(pictureURL[picID]);
						} catch (Exception e) {
							item.setPicurl("http://file-ps.sioe.cn/201006/5/B6132219150.jpg");
						}
					}

					listCollection.add(item);
					picID++;
				}

				// The same listCollection object goes to the long-click listener, the adapter and
				// the click listener, so entries removed on a long press are what the adapter
				// shows after its next refresh.
				ListView ListView_MyCollection = (ListView) findViewById(R.id.MyCollection_listview);

				ListViewLongCheckListener ListViewLongCheckListener_MyCollection = new ListViewLongCheckListener(
						listCollection);
				ListView_MyCollection.setOnItemLongClickListener(ListViewLongCheckListener_MyCollection);
				adapter = new MyCollectionAdapter(MyCollection.this, listCollection, ListView_MyCollection);
				ListView_MyCollection.setAdapter(adapter);
				ListView_MyCollection.setOnItemClickListener(new ListViewOnItemClickListener(listCollection, adapter));

				// The return button's listener is set again here, replacing the one from onCreate
				// with one that finishes without checking the view id.
				ImageButton ibtn_return = (ImageButton) findViewById(R.id.MyCollection_ibtn_return1);
				ibtn_return.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyCollection.this.finish();
					}
				});

				break;
			// Only logs the returned strings and refreshes the view; the entry was already taken
			// out of the shared list when the deletion was confirmed. If no 101 message has been
			// handled yet, adapter is null and the refresh is skipped.
			case 102:
				// 删除收藏成功

				String[] isCollection = msg.getData().getStringArray(KEY_RESULT_COLLECTION_DEL);

				for (String str : isCollection) {
					Log.d(TAG, str);
				}

				if (null != adapter)
					adapter.notifyDataSetChanged();

				break;
			}

		}

	};

	/**
	 * Both the return button and the whole title layout finish the activity, so the screen can be
	 * left whether or not any data loads.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycollection);

		// 标题栏
		ImageButton ibtn_return = (ImageButton) findViewById(R.id.MyCollection_ibtn_return1);
		ibtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.MyCollection_ibtn_return1)
					MyCollection.this.finish();
			}
		});
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.mycollection_title_layout);
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCollection.this.finish();
			}
		});

		// Only an empty phone value blocks loading; an empty password or company is still passed
		// to the fetch task.
		SharedPreferences sp_userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
		String userName = sp_userinfo.getString("phone", "");
		String userPassword = sp_userinfo.getString("password", "");
		String userCompName = sp_userinfo.getString("company", "");

		if ("".equals(userName)) {
			// 个人信息为空
			MyDialog md = new MyDialog(this, "友情提示", "你尚未登录！！\n\n请登录！！", 3);

			md.show();
		} else {
			// The list stays empty until mHandler handles a 101 message; this task receives the
			// handler together with the credentials.
			GetUserCollectionData ucd = new GetUserCollectionData(userName, userPassword, userCompName, mHandler, this);
			ucd.execute();
		}
	}

	/**
	 * Returns fourteen fixed picture addresses in a fixed order; the handler assigns them by
	 * record position.
	 */
	private String[] setPath() {

		List<String> temp = new ArrayList<String>();
		temp.add("http://img.vlongbiz.com/wf/newsimg/h000/h17/img200707100745010214.jpg");
		temp.add("http://group.icoou.com/in/Sim-Edit/upimg/2009/09/21/1253509399.jpg");
		temp.add("http://img1.cache.netease.com/catchpic/8/87/87405A73E80AE082A057271A7A04F821.jpg");
		temp.add("http://pic.nipic.com/2008-04-21/200842114164919_2.jpg");
		temp.add("http://pic26.nipic.com/20121213/10558908_210944907000_2.jpg");
		temp.add("http://pic13.nipic.com/20110303/6823880_131333611154_2.jpg");
		temp.add("http://pic2.bbzhi.com/qichebizhi/qicheheji/qicheheji_132857_11.jpg");
		temp.add("http://img2.pcauto.com.cn/pcauto/1003/17/1112482_21.jpg");
		temp.add("http://file-ps.sioe.cn/201006/5/B6132219150.jpg");
		temp.add("http://bizhi.zhuoku.com/wall/200611/KeLaiSiLe/12.jpg");
		temp.add("http://bizhi.zhuoku.com/bizhi2008/0802/car/car20.jpg");
		temp.add("http://www.ename.cn/data/article/201501/29/1422511078.jpg");
		temp.add("http://h.hiphotos.baidu.com/zhidao/pic/item/8cb1cb1349540923525147229358d109b3de49b5.jpg");
		temp.add("http://bizhi.zhuoku.com/wall/jie/20061130/1920_1440car/1920_1440car_1004.jpg");

		return temp.toArray(new String[temp.size()]);

	}

	/**
	 * These lifecycle overrides only call the superclass; no state is saved or released.
	 */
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

	private class ListViewOnItemClickListener implements ListView.OnItemClickListener {
		private List<UserCollectionData> listCollection;
		private MyCollectionAdapter adapter;

		public ListViewOnItemClickListener(List<UserCollectionData> listCollection, MyCollectionAdapter adapter) {
			this.adapter = adapter;
			this.listCollection = listCollection;
		}

		/**
		 * Marks the tapped row as selected and opens its link, passing the URL under
		 * KEY_WEB_EXTRAS_URL and an empty KEY_WEB_EXTRAS_ID; position is used directly as an index
		 * into listCollection.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			adapter.setSelected(position);
			adapter.notifyDataSetChanged();

			//增加打开对应的链接
			Intent link = new Intent(MyCollection.this, WXEntryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("KEY_WEB_EXTRAS_URL", listCollection.get(position).getUrl());
			bundle.putString("KEY_WEB_EXTRAS_ID", "");
			link.putExtras(bundle);
			// FLAG_ACTIVITY_NEW_TASK asks the system to start the link screen as a new task.
			link.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyCollection.this.startActivity(link);
		}

	}

	/**
	 * Keeps the pressed item's title and url in fields so that the dialog's OK handler, which runs
	 * later, can match entries and delete by them.
	 */
	private class ListViewLongCheckListener implements ListView.OnItemLongClickListener {
		private String userid;
		private String linkaddress;
		private List<UserCollectionData> listCollection;

		public ListViewLongCheckListener(List<UserCollectionData> listCollection) {

			this.listCollection = listCollection;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Toast.makeText(MyCollection.this, "text" + listCollection.get(position).getPicurl(), Toast.LENGTH_LONG).show();
			userid = listCollection.get(position).getTitle();
			linkaddress = listCollection.get(position).getUrl();
			new AlertDialog.Builder(MyCollection.this).setTitle("提示").setIcon(R.drawable.logo48)
					.setMessage("删除该收藏链接：" + listCollection.get(position).getTitle() + listCollection.get(position).getUrl())
					.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Walks backward so that removing index i does not shift entries not
							// yet checked; every entry with the same title and url is removed, not
							// just the pressed one.
							for (int i = listCollection.size() - 1; i >= 0; i--) {
								if (userid.equals(listCollection.get(i).getTitle())
										&& linkaddress.equals(listCollection.get(i).getUrl())) {
									listCollection.remove(i);
								}
							}

							//删除收藏
							DelCollection dc = new DelCollection(userid, linkaddress, mHandler, MyCollection.this);
							// The local removal has already happened before this task starts; the
							// view is refreshed once mHandler handles a 102 message.
							dc.execute();

						}
					})
					.setNegativeButton(R.string.btn_cancal, new DialogInterface.OnClickListener() {
						// Cancel closes the dialog without changing the list or starting a task.
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			// Returning true consumes the long click, so the item click does not follow it.
			return true;
		}

	}
}
