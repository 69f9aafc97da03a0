/*
 * Walks through the device screens against the test server: the device grid, the detail screen
 * opened by tapping a device, and the hours screen opened from the detail footer. Along the way it
 * checks names, status pictures, the notice shown for an unmonitored device, and the device id
 * passed between screens.
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DevicesTest extends AppTest {

	private static int picture(View view, int id) {
		// Reads back the drawable resource the image was created from, so pictures are compared by
		// resource id.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void devicesShowTheirStateDetailsAndHours() {
		loggedIn();
		TS ts = Robolectric.buildActivity(TS.class).setup().get();
		GridView grid = ts.findViewById(R.id.ts_gridview);
		// The grid gets its adapter only after the background load finishes, so waiting for it
		// waits for the server reply.
		until(() -> grid.getAdapter() != null);
		assertEquals(12, grid.getAdapter().getCount());
		View on = grid.getAdapter().getView(0, null, grid);
		assertEquals("一号烤房", ((TextView) on.findViewById(R.id.ts_item_tv_name)).getText().toString());
		assertEquals(R.drawable.tson, picture(on, R.id.ts_item_iView_status));
		assertEquals(R.drawable.tsoff, picture(grid.getAdapter().getView(1, null, grid), R.id.ts_item_iView_status));
		// Position 5 is expected to be a device that is not monitored, which shows a notice dialog
		// instead of opening a screen.
		grid.performItemClick(null, 5, 5);
		assertTrue(dialogText().contains("该设备不在监控状态！"));

		grid.performItemClick(null, 0, 0);
		// Replays the intent the grid started to build the detail screen, as the system would have
		// done.
		TSDetailed detailed = Robolectric.buildActivity(TSDetailed.class, shadowOf(ts).getNextStartedActivity()).setup().get();
		assertEquals(R.drawable.tson, picture(detailed.getWindow().getDecorView(), R.id.tsdetailed_image_status));
		ListView details = detailed.findViewById(R.id.tsdetailed_listview);
		until(() -> details.getAdapter() != null);
		assertEquals("运行", details.getAdapter().getItem(1));

		detailed.findViewById(R.id.tsdetailed_btn_foot).performClick();
		// The footer button must pass the tapped device's id to the hours screen.
		Intent hours = shadowOf(detailed).getNextStartedActivity();
		assertEquals("TS001", hours.getStringExtra("deviceID"));
		HouseDetails house = Robolectric.buildActivity(HouseDetails.class, hours).setup().get();
		ListView rooms = house.findViewById(R.id.house_listview);
		until(() -> rooms.getAdapter() != null);
		assertEquals(3, rooms.getAdapter().getCount());
		assertEquals("一号房\n第1小时 35℃", rooms.getAdapter().getItem(0));
	}
}
