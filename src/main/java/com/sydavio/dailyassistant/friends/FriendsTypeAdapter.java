/*
 * Supplies the category buttons for the send screen: one button per name, with a background taken
 * from backID at the same index. Only one item is highlighted at a time, the one passed to
 * setSelectedItem.
 */
package com.sydavio.dailyassistant.friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sydavio.dailyassistant.R;

public class FriendsTypeAdapter extends BaseAdapter{

	private Context mContext;
	private String[] name=null;
	private Integer[] backID=null;
	/**
	 * Index of the highlighted item; -1 means none is highlighted.
	 */
	private int selectedItem=-1;
	
	public FriendsTypeAdapter(Context mContext,String[] name,Integer[] backID) {
		super();
		this.mContext = mContext;
		this.name = name;
		this.backID = backID;
	}

	@Override
	public int getCount() {
		return name == null ? 0 : name.length;
	}

	@Override
	public Object getItem(int position) {
		return name == null ? null : name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		findViews holder;
		if (convertView == null) {
			holder = new findViews();
			convertView = LinearLayout.inflate(mContext,R.layout.friends_send_type_item,null);
			holder.btn = (Button) convertView.findViewById(R.id.friends_send_type_item_view);
			convertView.setTag(holder);
		} else {
			holder = (findViews) convertView.getTag();
		}
		
		// backID is indexed by the same position as name, so it needs at least as many entries as
		// name.
		holder.btn.setBackgroundResource(backID[position]);
		holder.btn.setText(name[position]);
		// Recycled views reset their background in the else branch, so an old highlight cannot
		// carry over to another position.
		if (selectedItem == position) {
			convertView.setBackgroundColor(0xFFFCAF17);
		} else {
			convertView.setBackgroundDrawable(null);
		}
		return convertView;
	}
    
	/**
	 * Redraws nothing by itself; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	
	class findViews {
		Button btn;
	}
	
	
	
}
