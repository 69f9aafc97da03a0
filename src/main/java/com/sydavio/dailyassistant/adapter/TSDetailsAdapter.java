/*
 * Shows an array of detail strings one per row, writing each value into the value TextView of a
 * tsdetailed_item row. Rows are reused through the holder stored in each view's tag.
 */
package com.sydavio.dailyassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;

public class TSDetailsAdapter extends BaseAdapter {

    private String[] detailsList;
    private Context mContext;

    public TSDetailsAdapter(String[] detailsList, Context mContext) {
        this.detailsList = detailsList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so getView never indexes into it.
        return detailsList == null ? 0 : detailsList.length;
    }

    @Override
    public Object getItem(int position) {
        return detailsList == null ? null : detailsList[position];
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
            convertView = LinearLayout.inflate(mContext,
                    R.layout.tsdetailed_item, null);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tsdetailed_item_tv_name);

            holder.tv_values = (TextView) convertView
                    .findViewById(R.id.tsdetailed_item_tv_value);
            convertView.setTag(holder);
        } else {
            holder = (findViews) convertView.getTag();
        }
        // "F" is displayed as "0", and any other string, including an empty one, is displayed as
        // it is.
        if ("F".equals(detailsList[position])) {
            holder.tv_values.setText("0");
        } else {
            holder.tv_values.setText(detailsList[position]);
        }
        return convertView;
    }

    class findViews {
        TextView tv_title;
        TextView tv_values;
    }

}
