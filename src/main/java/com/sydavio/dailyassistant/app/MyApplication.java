/*
 * Runs once at process start. It reads the stored date under getPhoneInfo in the userinfo
 * preferences and, when Validata.boothDate returns false for it, resets getPhoneInfoCount to 0. It
 * then clears the tttx URL, which is held for the application's lifetime.
 */
package com.sydavio.dailyassistant.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.sydavio.dailyassistant.pub.Validata;

import java.io.Serializable;

public class MyApplication extends Application implements Serializable  {

	private static final long serialVersionUID = 1L;
	private String tttx_url = null;

    public String getTttx_url() {
        return tttx_url;
    }

    public void setTttx_url(String tttx_url) {
        this.tttx_url = tttx_url;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 判断时间
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // The fixed default date is used when the key has never been written.
        String checkDate = sp.getString("getPhoneInfo", "2010-01-01");

        if (!Validata.boothDate(checkDate)) {
            // 保存次数为零
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("getPhoneInfoCount", 0);
            // commit writes synchronously, so the reset count is stored before onCreate continues.
            edit.commit();
        }

        // tttx地址置空
        setTttx_url(null);
    }
}
