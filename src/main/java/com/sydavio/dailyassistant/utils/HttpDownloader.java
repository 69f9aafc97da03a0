package com.sydavio.dailyassistant.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file to the external storage.
 */
public class HttpDownloader {

	/**
	 * Saves urlStr to external storage/path/fileName, replacing an older copy. Returns 0 when
	 * saved, -1 on an error.
	 */
	public int downFile(String urlStr, String path, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		File file = new File(dir, fileName);
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return -1;
		}
	}
}
