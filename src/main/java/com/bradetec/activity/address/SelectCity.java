/*
 * Lists the regions returned for level "2" under the parent id received in the "key_intent" extra,
 * the middle step of a three-screen address picker. A tap sends the chosen id on to SelectDistrict
 * under request code 1000. When that screen ends with RESULT_OK, its result intent is handed
 * unchanged to this screen's own caller and this screen closes, so the district name travels back
 * up the chain.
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

public class SelectCity extends BMActivity
{
    private ListView lv_select_province;
    private SelectAddressAdapter adapter;
    /**
     * Rows from the server; filled only by GetCityListener.success and read by position in the
     * click handler.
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
        // The parent id comes from whichever screen opened this one; success needs the adapter
        // from initListView to exist already.
        Task.querysCityTask("2", getIntent().getStringExtra("key_intent"), new GetCityListener());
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
                intent.putExtra("key_intent", data.get(position).getId());
                goNextForResult(SelectDistrict.class, intent, 1000);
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
            // Any other request code, or a child that did not return RESULT_OK, leaves this screen
            // open.
            case 1000:
                setResult(RESULT_OK, data);
                finish();
                break;
            }
        }
    }
    
    private class GetCityListener extends BMListener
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
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TableDQ objects rather than plain maps.
            ReadDataRspBean<TableDQ> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableDQ>>()
            {
            }.getType());
            data.addAll(bean.getDatas());
            adapter.notifyDataSetChanged();
        }
    }
}
