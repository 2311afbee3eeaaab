/*
 * Order menu for the personal centre. It only forwards its arguments to MineInfoAdapter, so any
 * change there also changes this menu's rows.
 */
package com.bradetec.activity.mine;

import android.content.Context;

import com.bradetec.bean.MenuBean;

import java.util.ArrayList;

/**
 * 个人中心订单菜单，行与MineInfoAdapter相同
 */
public class MineFragAdapter extends MineInfoAdapter {

	public MineFragAdapter(Context context, ArrayList<MenuBean> data) {
		super(context, data);
	}
}
