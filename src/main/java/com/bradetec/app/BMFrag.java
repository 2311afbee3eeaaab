/*
 * A base fragment that finds the title bar inside the fragment's own root view rather than the
 * activity's, and calls BMNet.cancel() when the fragment is destroyed.
 */
package com.bradetec.app;

import android.view.View;

import com.bradetec.R;
import com.bradetec.net.BMNet;
import com.bradetec.view.TitleBar;
import com.box.base.BaseFragment;

public abstract class BMFrag extends BaseFragment{
	protected TitleBar titleBar;
	
	@Override
	public void initTitleBar(View rootView) {
		titleBar = (TitleBar)rootView.findViewById(R.id.title_bar);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BMNet.cancel();
	}
}
