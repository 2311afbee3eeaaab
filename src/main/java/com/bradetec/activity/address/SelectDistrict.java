/*
 * Last step of the address picker: fetches the level "3" regions under the parent id from
 * "key_intent" and lists them. Tapping a row returns that row's full name, not its id, in
 * "key_intent" with RESULT_OK and closes the screen; SelectCity and SelectProvince each pass that
 * intent up unchanged. A failed query shows a toast and leaves the list empty.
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

public class SelectDistrict extends BMActivity
{
    private ListView lv_select_province;
    private SelectAddressAdapter adapter;
    /**
     * Backing rows, indexed by list position in the click handler.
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
        // Same query as SelectCity uses, only the level differs; the id is the city picked on the
        // previous screen.
        Task.querysCityTask("3", getIntent().getStringExtra("key_intent"), new GetDistrictListener());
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
                // The name is the value the whole chain delivers to the screen that started the
                // picker.
                intent.putExtra("key_intent", data.get(position).getFullName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    
    private class GetDistrictListener extends BMListener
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
            ReadDataRspBean<TableDQ> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableDQ>>()
            {
            }.getType());
            // Rows are appended, never replaced, and then the list is redrawn.
            data.addAll(bean.getDatas());
            adapter.notifyDataSetChanged();
        }
    }
}
