/*
 * Lets the user compose a friends post: text with a live remaining-character counter, optional
 * face tags from a grid, an optional picture, and a required category chosen from a horizontal
 * list. The send button checks that a category and some text are present, then runs AddFriendMain
 * with the stored phone number as user name. AddFriendMain reports back through mHandler, and the
 * screen closes when the first result entry is "Y". A picked picture is read in full, passed
 * through PublicMethod.comp and turned into a string, which becomes the image sent with the post.
 */
package com.sydavio.dailyassistant.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.asyns.AddFriendMain;
import com.sydavio.dailyassistant.pub.Face;
import com.sydavio.dailyassistant.pub.MyDialog;
import com.sydavio.dailyassistant.pub.PublicMethod;
import com.sydavio.dailyassistant.pub.ResultID;
import com.sydavio.dailyassistant.view.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FriendsSend extends Activity{
	
	private EditText edit;
	private Button send;
	private ImageView contentPic,back;
	private TextView showText;
	private ImageButton bottom_pic,btn_insert_face,btn_keyboard;
	private GridView updater_faceGrid;
	/**
	 * Raw bytes of the last picked picture; only used to build the image string.
	 */
	private byte[] weiboupdater_image;
	/**
	 * Picture payload for AddFriendMain; stays null unless a picture has been picked successfully.
	 */
	private String image;
	/**
	 * Set only by a tap in the category list; the send check treats the initial empty value as
	 * "nothing chosen".
	 */
	private String strType="";
	public static final String EXTAS_KEY_AddFriendMain="AddFriendMain";
	
	/**
	 * Receives AddFriendMain's result on the main thread; the result arrives as a string array
	 * under EXTAS_KEY_AddFriendMain.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_ADDFRIENDMAIN_ID:
				Bundle data_AddFriendMain = msg.getData();
				String[] res_AddFriendMain = data_AddFriendMain.getStringArray(EXTAS_KEY_AddFriendMain);
				for(String str_AddFriendMain:res_AddFriendMain){
					Log.i("TTZL", "ADDFRIENDMAIN>"+str_AddFriendMain);
				}
				// A first element of "Y" means success and closes the screen; any other first
				// element is shown to the user as the error text.
				if("Y".equals(res_AddFriendMain[0])){
					finish();
				}else{
					PublicMethod.showToast(FriendsSend.this, res_AddFriendMain[0]);
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.send);
		findViews();
	}
	
	
	private void findViews(){
		back=(ImageView) findViewById(R.id.weiboupdate_tltie_back);
		back.setOnClickListener(listener);
		edit=(EditText) findViewById(R.id.weiboUpdater_edit);
		showText=(TextView) findViewById(R.id.weiboUpdater_del_num);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows 140 minus the current length and does not cap input, so 150 characters
				// displays -10.
				showText.setText(String.valueOf(140 - s.length()));
			}
		});
		contentPic=(ImageView) findViewById(R.id.weiboupdater_content_pic);
		bottom_pic=(ImageButton) findViewById(R.id.weiboUpdater_bottom_pic);
		bottom_pic.setOnClickListener(listener);
		btn_insert_face=(ImageButton) findViewById(R.id.weiboUpdater_bottom_face);
		btn_insert_face.setOnClickListener(listener);
		updater_faceGrid=(GridView) findViewById(R.id.updater_faceGrid);
		send=(Button) findViewById(R.id.weiboupdate_tltie_send);
		send.setOnClickListener(listener);
		btn_keyboard=(ImageButton) findViewById(R.id.weiboUpdater_bottom_keyboard);
		btn_keyboard.setOnClickListener(listener);
		
		HorizontalListView list = (HorizontalListView) findViewById(R.id.send_class_listview);
		final String[] name=PublicMethod.SetTypeName();
		// The category names and the IDs from FriendTypeID are matched by index, so both arrays
		// must stay in the same order. The category name, not the ID, is what gets sent.
		final FriendsTypeAdapter friendsAdapter= new FriendsTypeAdapter(FriendsSend.this,name,PublicMethod.FriendTypeID());
		list.setAdapter(friendsAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The adapter only records the index; notifyDataSetChanged is needed to redraw the
				// highlight.
				friendsAdapter.setSelectedItem(position);
				friendsAdapter.notifyDataSetChanged();
				strType=name[position];
			}
		});
	}
	
	
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.weiboupdate_tltie_back:
				FriendsSend.this.finish();
				break;
			case R.id.weiboupdate_tltie_send:
				// The category is checked before the text, so with both missing only the category
				// prompt appears.
				if("".equals(strType)){
					MyDialog md=new MyDialog(FriendsSend.this, "提示", "请选择发布在哪个分栏目！", 1);
					md.show();
				}else{
					String text =edit.getText().toString();
					if("".equals(text)){
						MyDialog md=new MyDialog(FriendsSend.this, "提示", "请说点什么吧！", 1);
						md.show();
					}else{
						SharedPreferences sp = getSharedPreferences("userinfo",
								Context.MODE_PRIVATE);
						// The user name is the phone number saved under "userinfo", with a fixed
						// fallback when none is stored.
						String userName = sp.getString("phone", "游客");
						// Runs asynchronously; the outcome comes back to mHandler under
						// ResultID.KEY_ADDFRIENDMAIN_ID.
						AddFriendMain afm=new AddFriendMain(mHandler, FriendsSend.this,strType,userName,text,image);
						afm.execute();
					}
				}
				
				break;
			case R.id.weiboUpdater_bottom_pic:
				Intent intent=new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// This is the only request started for a result, so onActivityResult does not
				// check the request code.
				startActivityForResult(intent, 0);
				break;
			case R.id.weiboUpdater_bottom_face:
				btn_insert_face.setVisibility(View.GONE);
				btn_keyboard.setVisibility(View.VISIBLE);
				updater_faceGrid.setVisibility(View.VISIBLE);
				// A new face adapter is built and attached each time the face panel opens; the
				// keyboard button only hides the grid again.
				updater_faceGrid.setAdapter(new FaceAdapter(FriendsSend.this,Face.faceNames,Face.getfaces(FriendsSend.this)));
				updater_faceGrid.setOnItemClickListener(itemlistener);
				break;
			case R.id.weiboUpdater_bottom_keyboard:
				btn_insert_face.setVisibility(View.VISIBLE);
				btn_keyboard.setVisibility(View.GONE);
				updater_faceGrid.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
		}
	};
	
	private AdapterView.OnItemClickListener itemlistener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			switch (parent.getId()) {
			case R.id.updater_faceGrid:
				PublicMethod.showToast(FriendsSend.this, Face.faceNames[position]);
				// Appends the face name wrapped in brackets, rendered through formatContent so the
				// face shows inline while the tag text stays in the editor.
				edit.append(PublicMethod.formatContent("["+Face.faceNames[position]+"]", FriendsSend.this));
				break;
			}
			
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("RE-->"+resultCode);
		// A cancelled picker leaves image unchanged.
		if (resultCode == RESULT_OK) {
			// A successful pick carries the picture's content Uri in the returned intent.
			Uri uri = data.getData();
			System.out.println("URI:"+uri.getEncodedPath()+"<>"+uri.toString());
			try (InputStream is = this.getContentResolver().openInputStream(uri)) {
				ByteArrayOutputStream outputstream = new ByteArrayOutputStream(1024);
				byte[] buffer = new byte[1024];
				int length = 0;
					// Copies the whole stream in 1 KB chunks; read returns -1 at end of stream,
					// which ends the loop.
					while ((length = is.read(buffer)) >= 0) {
						outputstream.write(buffer, 0, length);
					}
					weiboupdater_image = outputstream.toByteArray();
					Bitmap bitmap =BitmapFactory.decodeByteArray(weiboupdater_image, 0,weiboupdater_image.length);
					// The picture is decoded, passed through PublicMethod.comp and then turned
					// into the string stored in image, which is what the post will carry.
					Bitmap bit = PublicMethod.comp(bitmap);
					image=PublicMethod.bitmaptoString(bit);
					
					Log.i("TTZL", "ImageString:"+image);
					Log.w("TTZL", "  长度："+image.length());
					// The preview is decoded from that same string, so it shows exactly what will
					// be sent.
					Bitmap b=PublicMethod.stringtoBitmap(image);
					contentPic.setImageBitmap(b);
					
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
}
