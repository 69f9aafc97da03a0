package com.sydavio.dailyassistant.pub;

import android.content.Context;

/**
 * Faces that can be put into posts and comments. A face is written in text as "[name]"; name i
 * belongs to the drawable face(217 + i), so "[f217]" shows R.drawable.face217.
 */
public class Face {

	public static final String[] faceNames = new String[90];

	static {
		for (int i = 0; i < faceNames.length; i++) {
			faceNames[i] = "f" + (217 + i);
		}
	}

	/**
	 * Drawable ids of the faces, in the order of faceNames.
	 */
	public static int[] getfaces(Context context) {
		int[] faces = new int[faceNames.length];
		for (int i = 0; i < faces.length; i++) {
			faces[i] = context.getResources().getIdentifier("face" + (217 + i), "drawable", context.getPackageName());
		}
		return faces;
	}
}
