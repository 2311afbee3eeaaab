/*
 * Shows product search results for a keyword in a pull-to-refresh grid, with sort order and brand
 * filtering. Each search sends a product query built from the offset index, a condition string and
 * an order string, and also fetches the brands for the keyword to refill the filter popup. The
 * filter bar and the popup report back through two Handlers, which reset the offset and change the
 * order or the condition before searching again. Results go into a list shared with the adapter,
 * and an empty list switches to a message that highlights the keyword.
 */
package com.bradetec.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.app.BMActivity;
import com.bradetec.data.CommData;
import com.bradetec.db.DBHelper;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.TaskSql;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableBrand;
import com.bradetec.net.table.TableProduct;
import com.bradetec.pop.FilterPopup;
import com.box.net.NetProgress;
import com.box.utils.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SearchResult extends BMActivity {

	private SearchBar searchBar;
	private SearchFilterBar searchFilterBar;
	private FilterPopup filterPopup;
	private TextView tv_no_result;
	private PullToRefreshGridView gv_result;
	private ArrayList<TableProduct> data = new ArrayList<TableProduct>();
	private SearchResultAdapter adapter;
	/**
	 * Offset of the next page; 0 means a fresh search whose results replace the grid.
	 */
	private int index;
	private String orderStr;
	private String condition;
	private DBHelper dbHelper;
	private Handler filterBarHandler;
	private Handler filterPopHandler;

	@Override
	protected int setView() {
		return R.layout.search_result;
	}

	@Override
	public void init(View view) {
		super.init(view);
		// buildCondition reads the search bar keyword, so searchBar must already be set at this
		// point.
		orderStr = TaskSql.queryByPopularity();
		condition = buildCondition(null);
		searchAction(SearchResult.this);
	}

	@Override
	public void initHandler(View view) {
		filterBarHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// Filter bar key 3 opens the brand popup under the bar; any other key carries a
				// new order string and restarts from the first page.
				if (data.getInt("key_id") == 3) {
					filterPopup.showAsDropDown(searchFilterBar);
				} else {
					index = 0;
					orderStr = data.getString("key_value");
					searchAction(getActivity());
				}
			}
		};

		filterPopHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				TableBrand tableBrand = (TableBrand) data
						.getSerializable("key_intent");
				index = 0;
				// A brand with an empty or null id drops the brand filter and searches by keyword
				// only; otherwise the brand value is added as a BrandKey condition.
				if (TextUtils.isEmpty(tableBrand.getId())) {
					condition = buildCondition(null);
				} else {
					condition = buildCondition(String.valueOf(tableBrand.getValue()));
				}
				searchAction(getActivity());
			}
		};
	}

	@Override
	public void initData(View view) {
		dbHelper = DBHelper.getInstance(this);
	}

	@Override
	public void initLayout(View view) {
		searchBar = (SearchBar) this.findViewById(R.id.search_bar);
		// Spaces are removed, so "red shoe" is searched as "redshoe".
		searchBar.setKeyWord(getIntent().getStringExtra("key_intent").replace(
				" ", ""));
		searchBar.setSearchListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				index = 0;
				orderStr = TaskSql.queryByPopularity();
				condition = buildCondition(null);
				searchAction(SearchResult.this.getActivity());
				searchFilterBar.init();
				// Earlier records of the keyword are deleted before it is saved, which keeps one
				// entry per keyword with the newest date; in the other order the new record would
				// be deleted too.
				hasInfo(searchBar.getKeyWord());
				insertRecord(searchBar.getKeyWord());
			}
		});

		searchFilterBar = (SearchFilterBar) this
				.findViewById(R.id.search_filter_bar);
		searchFilterBar.setHandler(filterBarHandler);
	}

	@Override
	public void initTextView(View view) {
		tv_no_result = (TextView) this.findViewById(R.id.tv_no_result);
	}

	@Override
	public void initGridView(View view) {
		gv_result = (PullToRefreshGridView) this.findViewById(R.id.gv_result);
		// The adapter gets this same list, so changes made in SearchListener show once
		// notifyDataSetChanged is called.
		adapter = new SearchResultAdapter(this, data);
		gv_result.setAdapter(adapter);

		gv_result
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						// The offset moves forward by one page size, so the next page is appended
						// instead of replacing the grid.
						index += Integer.parseInt(CommData.MAX_COUNT);
						searchAction(null);
					}
				});

		gv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Opens goods detail with the id of the tapped product.
				intent.putExtra("key_intent", data.get(position).getId());
				goNext(GoodsDetail.class, intent);
			}
		});
	}

	@Override
	public void initPopupWindow(View view) {
		filterPopup = new FilterPopup(this);
		filterPopup.setHandler(filterPopHandler);
	}

	private void showNoResult() {
		String keyWord = searchBar.getKeyWord();
		String text = ResourceUtil.getString(R.string.search_text1);
		int textLength = text.length();
		String noresult = text + keyWord
				+ ResourceUtil.getString(R.string.search_text2);
		SpannableString ss = new SpannableString(noresult);
		// The red span covers only the keyword: with a first text of 5 characters and the keyword
		// "shoe", characters 5 to 9 are colored.
		ss.setSpan(new ForegroundColorSpan(
				ResourceUtil.getColor(R.color.c_bm_red)), textLength, textLength
				+ keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_no_result.setText(ss);
		tv_no_result.setVisibility(View.VISIBLE);
		gv_result.setVisibility(View.GONE);
	}

	private void showHasResult() {
		tv_no_result.setVisibility(View.GONE);
		gv_result.setVisibility(View.VISIBLE);
	}

	private String buildCondition(String value) {
		String condition = "";
		if (TextUtils.isEmpty(value)) {
			condition = TaskSql.queryByKeyWord(searchBar.getKeyWord());
		} else {
			condition = TaskSql.queryBySearch(searchBar.getKeyWord(),
					"BrandKey", value);
		}
		return condition;
	}

	private void searchAction(Context context) {
		Task.querysProductTask(index, condition, orderStr,
				new SearchListener(context));

		Task.queryBrandTask(searchBar.getKeyWord(), new GetBrandListener());
	}

	private class SearchListener extends BMListener {

		public SearchListener(Context context) {
			super();
			// A null context, as passed by a pull, skips the progress dialog.
			if (context != null) {
				NetProgress.showProgressDialog(context);
			}
		}

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			gv_result.onRefreshComplete();
		}

		@Override
		protected void success(String result) {
			gv_result.onRefreshComplete();
			NetProgress.dismissDialog();
			ReadDataRspBean<TableProduct> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableProduct>>() {
					}.getType());
			// A count under 20, for example 12, means nothing more to load and disables pulling;
			// otherwise pull-from-end stays on.
			if (bean.getCount() < 20) {// 数据加载完毕
				gv_result.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				gv_result.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			// Offset 0 means a new search or filter, so old results are dropped before this page
			// is added.
			if (index == 0) {
				data.clear();
			}
			data.addAll(bean.getDatas());
			adapter.notifyDataSetChanged();
			// This is checked after merging, so an empty later page leaves the earlier results
			// shown.
			if (data.isEmpty()) {
				showNoResult();
			} else {
				showHasResult();
			}
		}
	}

	private class GetBrandListener extends BMListener {

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableBrand> bean = new Gson().fromJson(result,
					new TypeToken<ReadDataRspBean<TableBrand>>() {
					}.getType());
			ArrayList<TableBrand> tempList = bean.getDatas();
			// An extra entry with only its name set is put at index 0; a null list reaches the
			// popup unchanged.
			if (tempList != null) {
				TableBrand tableBrand = new TableBrand();
				tableBrand.setName("所有");
				tempList.add(0, tableBrand);
			}
			filterPopup.setData(tempList);
		}
	}

	public void insertRecord(String record) {
		de.greenrobot.daoexample.Search search = new de.greenrobot.daoexample.Search();
		search.setValue(record);
		search.setDate(getCurrentTime1());
		dbHelper.saveSearch(search);
	}

	public Date getCurrentTime1() {
		return new Date(System.currentTimeMillis());
	}

	public void hasInfo(String value) {
		List<de.greenrobot.daoexample.Search> searchs = dbHelper
				.loadAllSearchs();
		// Every stored record with the same value is deleted, not only the first one.
		for (int i = 0; i < searchs.size(); i++) {
			final de.greenrobot.daoexample.Search search = searchs.get(i);
			if (value.equals(search.getValue())) {
				dbHelper.deleteSearch(search);
			}
		}
	}
}
