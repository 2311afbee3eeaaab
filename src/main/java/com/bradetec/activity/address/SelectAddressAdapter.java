/*
 * Adapter for one level of a province, city and district picker, showing each region's name. A
 * recycled row stores its TextView directly as the tag, since that is the only view it updates.
 */
package com.bradetec.activity.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableDQ;

import java.util.ArrayList;

/**
 * 类功能说明  描述:省、市、区选择列表适配器，每行显示地区名称
 */
public class SelectAddressAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<TableDQ> data;

    public SelectAddressAdapter(Context context, ArrayList<TableDQ> data)
    {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public TableDQ getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView tv_name;
        if (convertView == null)
        {
            // Inflated with a null parent, so the list supplies default layout params instead of
            // the root's layout_ attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_address_item, null);
            tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(tv_name);
        }
        else
        {
            tv_name = (TextView)convertView.getTag();
        }
        // Set on every call, so a reused row always shows the name of the item at this position.
        tv_name.setText(getItem(position).getName());
        return convertView;
    }
}
