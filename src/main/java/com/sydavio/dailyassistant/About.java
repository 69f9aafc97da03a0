/*
 * Shows the installed version name after a fixed label and closes the screen when the return
 * button is tapped.
 */
package com.sydavio.dailyassistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydavio.dailyassistant.pub.PublicInfo;

/**
 * 关于：显示当前版本
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		((TextView) findViewById(R.id.about_version)).setText("版本：" + PublicInfo.getVersionName(this));
		((ImageButton) findViewById(R.id.about_ibtn_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				About.this.finish();
			}
		});
	}
}
