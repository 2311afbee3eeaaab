/*
 * Declares the setup contract that BaseActivity, BaseFragmentActivity and BaseFragment implement.
 * init is the entry point, and the other init hooks are the steps it calls, each handed the same
 * view. That view is null in the two activities and the inflated root in the fragment.
 */
package com.box.base;

import android.app.Activity;
import android.view.View;

public interface BaseInitInterface {
    public void init(View view);

    public void initData(View view);

    public void initHandler(View view);

    public void initTitleBar(View view);

    public void initBottomBar(View view);

    public void initView(View view);

    public void initTextView(View view);

    public void initButton(View view);

    public void initEditText(View view);

    public void initListView(View view);

    public void initActionBar(View view);

    public void initPopupWindow(View view);

    public void initSlidingMenu(View view);

    public void initImage(View view);

    public void initDatePicker(View view);

    public void initScrollView(View view);

    public void initGallery(View view);

    public void initSpinner(View view);

    public void initBar(View view);

    public void initGridView(View view);

    public void initViewPager(View view);

    public void initLayout(View view);

    public void initWebView(View view);

    /**
     * These two take the activity instead of a view and work as a pair: register, then unregister.
     */
    public void initReceivers(Activity activity);

    public void unInitReceivers(Activity activity);
}
