/*
 * Carries one integer version code that has a getter but no setter.
 */
package com.bradetec.bean;

/**
 * 版本信息
 */
public class Apkbean {

    private int apkCode;

    public int getApkCode() {
        return apkCode;
    }
}
