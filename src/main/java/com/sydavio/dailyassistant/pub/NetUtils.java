/*
 * Tells whether the device currently has an active network that is connected.
 */
package com.sydavio.dailyassistant.pub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	/**
	 * True when there is an active, connected network.
	 */
	public static boolean isNetworkconnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
