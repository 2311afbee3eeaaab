/*
 * Describes a picture file by its name, its path and its thumbnail path. It can read the full file
 * at path either as a decoded Bitmap or as Base64 text.
 */
package com.bradetec.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.box.utils.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相册或拍照得到的图片
 */
public class BitmapModel {

    private String name;
    private String path;
    private String thumbnailPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Decodes the whole file at full size with no sampling. BitmapFactory returns null when the
     * file is missing or is not an image.
     */
    public Bitmap getBitmap() {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 图片文件的 Base64 内容，读取失败时为 null
     */
    public String getBase64() {
        try {
            InputStream in = new FileInputStream(path);
            byte[] bytes = FileUtil.toByteArray(in);
            in.close();
            // Base64.DEFAULT breaks long output into lines, so the returned text contains
            // newlines.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
