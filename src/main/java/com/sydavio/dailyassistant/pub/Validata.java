package com.sydavio.dailyassistant.pub;

import android.app.ActivityManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and service checks.
 */
public class Validata {

	/**
	 * True when date (yyyy-MM-dd) is today.
	 */
	public static boolean boothDate(String date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(date);
	}

	/**
	 * True when a running service has the given class name.
	 */
	public static boolean isServiceWorked(String className, Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(100)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
}
