/*
 * Shows a launch ad image from the local image cache, named by the stored ad id plus ".jpg", then
 * opens Main. Main opens either when the skip button is pressed or three seconds after initData.
 * Both paths share the isDump flag so that Main is opened only once.
 */
package com.bradetec.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.box.utils.FileUtil;

public class AdPage extends BMActivity {

	private ImageView iv_ad;
	private Button bt_skip;
	private boolean isDump = false;
	
	@Override
	protected int setView() {
		return R.layout.ad_page;
	}
	
	@Override
	public void initData(View layout) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Pressing skip does not remove the delayed runnable, so this flag is what stops
				// it from opening Main a second time.
				if (!isDump) {
					goNext(Main.class, null);
					finish();
				}
			}
		}, 3000);
	}
	
	@Override
	public void initButton(View layout) {
		bt_skip = (Button)findViewById(R.id.bt_skip);
		bt_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isDump = true;
				goNext(Main.class, null);
				finish();
			}
		});
	}
	
	@Override
	public void initImage(View layout) {
		iv_ad = (ImageView)findViewById(R.id.iv_ad);
		iv_ad.setImageBitmap(FileUtil.fileToBitmap(CommData.IMAGE_PATH + UserData.getAdId() + ".jpg"));
	}
}
