/*
 * A base activity that finds the title bar by id in the activity's layout, and calls
 * BMNet.cancel() after the default back handling.
 */
package com.bradetec.app;

import android.view.View;

import com.bradetec.R;
import com.bradetec.net.BMNet;
import com.bradetec.view.TitleBar;
import com.box.base.BaseActivity;

public abstract class BMActivity extends BaseActivity{
	protected TitleBar titleBar;
	
	@Override
	public void initTitleBar(View rootView) {
		titleBar = (TitleBar)findViewById(R.id.title_bar);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BMNet.cancel();
	}
}
