/*
 * Stateless static helpers that move bytes and images between streams, files and bitmaps, using
 * only java.io and the Android bitmap codecs.
 */
package com.box.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * Reads in 4 KB chunks until read returns -1 at the end of the stream. The stream is left open
	 * for the caller to close.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * 文件或目录是否存在
	 */
	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/**
	 * BitmapFactory returns null when the file is missing or cannot be decoded, so callers must
	 * check the result.
	 */
	public static Bitmap fileToBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 以 JPEG 保存图片
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		// Creates any missing parent folders first, because FileOutputStream fails on a path whose
		// folders do not exist.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The format is always JPEG at quality 100, whatever extension the path has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
