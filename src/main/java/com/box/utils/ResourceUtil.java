/*
 * Static helpers that read text and files from the app's assets and raw resources, look up
 * resource ids by name, fetch strings, colors, drawables and dimensions, and measure views. The
 * resource helpers all go through the static BaseApp.context, so it must be set before they are
 * called. The text readers either join lines with no separator or keep one list entry per line.
 * Most of them return null on an IOException, while readFromAssets returns an empty string
 * instead.
 */
package com.box.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.box.base.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceUtil {
	
	/**
	 * 获取assets下文件字符串
	 * @param path (文件路径 默认第一层，例如  test1/test2)
	 */
	public static String getStringFromAssets(String path) {
		// A null or empty path skips reading and returns null.
		if(!TextUtils.isEmpty(path)){
			StringBuilder builder = new StringBuilder("");
			try {
				InputStreamReader in = new InputStreamReader(BaseApp.context.getResources().getAssets().open(path));
				BufferedReader br = new BufferedReader(in);
				String readline = "";
				// readLine strips line breaks and nothing is put back between lines, so "a\nb"
				// comes back as "ab"; readFromAssets keeps the breaks.
				while ((readline = br.readLine()) != null) {
					builder.append(readline);
				}
				br.close();
				return builder.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取assets下文件
	 * @param path (文件路径 默认第一层，例如  test1/test2)
	 */
	public static File getFileFromAssets(String path) {
		File file;
		// Assets are packed in the APK, not files on disk, so the asset is copied to the cache folder.
		file = new File(BaseApp.context.getCacheDir(), path);
		try {
			InputStream in = BaseApp.context.getResources().getAssets().open(path);
			// Creates parent folders so nested asset paths such as test1/test2 can be written
			// under the cache folder.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(FileUtil.toByteArray(in));
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The File is returned even when open or write threw, so it may not exist or may hold only
		// part of the asset.
		return file;
	}
	
	/**
	 * 获取raw下文件字符串
	 */
	public static String getStringFromRaw(int id) {
		StringBuilder builder = new StringBuilder("");
		try {
			// A bad id makes openRawResource throw Resources.NotFoundException, which is a
			// RuntimeException and is not caught here.
			InputStreamReader in = new InputStreamReader(BaseApp.context.getResources().openRawResource(id));
			BufferedReader br = new BufferedReader(in);
			String readline = "";
			while ((readline = br.readLine()) != null) {
				builder.append(readline);
			}
			br.close();
			return builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取assets下指定文件路径文件集合 （单层 每一行为一条）
	 * @return 文件没有找到返回null
	 */
	public static List<String> getListFromAssets(String fullPath) {
		List<String> list = null;
		// A null or empty path gives null, the same result as a failed read, so callers cannot
		// tell the two cases apart.
		if (TextUtils.isEmpty(fullPath)) {
			return list;
		}
		list = new ArrayList<String>();
		try {
			// 读取文件
			InputStream inStream = BaseApp.context.getResources().getAssets().open(fullPath);
			InputStreamReader inputReader = new InputStreamReader(inStream);
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				list.add(line);
			}
			bufReader.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Drops any lines already read, so a failed read never returns a partial list.
			list = null;
		}
		return list;
	}
	
	/**
	 * 获取raw下指定文件集合 （单层 每一行为一条）
	 * @return 文件没有找到返回null
	 */
	public static List<String> getListFromRaw(int id) {
		// Unlike the assets version, there is no input check, and an empty raw file yields an
		// empty list rather than null.
		List<String> list = new ArrayList<String>();
		try {
			// 读取文件
			InputStream inStream = BaseApp.context.getResources().openRawResource(id);
			InputStreamReader inputReader = new InputStreamReader(inStream);
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				list.add(line);
			}
			bufReader.close();
		} catch (IOException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	public static int getDrawableId(String resName) {
		String pkgName = BaseApp.context.getPackageName();
		// Builds a fully qualified name such as "<package>:drawable/icon", so getIdentifier needs
		// no type or package argument; it returns 0 when no such drawable exists.
		String p = pkgName + ":drawable/" + resName;
		return BaseApp.context.getResources().getIdentifier(p, null, null);
	}
	
	public static int getColorId(String resName) {
		String pkgName = BaseApp.context.getPackageName();
		// Same lookup as getDrawableId but in the color type, again giving 0 for an unknown name.
		String p = pkgName + ":color/" + resName;
		return BaseApp.context.getResources().getIdentifier(p, null, null);
	}
	
	public static String getString(int id) {
		return BaseApp.context.getResources().getString(id);
	}

	/**
	 * 获取相应的drawable资源
	 */
	public static Drawable getDrawable(int id) {
		return BaseApp.context.getResources().getDrawable(id);
	}

	public static int getColor(int id) {
		return BaseApp.context.getResources().getColor(id);
	}
	
	public static String[] getStringArray(int id) {
		return BaseApp.context.getResources().getStringArray(id);
	}
	
	public static int getDimen(int id) {
		// Returns the dimension in pixels, rounded, and a non-zero size never comes back as zero.
		return BaseApp.context.getResources().getDimensionPixelSize(id);
	}
	
	/**
	 * 获取控件宽度
	 */
	public static int getViewWidth(View view) {
		int width = 0;
		// UNSPECIFIED specs let the view pick its own size with no parent limit, so the result is
		// the width its content wants, not its laid-out width; the call also replaces the view's
		// stored measured size.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		width = view.getMeasuredWidth();
		return width;
	}
	
	/**
	 * 获取控件高度
	 */
	public static int getViewHeight(View view) {
		int height = 0;
		// Measured the same way as getViewWidth.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		height = view.getMeasuredHeight();
		return height;
	}
	
	public static String readFromAssets(String fileName) {
		String content;
		try {
			InputStream is = BaseApp.context.getAssets().open(fileName);
			// Any exception, including a missing file, gives an empty string rather than null.
			content = readTextFromIO(is);
		} catch (Exception e) {
			content = "";
			e.printStackTrace();
		}
		return content;
	}
	
	public static String readTextFromIO(InputStream is) throws Exception {
		InputStreamReader reader = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuffer buffer = new StringBuffer("");
		String str;
		while ((str = bufferedReader.readLine()) != null) {
			buffer.append(str);
			// Each line gets a trailing "\n", so "a\r\nb" becomes "a\nb\n", and the last line
			// gains one even when the file had none.
			buffer.append("\n");
		}
		return buffer.toString();
	}

}
