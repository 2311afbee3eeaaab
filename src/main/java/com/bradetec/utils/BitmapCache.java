/*
 * Loads local pictures into ImageViews off the main thread, using a memory cache keyed by source
 * path. A cache hit calls back at once. A miss clears the view, then decodes the thumbnail, or the
 * source if that fails, on the AsyncTask pool. It caches any bitmap it gets and posts the callback
 * to the main looper, passing null if both decodes fail.
 */
package com.bradetec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 本地图片缓存：在后台线程解码缩略图（没有缩略图时解码原图），缓存后在主线程回调
 */
public class BitmapCache {

	public interface ImageCallback {
		/** params[0] is the source path the picture was asked for. */
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/** Longest side, in pixels, that a picture is decoded at for the grid. */
	private static final int THUMB_SIZE = 256;

	/**
	 * The budget is one eighth of the heap's maximum in bytes. sizeOf counts each bitmap's bytes,
	 * so eviction follows memory use rather than entry count.
	 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private Handler handler = new Handler(Looper.getMainLooper());

	public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		Bitmap cached = cache.get(sourcePath);
		if (cached != null) {
			callback.imageLoad(imageView, cached, sourcePath);
			return;
		}
		// A reused view must not show the last picture while this one loads.
		imageView.setImageBitmap(null);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = decode(thumbPath);
				if (bitmap == null) {
					bitmap = decode(sourcePath);
				}
				if (bitmap != null) {
					// Stored under sourcePath even when the thumbnail was decoded, which is the
					// same key the lookup at the top uses.
					cache.put(sourcePath, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(imageView, result, sourcePath);
					}
				});
			}
		});
	}

	/** Decodes the file scaled down by a power of two to about THUMB_SIZE, or returns null. */
	private static Bitmap decode(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample while halving again would keep the longest side at or above
		// THUMB_SIZE. For example, a 3000x2000 file goes through 1500, 750 and 375, all at or
		// above 256, which gives inSampleSize 8. The next step, 187, falls below 256, so the
		// picture is decoded at about 375x250.
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMB_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
