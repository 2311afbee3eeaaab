/*
 * Serializable holder of one image id, which has only a getter.
 */
package com.bradetec.bean;

import java.io.Serializable;

/**
 * 笔记图片
 */
public class PictureBean implements Serializable {

    private String ImgId;

    public String getImgId() {
        return ImgId;
    }
}
