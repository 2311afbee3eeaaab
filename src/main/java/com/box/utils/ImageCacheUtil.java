/*
 * In-memory bitmap cache for Volley's ImageLoader, keyed by the string Volley passes. It evicts
 * the least recently used images once its byte budget is full.
 */
package com.box.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 图片内存缓存
 */
public class ImageCacheUtil implements ImageCache {

	/**
	 * The budget is one eighth of the heap limit in bytes (a 64 MB limit gives 8 MB), and sizeOf
	 * counts each bitmap's bytes so that both sides use the same unit.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
