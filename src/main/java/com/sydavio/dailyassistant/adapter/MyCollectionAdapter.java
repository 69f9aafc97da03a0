/*
 * Lists UserCollectionData rows, each showing a fixed logo with the entry's message as its title,
 * and paints one row as selected. The adapter holds the selected index, which callers set through
 * setSelected. getView compares each position with that index, so callers change it and then
 * redraw the list to move the highlight.
 */
package com.sydavio.dailyassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.cusData.UserCollectionData;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {

    private List<UserCollectionData> data;
    private Context mContext;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selected = -1;

    public MyCollectionAdapter(Context context,
            List<UserCollectionData> data, ListView list) {
        mContext = context;
        this.data = data;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // Null data gives an empty list instead of an exception.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        findViews holder;

        if (convertView == null) {
            holder = new findViews();
            convertView = LinearLayout.inflate(mContext, R.layout.ttgl_item,
                    null);

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.ttgl_item_imageView);
            holder.imageView.setTag(data.get(position).getPicurl());

            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.ttgl_item_tv_title);

            holder.tv_value = (TextView) convertView
                    .findViewById(R.id.ttgl_item_tv_value);

            convertView.setTag(holder);
        } else {
            holder = (findViews) convertView.getTag();
        }
        // Every row gets the same bundled logo, whatever its picture URL, and the title comes from
        // getMessage.
        holder.imageView.setImageResource(R.drawable.logo64);
        holder.tv_title.setText(data.get(position).getMessage());

        // The background is set in both branches, so a recycled row that was highlighted loses the
        // highlight when bound to another position.
        if (selected == position) {
            convertView.setBackgroundColor(0xFF00AE9D);
        } else {
            convertView.setBackgroundColor(0xFFFFFFFB);
        }
        return convertView;
    }

    class findViews {
        ImageView imageView;
        TextView tv_title;
        TextView tv_value;
    }
}
