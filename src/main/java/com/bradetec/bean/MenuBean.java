/*
 * Plain holder for one menu row's three strings: a title, a second title and a value. Each has a
 * getter and a setter, and none is checked.
 */
package com.bradetec.bean;

/**
 * 菜单行：标题、副标题、值
 */
public class MenuBean {

    private String title;
    private String title2;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
