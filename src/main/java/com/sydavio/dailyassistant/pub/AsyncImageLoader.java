/*
 * Fetches images from URLs on background threads and caches them in a synchronized map of soft
 * references keyed by URL. loadDrawable returns a still-live cached drawable at once. Otherwise it
 * starts a thread that calls loadImageFromUrl, stores the result and posts it through a Handler,
 * so ImageCallback.imageLoaded runs on the calling thread's looper, while the call itself returns
 * null.
 */
package com.sydavio.dailyassistant.pub;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步来加载图片
 * 
 */
public class AsyncImageLoader {

	private Map<String, SoftReference<Drawable>> mimageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	/**
	 * 异步加载图片方法
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		if (mimageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = mimageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			// A soft reference cleared by the garbage collector reads as null, so the image is
			// fetched again.
			if (drawable != null) {
				return softReference.get();
			}
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				imageCallback.imageLoaded((Drawable) msg.obj, imageUrl);
			}
		};
		new Thread() {
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed load caches a reference to null, which the next call treats as a miss
				// and retries.
				mimageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				Message message = new Message();
				message.obj = drawable;
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	private Drawable loadImageFromUrl(String imageUrl) {
		URL url;
		InputStream iStream = null;
		try {
			url = new URL(imageUrl);
			try {
				iStream = url.openStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(iStream, "src");
		} catch (Exception e) {
		} finally {
			try {
				if (iStream != null)
					iStream.close();
			} catch (IOException e) {
			}
		}
		return drawable;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

}
