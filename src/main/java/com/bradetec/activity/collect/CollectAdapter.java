/*
 * Binds favourites to rows showing image, name, price and save time, plus a delete button that is
 * visible only in edit mode. The adapter keeps the list reference it was given, so Collect edits
 * that list directly and then calls notifyDataSetChanged. The delete listener is supplied by
 * Collect and shared by all rows; each button carries its row index as its tag, so the one
 * listener can tell rows apart.
 */
package com.bradetec.activity.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableFavorite;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Same list object the caller owns; this class only reads it.
     */
    private ArrayList<TableFavorite> data;
    
    private View.OnClickListener deleteClick;
    private boolean isEdit;

    public CollectAdapter(Context context, ArrayList<TableFavorite> data)
    {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public TableFavorite getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position serves as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row keeps its holder in its tag, which avoids repeated findViewById lookups.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_item, null);
            holder = new ViewHolder();
            holder.iv_collect = (ImageView)convertView.findViewById(R.id.iv_collect);
            holder.tv_collect_value = (TextView)convertView.findViewById(R.id.tv_collect_value);
            holder.tv_collect_nowprice = (TextView)convertView.findViewById(R.id.tv_collect_nowprice);
            holder.tv_collect_oldprice = (TextView)convertView.findViewById(R.id.tv_collect_oldprice);
            holder.tv_collect_time = (TextView)convertView.findViewById(R.id.tv_collect_time);
            holder.bt_collect_delete = (Button)convertView.findViewById(R.id.bt_collect_delete);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        TableFavorite bean = data.get(position);
        Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods, holder.iv_collect);
        holder.tv_collect_value.setText(bean.getProduct_Name());
        holder.tv_collect_nowprice.setText("￥" + bean.getPrice());
        holder.tv_collect_time.setText(bean.getCreateTime());
        
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item left.
        if (isEdit)
        {
            holder.bt_collect_delete.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.bt_collect_delete.setVisibility(View.GONE);
        }
        
        // Reset on each bind so a recycled button reports the position it shows now, not an old
        // one.
        holder.bt_collect_delete.setTag(position);
        holder.bt_collect_delete.setOnClickListener(deleteClick);
        
        return convertView;
    }
    
    public void setItemDelete(View.OnClickListener click)
    {
        deleteClick = click;
    }
    
    public void setEdit(boolean isEdit)
    {
        this.isEdit = isEdit;
        // Redraws every visible row so the delete buttons appear or hide at once.
        notifyDataSetChanged();
    }
    
    public boolean isEdit()
    {
        return isEdit;
    }

    private static class ViewHolder
    {
        private ImageView iv_collect;
        private TextView tv_collect_value;
        private TextView tv_collect_nowprice;
        private TextView tv_collect_oldprice;
        private TextView tv_collect_time;
        private Button bt_collect_delete;
    }
}
