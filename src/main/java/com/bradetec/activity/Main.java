/*
 * Hosts four tab fragments in one container and swaps them from a bottom bar. Home is added in
 * initLayout; the others are created on first selection, and switchFrag hides or shows them,
 * tracking the visible one in currentFrag. On start, a guest session is requested when no user is
 * logged in, and push is enabled once per install. A "key_id" extra picks a tab on resume, and
 * Back must be pressed twice within two seconds to leave.
 */
package com.bradetec.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.bradetec.R;
import com.bradetec.activity.home.HomeFrag;
import com.bradetec.activity.mine.MineFrag;
import com.bradetec.activity.note.NoteFrag;
import com.bradetec.activity.shoppingcart.ShoppingCartFrag;
import com.bradetec.app.BMFActivity;
import com.bradetec.app.BMFrag;
import com.bradetec.bean.UserBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.view.BottomBar;
import com.box.utils.ToastUtil;
import com.box.view.CRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;

public class Main extends BMFActivity {
	
	private BottomBar bottomBar;
	
	/**
	 * Holds the checked tab id and starts at rb_home because home is shown first, so a check of
	 * home that matches it causes no switch.
	 */
	private int curentIndex = R.id.rb_home;
	private HomeFrag homeFrag;
	private ShoppingCartFrag shoppingCartFrag;
	private NoteFrag noteFrag;
	private MineFrag mineFrag;
	/**
	 * The visible fragment, which switchFrag hides before showing the next one; initLayout sets it
	 * to home, so it is not null when a switch happens.
	 */
	private Fragment currentFrag;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	@Override
	protected int setView() {
		return R.layout.main;
	}
	
	@Override
	public void initLayout(View layout) {
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		homeFrag = new HomeFrag();
		currentFrag = homeFrag;
		transaction.add(R.id.ll_container, homeFrag).commit();
	}
	
	@Override
	public void initData(View layout) {
		// With no login, a session is fetched with guest credentials, and GetSessionListener
		// stores it in UserData.
		if (!UserData.isLogin()) {
			Task.getSessionTask("guest", "guest", new GetSessionListener());
		}
		
		// 友盟
		SharedPreferences pref = getActivity().getSharedPreferences("myActivityName", MODE_PRIVATE);
		boolean isFirstIn = pref.getBoolean("isFirstIn", true);
		SharedPreferences.Editor editor = pref.edit();
		// The flag is kept in its own preference file, so enable runs only the first time after
		// install; onAppStart below runs on every start.
		if (isFirstIn) {
			PushAgent mPushAgent = PushAgent.getInstance(getActivity());
			mPushAgent.enable();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
			mPushAgent.setDebugMode(false);
		}
		PushAgent.getInstance(getActivity()).onAppStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A "key_id" extra (-1 when absent) checks the tab at that index among the first three, and
		// the check shows its fragment. The extra is removed so that it is applied once per intent.
		int tag_id = getIntent().getIntExtra("key_id", -1);
		getIntent().removeExtra("key_id");
		if (tag_id != -1) {
			RadioButton radioButton;
			for (int i = 0; i < 3; i++) {
				radioButton = (RadioButton) bottomBar.getRadioGroup().getChildAt(i);
				curentIndex = i;
				if (i == tag_id) {
					radioButton.setChecked(true);
				} else {
					radioButton.setChecked(false);
				}
			}
		}
	}
	
	@Override
	public void initBottomBar(View layout) {
		bottomBar = (BottomBar)findViewById(R.id.bottom_bar);
		bottomBar.setOnCheckedChangeListener(new CRadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CRadioGroup group, int checkedId) {
				// Selecting the tab that is already current is ignored, so no fragment is hidden
				// and re-shown for nothing.
				if (curentIndex != checkedId) {
					curentIndex = checkedId;
					switch (checkedId) {
					case R.id.rb_home:
						if (homeFrag == null) {
							homeFrag = new HomeFrag();
						}
						switchFrag(homeFrag);
						break;
					case R.id.rb_shopping_cart:
						if (shoppingCartFrag == null) {
							shoppingCartFrag = new ShoppingCartFrag();
						}
						switchFrag(shoppingCartFrag);
						break;
					case R.id.rb_note:
						if (noteFrag == null) {
							noteFrag = new NoteFrag();
						}
						switchFrag(noteFrag);
						break;
					case R.id.rb_mine:
						if (mineFrag == null) {
							mineFrag = new MineFrag();
						}
						switchFrag(mineFrag);
						break;
					default:
						break;
					}
				}
			}
		});
	}
	
	private void switchFrag(BMFrag fragment) {
		// 先执行未完成的事务，isAdded()才准确，同一个fragment不会被add两次
		fragmentManager.executePendingTransactions();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The first time, the fragment is added to the container; after that it is only hidden and
		// shown, so its views and state are kept.
		if (!fragment.isAdded()) {
			transaction.hide(currentFrag).add(R.id.ll_container, fragment).commit();
		} else {
			transaction.hide(currentFrag).show(fragment).commit();
		}
		currentFrag = fragment;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = false;
		// Back never reaches super.onKeyDown, so the default finish does not run; exit decides
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			tag = super.onKeyDown(keyCode, event);
		}
		return tag;
	}
	
	/**
	 * The first press sets isExit, shows a toast and asks mHandler to clear the flag after 2000
	 * ms. A second press inside that window finishes and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			ToastUtil.show(R.string.toast_exit);
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}
	
	/**
	 * The field is static, so the flag is shared by every Main instance for the life of the
	 * process.
	 */
	private static boolean isExit = false;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	private class GetSessionListener extends BMListener {
		
		/**
		 * A failed request is ignored, so the session stays unset.
		 */
		@Override
		protected void error(BMNetError netError) {
		}
		
		@Override
		protected void success(String result) {
			// The result is parsed as a UserBean, and its session and session query-string name
			// are stored in UserData.
			UserBean bean = new Gson().fromJson(result, new TypeToken<UserBean>(){}.getType());
			UserData.setSession(bean.getSession());
			UserData.setSessionQuery(bean.getSessionQueryStringName());
		}
	}
}
