/*
 * Shows the signed-in user's shopping cart in a pull-to-refresh list. The user can select rows,
 * change quantities and delete rows, and the selected rows go on to order confirmation. Rows load
 * page by page from startIndex, which after each query equals the number of rows held; pulling
 * down resets it to 0 and replaces the list, and pulling up appends. The adapter, the row handlers
 * and calculate all use the one shoppingCartsData list, and each change is followed by
 * notifyDataSetChanged and calculate so the totals and the select-all box match. Quantity changes
 * stay local until edit mode is left, when the whole list is sent.
 */
package com.bradetec.activity.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.activity.order.OrderConfirm;
import com.bradetec.activity.search.SearchResult;
import com.bradetec.app.BMFrag;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.net.table.TableShoppingCart;
import com.bradetec.view.ViewNoData;
import com.bradetec.view.ViewShortButton;
import com.box.net.NetProgress;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ShoppingCartFrag extends BMFrag {

	private PullToRefreshListView plv;

	private ShoppingCartAdapter shoppingCartsAdapter;

	private CheckBox cb_all_select;

	private TextView tv_count, tv_total, tv_preferential, tv_sum;

	/**
	 * The adapter holds this same instance, so it must be changed in place and never reassigned.
	 */
	private ArrayList<TableShoppingCart> shoppingCartsData = new ArrayList<TableShoppingCart>();

	/**
	 * Offset of the next page, kept equal to the list size. Each local removal decrements it, so
	 * after 20 loaded rows and one delete the next page is requested from 19.
	 */
	private int startIndex;

	private ViewNoData viewNoData;

	private LinearLayout ll_all, ll_fee;

	/**
	 * Row last opened in the detail screen; it is removed when that screen returns OK for request
	 * 1000.
	 */
	private TableShoppingCart selectShoppingCart;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shopping_cart_frag, container, false);
	}

	@Override
	public void initData(View view) {

		viewNoData = new ViewNoData(getActivity());
		viewNoData.setIcon(R.drawable.no_data);
		viewNoData.setValue(R.string.no_data_value_shoppingCart);
		viewNoData.setButton(R.string.bt_go_buy, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The search screen is opened with an empty key.
				intent.putExtra("key_intent", "");
				goNext(SearchResult.class, intent);
			}
		});

	}

	@Override
	public void onResume() {
		// Resetting before the query makes each resume reload from the first page, which clears
		// the old list in success.
		startIndex = 0;
		queryAction();
		super.onResume();
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterImageViewBg(R.drawable.bradetec_logo_red);
		titleBar.hideLeftImageBtn();
		titleBar.setRightTextButtonAsEdit(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The direction is taken from the button's current label: a label equal to bt_edit
				// means entering edit mode, anything else means leaving it.
				String text = ((Button) v).getText().toString();
				boolean isEdit = TextUtils.equals(text,
						getString(R.string.bt_edit));
				if (isEdit) {
					titleBar.setRightButtonText(R.string.bt_edit_cancel);
				} else {
					titleBar.setRightButtonText(R.string.bt_edit);
					
					//update:前端修改购物车
					Task.modifyShoppingCartTask(shoppingCartsData,
							new BMListener());
				}

				shoppingCartsAdapter.setEdit(isEdit);

			}
		});
		// Hidden until a query finds rows, when showHasShoppingCart shows it.
		titleBar.showRightButton(false);
	}

	@Override
	public void initLayout(View view) {
		ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
		ll_fee = (LinearLayout) view.findViewById(R.id.ll_fee);
	}

	@Override
	public void initTextView(View view) {
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_total = (TextView) view.findViewById(R.id.tv_total);
		tv_preferential = (TextView) view.findViewById(R.id.tv_preferential);
		tv_sum = (TextView) view.findViewById(R.id.tv_sum);
	}

	@Override
	public void initButton(View view) {

		ViewShortButton bt_clearing = (ViewShortButton) view
				.findViewById(R.id.bt_clearing);
		bt_clearing.setClearing(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// One order line per selected row, carrying the cart row id so the order can refer
				// back to it; unselected rows are skipped.
				ArrayList<TableOrderLine> orderLines = new ArrayList<TableOrderLine>();
				for (TableShoppingCart tableShoppingCart : shoppingCartsData) {
					if (tableShoppingCart.isSelect()) {
						TableOrderLine orderLine = new TableOrderLine();
						orderLine
								.setProductId(tableShoppingCart.getProductId());
						orderLine.setQnty(tableShoppingCart.getQnty());
						orderLine.setPrice(tableShoppingCart.getPrice());
						orderLine.setMoney(tableShoppingCart.getMoney());
						orderLine.setShopping_CartId(tableShoppingCart.getId());

						orderLine.setProduct_Name(tableShoppingCart
								.getProduct_Name());
						orderLine.setProduct_ShowName(tableShoppingCart
								.getProduct_ShowName());

						orderLine.setImgId(tableShoppingCart.getImgId());
						orderLines.add(orderLine);
					}
				}
				if (orderLines.size() == 0) {
					ToastUtil.show("未选择结算商品");
				} else {
					Intent intent = new Intent();
					intent.putExtra("key_intent", orderLines);
					// When this returns OK, onActivityResult removes the selected rows locally.
					goNextForResult(OrderConfirm.class, intent, 1001);
				}

			}
		});

		cb_all_select = (CheckBox) view.findViewById(R.id.cb_all_select);
		cb_all_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Applies the box's new state to every row. calculate then sets the same state
				// again from the row count.
				for (TableShoppingCart bean : shoppingCartsData) {
					bean.setSelect(cb_all_select.isChecked());
				}
				if (cb_all_select.isChecked()) {
					cb_all_select.setText(R.string.bt_cancel_select);
				} else {
					cb_all_select.setText(R.string.bt_all_select);
				}

				shoppingCartsAdapter.notifyDataSetChanged();
				calculate();

			}
		});

	}

	@Override
	public void initListView(View view) {

		plv = (PullToRefreshListView) view.findViewById(R.id.plv);

		shoppingCartsAdapter = new ShoppingCartAdapter(getActivity(),
				shoppingCartsData);
		plv.setAdapter(shoppingCartsAdapter);
		plv.setEmptyView(viewNoData);
		plv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item positions here count one view before the first row, so position 1 is row 0.
				selectShoppingCart = shoppingCartsData.get(position - 1);
				Intent intent = new Intent();
				intent.putExtra("key_intent",
						selectShoppingCart.getProductId());
				intent.putExtra("key_id",
						selectShoppingCart.getId());
				goNextForResult(GoodsDetail.class, intent, 1000);
			}
		});

		plv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
		        // Pull-down restarts from offset 0, so success replaces the list; pull-up keeps
		        // the offset and appends.
		        startIndex = 0;
				queryAction();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryAction();
			}
		});

		shoppingCartsAdapter.setItemReduction(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the adapter position set in getView.
				int tag = Integer.valueOf(v.getTag().toString());
				TableShoppingCart bean = shoppingCartsData.get(tag);
				int count = Integer.parseInt(bean.getQnty());
				// The minus button never takes a quantity below 1: "3" becomes "2", and "1" stays
				// "1" with only a redraw.
				if (count > 1) {
					bean.setQnty(String.valueOf(count - 1));
				}
				shoppingCartsAdapter.notifyDataSetChanged();
				calculate();
			}
		});

		shoppingCartsAdapter.setItemIncrease(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = Integer.valueOf(v.getTag().toString());
				TableShoppingCart bean = shoppingCartsData.get(tag);
				int count = Integer.parseInt(bean.getQnty());
				// No upper bound is applied here. A non-numeric quantity makes parseInt throw.
				bean.setQnty(String.valueOf(count + 1));
				shoppingCartsAdapter.notifyDataSetChanged();
				calculate();
			}
		});

		shoppingCartsAdapter.setItemCheck(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = Integer.valueOf(v.getTag().toString());
				TableShoppingCart bean = shoppingCartsData.get(tag);
				// Toggles one row; calculate then updates the select-all box.
				bean.setSelect(!bean.isSelect());
				shoppingCartsAdapter.notifyDataSetChanged();
				calculate();
			}
		});

		shoppingCartsAdapter.setItemDelete(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = Integer.valueOf(v.getTag().toString());
				String id =  shoppingCartsData.get(tag).getId();
				// The delete request goes out first, and the row is removed locally without
				// waiting for the reply.
				Task.deleteShoppingCartTask(id,
						new DeleteShoppingCardListener());
				--startIndex;
				// tag is an int, so this removes by index rather than by object.
				shoppingCartsData.remove(tag);
				shoppingCartsAdapter.notifyDataSetChanged();
				calculate();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The detail screen returned OK: drop the row that was opened.
			case 1000:
				if (selectShoppingCart!=null) {
					--startIndex;
					shoppingCartsData.remove(selectShoppingCart);
					shoppingCartsAdapter.notifyDataSetChanged();
					calculate();
				}
				break;
			// Order confirmed: drop every selected row, one offset decrement each, so startIndex
			// still equals the list size.
			case 1001:
				ArrayList<TableShoppingCart> deleteList = new ArrayList<TableShoppingCart>();
				for (TableShoppingCart tableShoppingCart : shoppingCartsData) {
					if (tableShoppingCart.isSelect()) {
						deleteList.add(tableShoppingCart);
						--startIndex;
					}
					
				}
				
				shoppingCartsData.removeAll(deleteList);
				shoppingCartsAdapter.notifyDataSetChanged();
				calculate();
				
				break;
			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * count is the number of selected lines, not units. For example, lines of 12.5×2 and 3×1 give
	 * count 2 and total 28.00.
	 */
	private void calculate() {
		// count is the number of selected rows, not units.
		int count = 0;
		double total = 0;
		double preferential = 0;
		for (TableShoppingCart bean : shoppingCartsData) {
			if (bean.isSelect()) {
				count++;
				total += Double.parseDouble(bean.getPrice())
						* Integer.parseInt(bean.getQnty());
				// Multiplied by 0, so the discount stays 0 and the sum equals the total.
				preferential += Integer.parseInt(bean.getQnty()) * 0;
			}

		}

		double sum = total - preferential;

		tv_count.setText("已选商品" + count + "件");
		tv_total.setText("￥" + StringUtil.setScale(total, 2));
		tv_preferential.setText("-￥" + StringUtil.setScale(preferential, 2));
		tv_sum.setText("￥" + StringUtil.setScale(sum, 2));

		// Compared against the full list size; an empty list gives 0 == 0, so the box is checked
		// before the empty state is shown.
		if (shoppingCartsData.size() == count) {
			cb_all_select.setChecked(true);
			cb_all_select.setText(R.string.bt_cancel_select);
		} else {
			cb_all_select.setChecked(false);
			cb_all_select.setText(R.string.bt_all_select);
		}

		if (shoppingCartsData.isEmpty()) {
			showNoShoppingCart();
		}

	}

	/**
	 * Hides the footer, resets the right button label to bt_edit so the next tap enters edit mode,
	 * and hides that button.
	 */
	private void showNoShoppingCart() {
		ll_all.setVisibility(View.GONE);
		ll_fee.setVisibility(View.GONE);
		titleBar.setRightButtonText(R.string.bt_edit);
		titleBar.showRightButton(false);
		cb_all_select.setChecked(true);
	}

	private void showHasShoppingCart() {
		ll_all.setVisibility(View.VISIBLE);
		ll_fee.setVisibility(View.VISIBLE);
		// Redraws rows and recomputes totals after a successful load.
		shoppingCartsAdapter.notifyDataSetChanged();
		titleBar.showRightButton(true);
		calculate();
	}

	private void queryAction() {
		
		// Uses the current startIndex as the page offset, so callers set it first.
		Task.queryShoppingCardTask(
				UserData.getId(), startIndex ,
				new QueryShoppingCardListener());
	}

	private class QueryShoppingCardListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			// Ends the refresh spinner on failure too, so the list is not left refreshing.
			plv.onRefreshComplete();
		}
		
		@Override
		protected void success(String result) {

			plv.onRefreshComplete();
			Gson gson = new Gson();
			ReadDataRspBean<TableShoppingCart> bean = gson.fromJson(result,
					new TypeToken<ReadDataRspBean<TableShoppingCart>>() {
					}.getType());

			ArrayList<TableShoppingCart> tempList = bean.getDatas();

			// A null page leaves the list untouched; a page fetched from offset 0 replaces it, and
			// any other page is appended.
			if (tempList != null) {
				if (startIndex == 0) {
					shoppingCartsData.clear();
				}
				shoppingCartsData.addAll(tempList);
			}
			int count = shoppingCartsData.size();

			// The next pull-up continues after the rows now held.
			startIndex = count;

			if (count == 0) {
				showNoShoppingCart();
			} else {
				showHasShoppingCart();
			}

			// a short or missing page means there is nothing more to load
			if (tempList == null || tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {

				// A short page turns off pull-up, so only a full refresh can load again.
				plv.setMode(Mode.PULL_FROM_START);
			} else {

				// A full page keeps pull-up on, so the next page loads from the new startIndex.
				plv.setMode(Mode.BOTH);
			}
		}

	}

	private class DeleteShoppingCardListener extends BMListener {

		@Override
		protected void before() {
			// A progress dialog is shown while the delete request runs; success dismisses it.
			NetProgress.showProgressDialog(getActivity());
		}

		@Override
		protected void success(String result) {

			NetProgress.dismissDialog();
			ToastUtil.show("删除成功");
		}

	}

}
