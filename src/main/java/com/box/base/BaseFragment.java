/*
 * Gives fragments the same skeleton as the activity bases. onCreateView lets the subclass inflate
 * its root in createView, then runs init on that root, which calls the empty BaseInitInterface
 * hooks in a fixed order and finally registers receivers through the isRegister flag. onDestroy
 * pairs that with unregisterReceivers. The keyboard, navigation and focus helpers work through the
 * host activity, so they need the fragment to be attached.
 */
package com.box.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseFragment extends Fragment implements BaseInitInterface {

    /**
     * 参数(0-2^16)
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1; // 等同 Activity.RESULT_OK
    public static final int RESULT_FIRST_USER = 1;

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
     * 加载Layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass inflates and returns the root. init then receives that root, so fragment
        // hooks find their views through their argument rather than through the activity.
        View layout = createView(inflater, container, savedInstanceState);

        init(layout);

        // The same root is returned, so the framework attaches the view the hooks just set up.
        return layout;
    }

    /**
     * 绑定layout
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);

    /**
     * 初始化接口
     */
    @Override
    public void init(View view) {
        // initData runs before any view hook, so views can be filled from fields it sets. The
        // receiver step comes last and hands over the host activity.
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

        initReceivers(getActivity());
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
        // onCreateView, and so init, can run again when the view is rebuilt, for example on return
        // from the back stack, while onDestroy runs once. The flag keeps registerReceivers from
        // running a second time.
        if (!isRegister) {
            isRegister = true;
            registerReceivers();
        }
    }

    @Override
    public void unInitReceivers(Activity activity) {
        // Unregisters only after a registration, so a fragment destroyed before its view was ever
        // created skips unregisterReceivers.
        if (isRegister) {
            isRegister = false;
            unregisterReceivers();
        }
    }

    /**
     * 收发广播
     */
    public void registerReceivers() {

    }

    public void unregisterReceivers() {

    }

    @Override
    public void onDestroy() {
        // Receivers are released in onDestroy rather than when the view goes, which matches the
        // flag that keeps them registered across view rebuilds.
        unInitReceivers(getActivity());
        super.onDestroy();
    }

    /**
     * 隐藏软键盘、软键盘的输入框
     */
    public void hideSoftInput() {
        // getActivity() returns null when the fragment is detached, so this helper and the ones
        // below need an attached fragment. The keyboard is closed through whichever view in the
        // activity holds focus.
        InputMethodManager ims = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ims != null) {
            View current = getActivity().getCurrentFocus();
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
        InputMethodManager m = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field takes focus first, since the input method ignores a request for an unfocused view.
        editText.requestFocus();
        m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void goNext(Class<?> clazz, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        // A null Intent becomes an empty one. setClass names the target relative to the host
        // activity and replaces any target already set in a given Intent.
        data.setClass(getActivity(), clazz);
        startActivity(data);
    }

    /**
     * @param clazz       下界面
     * @param requestCode 请求码（0-2^16）
     */
    public void goNextForResult(Class<?> clazz, Intent data, int requestCode) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(getActivity(), clazz);
        // The activity is started through the fragment, so the reply reaches this fragment's
        // onActivityResult with the same requestCode.
        startActivityForResult(data, requestCode);
    }

    /**
     * 让EditText获取焦点，显示游标
     *
     * @param editText
     */
    public void focuse(EditText editText) {
        // Focusability is set first because requestFocus has no effect on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
    }

}
