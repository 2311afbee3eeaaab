/*
 * Process-wide singleton that reads the device's images from the media store and groups them into
 * albums by bucket id, giving each image a thumbnail path where one exists. init must supply a
 * ContentResolver before the first getBitmapBucketList call. The first call, or any call with
 * refresh set, reloads the thumbnails and then the images, newest first; later calls reuse the
 * cached albums. Albums keep the order in which their newest image was met.
 */
package com.bradetec.activity.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bradetec.bean.BitmapModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册帮助类：通过媒体库读取设备上的图片和缩略图，按专辑分组
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver cr;

	/** 缩略图路径，键为图片ID */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();

	/** 专辑，键为专辑ID，保持读取顺序 */
	private LinkedHashMap<String, BitmapBucket> bucketList = new LinkedHashMap<String, BitmapBucket>();

	/** 是否已经读取过 */
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	/**
	 * Created lazily on the first call and then kept for the life of the process; init must still
	 * be called with a Context.
	 */
	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the resolver is kept, not the Context itself.
		cr = context.getContentResolver();
	}

	/**
	 * 得到专辑列表
	 * 
	 * @param refresh 是否重新读取媒体库，否则使用上次读取的结果
	 */
	public List<BitmapBucket> getBitmapBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Returns a new list over the cached buckets: reordering it does not touch the cache, but
		// the bucket objects themselves are shared.
		return new ArrayList<BitmapBucket>(bucketList.values());
	}

	/** 读取缩略图 */
	private void getThumbnail() {
		// Cleared first so that a refresh drops the thumbnails of deleted images.
		thumbnailList.clear();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		// A null cursor leaves the map empty, and every image then gets a null thumbnail path.
		if (cur == null) {
			return;
		}
		while (cur.moveToNext()) {
			// Keyed by image id; if one image has several thumbnail rows, the last row read wins.
			thumbnailList.put(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID)),
					cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA)));
		}
		cur.close();
	}

	/** 读取图片并按专辑分组，最新的在前 */
	private void buildImagesBucketList() {
		getThumbnail();
		// Albums are rebuilt from scratch, so bucket objects handed out by an earlier call are not
		// updated.
		bucketList.clear();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				// The first image met for a bucket id creates the album and gives it its display
				// name.
				BitmapBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new BitmapBucket();
					bucket.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					bucket.bitmapList = new ArrayList<BitmapModel>();
					bucketList.put(bucketId, bucket);
				}
				BitmapModel bm = new BitmapModel();
				bm.setName(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
				bm.setPath(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
				bm.setThumbnailPath(thumbnailList.get(id));
				bucket.bitmapList.add(bm);
				// count goes up by one for each image added, so it always equals the size of
				// bitmapList.
				bucket.count++;
			}
			cur.close();
		}
		// Set even when the query returned null, so an empty result stays cached until a refresh.
		hasBuildImagesBucketList = true;
	}
}
