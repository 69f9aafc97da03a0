/*
 * Both methods look up this app's own package through the package manager with no flags and read
 * one field of the result.
 */
package com.sydavio.dailyassistant.pub;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version of the installed package; 0 and "" when it cannot be read.
 */
public class PublicInfo {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
