/*
 * Drives the friends screens against the test server. One test checks that a listed post gets a
 * real height after layout. The other writes a post, checking that a missing category and empty
 * text each raise a notice, then adds a face and a picture. It then finds the post under its
 * category, forwards it, and comments on it with a face.
 */
package com.sydavio.dailyassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sydavio.dailyassistant.friends.FriendsComment;
import com.sydavio.dailyassistant.friends.FriendsMain;
import com.sydavio.dailyassistant.friends.FriendsSend;
import com.sydavio.dailyassistant.wxapi.SendToWXActivity;
import com.sydavio.dailyassistant.ws.GetData;

public class FriendsTest extends AppTest {

	private static ListView posts(FriendsMain main) {
		ListView list = main.findViewById(R.id.friendsmain_listview);
		// The adapter appears only after the posts load, so waiting on it waits for the server
		// reply.
		until(() -> list.getAdapter() != null);
		return list;
	}

	private static void choose(Activity screen, int id, int position) {
		AdapterView<?> view = screen.findViewById(id);
		// Passes a null view with the position as both position and id, so the handlers being
		// tested must rely on the position alone.
		view.performItemClick(null, position, position);
	}

	@Test
	public void aReturnedPostIsLaidOutBelowTheTypeStrip() {
		// Posts directly through the web service, so the list has at least one entry before the
		// screen opens.
		GetData.AddFriendMain(loggedIn(), "看得见", "生活", "");
		ListView list = posts(Robolectric.buildActivity(FriendsMain.class).setup().get());
		// Rows exist only after a layout pass, and a height of 0 would mean the row was never laid
		// out.
		until(() -> list.getChildCount() > 0);
		assertTrue(list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
	}

	@Test
	public void postsWithAFaceAndAPictureAreListedByTypeAndCommented() {
		String phone = loggedIn();
		FriendsMain main = Robolectric.buildActivity(FriendsMain.class).setup().get();
		posts(main);
		main.findViewById(R.id.friendsmain_imgbtn_writer).performClick();
		FriendsSend send = Robolectric.buildActivity(FriendsSend.class, shadowOf(main).getNextStartedActivity()).setup().get();
		send.findViewById(R.id.weiboupdate_tltie_send).performClick();
		// With neither a category nor any text, the category notice comes first.
		assertTrue(dialogText().contains("请选择发布在哪个分栏目！"));
		// Position 1 is 工作 in SetTypeName, and the comment screen reports that category further
		// down.
		choose(send, R.id.send_class_listview, 1);
		send.findViewById(R.id.weiboupdate_tltie_send).performClick();
		assertTrue(dialogText().contains("请说点什么吧！"));

		EditText edit = send.findViewById(R.id.weiboUpdater_edit);
		edit.setText("收工");
		send.findViewById(R.id.weiboUpdater_bottom_face).performClick();
		assertEquals(View.VISIBLE, send.findViewById(R.id.updater_faceGrid).getVisibility());
		// Face 0 is named f217, so choosing it appends "[f217]" to the text.
		choose(send, R.id.updater_faceGrid, 0);
		assertEquals("收工[f217]", edit.getText().toString());

		send.findViewById(R.id.weiboUpdater_bottom_pic).performClick();
		// At 960 by 640, halving the picture gives the 480 px preview width checked below, which
		// is the same limit PublicMethod.comp applies to the longer side.
		Bitmap photo = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/photo/1");
		// Serves the PNG bytes under the content URI, so the screen can open it as if it had been
		// picked.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Feeds a successful pick carrying that URI back to the screen as the picker's result.
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		Bitmap preview = ((BitmapDrawable) ((ImageView) send.findViewById(R.id.weiboupdater_content_pic)).getDrawable()).getBitmap();
		assertEquals(480, preview.getWidth());
		send.findViewById(R.id.weiboupdate_tltie_send).performClick();
		// The screen finishing marks the post as sent.
		until(send::isFinishing);

		choose(main, R.id.friendsmain_class_listview, 1);
		ListView list = posts(main);
		// The upper bound separates the list filtered by category from the longer unfiltered one.
		until(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getCount() < 5);
		View post = list.getAdapter().getView(0, null, list);
		TextView noto = post.findViewById(R.id.friendsmain_item1_tv_noto);
		assertEquals("收工[f217]", noto.getText().toString());
		// Exactly one ImageSpan covers the face code, while the text itself still reads "[f217]".
		assertEquals(1, ((Spanned) noto.getText()).getSpans(0, noto.length(), ImageSpan.class).length);
		assertEquals(phone, ((TextView) post.findViewById(R.id.friendsmain_item1_tv_name)).getText().toString());
		post.findViewById(R.id.friendsmain_item1_btn_forward).performClick();
		// Forwarding only starts the WeChat share screen, and the test checks it by class name
		// without running it.
		assertEquals(SendToWXActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		post.findViewById(R.id.friendsmain_item1_btn_comment).performClick();
		FriendsComment comment = Robolectric.buildActivity(FriendsComment.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The category chosen at position 1 is carried through to the comment screen.
		assertEquals("来自分栏目：工作", ((TextView) comment.findViewById(R.id.friendscomment_tv_from)).getText().toString());
		ListView comments = comment.findViewById(R.id.friendscomment_listview);
		until(() -> comments.getAdapter() != null);
		// A new post starts with no comments.
		assertEquals(0, comments.getAdapter().getCount());
		comment.findViewById(R.id.friendscomment_ibtn_face).performClick();
		// Face 1 is f218, and it is the only text of the comment.
		choose(comment, R.id.friendscomment_faceGrid, 1);
		comment.findViewById(R.id.friendscomment_ibtn_send).performClick();
		// Sending reloads the comments, and the wait ends when the single comment appears.
		until(() -> comments.getAdapter().getCount() == 1);
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("[f218]", ((TextView) row.findViewById(R.id.friensdcomment_list_item_text)).getText().toString());
		assertEquals(phone, ((TextView) row.findViewById(R.id.friensdcomment_list_item_name)).getText().toString());
		// The input box is cleared once the comment has been sent.
		assertEquals("", ((EditText) comment.findViewById(R.id.friendscomment_edit)).getText().toString());
	}
}
