/*
 * Builds the home screen: a grid of category shortcuts and a list of activity groups, both filled
 * from one category query started in init. The category reply is split by its ShowInMenu and
 * ShowInList flags into menuData and groupData. The two adapters hold those lists by reference, so
 * appending to them and calling notifyDataSetChanged is how the views update. For each list group
 * a second query is then sent, and its reply is attached to the group whose ordinal equals the
 * reply's actionId. Taps on grid cells and on a group's MORE control open the matching activity
 * list, or the invite or login screen.
 */
package com.bradetec.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradetec.R;
import com.bradetec.activity.search.Search;
import com.bradetec.activity.user.Invite;
import com.bradetec.activity.user.Login;
import com.bradetec.app.BMFrag;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableActivityCategory;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.view.CGridView;
import com.box.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** 首页 */
public class HomeFrag extends BMFrag {

	private HomeGridAdapter menuAdapter; // 分类适配器
	private HomeActivitiesGroupAdapter groupAdapter; // 优惠活动的适配器
	/**
	 * Both lists are handed by reference to the adapters built in initGridView and initListView
	 * and are filled in place here, never replaced.
	 */
	private ArrayList<TableActivityCategory> menuData = new ArrayList<TableActivityCategory>(); // 分类数据
	private ArrayList<TableActivityCategory> groupData = new ArrayList<TableActivityCategory>(); // 活动列表数据

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_frag, container, false);
	}

	@Override
	public void init(View view) {
		super.init(view);
		// Starts the fragment's only data load; everything in the grid and the list comes from
		// this reply and the price queries it triggers.
		Task.querysActivityCategoryTask(new QuerysActivityCategoryListener());// 首页-读取分类
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterImageViewBg(R.drawable.bradetec_logo_red);
		titleBar.hideLeftImageBtn();
		titleBar.setRightImageButtonAsSearch(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.putExtra("key_name", 0);// 搜索分类
				goNext(Search.class, null); // 跳转到搜索界面
			}
		});
	}

	@Override
	public void initGridView(View view) {
		CGridView cgv_home = (CGridView) view.findViewById(R.id.cgv_home); // 分类
		menuAdapter = new HomeGridAdapter(getActivity(), menuData);
		cgv_home.setAdapter(menuAdapter);
		cgv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				Intent intent = new Intent();
				TableActivityCategory tableActivityCategory = menuData
						.get(position);
				// Only the exact string "True" counts. "true", null or any other value takes the
				// else branch, which opens the invite screen for a logged-in user and the login
				// screen otherwise.
				if (TextUtils.equals(tableActivityCategory.getShowInList(),
						"True")) {// 跳转至活动列表
					intent.putExtra("key_intent", tableActivityCategory);
					goNext(HomeActivitiesList.class, intent);
				} else {
					if (UserData.isLogin()) {
						goNext(Invite.class, null);
					} else {
						// Request code 1000 identifies this login launch when its result comes
						// back.
						goNextForResult(Login.class, null, 1000);
					}
				}
			}
		});
	}

	@Override
	public void initListView(View view) {
		CustomListView clv_home = (CustomListView) view
				.findViewById(R.id.clv_home);
		groupAdapter = new HomeActivitiesGroupAdapter(getActivity(), groupData);
		clv_home.setAdapter(groupAdapter);
		groupAdapter.setMoreClickListener(new View.OnClickListener() { // -- “MORE”
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The MORE view's tag is read as text and parsed to its group's ordinal; a tag
				// that is not a number makes Integer.valueOf throw.
				int ordinal = Integer.valueOf(v.getTag().toString());
				// The first group with that ordinal wins; if none matches, nothing opens.
				for (TableActivityCategory bean : groupData) {
					if (ordinal == bean.getOrdinal()) {
						intent.putExtra("key_intent", bean);
						goNext(HomeActivitiesList.class, intent); // 跳转至活动列表
						break;
					}
				}
			}
		});
	}

	/** 首页-读取分类 */
	private class QuerysActivityCategoryListener extends BMListener {
		@Override
		protected void success(String result, int actionId) {
			// The TypeToken keeps the element type of the generic response, so getDatas yields
			// TableActivityCategory objects.
			ReadDataRspBean<TableActivityCategory> bean = new Gson()
					.fromJson(
							result,
							new TypeToken<ReadDataRspBean<TableActivityCategory>>() {
							}.getType());
			ArrayList<TableActivityCategory> tempList = bean.getDatas();
			if (tempList != null) {
				// A category flagged for both menu and list is added to both lists, so it shows in
				// the grid and as a group.
				for (TableActivityCategory tableActivityCategory : tempList) {
					if (TextUtils.equals(
							tableActivityCategory.getShowInMenu(), "True")) {
						menuData.add(tableActivityCategory); // 菜单数据
					}

					if (TextUtils.equals(
							tableActivityCategory.getShowInList(), "True")) {
						groupData.add(tableActivityCategory); // 活动列表数据
					}
				}
				// Only the grid is redrawn here; the group list is redrawn by
				// QuerysProductPriceDetailListener when a non-empty price reply arrives.
				menuAdapter.notifyDataSetChanged();
			}
			// 首页-读取产品价格详细信息
			for (TableActivityCategory tableActivityCategory : groupData) {
				// One query is sent per group, each passing that group's ordinal.
				// QuerysProductPriceDetailListener then fills the group whose ordinal equals a
				// reply's actionId.
				Task.querysProductPriceDetailTask(0, "3",
						tableActivityCategory.getValue(),
						tableActivityCategory.getOrdinal(),
						new QuerysProductPriceDetailListener());
			}
		}
	}

	/** 首页-读取产品价格详细信息 */
	private class QuerysProductPriceDetailListener extends BMListener {
		@Override
		protected void success(String result, int actionId) {
			ReadDataRspBean<TableProductPriceDetail> bean = new Gson().fromJson(result,new TypeToken<ReadDataRspBean<TableProductPriceDetail>>() {}.getType());
			ArrayList<TableProductPriceDetail> tempList = bean.getDatas();
			// An empty or missing list leaves the group's children and the view unchanged.
			if (tempList == null || tempList.isEmpty()) {
				return;
			}
			for (TableActivityCategory tableActivityCategory : groupData) {
				// Example: a reply with actionId 2 sets the children of the first group whose
				// ordinal is 2. An actionId matching no group is dropped, though the list is still
				// redrawn.
				if (actionId == tableActivityCategory.getOrdinal()) {
					tableActivityCategory.setChildList(tempList);
					break;
				}
			}
			groupAdapter.notifyDataSetChanged();
		}
	}

}
