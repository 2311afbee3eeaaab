/*
 * Gives each screen a shared skeleton. onCreate sets the layout returned by setView, then runs
 * init, which calls the empty BaseInitInterface hooks in a fixed order, so a subclass overrides
 * only the ones it needs. The soft keyboard is hidden on unhandled touches and on pause. The
 * isRegister flag pairs registerReceivers, run at the end of init, with unregisterReceivers, run
 * in onDestroy. goNext and goNextForResult set the target class on a given or new Intent before
 * starting it.
 */
package com.box.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseActivity extends Activity implements BaseInitInterface {

    /**
     * 参数
     */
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
        // Passing FLAG_FULLSCREEN as both value and mask changes only that window flag and leaves
        // the others as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout is set before init, so hooks can already find their views with findViewById.
        // init gets null here, so activity hooks look views up on the activity rather than through
        // their argument.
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
        // Nothing happens if the service is missing or no view holds focus. The keyboard is closed
        // through the focused view's window token.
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
     *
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
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on a blank
        // area closes the keyboard before normal handling.
        hideSoftInput();
        return super.onTouchEvent(event);
    }

    /**
     * 退出切换Activity，软键盘消失
     */
    protected void onPause() {
        // Hides the keyboard before the pause is passed on, so leaving this screen also closes it.
        hideSoftInput();
        super.onPause();
    }

    public Activity getActivity() {
        return BaseActivity.this;
    }

    /**
     * 跳转
     *
     * @param clazz
     * @param data
     */
    public void goNext(Class<?> clazz, Intent data) {
        // A null Intent is replaced with an empty one. A given Intent is changed in place: it
        // keeps its extras and flags, but setClass overwrites any target it already named.
        // Example: goNext(X.class, null) starts X with no extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(BaseActivity.this, clazz);
        startActivity(data);
    }

    /**
     * 跳转到下一个界面并保存数据
     *
     * @param clazz       下界面
     * @param requestCode 请求码（0-2^16）
     */
    public void goNextForResult(Class<?> clazz, Intent data, int requestCode) {
        // Handles the Intent as goNext does. The reply comes back to this activity's
        // onActivityResult with requestCode, so codes such as REQUEST_1000 tell several targets
        // apart.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(BaseActivity.this, clazz);
        startActivityForResult(data, requestCode);
    }

    /**
     * 让EditText获取焦点，显示游标
     *
     * @param editText
     */
    public void focuse(EditText editText) {
        // Focusability is turned on first because requestFocus fails on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
    }

    /**
     * 初始化接口
     */
    public void init(View view) {
        // Data and handler hooks run before any view hook, so views can be filled from fields set
        // in initData. Receivers register last, after every view hook has run.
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

    /**
     * 收发广播
     */
    private boolean isRegister;

    @Override
    public void initReceivers(Activity activity) {
        // Repeated calls are harmless: registerReceivers runs only when nothing is registered, so
        // calling init twice does not register twice.
        if (!isRegister) {
            isRegister = true;
            registerReceivers();
        }
    }

    @Override
    public void unInitReceivers(Activity activity) {
        // Unregisters only after a matching registration, so onDestroy before init reached
        // initReceivers skips unregisterReceivers.
        if (isRegister) {
            isRegister = false;
            unregisterReceivers();
        }
    }

    /**
     * 注册广播
     */
    public void registerReceivers() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering runs first, pairing with the registration done at the end of init, before
        // the platform teardown in super.onDestroy.
        unInitReceivers(this);
        super.onDestroy();
    }

    /**
     * 取消广播
     */
    public void unregisterReceivers() {

    }

}
