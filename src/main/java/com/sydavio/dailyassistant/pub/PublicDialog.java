/*
 * Shows a fixed title and the message from the "result_msg" extra, with a single OK button that
 * closes the screen.
 */
package com.sydavio.dailyassistant.pub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.dailyassistant.R;

/**
 * Dialog-styled screen showing the "result_msg" extra; OK closes it.
 */
public class PublicDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pubdialog);
		((TextView) findViewById(R.id.pubdialog_tv_title)).setText("友情提示");
		((TextView) findViewById(R.id.pubdialog_tv_noto)).setText(getIntent().getStringExtra("result_msg"));
		// Hides the whole cancel button area, so OK is the only choice.
		findViewById(R.id.pubdialog_btn_cancel_layout).setVisibility(View.GONE);
		((Button) findViewById(R.id.pubdialog_btn_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
