/*
 * Shows a purchase sheet anchored to the bottom of the screen for one product passed in the
 * launching intent. The user picks one value for each specification group and a quantity, then
 * either opens order confirmation or adds the item to the cart, as chosen by the door extra. init
 * needs tableProduct from initData, then asks for the product's specification groups; the response
 * fills specificationList and one null slot per group in specificationChildList, and the adapter's
 * click listener fills those slots. With groups, the chosen values are used to look up a specific
 * product whose id and price replace the base ones.
 */
package com.bradetec.activity.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.order.OrderConfirm;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.CollectionBean;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.net.table.TableProduct;
import com.bradetec.net.table.TableSProduct;
import com.bradetec.net.table.TableShoppingCart;
import com.bradetec.net.table.TableSpecificationChild;
import com.bradetec.net.table.TableSpecificationGroup;
import com.bradetec.view.CollectionView;
import com.bradetec.view.ViewLongButton;
import com.box.net.NetProgress;
import com.box.utils.DeviceUtil;
import com.box.utils.ToastUtil;
import com.box.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 *	商品菜单
 */
public class GoodsMenu extends BMActivity {
	private TextView tv_price;		//显示价格
	private TextView tv_inventory;	//显示库存状态
	private TextView tv_doing;		//显示活动状态
	private TextView tv_count_edit;	//显示数量
	private int door;				//0:直接购买 1:加入购物车
	/**
	 * Read from the "key_intent" extra; supplies the id, base sale price, names and image used for
	 * the order line and cart entry.
	 */
	private TableProduct tableProduct;
	private TableOrderLine orderLine = new TableOrderLine();//已选择所有属性，组合成订单条目
	/**
	 * Holds the same specificationList instance, so adding groups and calling notifyDataSetChanged
	 * is enough to show them.
	 */
	private GoodsMenuAdapter menuAdapter;
	private ArrayList<TableSpecificationGroup> specificationList = new ArrayList<TableSpecificationGroup>();//返回的属性列表
	/**
	 * One slot per group of specificationList, in the same order; null until that group has a pick.
	 */
	private ArrayList<TableSpecificationChild> specificationChildList = new ArrayList<TableSpecificationChild>();//已选择属性
	
	@Override
	protected int setView() {
		return R.layout.goods_menu;
	}
	@Override
	public void init(View view) {
		super.init(view);
		// Groups arrive asynchronously; until the response, specificationList is empty and a buy
		// click takes the no-specification branch.
		Task.querysSpecificationGroupTask(tableProduct.getId(), new QuerysSpecificationGroupListener());
	}
	@Override
	public void initData(View view) {
		Intent intent = getIntent();
		// A missing extra defaults to 0, the direct-buy flow.
		door = intent.getIntExtra("key_door", 0);
		tableProduct = (TableProduct) intent.getSerializableExtra("key_intent");
		// The cart id and activity id are copied unchanged into the order line.
		orderLine.setShopping_CartId(intent.getStringExtra("key_id"));
		orderLine.setActivityId(intent.getStringExtra("key_id2"));
		orderLine.setProductId(tableProduct.getId());
		// Base sale price; QuerySProductListener replaces it with the specific product's price
		// when groups exist.
		orderLine.setPrice(tableProduct.getSalePrice());
		orderLine.setProduct_Name(tableProduct.getName());
		orderLine.setProduct_ShowName(tableProduct.getShowName());
		orderLine.setImgId(tableProduct.getImgId());
	}
	@Override
	public void initView(View view) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		// Full screen width combined with bottom gravity makes the dialog-style window span the
		// bottom edge.
		lp.width = DeviceUtil.getWidthPixels(getActivity());
		window.setAttributes(lp);
	}
	@Override
	public void initListView(View view) {
		CustomListView clv_params = (CustomListView) findViewById(R.id.clv_params);
		menuAdapter = new GoodsMenuAdapter(getActivity(), specificationList);
		clv_params.setAdapter(menuAdapter);
		menuAdapter.setListener(new CollectionView.CollectionViewListener() {//当属性点击事件
			public void onItemClickListener(CollectionView viewGroup, int position, CollectionBean collectionBean) {
				// The tag is the row position set in GoodsMenuAdapter.getView, so one index
				// addresses both lists; tapping the second value of the first group stores that
				// group's child at index 1 into slot 0, and a later tap replaces it.
				int grounpId = Integer.valueOf(viewGroup.getTag().toString());
				specificationChildList.set(grounpId, specificationList.get(grounpId).getS_Value_Detail().get(position));
			}
		});
	}
	@Override
	public void initTextView(View view) {
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_inventory = (TextView) findViewById(R.id.tv_inventory);
		tv_doing = (TextView) findViewById(R.id.tv_doing);
		tv_count_edit = (TextView) findViewById(R.id.tv_count_edit);
		
		tv_price.setText("￥" + tableProduct.getSalePrice());
		tv_inventory.setText("(库存充足)");
		tv_doing.setText("");
		// The quantity starts at 1 and the minus button never lowers it below 1.
		tv_count_edit.setText("1");
	}
	@Override
	public void initButton(View view) {
		ViewLongButton view_buy = (ViewLongButton) findViewById(R.id.view_button);
		view_buy.setSureBuy(door, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(specificationList.isEmpty()){//无属性
					if(door == 0){//直接购买-跳转到订单确认页
						ArrayList<TableOrderLine> orderLines = new ArrayList<TableOrderLine>();
						orderLine.setQnty(getCount());
						// Money is sale price times quantity parsed as doubles, e.g. "12.5" and
						// "3" give "37.5"; a non-numeric price makes parseDouble throw.
						orderLine.setMoney(String.valueOf(Double.parseDouble(tableProduct.getSalePrice()) * Double.parseDouble(getCount())));
						orderLines.add(orderLine);
						Intent intent = new Intent();
						intent.putExtra("key_intent", orderLines);
						// Request code 1000 is the one onActivityResult handles to close this
						// sheet after confirmation.
						goNextForResult(OrderConfirm.class, intent, 1000);
					}else{//加入购物车
						TableShoppingCart tableShoppingCart = new TableShoppingCart();
						tableShoppingCart.setProductId(tableProduct.getId());
						tableShoppingCart.setQnty(getCount());
						tableShoppingCart.setPrice(tableProduct.getSalePrice());
						// Adds the base product with no specific product id;
						// AddShoppingCartListener closes the sheet on success.
						Task.addShoppingCartTask(tableShoppingCart, new AddShoppingCartListener());
					}
				}else{//有属性 
					// Every group has a pick only when no slot is still null. Only then is the specific
					// product looked up.
					if(!specificationChildList.contains(null)){//已选择属性
						// Sends the picks in group order; QuerySProductListener continues with the
						// buy or cart step.
						Task.querySProductTask(specificationChildList, new QuerySProductListener());//查询属性商品ID
					}else{//未选择属性
						// Finds the first group with no pick by matching specification keys; i
						// reaches the list size only when no non-null slot shares the group's key.
						// With groups Color and Size and slots [Red, null], Color matches at i =
						// 0, Size ends at i = 2, so the toast asks for Size.
						for(TableSpecificationGroup tableSpecificationGroup : specificationList){
							int i = 0;
							for(TableSpecificationChild childe : specificationChildList){
								if(childe != null && TextUtils.equals(tableSpecificationGroup.getSpecificationKey(), childe.getSpecificationKey())){
									break;
								}
								i++;
							}
							//该属性组没有已选择的属性
							if(i == specificationChildList.size()){
								ToastUtil.show(getActivity(), "请选择" + tableSpecificationGroup.getSpecificationName());
								// Stops after the first unpicked group so only one prompt is
								// shown.
								return;
							}
						}
					}
						
				}
			}
		});
		ImageButton ib_x = (ImageButton) findViewById(R.id.ib_x);
		ib_x.setOnClickListener(new View.OnClickListener() {
			//关闭按钮
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton ib_reduction = (ImageButton) findViewById(R.id.ib_reduction);
		ib_reduction.setOnClickListener(new View.OnClickListener() {
			//-号按钮
			@Override
			public void onClick(View v) {
				// The quantity text is parsed on each click, and it drops only while above 1.
				int i = Integer.parseInt(getCount());
				if(i > 1){
					i--;
					setCount(String.valueOf(i));
				}
			}
		});
		ImageButton ib_increase = (ImageButton) findViewById(R.id.ib_increase);
		ib_increase.setOnClickListener(new View.OnClickListener() {
			//+号按钮
			@Override
			public void onClick(View v) {
				int i = Integer.parseInt(getCount());
				// The plus button applies no upper limit.
				i++;
				setCount(String.valueOf(i));
			}
		});
	}
	
	/**
	 * The quantity lives only as the text of tv_count_edit; every step that needs it reads it from
	 * here.
	 */
	private String getCount(){
		return tv_count_edit.getText().toString();
	}
	private void setCount(String count){
		tv_count_edit.setText(count);
	}
	/*****************************************************************************************************
	 * 以下为数据请求监听器Listener
	 ****************************************************************************************************/
	/** 请求已有属性 **/
	private class QuerysSpecificationGroupListener extends BMListener{
		protected void before() {
			// The progress dialog is shown before the request and dismissed in success.
			NetProgress.showProgressDialog(getActivity());	
			super.before();
		};
		protected void success(String result) {
			NetProgress.dismissDialog();
			ReadDataRspBean<TableSpecificationGroup> rspBean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableSpecificationGroup>>(){}.getType());
			// A count of 0 leaves both lists empty, so the buy button treats the product as having
			// no specifications.
			if(rspBean.getCount() > 0){
				ArrayList<TableSpecificationGroup> tempList = rspBean.getDatas();
				specificationList.addAll(tempList);
				// One null per group keeps specificationChildList index-aligned with
				// specificationList, and a remaining null is how the buy button knows a group is
				// unpicked.
				for (int k = 0; k < tempList.size(); k++) specificationChildList.add(null);
				menuAdapter.notifyDataSetChanged();
			}
		}
	}
	/** 请求单个商品 **/
	private class QuerySProductListener extends BMListener{
		protected void before() {
			NetProgress.showProgressDialog(getActivity());	
			super.before();
		};
		protected void success(String result) {
			// The dialog is not dismissed up front because the cart branch keeps it open until
			// AddShoppingCartListener finishes.
			ReadDataRspBean<TableSProduct> SProductBean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableSProduct>>(){}.getType());
			if(SProductBean.getCount() > 0){
				// Only the first returned product is used for the chosen combination.
				TableSProduct tableSProduct = SProductBean.getDatas().get(0);
				ArrayList<TableOrderLine> orderLines = new ArrayList<TableOrderLine>();
				orderLine.setQnty(getCount());
				// Uses the specific product's price times the quantity, e.g. "20" and "2" give
				// "40.0".
				orderLine.setMoney(String.valueOf(Double.parseDouble(tableSProduct.getPrice()) * Double.parseDouble(getCount())));
				orderLine.setProduct_SId(tableSProduct.getId());
				orderLine.setPrice(tableSProduct.getPrice());//属性商品（货品）价格
				orderLines.add(orderLine);
				// Direct buy closes the dialog and opens confirmation; otherwise the cart request
				// is chained with the dialog still shown.
				if(door == 0){
					NetProgress.dismissDialog();
					Intent intent = new Intent();
					intent.putExtra("key_intent", orderLines);
					goNextForResult(OrderConfirm.class, intent, 1000);
				}else {
					TableShoppingCart tableShoppingCart = new TableShoppingCart();
					tableShoppingCart.setProductId(tableProduct.getId());
					tableShoppingCart.setQnty(getCount());
					tableShoppingCart.setPrice(tableSProduct.getPrice());
					tableShoppingCart.setProduct_SId(tableSProduct.getId());
					Task.addShoppingCartTask(tableShoppingCart, new AddShoppingCartListener());
				}
			}else{
				// A count of 0 means no product exists for the chosen combination, so the user is
				// told and the sheet stays open.
				NetProgress.dismissDialog();
				ToastUtil.show(getActivity(), "所选规格暂无商品");
			}
		}
	}
	/** 添加购物车 **/
	private class AddShoppingCartListener extends BMListener{
		protected void success(String result) {
			// Closes the progress dialog, reports success and closes the sheet.
			NetProgress.dismissDialog();
			ToastUtil.show("添加成功");
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 1000 passes RESULT_OK back to the caller and closes this
		// sheet; other results leave it open.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				setResult(RESULT_OK);
				finish();
				break;

			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
