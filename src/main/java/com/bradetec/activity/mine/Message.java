/*
 * Shows four fixed rows (new fans, new comments, new likes and notices) and opens the matching
 * screen on tap. Unread letters for the logged-in user are fetched in initData and again on every
 * onResume. GetLetterListener counts them by type key into the fans, evaluate and praise fields
 * and writes the counts as "+n" badges into the first three rows. Those counts are also passed to
 * the detail screens when a row is tapped.
 */
package com.bradetec.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.MenuBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableLetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** 新消息 */
public class Message extends BMActivity {

	private ListView lv_message; 
	private MineInfoAdapter adapter;
	private ArrayList<MenuBean> data = new ArrayList<MenuBean>();

	/**
	 * These three counters are overwritten by each letter reply and read when a row is tapped, so
	 * a tap passes the counts from the latest reply.
	 */
	private int fans = 0; // 新的粉丝
	private int evaluate = 0; // 新的评论
	private int praise = 0; // 新的赞

	@Override
	protected int setView() {
		return R.layout.message;
	}

	@Override
	public void initData(View view) {
		// 读取通知
		Task.querysLetterTask(UserData.getId(), "False",new GetLetterListener());
	}

	@Override
	public void initTitleBar(View view) {
		super.initTitleBar(view);
		titleBar.setCenterTextViewText(R.string.title_new_message);
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the badges are recounted after each visit to a
		// detail screen.
		Task.querysLetterTask(UserData.getId(), "False",new GetLetterListener()); // 读取通知
		super.onResume();
	}

	@Override
	public void initListView(View view) {
		lv_message = (ListView) findViewById(R.id.lv_message);
		// The row order from getData fixes what each position means: the click switch and the
		// badge updates both index rows 0 to 3 in that order.
		data.addAll(getData()); // 新消息
		adapter = new MineInfoAdapter(getActivity(), data);
		lv_message.setAdapter(adapter);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 0 to 2 forward their count as key_intent; the notice row opens with no
				// extras.
				switch (position) {
				case 0:// 新的粉丝
					Intent in = new Intent();
					in.putExtra("key_intent", fans);
					goNext(NewFans.class, in);
					break;
				case 1:// 新的评论
					Intent inner = new Intent();
					inner.putExtra("key_intent", evaluate);
					goNext(NewEvaluate.class, inner);
					break;
				case 2:// 新的赞
					Intent ing = new Intent();
					ing.putExtra("key_intent", praise);
					goNext(NewPraise.class, ing);
					break;
				case 3:// 通知
					goNext(NewNotice.class, null);
					break;
				}
			}
		});
	}

	/** 新消息 */
	public ArrayList<MenuBean> getData() {
		ArrayList<MenuBean> upData1 = new ArrayList<MenuBean>();
		MenuBean menuBean = new MenuBean();
		menuBean.setTitle("新的粉丝");
		upData1.add(menuBean);
		MenuBean menuBean1 = new MenuBean();
		menuBean1.setTitle("新的评论");
		upData1.add(menuBean1);
		MenuBean menuBean2 = new MenuBean();
		menuBean2.setTitle("新的赞");
		upData1.add(menuBean2);
		MenuBean menuBean3 = new MenuBean();
		menuBean3.setTitle("通知");
		upData1.add(menuBean3);

		return upData1;
	}

	/** 读取通知 */
	private class GetLetterListener extends BMListener {
		@Override
		protected void success(String result) {
			ReadDataRspBean<TableLetter> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableLetter>>() {}.getType());

			// The loop runs over the first getTotal() entries of getDatas().
			int count = bean.getTotal();
			// Reset before counting because this listener runs after every query, and counts must
			// not add up across replies.
			fans = 0;
			evaluate = 0;
			praise = 0;
			for (int i = 0; i < count; i++) {
				if (TextUtils.equals(bean.getDatas().get(i).getTypeKey(), "1")) {
					fans++;
				} else if (TextUtils.equals(bean.getDatas().get(i).getTypeKey(),"2")) {
					evaluate++;
				} else if (TextUtils.equals(bean.getDatas().get(i).getTypeKey(),"3")) {
					praise++;
				} else if (TextUtils.equals(bean.getDatas().get(i).getTypeKey(),"4")) {
					praise++;
				}
			}
			// A zero count clears the row's earlier value.
			if (fans != 0) {
				data.get(0).setValue("+" + fans);
			} else {
				data.get(0).setValue(null);
			}
			if (evaluate != 0) {
				data.get(1).setValue("+" + evaluate);
			} else {
				data.get(1).setValue(null);
			}
			if (praise != 0) {
				data.get(2).setValue("+" + praise);
			} else {
				data.get(2).setValue(null);
			}
			// The notice row, index 3, gets no badge from this reply.
			adapter.notifyDataSetChanged();

		}
	}

}
