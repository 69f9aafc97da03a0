/*
 * Binds a list of FriendsCommentData to rows that show name, text and time, reusing row views
 * through a holder kept in each view's tag. Text goes through PublicMethod.formatContent; name and
 * time are shown as stored.
 */
package com.sydavio.dailyassistant.friends;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.cusData.FriendsCommentData;
import com.sydavio.dailyassistant.pub.PublicMethod;

import java.util.List;

public class FriendsCommentAdapter extends BaseAdapter {
	private List<FriendsCommentData> comment;
	private Context mContext;

	public FriendsCommentAdapter(Context mContext,
			List<FriendsCommentData> comment) {
		this.mContext = mContext;
		this.comment = comment;
		for (int i = 0; i < comment.size(); i++) {
			Log.d("TTZL", "Text:" + comment.get(i).getText() + "    Time:"
					+ comment.get(i).getTime());
		}
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
		return comment == null ? 0 : comment.size();
	}

	@Override
	public Object getItem(int position) {
		return comment == null ? null : comment.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		findViews holder = null;
		// A new row is inflated and its three TextViews are looked up once and stored in the tag.
		// A recycled row reads them back from the tag, so every row this adapter returns carries a
		// findViews.
		if (convertView == null) {
			holder = new findViews();
			convertView = LinearLayout.inflate(mContext,
					R.layout.friensdcomment_list_item, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.friensdcomment_list_item_name);
			holder.tv_text = (TextView) convertView
					.findViewById(R.id.friensdcomment_list_item_text);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.friensdcomment_list_item_time);
			convertView.setTag(holder);

		} else {
			holder = (findViews) convertView.getTag();
		}

		holder.tv_name.setText(comment.get(position).getName());
		holder.tv_text.setText(PublicMethod.formatContent(comment.get(position)
				.getText(), mContext));
		holder.tv_time.setText(comment.get(position).getTime());
		return convertView;
	}

	/**
	 * Holder for the three TextViews of one row.
	 */
	class findViews {
		TextView tv_name;
		TextView tv_text;
		TextView tv_time;
	}

}
