/*
 * Help menu for the personal centre. It has no logic of its own, so row layout and binding come
 * wholly from MineInfoAdapter.
 */
package com.bradetec.activity.mine;

import android.content.Context;

import com.bradetec.bean.MenuBean;

import java.util.ArrayList;

/**
 * 个人中心帮助菜单（优惠券、收藏、地址、邀请、意见反馈、客服热线），行与MineInfoAdapter相同
 */
public class MineFragHelpAdapter extends MineInfoAdapter {

	public MineFragHelpAdapter(Context context, ArrayList<MenuBean> data) {
		super(context, data);
	}
}
