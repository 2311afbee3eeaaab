/*
 * A tag picker: it receives the tags already chosen in the "key_intent" extra, lets the user add
 * typed tags or server suggestions and remove tags by tapping them, and returns the list under the
 * same key when leaving. Two panels take turns: the chosen tags while the field is empty, and the
 * suggestions while text is typed. selectData is the one list shared by the chip adapter, the add
 * paths and the result. Every add path goes through hasMaxSize, which caps the list at 5.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.activity.search.SearchBar;
import com.bradetec.app.BMActivity;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableSign;
import com.box.interfaces.OnItemClickListener;
import com.box.utils.ToastUtil;
import com.box.view.WrapLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 日记标签
 * @name：NoteSign
 * @package：com.bradetec.activity.note
 */
public class NoteSign extends BMActivity
{
	
	// 搜索栏
	private SearchBar searchBar;
	
	// 已经选择标签
	private ArrayList<TableSign> selectData = new ArrayList<TableSign>();
	
	// 已经选择把标签列表
	private LinearLayout ll_havesign;
	
	//	已经选择的标签适配
	private SignSelectAdapter selectAdapter;
	
	//	标签列表
	private WrapLayout wl_havesign;
	
	// 联想标签
	private ArrayList<TableSign> associateData = new ArrayList<TableSign>();
	
	//	联想标签列表
	private LinearLayout ll_associate;
	
	//	联想标签列表
	private ListView lv_associate;
	
	//	联想的标签适配
	private SignAssociateAdapter associateAdapter;
	
	//	最后一次联想查询的监听，只有它的应答会被加入
	private QuerysSignListener querysSignListener;
	
	@Override
	protected int setView()
	{
		return R.layout.note_sign;
	}
	
	@Override
	public void initData(View view)
	{
		// The caller must supply this extra; the cast is unchecked.
		ArrayList<TableSign> tempData = (ArrayList<TableSign>) getIntent().getSerializableExtra("key_intent");
		
		selectData.addAll(tempData);
	}
	
	@Override
	public void initBar(View view)
	{
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		searchBar.setBackListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				backAction();
			}
		});
		
		searchBar.setSearchListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Both add paths check the limit first, so selectData never grows past 5 through
				// this screen. An empty field adds nothing.
				if (TextUtils.isEmpty(searchBar.getKeyWord()) == false && hasMaxSize() == false)
				{
					TableSign tableSign = new TableSign();
					tableSign.setContent(searchBar.getKeyWord());
					selectData.add(tableSign);
					selectAdapter.notifyDataSetChanged();
					showSelectSignList(true);
					
					// Clearing the field fires afterTextChanged with empty text, which shows the
					// chosen panel again.
					searchBar.setKeyWord("");
				}
			}
		});
		
		searchBar.setButtonText("\u5b8c\u6210");
		showSoftInput(searchBar.getKeyEdit());
		searchBar.getKeyEdit().addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// With empty text the chosen panel comes back only when at least one tag exists;
				// otherwise the suggestions panel stays.
				if (TextUtils.isEmpty(s))
				{
					if (selectData.isEmpty() == false)
					{
						showSelectSignList(true);
					}
				}
				else
				{
					showSelectSignList(false);
					
					TableSign tableSign = new TableSign();
					// Row 0 is always a placeholder built from the typed text. The clear drops the
					// previous suggestions, so only the latest server answer follows it.
					tableSign.setContent("\u70b9\u51fb\u6dfb\u52a0\uff1a" + s.toString());
					associateData.clear();
					associateData.add(0, tableSign);
					associateAdapter.notifyDataSetChanged();
					
					//	搜索联想标签
					querysSignListener = new QuerysSignListener();
					Task.querysSignTask(s.toString(), querysSignListener);
				}
			}
		});
		
	}
	
	@Override
	public void initListView(View view)
	{
		initSignLayout();
		initAssociateLayout();
		
		if (selectData.isEmpty() == false)
		{
			showSelectSignList(true);
		}
	}
	
	/**
	 * 初始化已经选择的标签布局
	 */
	private void initSignLayout()
	{
		ll_havesign = (LinearLayout) findViewById(R.id.ll_havesign);
		wl_havesign = (WrapLayout) findViewById(R.id.wl_havesign);
		
		selectAdapter = new SignSelectAdapter(this, selectData);
		wl_havesign.setAdapter(selectAdapter);
		wl_havesign.setOnItemClickListener(new OnItemClickListener()
		{
			
			@Override
			public void onItemClick(View view, Object object, int position)
			{
				// Removing needs no limit check because the list only shrinks.
				selectData.remove(position);
				selectAdapter.notifyDataSetChanged();
			}
		});
		
	}
	/**
	 * 初始化联想标签布局
	 */
	private void initAssociateLayout()
	{
		ll_associate = (LinearLayout) findViewById(R.id.ll_associate);
		lv_associate = (ListView) findViewById(R.id.lv_associate);
		
		associateAdapter = new SignAssociateAdapter(this, associateData);
		lv_associate.setAdapter(associateAdapter);
		lv_associate.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (hasMaxSize() == false)
				{
					TableSign tableSign = associateData.get(position);
					// The placeholder row holds the prefixed label, so its content is replaced
					// with the raw keyword before adding. Example: typing "cat" and tapping row 0
					// adds a tag whose content is "cat".
					if (position == 0)
					{
						tableSign.setContent(searchBar.getKeyWord());
					}
					
					selectData.add(tableSign);
					selectAdapter.notifyDataSetChanged();
					showSelectSignList(true);
					
					// This clears the placeholder text and triggers afterTextChanged, which shows
					// the chosen panel.
					searchBar.setKeyWord("");
				}
			}
		});
	}
	
	@Override
	public void initLayout(View view)
	{
		if (selectData.isEmpty() == false)
		{
			showSelectSignList(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Both the back key and the bar's back button go through backAction, so the caller always
		// gets the list with RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			backAction();
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 返回动作
	 */
	private void backAction()
	{
		//	发送数据
		Intent intent = new Intent();
		// An ArrayList is Serializable, so this uses the Serializable overload; the items are read
		// back under the same key.
		intent.putExtra("key_intent", selectData);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 显示
	 * @param isShow
	 */
	private void showSelectSignList(boolean isShow)
	{
		if (isShow == true)
		{
			//	显示选择的标签列表,隐藏联想标签列表
			ll_havesign.setVisibility(View.VISIBLE);
			ll_associate.setVisibility(View.GONE);
		}
		else
		{
			//	显示联想标签列表,隐藏选择的标签列表
			ll_havesign.setVisibility(View.GONE);
			ll_associate.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 是否已经最多个标签
	 * @return
	 */
	private boolean hasMaxSize()
	{
		boolean ishasMax = false;
		// With 5 tags this returns true and shows a toast; with 4 it allows one more add, reaching
		// 5. Every call at the limit shows the toast again.
		if (selectData.size() >= 5)
		{
			ToastUtil.show(this, "\u6700\u591a\u6dfb\u52a05\u4e2a\u81ea\u5b9a\u4e49\u6807\u7b7e\u5662~");
			ishasMax = true;
		}
		
		return ishasMax;
	}
	
	//	搜索联想的标签的监听
	private class QuerysSignListener extends BMListener
	{
		@Override
		protected void success(String result)
		{
			//	解析返回值
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic type, so Gson builds TableSign
			// items instead of plain maps.
			ReadDataRspBean<TableSign> bean = gson.fromJson(result, new TypeToken<ReadDataRspBean<TableSign>>()
			{
			}.getType());
			
			ArrayList<TableSign> tempList = bean.getDatas();
			
			// Results are appended only when the server reports a positive count and answers the
			// latest text. The placeholder at row 0 stays first.
			if (bean.getCount() > 0 && this == querysSignListener)
			{
				associateData.addAll(tempList);
				associateAdapter.notifyDataSetChanged();
			}
		}
	}
}
