/*
 * Backs the friends feed list: each row shows an author avatar, a post photo, the category, the
 * time, the user name and the formatted post text from one FriendsData entry. getView reuses
 * recycled rows through a tag-held holder and asks two AsyncImageLoader instances for the avatar
 * and the photo. Each loader's callback finds the target ImageView in the ListView by the URL
 * stored as its tag. The row's send, comment and forward buttons each start another activity, and
 * the comment screen receives the post's fields as an ordered string array.
 */
package com.sydavio.dailyassistant.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.cusData.FriendsData;
import com.sydavio.dailyassistant.pub.AsyncImageLoader;
import com.sydavio.dailyassistant.pub.PublicMethod;
import com.sydavio.dailyassistant.wxapi.SendToWXActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendsMainAdapter extends BaseAdapter{

	private List<FriendsData> data;
	private Context mContext;
	private ListView listview;
	/**
	 * Shared holder field, reassigned at the start of every getView call before any use, so it
	 * always points at the row being bound.
	 */
	private findViews holder=null;
	/**
	 * Separate loaders for post photos (ail) and avatars (ail1).
	 */
	private AsyncImageLoader ail;
	private AsyncImageLoader ail1;

	
	
	public FriendsMainAdapter(Context mContext, List<FriendsData> data,ListView listview) {
		super();
		this.mContext = mContext;
		this.data = data;
		this.listview=listview;
		ail=new AsyncImageLoader();
		ail1=new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		// A null list behaves as empty, so the ListView shows no rows instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; the holder kept in the tag
		// saves repeating the findViewById lookups on reuse.
		if (convertView == null) {
			holder=new findViews();
			convertView=LinearLayout.inflate(mContext, R.layout.friendsmain_item1, null);
			holder.iv_name=(ImageView) convertView.findViewById(R.id.friendsmain_item1_iv_name);
			holder.tv_from=(TextView) convertView.findViewById(R.id.friendsmain_item1_tv_from);
			holder.tv_name=(TextView) convertView.findViewById(R.id.friendsmain_item1_tv_name);
			holder.tv_noto=(TextView) convertView.findViewById(R.id.friendsmain_item1_tv_noto);
			holder.tv_time=(TextView) convertView.findViewById(R.id.friendsmain_item1_tv_time);
			holder.iv_photo=(ImageView) convertView.findViewById(R.id.friendsmain_item1_iv_photo);
			holder.btn_send=(Button) convertView.findViewById(R.id.friendsmain_item1_btn_send);
			holder.cb_palse=(CheckBox) convertView.findViewById(R.id.friendsmain_item1_cb_plase);
			holder.btn_comment=(Button) convertView.findViewById(R.id.friendsmain_item1_btn_comment);
			holder.btn_forward=(Button) convertView.findViewById(R.id.friendsmain_item1_btn_forward);
			convertView.setTag(holder);
		} else {
			holder=(findViews)convertView.getTag();
		}

		// The image URL is kept as the view's tag so the async callback can find the matching view
		holder.iv_name.setTag(data.get(position).getNameimageUrl());
		// The returned drawable is whatever the loader can give at once; it is applied to the row
		// further down, and the callback covers a later, asynchronous arrival.
		Drawable cachedImage1 = ail1.loadDrawable(data.get(position).getNameimageUrl(), new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				// Looking the view up by URL rather than capturing holder.iv_name means a row
				// recycled for another item no longer matches, so the late image is not drawn into
				// the wrong row.
				ImageView imageViewByTag = (ImageView) listview.findViewWithTag(imageUrl);
				Log.e("TTZL", "...imageViewByTag:"+imageViewByTag);
				if (imageViewByTag != null) {
					imageViewByTag.setImageDrawable(imageDrawable);
					// Once filled, the view's tag no longer equals the URL, so another callback
					// for the same URL will not find it again.
					imageViewByTag.setTag("");
					Log.d("TTZL", "...Path:");
					}
				}
			});
		
		holder.iv_photo.setTag(data.get(position).getPhotoUrl());
		Drawable cachedImage = ail.loadDrawable(data.get(position).getPhotoUrl(), new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView imageViewByTag = (ImageView) listview.findViewWithTag(imageUrl);
				Log.e("TTZL", "...imageViewByTag:"+imageViewByTag);
				if (imageViewByTag != null) {
					imageViewByTag.setImageDrawable(imageDrawable);
					imageViewByTag.setTag("");
					Log.d("TTZL", "...Path:");
					}
				}
			});
			
		
		// Listeners are reattached on every bind so a recycled row acts on its current position,
		// which the final parameter captures.
		holder.btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_send=new Intent(mContext,FriendsSend.class);
				// Needed because startActivity is called on mContext, which need not be an
				// Activity.
				intent_send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent_send);
			}
		});
		
		holder.btn_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The receiver reads this array by index, in this order: avatar URL, text, post
				// ID, photo URL, category, user name, time. Reordering these adds breaks
				// FriendsComment.
				ArrayList<String> temp=new ArrayList<String>();
				temp.add(data.get(position).getNameimageUrl());
				temp.add(data.get(position).getNoto());
				temp.add(data.get(position).getNotoID());
				temp.add(data.get(position).getPhotoUrl());
				temp.add(data.get(position).getTypeName());
				temp.add(data.get(position).getUserName());
				temp.add(data.get(position).getCommTime());
				String[] value = temp.toArray(new String[temp.size()]);
				
				Intent intent_comment=new Intent(mContext,FriendsComment.class);
				Bundle bundle =new Bundle();
				bundle.putStringArray("FriendsCommentData", value);
				intent_comment.putExtras(bundle);
				intent_comment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent_comment);
			}
		});
		
		holder.btn_forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_wx=new Intent(mContext,SendToWXActivity.class);
				Bundle bundle_wx =new Bundle();
				bundle_wx.putString("web_url", "");
				intent_wx.putExtras(bundle_wx);
				intent_wx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent_wx);
				
				
			}
		});
		
		// Applies the immediate results from both loaders; any image that arrives later is set by
		// the callbacks above.
		holder.iv_name.setImageDrawable(cachedImage1);	
		holder.iv_photo.setImageDrawable(cachedImage);
		// Prefixes the category name with a fixed label.
		holder.tv_from.setText("来自分栏目："+data.get(position).getTypeName());
		holder.tv_time.setText(data.get(position).getCommTime());
		holder.tv_name.setText(data.get(position).getUserName());
		// The post text goes through PublicMethod.formatContent, the same call FriendsSend uses to
		// render face tags typed as "[name]".
		holder.tv_noto.setText(PublicMethod.formatContent(data.get(position).getNoto(), mContext));
		return convertView;
	}
	class findViews {
		ImageView iv_name;
		ImageView iv_photo;
		TextView tv_from;
		TextView tv_name;
		TextView tv_noto;
		TextView tv_time;
		Button btn_send;
		CheckBox cb_palse;
		Button btn_comment;
		Button btn_forward;
	}
}
