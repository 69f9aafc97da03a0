/*
 * Supplies a fixed three-tile home grid, drawing each tile from the drawables that initImage
 * lists. Each cell is a third of the width passed to the constructor and 1.5 times that high. A
 * status badge may appear over tiles 0 and 2. Whether it shows depends on the isNew flags, which
 * setIsNew can replace, and on two stored dates in the user-info preferences, checked through
 * Validata.boothDate on every getView call. Cells are recycled, and each one keeps its findViews
 * holder in its tag.
 */
package com.sydavio.dailyassistant.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.pub.Validata;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private Context mContext = null;
    private Integer[] image = null;
    private String[] isNew = null;
    private findViews holder = null;
    private int w;
    private int h;
    private SharedPreferences sp_userinfo;

    public HomeAdapter(Context mContext, int w,  SharedPreferences sp_userinfo, String[] isNew) {
        this.mContext = mContext;
        // Integer division comes before the scaling. For a width of 720, w = 240 and h = (int)
        // (240 * 1.5) = 360, and every cell is given these sizes.
        this.w = w / 3;
        h = (int) (this.w * 1.5);
        this.sp_userinfo = sp_userinfo;
        this.isNew = isNew;
        image = initImage();
    }

    @Override
    public int getCount() {
        // A fresh three-element array is built on each call, so the count is always 3 and matches
        // the image array kept for getItem and getView.
        return initImage().length;
    }

    @Override
    public Object getItem(int position) {
        return image == null ? null : image[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a newly inflated cell gets a new holder and runs findViewById. A recycled cell
            // reads its holder back from its tag.
            convertView = LinearLayout.inflate(mContext, R.layout.home_item,
                    null);
            holder = new findViews();
            holder.iView = (ImageView) convertView
                    .findViewById(R.id.home_item_iView);
            holder.iViewStatus = (ImageView) convertView
                    .findViewById(R.id.home_item_iView_status);
            convertView.setTag(holder);
        } else {
            holder = (findViews) convertView.getTag();
        }

        Log.w("HomeAdapter", "Width:" + holder.iView.getMeasuredWidth() + "<w>"
                + w + "<h>" + h);
        holder.iView.setImageResource(image[position]);
        // The size is applied on every bind, so each cell gets the w by h worked out in the
        // constructor whether it is new or recycled.
        convertView.setLayoutParams(new AbsListView.LayoutParams(w, h));

        // 判断资讯与工作是否点击过？
        boolean isCheck03 = Validata.boothDate(sp_userinfo.getString(
                "checkdate03", "2010-01-01"));
        // 判断资源与发布是否点击过？
        boolean isCheck01 = Validata.boothDate(sp_userinfo.getString(
                "checkdate01", "2010-01-01"));

        Log.w("TTZL", "(资讯与工作)是否已点击过：" + isCheck03 + ">>"
                + sp_userinfo.getString("checkdate03", "2010-01-01"));
        Log.w("TTZL", "(资源与发布)是否已点击过：" + isCheck01 + ">>"
                + sp_userinfo.getString("checkdate01", "2010-01-01"));

        // The badge only shows for positions 0 and 2 when the flag is "Y"; in every other case
        // it is hidden, also on a recycled view.
        holder.iViewStatus.setVisibility(View.GONE);
        // Position 0 pairs isNew[0] with checkdate01, and position 2 pairs isNew[2] with
        // checkdate03. When isNew is non-null it must therefore hold at least three entries.
        // Position 1 never shows the badge.
        if (position == 0 && isNew != null) {
            if ("Y".equals(isNew[0])) {
                // A true result from Validata.boothDate for the stored date keeps the badge
                // hidden, and false shows it.
                if (isCheck01) {
                    // 已经浏览过
                    holder.iViewStatus.setVisibility(View.GONE);
                } else {
                    holder.iViewStatus.setVisibility(View.VISIBLE);
                }
            }
        }
        if (position == 2 && isNew != null) {
            if ("Y".equals(isNew[2])) {
                if (isCheck03) {
                    holder.iViewStatus.setVisibility(View.GONE);
                } else {
                    holder.iViewStatus.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * The order of these additions fixes which tile is which. List indexes 0, 1 and 2 are the grid
     * positions that the badge checks in getView refer to.
     */
    private Integer[] initImage() {
        List<Integer> temp = new ArrayList<Integer>();
        temp.add(R.drawable.ttzx);
        temp.add(R.drawable.ttsc);
        temp.add(R.drawable.ttzy);
        return temp.toArray(new Integer[temp.size()]);
    }

    /**
     * This only replaces the flags and does not redraw. The new values take effect the next time
     * getView runs.
     */
    public void setIsNew(String[] isNew) {
        this.isNew = isNew;
    }

    class findViews {
        ImageView iView;
        ImageView iViewStatus;
    }

}
