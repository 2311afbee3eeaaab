/*
 * Shows the guide pages as a Banner of drawable resources. jump has a View parameter that matches
 * a click handler; it opens Main and finishes so that Back does not return to the guide.
 */
package com.bradetec.activity;

import android.view.View;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.box.view.Banner;

import java.util.ArrayList;

public class Guide extends BMActivity {

	@Override
	protected int setView() {
		return R.layout.guide;
	}
	
	public void jump(View v) {
		goNext(Main.class, null);
		finish();
	}
	
	@Override
	public void initImage(View layout) {

		Banner banner = (Banner)findViewById(R.id.banner);
		ArrayList<Integer> resList = new ArrayList<Integer>(); 
		resList.add(R.drawable.guide1);
		resList.add(R.drawable.guide2);
		resList.add(R.drawable.guide2);
		banner.showLocation(resList);
	}
}
