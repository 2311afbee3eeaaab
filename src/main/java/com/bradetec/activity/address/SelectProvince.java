/*
 * First step of the address picker: loads level "1" regions, which need no parent id, and lists
 * them. Tapping a row opens SelectCity with that row's id in "key_intent" under request code 1000.
 * Only a RESULT_OK reply to that code is acted on: the reply, which carries the district name
 * chosen further down, becomes this screen's own result and the screen closes.
 */
package com.bradetec.activity.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableDQ;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SelectProvince extends BMActivity
{
    private ListView lv_select_province;
    private SelectAddressAdapter adapter;
    /**
     * Holds the provinces after success; the list is empty until then, so there are no rows to tap
     * before data arrives.
     */
    private ArrayList<TableDQ> data = new ArrayList<TableDQ>();

    @Override
    protected int setView()
    {
        return R.layout.select_province;
    }

    @Override
    public void initTitleBar(View view)
    {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_select_address);
    }

    @Override
    public void initData(View view)
    {
        // Uses a separate province query; success expects the adapter from initListView to exist.
        Task.querysProvinceTask("1", new GetProvinceListener());
    }

    @Override
    public void initListView(View view)
    {
        lv_select_province = (ListView)findViewById(R.id.lv_select_province);
        adapter = new SelectAddressAdapter(getActivity(), data);
        lv_select_province.setAdapter(adapter);
        lv_select_province.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent();
                // The id, not the name, is what SelectCity uses as its parent id.
                intent.putExtra("key_intent", data.get(position).getId());
                goNextForResult(SelectCity.class, intent, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case 1000:
                // Forwarding the child's intent keeps the "key_intent" value from SelectDistrict
                // intact.
                setResult(RESULT_OK, data);
                finish();
                break;
            }
        }
    }

    private class GetProvinceListener extends BMListener
    {
        @Override
        protected void error(BMNetError netError)
        {
            super.error(netError);
            
            ToastUtil.show("查询地区失败");
        }

        @Override
        protected void success(String result)
        {
            // Same response shape as the city and district screens.
            ReadDataRspBean<TableDQ> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableDQ>>()
            {
            }.getType());
            data.addAll(bean.getDatas());
            adapter.notifyDataSetChanged();
        }
    }
}
