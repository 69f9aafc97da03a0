/*
 * Shows TSData items in a GridView, each cell an image half the given screen width wide and 0.67
 * of that high, with an optional name and on/off badge. A non-null return from
 * AsyncImageLoader.loadDrawable is shown at once. On null a placeholder is shown, and the callback
 * later finds the cell by the URL stored as the ImageView's tag. The tag is reset on every bind,
 * so a recycled view carries its new item's URL and only views still showing that URL are updated.
 * Each item's properties field decides whether the name and badge appear.
 */
package com.sydavio.dailyassistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.cusData.TSData;
import com.sydavio.dailyassistant.pub.AsyncImageLoader;

import java.util.List;

public class TSAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<TSData> list = null;
    private findViews holder = null;
    private GridView listView;
    private int screenWidth;
    private int h;
    private AsyncImageLoader loadImage;

    public TSAdapter(Context mContext, List<TSData> list,
            GridView listView, int screenWidth) {
        this.list = list;
        this.listView = listView;
        this.mContext = mContext;
        loadImage = new AsyncImageLoader();
        // With a screen width of 1080, cells are 540 wide and (int) (540 * 0.67) = 361 high.
        this.screenWidth = screenWidth / 2;
        h = (int) (this.screenWidth * 0.67);
        Log.i("TTZL", "Width:" + this.screenWidth + "  Height:" + h);

        // Every item is logged at construction. The list must be non-null here, as getCount and
        // getItem also assume.
        for (int i = 0; i < list.size(); i++) {
            Log.i("TTZL",
                    "ID:" + list.get(i).getDrivaceID() + "\nName:"
                            + list.get(i).getDrivaceName() + "\nURL:"
                            + list.get(i).getPicUrl());
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LinearLayout.inflate(mContext, R.layout.ts_item, null);
            holder = new findViews();
            holder.iView = (ImageView) convertView
                    .findViewById(R.id.ts_item_iView);
            holder.iView_status = (ImageView) convertView
                    .findViewById(R.id.ts_item_iView_status);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.ts_item_tv_name);
            // Right padding of 15% of the cell width, for example 81 px for a 540-wide cell, set
            // once per inflated view.
            holder.tv_name.setPadding(0, 0, (int) (screenWidth * 0.15), 0);
            convertView.setTag(holder);
        } else {
            holder = (findViews) convertView.getTag();
        }

        Drawable cachedImage = null;
        String picurl = list.get(position).getPicUrl();
        // The tag is set before the load so the callback's findViewWithTag can match this view. It
        // is also set for empty URLs, which start no load.
        holder.iView.setTag(picurl);
        Log.v("TTZL", "...picurl:" + picurl);
        // An empty URL skips the loader, leaving cachedImage null so the placeholder is shown.
        if (!"".equals(picurl)) {
            cachedImage = loadImage.loadDrawable(picurl,
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                                String imageUrl) {
                            ImageView imageViewByTag = (ImageView) listView
                                    .findViewWithTag(imageUrl);
                            Log.e("TTZL", "...imageViewByTag:" + imageViewByTag);
                            if (imageViewByTag != null) {
                                imageViewByTag.setImageDrawable(imageDrawable);
                                // After the drawable is set, the tag is cleared so a later
                                // callback for the same URL no longer matches this view.
                                imageViewByTag.setTag("");
                                Log.d("TTZL", "...Path:");
                            }
                        }
                    });
        }

        // Both branches set the same size and differ only in the image source.
        if (cachedImage == null) {
            holder.iView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, h));
            holder.iView.setImageResource(R.drawable.httno);
        } else {
            holder.iView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, h));
            holder.iView.setImageDrawable(cachedImage);
        }

        // Properties "0" shows the name and badge. Status "00" gives tsoff and "01" gives tson,
        // and any other status leaves the badge image as it was. Properties "1" hides both, and
        // any other value leaves their visibility unchanged.
        if ("0".equals(list.get(position).getProperties())) {
            holder.iView_status.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.VISIBLE);
            if ("00".equals(list.get(position).getStatus())) {
                holder.iView_status.setImageResource(R.drawable.tsoff);
            } else if ("01".equals(list.get(position).getStatus())) {
                holder.iView_status.setImageResource(R.drawable.tson);
            }
            holder.tv_name.setText(list.get(position).getDrivaceName());
        } else if ("1".equals(list.get(position).getProperties())) {
            holder.iView_status.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    class findViews {
        ImageView iView;
        ImageView iView_status;
        TextView tv_name;
    }
}
