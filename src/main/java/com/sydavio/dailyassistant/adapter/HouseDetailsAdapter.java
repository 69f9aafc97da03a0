/*
 * Backs a list with one text row per string in the array. A recycled row keeps a holder in its
 * tag, so the row's TextView is looked up only when the row is first inflated. The array is read
 * by position and never copied or changed here.
 */
package com.sydavio.dailyassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;

/**
 * One row per text block of HouseDetails.
 */
public class HouseDetailsAdapter extends BaseAdapter {

    private String[] detailsList;
    private Context mContext;

    public HouseDetailsAdapter(String[] detailsList, Context mContext) {
        this.detailsList = detailsList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list shows nothing instead of failing.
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
        // Only a new row is inflated and searched. A reused row already carries its holder, which
        // was set by setTag below.
        if (convertView == null) {
            holder = new findViews();
            convertView = LinearLayout.inflate(mContext,
                    R.layout.housedetails_item, null);
            holder.tv = (TextView) convertView
                    .findViewById(R.id.housedetails_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (findViews) convertView.getTag();
        }
        holder.tv.setText(detailsList[position]);
        return convertView;
    }

    class findViews {
        TextView tv;
    }

}
