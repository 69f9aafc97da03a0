/*
 * Shows one post passed in as an Intent string array, loads its comments and lets the user add
 * one. onCreate reads the array, keeps the post ID in TextID and starts GetFriendDataDtls. The
 * Handler turns the reply into FriendsCommentData rows for FriendsCommentAdapter and only then
 * wires the send button. Sending runs AddFriendDtls, and on a "Y" reply the Handler reloads the
 * comments for the same ID, which also clears the edit box. A face grid, shown and hidden by two
 * buttons, appends bracketed face names to the edit box.
 */
package com.sydavio.dailyassistant.friends;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.asyns.AddFriendDtls;
import com.sydavio.dailyassistant.asyns.GetFriendDataDtls;
import com.sydavio.dailyassistant.cusData.FriendsCommentData;
import com.sydavio.dailyassistant.pub.AsyncImageLoader;
import com.sydavio.dailyassistant.pub.Face;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.PublicMethod;
import com.sydavio.dailyassistant.pub.ResultID;

import java.util.ArrayList;
import java.util.List;

public class FriendsComment extends Activity {
	public static final String KEY_FRIENDS_COMMENT_DATA = "FriendsCommentData";

	public static final String EXTAS_KEY_GETFRIENDDATADTLS = "GetFriendDataDtls";
	public static final String EXTAS_KEY_ADDFRIENDDATADTLS = "AddFriendDataDtls";
	private ImageButton ibtn_face;
	private ImageButton ibtn_face_off;
	private LinearLayout layout;
	private GridView grid;
	private EditText edit;
	/**
	 * Post ID taken from element 2 of the Intent array; used both to load comments and to add one.
	 */
	private String TextID = "";

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 获取朋友栏目下评论数据
			case ResultID.KEY_GETFRIENDDATADTLS_ID:
				// The reply is read as 4-element records: ID, text, time, name, and an "F" at a
				// record start ends the list. For {"7","hi","10:00","amy","F"} one row is built,
				// then i=4 hits "F". Fields missing from a short last record fall into the catch
				// blocks and become empty strings.
				String[] get_friend_dtls = msg.getData().getStringArray(
						EXTAS_KEY_GETFRIENDDATADTLS);
				for (int i = 0; i < get_friend_dtls.length; i++) {
					Log.v("TTZL", "GETFRIENDDATADTLS->" + get_friend_dtls[i]);
				}
				ListView list = (ListView) findViewById(R.id.friendscomment_listview);
				List<FriendsCommentData> comment = new ArrayList<FriendsCommentData>();
				for (int i = 0; i < get_friend_dtls.length; i = i + 4) {
					// 数据截止
					if ("F".equals(get_friend_dtls[i]))
						break;
					FriendsCommentData item = new FriendsCommentData();
					try {
						item.setFrom("");
					} catch (Exception e) {
						item.setFrom("");
					}
					try {
						item.setName(get_friend_dtls[i + 3]);
					} catch (Exception e) {
						item.setName("");
					}
					try {
						item.setTextID(get_friend_dtls[i]);
					} catch (Exception e) {
						item.setTextID("");
					}
					try {
						item.setText(get_friend_dtls[i + 1].trim());
					} catch (Exception e) {
						item.setText("");
					}
					try {
						item.setTime(get_friend_dtls[i + 2]);
					} catch (Exception e) {
						item.setTime("");
					}
					comment.add(item);
				}
				FriendsCommentAdapter adapter = new FriendsCommentAdapter(
						FriendsComment.this, comment);
				list.setAdapter(adapter);
				// 刷新评论编辑框，重置评论点击监听
				edit.setText("");
				// The send button gets its listener only here, after a comment load has returned;
				// setting it again on each reload assigns the same listener.
				ImageButton ibtn_comment = (ImageButton) findViewById(R.id.friendscomment_ibtn_send);
				ibtn_comment.setOnClickListener(listener);
				break;
			// 新增评论
			case ResultID.KEY_ADDFRIENDDTLS_ID:
				String[] add_friend_dtls = msg.getData().getStringArray(
						EXTAS_KEY_ADDFRIENDDATADTLS);
				for (int i = 0; i < add_friend_dtls.length; i++) {
					Log.v("TTZL", "ADDFRIENDDATADTLS->" + add_friend_dtls[i]);
				}
				// Only "Y" in the first element counts as success; anything else shows a failure
				// toast and keeps the typed text in the edit box.
				if ("Y".equals(add_friend_dtls[0])) {
					GetFriendDataDtls gfdd = new GetFriendDataDtls(mHandler,
							FriendsComment.this, TextID);
					gfdd.execute();
				} else {
					Toast.makeText(FriendsComment.this, "评论发布失败！",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.friensdcomment);
		// Expects at least 7 elements: 1 is the post text, 2 the post ID, 3 the photo URL, 4 the
		// label shown in tv_from and 6 the time.
		String[] value = getIntent().getStringArrayExtra(KEY_FRIENDS_COMMENT_DATA);
		for (int i = 0; i < value.length; i++) {
			Log.i("TTZL", "--->" + value[i]);
		}
		TextID = value[2];
		findViews(value);

	}

	private void findViews(String[] value) {
		TextView tv_from = (TextView) findViewById(R.id.friendscomment_tv_from);
		tv_from.setText("来自分栏目：" + value[4]);
		TextView tv_time = (TextView) findViewById(R.id.friendscomment_tv_time);
		tv_time.setText(value[6]);
		TextView tv_noto = (TextView) findViewById(R.id.friendscomment_tv_noto);
		tv_noto.setText(PublicMethod.formatContent(value[1], FriendsComment.this));
		final ImageView iv = (ImageView) findViewById(R.id.friendscomment_iv_photo);
		AsyncImageLoader ail = new AsyncImageLoader();
		ail.loadDrawable(value[3], new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				iv.setImageDrawable(imageDrawable);
			}
		});
		edit = (EditText) findViewById(R.id.friendscomment_edit);
		// 评论点击监听在GetFriendDataDtls中
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ibtn_face = (ImageButton) findViewById(R.id.friendscomment_ibtn_face);
		ibtn_face_off = (ImageButton) findViewById(R.id.friendscomment_ibtn_face_off);
		ibtn_face.setOnClickListener(listener);
		ibtn_face_off.setOnClickListener(listener);
		grid = (GridView) findViewById(R.id.friendscomment_faceGrid);
		layout = (LinearLayout) findViewById(R.id.friendscomment_faceGrid_flayout);
		ImageButton ibtn_return = (ImageButton) findViewById(R.id.friendscomment_ibtn_return1);
		TextView tv_title = (TextView) findViewById(R.id.friendscomment_tv_title);
		ibtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FriendsComment.this.finish();
			}
		});
		tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FriendsComment.this.finish();
			}
		});
		// First comment load; its reply is handled in the KEY_GETFRIENDDATADTLS_ID case of
		// mHandler.
		GetFriendDataDtls gfdd = new GetFriendDataDtls(mHandler,
				FriendsComment.this, value[2]);
		gfdd.execute();
	}

	/**
	 * A single listener serves the face, face-off and send buttons and chooses by view ID.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.friendscomment_ibtn_face:
				Log.i("TTZL", "OnClickListener on ibtn_face");
				// 隐藏软件盘
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
				// 显示表情框
				ibtn_face_off.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				grid.setVisibility(View.VISIBLE);

				// A new FaceAdapter is built on every tap of the face button.
				grid.setAdapter(new FaceAdapter(FriendsComment.this,
						Face.faceNames, Face.getfaces(FriendsComment.this)));
				grid.setOnItemClickListener(itemlistener);
				break;
			case R.id.friendscomment_ibtn_send:
				String text_comment = edit.getText().toString();
				// Only an exactly empty string is refused; text of only spaces is sent.
				if ("".equals(text_comment)) {
					MyDialog md = new MyDialog(FriendsComment.this, "提示",
							"请说点什么吧！", 1);
					md.show();
					break;
				}
				// The sender name is the "phone" entry in the "userinfo" preferences, or the given
				// default when none is stored.
				String userName = getSharedPreferences("userinfo", MODE_PRIVATE).getString("phone", "游客");
				AddFriendDtls afd = new AddFriendDtls(FriendsComment.this, TextID, userName, text_comment, mHandler);
				afd.execute();
				break;
			case R.id.friendscomment_ibtn_face_off:
				ibtn_face_off.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				grid.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The position indexes Face.faceNames, the same array FaceAdapter is built from, so grid order
	 * and names line up.
	 */
	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.friendscomment_faceGrid:
				PublicMethod.showToast(FriendsComment.this,
						Face.faceNames[position]);
				// Wraps the face name in brackets, so a name "x" becomes "[x]", and passes it
				// through the same PublicMethod.formatContent used to show post and comment text.
				edit.append(PublicMethod.formatContent("["
						+ Face.faceNames[position] + "]", FriendsComment.this));
				break;

			default:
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
