package com.box.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.box.base.BaseData;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Image helpers. One launches the system camera so that it writes a new photo into a chosen
 * folder; the other turns a bitmap into Base64 text.
 */
public class ImageUtil {

	/**
	 * 拍照（请求码 2），照片存入 dir
	 *
	 * @return {文件名, 绝对路径}；没有 SD 卡时返回 null
	 */
	public static String[] startImageCamera(Activity activity, String dir) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File folder = new File(dir);
		folder.mkdirs();
		// The file name is the current time in milliseconds plus ".jpg", so names are unique only
		// per millisecond.
		String name = System.currentTimeMillis() + ".jpg";
		File file = new File(folder, name);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// The camera writes the photo to EXTRA_OUTPUT instead of returning it. The caller's
		// onActivityResult must therefore match BaseData.REQUEST_IMAGE_CAMERA and read the photo
		// from the returned path.
		activity.startActivityForResult(intent, BaseData.REQUEST_IMAGE_CAMERA);
		// This returns before the photo exists; the file appears only after the camera activity
		// finishes successfully.
		return new String[] { name, file.getAbsolutePath() };
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compresses to JPEG at quality 100. Base64.DEFAULT then inserts a line break every 76
		// characters.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
