/*
 * Builds a draft order from the order lines passed in, lets the user pick a delivery address and a
 * coupon, then submits the order and moves on to payment. Start-up totals the lines and queries
 * the user's addresses. The first address returned triggers creation of the draft on the server:
 * add the order, then its lines, then re-query and replace the local order with the server's copy.
 * All callbacks share tableOrder, and an empty id means no draft exists yet, so address changes
 * and submit either create the draft or modify it. Submit marks the draft formal and, on success,
 * opens payment and finishes.
 */
package com.bradetec.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.address.AddressSelect;
import com.bradetec.activity.address.NewAddress;
import com.bradetec.activity.coupon.CouponSelect;
import com.bradetec.activity.pay.PayMethod;
import com.bradetec.adapter.FeeListAdapter;
import com.bradetec.app.BMActivity;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableCoupons;
import com.bradetec.net.table.TableDeliveryAddress;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.view.ViewShortButton;
import com.box.net.NetProgress;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.box.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OrderConfirm extends BMActivity {

    private TextView tv_buyer;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_sum;
    private FeeListAdapter feeAdapter;
    /**
     * Local order state. Its id stays empty until addOrderTask assigns one, and becomes null again
     * if creation fails. QueryOrderListener swaps in the server's object.
     */
    private TableOrder tableOrder = new TableOrder();
    private ArrayList<TableOrderLine> tableOrderLines;
    private TableDeliveryAddress tableAddress;
    /**
     * Entries follow the feeTitles order. calculateFee overwrites them and then notifies
     * feeAdapter.
     */
    String[] feeValues = {"0.00", "0.00", "0.00", "0.00"};
    /**
     * Sent to CouponSelect so it can preselect the current choice, and updated from its result. -1
     * means no coupon.
     */
    private int couponSelectId = -1;

    @Override
    protected int setView() {
        return R.layout.order_confirm;
    }

    @Override
    public void initData(View view) {
        // The extra must be an ArrayList of TableOrderLine. The loop below and the line list both
        // depend on it.
        tableOrderLines = (ArrayList<TableOrderLine>) getIntent().getSerializableExtra("key_intent");
        double money = 0d;
        // Example: lines priced "12.5" × qnty "2" and "3" × "1" give money 28.0, stored as "28.0".
        // A non-numeric price or quantity throws NumberFormatException.
        for (TableOrderLine tableOrderLine : tableOrderLines) {
            money += (Double.parseDouble(tableOrderLine.getPrice()) * Double.parseDouble(tableOrderLine.getQnty()));
        }
        tableOrder.setMoney(String.valueOf(money));
        // With no coupon yet, due starts equal to money.
        tableOrder.setDiscount("0");
        tableOrder.setDue(tableOrder.getMoney());
        // The address result decides the next step: none found shows the empty state, and one
        // found creates the draft order.
        Task.queryAddressTask(new QueryAddressListener());
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_order_confirm);
    }

    @Override
    public void initTextView(View view) {
        tv_buyer = (TextView) findViewById(R.id.tv_buyer);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_sum.setText("￥" + "0.0");
    }

    @Override
    public void initButton(View view) {
        ViewShortButton view_button = (ViewShortButton) findViewById(R.id.view_button);
        view_button.setOrderSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an address neither creating nor submitting can proceed.
                if (tableAddress == null) {
                    ToastUtil.show("请选择收货地址");
                    return;
                }

                // If no draft exists (creation failed, or no address was set earlier), this tap
                // only creates it and does not go on to payment; a later tap submits. Otherwise
                // the draft is marked formal together with the locally chosen coupon.
                if (TextUtils.isEmpty(tableOrder.getId())) {
                    addOrderTask();
                } else {
                    TableOrder modifyOrder = new TableOrder();
                    modifyOrder.setId(tableOrder.getId());
                    modifyOrder.setFormal("True");
                    modifyOrder.setCouponId(tableOrder.getCouponId());
                    Task.modifyOrderTask(modifyOrder, new ModifyOrderStatusListener());
                }
            }
        });
    }

    @Override
    public void initListView(View view) {
        CustomListView clv_order_line = (CustomListView) findViewById(R.id.clv_order_line);
        OrderLineAdapter orderLineAdapter = new OrderLineAdapter(getActivity(), tableOrderLines);
        clv_order_line.setAdapter(orderLineAdapter);
        clv_order_line.setHasLine(true);

        String[] feeTitles = {"商品总额", "优惠券", "物流费用", "关税"};
        CustomListView clv_fee = (CustomListView) findViewById(R.id.clv_fee);
        feeAdapter = new FeeListAdapter(getActivity(), feeTitles, feeValues);
        clv_fee.setAdapter(feeAdapter);
        clv_fee.setHasLine(true);
    }

    @Override
    public void initLayout(View view) {
        findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address yet the user adds one (1001); otherwise they pick from their
                // list (1000). onActivityResult treats both results alike.
                if (tableAddress == null) {
                    goNextForResult(NewAddress.class, null, 1001);
                } else {
                    goNextForResult(AddressSelect.class, null, 1000);
                }
            }
        });
        findViewById(R.id.ll_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // CouponSelect receives the goods total (money), not the due amount, together with
                // the current coupon id.
                intent.putExtra("key_value", tableOrder.getMoney());
                intent.putExtra("key_id", couponSelectId);
                goNextForResult(CouponSelect.class, intent, 1002);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                case 1001:
                    // Results 1000 and 1001 must carry the address under "key_intent". An existing
                    // draft gets only its id, new address id and refresh stamp.
                    // ModifyOrderListener then re-queries so fees come from the server's copy.
                    tableAddress = (TableDeliveryAddress) data.getSerializableExtra("key_intent");
                    showHasAddress();
                    if (TextUtils.isEmpty(tableOrder.getId())) {
                        addOrderTask();
                    } else {
                        TableOrder modifyOrder = new TableOrder();
                        modifyOrder.setId(tableOrder.getId());
                        modifyOrder.setDelivery_AddressId(tableAddress.getId());
                        modifyOrder.setAddress_Refresh(String.valueOf(System.currentTimeMillis()));
                        Task.modifyOrderTask(modifyOrder, new ModifyOrderListener());
                    }
                    break;
                case 1002:
                    // CouponSelect returns no intent when it had no coupons, which means none chosen.
                    TableCoupons tableCoupons = data == null ? null : (TableCoupons) data.getSerializableExtra("key_intent");
                    couponSelectId = data == null ? -1 : data.getIntExtra("key_id", -1);
                    // No coupon chosen: clear the discount and the coupon fields so the payable
                    // goes back to the full due amount.
                    if (tableCoupons == null) {
                        tableOrder.setDiscount("0");
                        tableOrder.setCouponId("");
                        tableOrder.setCoupon_Number("");
                    } else {
                        tableOrder.setDiscount(tableCoupons.getMoney());
                        tableOrder.setCouponId(tableCoupons.getId());
                        tableOrder.setCoupon_Number(tableCoupons.getNumber());
                    }
                    // Fees are recomputed locally right away, with no server call.
                    calculateFee(tableOrder);
                    break;
            }
        } else if (resultCode == 2) {
            switch (requestCode) {
                case 1000:
                    tableAddress = null;
                    showNoAddress();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the address id and freight locally. With a draft on the server, it also sends an
     * empty address id, and the re-query refreshes the fees. Without a draft, it recomputes the
     * fees from local values.
     */
    private void showNoAddress() {
        tv_buyer.setText("请添加地址");
        tv_phone.setText("");
        tv_address.setText("小主人，您还没有添加收货地址呦，赶紧加一个！");
        tableOrder.setDelivery_AddressId("");
        tableOrder.setFreight("0");
        ToastUtil.show("请添加收货地址");
        if (!TextUtils.isEmpty(tableOrder.getId())) {
            TableOrder modifyOrder = new TableOrder();
            modifyOrder.setId(tableOrder.getId());
            modifyOrder.setDelivery_AddressId("");
            Task.modifyOrderTask(modifyOrder, new ModifyOrderListener());
        } else {
            calculateFee(tableOrder);
        }
    }

    /**
     * Only updates the display. Callers decide whether the server order must be created or
     * modified.
     */
    private void showHasAddress() {
        String consignee = tableAddress.getConsignee();
        String mobile = tableAddress.getMobile();
        String address = tableAddress.getAddress();

        tv_buyer.setText(consignee);
        tv_phone.setText(mobile);
        tv_address.setText(address);
    }

    /**
     * Each call creates a new order with a fresh UUID, marked as a non-formal draft. It is reached
     * only while the id is empty, so an existing draft is not duplicated. Requires tableAddress to
     * be set.
     */
    private void addOrderTask() {
        tableOrder.setId(StringUtil.getUUID());
        tableOrder.setMemberId(UserData.getId());
        tableOrder.setFormal("False");
        tableOrder.setDelivery_AddressId(tableAddress.getId());
        tableOrder.setAddress_Refresh(String.valueOf(System.currentTimeMillis()));
        Task.addOrderTask(tableOrder, new AddOrderListener());
    }

    /**
     * Fills the four fee rows with goods total, discount and freight, and leaves the last row
     * blank.
     */
    private void calculateFee(TableOrder tableOrder) {
        feeValues[0] = tableOrder.getMoney();
        feeValues[1] = tableOrder.getDiscount();
        feeValues[2] = tableOrder.getFreight();
        feeValues[3] = "";
        // Payable is due minus discount. Example: due "24.0", discount "5" shows ￥19.00.
        String dueStr = StringUtil.setScale(Double.parseDouble(tableOrder.getDue()) - Double.parseDouble(tableOrder.getDiscount()), 2);
        // An empty string from setScale falls back to showing 0.00.
        if (TextUtils.isEmpty(dueStr)) {
            tv_sum.setText("￥" + "0.00");
        } else {
            tv_sum.setText("￥" + dueStr);
        }
        feeAdapter.notifyDataSetChanged();
    }

    /**
     * Used after an address change or removal. It re-reads the order so the screen reflects the
     * server's values.
     */
    private class ModifyOrderListener extends BMListener {
        @Override
        protected void success(String result) {
            Task.queryOrderTask(tableOrder.getId(), new QueryOrderListener());
        }
    }

    /**
     * Finishes checkout: shows progress while the formal flag is sent, then hands the order to
     * payment.
     */
    private class ModifyOrderStatusListener extends BMListener {
        @Override
        protected void before() {
            NetProgress.showProgressDialog(getActivity());
        }

        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            Intent intent = new Intent();
            // The payment screen gets the local order, last replaced by a query result, with the
            // payable shown here (due minus the chosen coupon) as its due.
            tableOrder.setDue(StringUtil.setScale(Double.parseDouble(tableOrder.getDue()) - Double.parseDouble(tableOrder.getDiscount()), 2));
            intent.putExtra("key_intent", tableOrder);
            goNext(PayMethod.class, intent);
            // The caller sees RESULT_OK. This screen finishes after starting payment, so going
            // back does not return to it.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 添加订单
     */
    private class AddOrderListener extends BMListener {
        @Override
        protected void error(BMNetError netError) {
            // The draft was not stored, so the next submit or address change creates it again.
            super.error(netError);
            tableOrder.setId(null);
        }

        @Override
        protected void success(String result) {
            // Each incoming line is copied with a new id and linked to the new order's id. Only
            // price, quantity, product and member are carried over.
            ArrayList<TableOrderLine> request = new ArrayList<TableOrderLine>();
            for (TableOrderLine bean : tableOrderLines) {
                TableOrderLine requestBean = new TableOrderLine();
                requestBean.setId(StringUtil.getUUID());
                requestBean.setPrice(bean.getPrice());
                requestBean.setMemberId(UserData.getId());
                requestBean.setOrderId(tableOrder.getId());
                requestBean.setProductId(bean.getProductId());
                requestBean.setQnty(bean.getQnty());
                request.add(requestBean);
            }
            // The lines are sent as one batch, and only after the order itself was stored.
            Task.addOrderLineTask(request, new AddOrderLineListener());
        }
    }


    private class AddOrderLineListener extends BMListener {
        @Override
        protected void success(String result) {
            // With the order and its lines stored, the server's copy is read back to show the
            // fees.
            Task.queryOrderTask(tableOrder.getId(),new QueryOrderListener());
        }
    }

    /**
     * 查询订单
     */
    private class QueryOrderListener extends BMListener {
        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            Gson gson = new Gson();
            ReadDataRspBean<TableOrder> bean = gson.fromJson(
                    result,
                    new TypeToken<ReadDataRspBean<TableOrder>>() {
                    }.getType());
            // An empty result leaves the local order and fees unchanged. A coupon chosen here goes
            // to the server only on submit, so it is kept over the server's copy.
            if (bean.getCount() > 0) {
                // The previous local object is kept so its coupon choice can be restored onto the
                // server's copy.
                TableOrder chosen = tableOrder;
                tableOrder = bean.getDatas().get(0);
                if (!TextUtils.isEmpty(chosen.getCouponId())) {
                    tableOrder.setDiscount(chosen.getDiscount());
                    tableOrder.setCouponId(chosen.getCouponId());
                    tableOrder.setCoupon_Number(chosen.getCoupon_Number());
                }
                calculateFee(tableOrder);
            }
        }
    }

    /**
     * 查询用户收货地址
     */
    private class QueryAddressListener extends BMListener {

        /**
         * A failed address query is handled like an empty one.
         */
        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            NetProgress.dismissDialog();
            showNoAddress();
        }

        @Override
        protected void before() {
            NetProgress.showProgressDialog(getActivity());
        }

        @Override
        protected void success(String result) {

            NetProgress.dismissDialog();
            Gson gson = new Gson();
            ReadDataRspBean<TableDeliveryAddress> bean = gson.fromJson(
                    result,
                    new TypeToken<ReadDataRspBean<TableDeliveryAddress>>() {
                    }.getType());

            // No address. If no draft exists yet, showNoAddress only recomputes fees locally.
            if (bean.getCount() == 0) {
                showNoAddress();

            } else {
                ArrayList<TableDeliveryAddress> addresses = bean.getDatas();
                // The first address returned is used by default, and the draft order is created at
                // once.
                tableAddress = addresses.get(0);
                showHasAddress();
                addOrderTask();
            }

        }
    }
}
