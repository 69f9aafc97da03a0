/*
 * Feeds a grid of face pictures. The cell count comes from the drawable id array, while getItem
 * returns the face name at the same position. Both arrays must therefore be parallel and faceNames
 * at least as long as faces. Recycled cells reuse a tagged holder, which avoids a new view lookup.
 */
package com.sydavio.dailyassistant.friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydavio.dailyassistant.R;

/**
 * Grid of face pictures; position i is the face faceNames[i].
 */
public class FaceAdapter extends BaseAdapter {

	private Context mContext;
	private String[] faceNames;
	private int[] faces;

	public FaceAdapter(Context mContext, String[] faceNames, int[] faces) {
		super();
		this.mContext = mContext;
		this.faceNames = faceNames;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		return faces == null ? 0 : faces.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the face name, not the drawable id, so a click handler receives the text code
		// for the chosen face.
		return faceNames == null ? null : faceNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		findViews holder;
		// Inflates only when no view can be recycled. Otherwise the holder stored in the tag is
		// reused.
		if (convertView == null) {
			holder = new findViews();
			convertView = LinearLayout.inflate(mContext, R.layout.weiboupdates_face_image, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.weiboupdates_face_imageview);
			convertView.setTag(holder);
		} else {
			holder = (findViews) convertView.getTag();
		}
		holder.iv.setImageResource(faces[position]);
		return convertView;
	}

	class findViews {
		ImageView iv;
	}

}
