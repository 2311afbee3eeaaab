/*
 * Works like BaseActivity but builds on the support FragmentActivity, so a screen can host support
 * fragments. onCreate sets the layout from setView and runs init, which calls the empty
 * BaseInitInterface hooks in a fixed order and ends by registering receivers. The isRegister flag
 * pairs that registration with the unregister call in onDestroy. The keyboard is hidden on
 * unhandled touches and on pause.
 */
package com.box.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseInitInterface {

    public static final int REQUEST_1000 = 1000;
    public static final int REQUEST_1001 = 1001;
    public static final int REQUEST_1002 = 1002;
    public static final int REQUEST_1003 = 1003;
    public static final int REQUEST_1004 = 1004;
    public static final int REQUEST_1005 = 1005;
    public static final int REQUEST_1006 = 1006;
    public static final int REQUEST_1007 = 1007;
    public static final int REQUEST_1008 = 1008;
    public static final int REQUEST_1009 = 1009;
    public static final int REQUEST_1010 = 1010;

    /**
     * 全屏
     */
    public void setFullScreen() {
        // With FLAG_FULLSCREEN as both value and mask, only that window flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The content view is in place before init runs. init gets null, so hooks look their views
        // up on the activity rather than through the argument.
        setContentView(setView());

        init(null);
    }

    /**
     * 返回Layout
     */
    protected abstract int setView();

    /**
     * 隐藏软键盘、软键盘的输入框
     */
    public void hideSoftInput() {
        // Both the service and a focused view must be present, or the call does nothing. The
        // focused view supplies the window token used to close the keyboard.
        InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (ims != null) {
            View current = getCurrentFocus();
            if (current != null) {
                ims.hideSoftInputFromWindow(current.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示软键盘并选中editText,设置可以输入
     * @param editText
     */
    public void showSoftInput(View editText) {
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The field takes focus first, since the input method ignores a request for an unfocused view.
        editText.requestFocus();
        m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 点击手机屏幕空白处，软键盘消失
     */
    public boolean onTouchEvent(MotionEvent event) {
        // This is reached only for touches that no view consumed, so a tap on empty space closes
        // the keyboard.
        hideSoftInput();
        return super.onTouchEvent(event);
    }

    /**
     * 退出切换Activity，软键盘消失
     */
    protected void onPause() {
        // The keyboard is closed before the pause is passed to super, so leaving the screen also
        // closes it.
        hideSoftInput();
        super.onPause();
    }

    public Activity getActivity() {
        return BaseFragmentActivity.this;
    }

    /**
     * 跳转
     * @param clazz
     * @param data
     */
    public void goNext(Class<?> clazz, Intent data) {
        // A null Intent is replaced by an empty one. A given Intent is changed in place: it keeps
        // its extras, while setClass replaces any target it held.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(BaseFragmentActivity.this, clazz);
        startActivity(data);
    }

    /**
     * 跳转到下一个界面并保存数据
     * @param clazz 下界面
     * @param requestCode 请求码（0-2^16）
     */
    public void goNextForResult(Class<?> clazz, Intent data, int requestCode) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(BaseFragmentActivity.this, clazz);
        // The support FragmentActivity rejects request codes that do not fit in the low 16 bits.
        // REQUEST_1000 to REQUEST_1010 are well inside that range.
        startActivityForResult(data, requestCode);
    }

    /**
     * 让EditText获取焦点，显示游标
     * @param editText
     */
    public void focuse(EditText editText) {
        // requestFocus fails on a non-focusable view, so focusability is turned on first.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
    }

    /**
     * 初始化接口
     */
    public void init(View view) {
        // Hooks run data first, then handler, bars, widgets, popups and the sliding menu, with the
        // receiver step last, so receivers are registered only after the view hooks have run.
        initData(view);
        initHandler(view);

        initTitleBar(view);
        initActionBar(view);

        initBottomBar(view);

        initView(view);
        initTextView(view);
        initEditText(view);
        initButton(view);
        initListView(view);
        initImage(view);
        initBar(view);
        initDatePicker(view);
        initScrollView(view);
        initGallery(view);
        initSpinner(view);
        initGridView(view);
        initViewPager(view);
        initLayout(view);
        initWebView(view);

        initPopupWindow(view);
        initSlidingMenu(view);

        initReceivers(this);
    }

    @Override
    public void initData(View view) {

    }

    @Override
    public void initHandler(View view) {

    }

    @Override
    public void initTitleBar(View view) {

    }

    @Override
    public void initBottomBar(View view) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initTextView(View view) {

    }

    @Override
    public void initEditText(View view) {

    }

    @Override
    public void initButton(View view) {

    }

    @Override
    public void initListView(View view) {

    }

    @Override
    public void initImage(View view) {

    }

    @Override
    public void initBar(View view) {

    }

    @Override
    public void initDatePicker(View view) {

    }

    @Override
    public void initScrollView(View view) {

    }

    @Override
    public void initGallery(View view) {

    }

    @Override
    public void initSpinner(View view) {

    }

    @Override
    public void initGridView(View view) {

    }

    @Override
    public void initViewPager(View view) {

    }

    @Override
    public void initLayout(View view) {

    }

    @Override
    public void initWebView(View view) {

    }

    @Override
    public void initActionBar(View view) {

    }

    @Override
    public void initPopupWindow(View view) {

    }

    @Override
    public void initSlidingMenu(View view) {

    }

    private boolean isRegister;

    @Override
    public void initReceivers(Activity activity) {
        // The flag keeps a second init call from registering the receivers twice.
        if (!isRegister) {
            isRegister = true;
            registerReceivers();
        }
    }

    @Override
    public void unInitReceivers(Activity activity) {
        // Skips the unregister hook when nothing was registered, for example when the activity is
        // destroyed before init reached this step.
        if (isRegister) {
            isRegister = false;
            unregisterReceivers();
        }
    }

    /**
     * 广播
     */
    public void registerReceivers() {

    }

    public void unregisterReceivers() {

    }

    @Override
    protected void onDestroy() {
        // Receivers are released before the platform teardown runs in super.onDestroy.
        unInitReceivers(this);
        super.onDestroy();
    }

}
