package com.sydavio.dailyassistant.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.widget.Toast;

import com.sydavio.dailyassistant.R;
import com.sydavio.dailyassistant.cusData.menuData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: the Home menu, friends categories, face text, toasts, SMS and picture coding.
 */
public class PublicMethod {

	private static final String HOST = "http://203.0.113.50";

	/**
	 * The three Home grid entries, in the tile order of HomeAdapter.
	 */
	public static List<menuData> SetmenuData() {
		List<menuData> list = new ArrayList<menuData>();
		list.add(menu("01", "资讯与工作", HOST + Constants.TTGZ_WEB_NAME, "web"));
		list.add(menu("02", "设备状态", "", "app"));
		list.add(menu("03", "资源与发布", HOST + Constants.TTZY_WEB_NAME, "web"));
		return list;
	}

	private static menuData menu(String id, String name, String url, String properties) {
		menuData m = new menuData();
		m.setId(id);
		m.setName(name);
		m.setUrl(url);
		m.setProperties(properties);
		return m;
	}

	/**
	 * Friends categories; index i matches FriendTypeID()[i].
	 */
	public static String[] SetTypeName() {
		return new String[] { "生活", "工作", "资讯", "求助", "分享", "其他" };
	}

	/**
	 * Button backgrounds of the friends categories.
	 */
	public static Integer[] FriendTypeID() {
		return new Integer[] { R.drawable.friends_btn_style_01, R.drawable.friends_btn_style_02,
				R.drawable.friends_btn_style_03, R.drawable.friends_btn_style_04,
				R.drawable.friends_btn_style_05, R.drawable.friends_btn_style_06 };
	}

	/**
	 * Pictures shown with friends posts.
	 */
	public static String[] pictureList() {
		return new String[] { HOST + "/EgLib/images/friends01.jpg", HOST + "/EgLib/images/friends02.jpg",
				HOST + "/EgLib/images/friends03.jpg" };
	}

	/**
	 * Replaces each "[name]" of a face in Face.faceNames by the face picture; other text stays.
	 */
	public static SpannableString formatContent(String text, Context context) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		List<String> names = Arrays.asList(Face.faceNames);
		int[] faces = Face.getfaces(context);
		Matcher m = Pattern.compile("\\[([^\\[\\]]+)\\]").matcher(ss);
		while (m.find()) {
			int i = names.indexOf(m.group(1));
			if (i >= 0 && faces[i] != 0) {
				ss.setSpan(new ImageSpan(context, faces[i]), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 11 digits starting with 13 to 19.
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * Sends msg to phone as one text message; false when sending throws.
	 */
	public static boolean sendSMS(String phone, String msg) {
		try {
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(phone, null, msg, null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Scales the picture to at most 480 px on its longer side and JPEG-compresses it to about
	 * 100 KB or less.
	 */
	public static Bitmap comp(Bitmap image) {
		float scale = 480f / Math.max(image.getWidth(), image.getHeight());
		if (scale < 1) {
			image = Bitmap.createScaledBitmap(image, Math.max(1, (int) (image.getWidth() * scale)),
					Math.max(1, (int) (image.getHeight() * scale)), true);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 90;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() > 100 * 1024 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] b = baos.toByteArray();
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/**
	 * Base64 text of the picture as JPEG.
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Picture from Base64 text; null when it cannot be decoded.
	 */
	public static Bitmap stringtoBitmap(String string) {
		try {
			byte[] b = Base64.decode(string, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} catch (Exception e) {
			return null;
		}
	}
}
