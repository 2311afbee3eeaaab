/*
 * Shows a pull-to-refresh list of notes loaded page by page, and lets the user toggle a like on a
 * note or share it. The index field is the offset sent with each page request. A success at index
 * 0 replaces the list, any other success appends to it, and in both cases index then becomes the
 * number of held rows. Like clicks change the row at once and then send requests: adding posts a
 * new compliment, while removing first queries the user's compliment and deletes it only when
 * exactly one is found. A share click opens the Share screen and fills the share controller with
 * the chosen note for four platforms.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.activity.user.Share;
import com.bradetec.app.BMFrag;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.UrlManager;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableCompliment;
import com.bradetec.net.table.TableNote;
import com.box.net.NetProgress;
import com.box.utils.ResourceUtil;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

public class NoteDiscoverFrag extends BMFrag {
	/**
	 * Offset of the next page request. Pull-down resets it to 0, so the next success clears the
	 * list before adding rows.
	 */
	private int index;
	private PullToRefreshListView plv;
	/**
	 * The adapter holds this same list, so changes made here appear after notifyDataSetChanged.
	 */
	private ArrayList<TableNote> data = new ArrayList<TableNote>();
	private NoteDiscoverAdapter adapter;
	/**
	 * setShareConent fills this controller with one share medium per platform.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.note_discover_frag, container, false);
	}

	@Override
	public void init(View view) {
		super.init(view);
		// Only this first load shows a progress dialog; later pull refreshes rely on the list's
		// own refresh indicator.
		queryAction(true);
	}

	@Override
	public void initListView(View view) {
		plv = (PullToRefreshListView) view.findViewById(R.id.plv);
		adapter = new NoteDiscoverAdapter(getActivity(), data);
		plv.setAdapter(adapter);
		// Starts with pull-down only. A success that returns a full page switches to BOTH, which
		// turns on pull-up for more rows.
		plv.setMode(Mode.PULL_FROM_START);
		plv.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With index at 0, the success handler clears the old rows before adding the fresh
				// first page.
				index = 0;
				queryAction(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Index already equals the number of held rows, so the server returns the page
				// that follows them.
				queryAction(false);
			}

		});

		adapter.setZanListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the row position; converting it with toString and then parsing
				// works whether the tag is stored as text or as a number.
				int position = Integer.valueOf(v.getTag().toString());
				TableNote tableNote = data.get(position);
				// The count arrives as a string, so a non-numeric value makes valueOf throw
				// NumberFormatException.
				int compNum = Integer.valueOf(tableNote.getCompliments());
				// The count and flag change before the server answers. For example, a count of 5
				// shows 4 at once, and the removal then runs as a query followed by a delete
				// through QueryZanListener.
				if (tableNote.isCompliments()) {
					Task.queryComplimentTask(UserData.getId(), tableNote.getId(), new QueryZanListener());
					tableNote.setCompliments(String.valueOf(compNum - 1));
					tableNote.setIsCompliments(false);
				} else {
					TableCompliment tableCompliment = new TableCompliment();
					tableCompliment.setMemberId(UserData.getId());
					tableCompliment.setNoteId(tableNote.getId());
					// The new compliment record links the current member to this note.
					Task.addComplimentTask(tableCompliment, new AddZanListener());
					tableNote.setCompliments(String.valueOf(compNum + 1));
					tableNote.setIsCompliments(true);
				}
				// Redraws the rows so the changed count and like icon show without waiting for the
				// network.
				adapter.notifyDataSetChanged();
			}
		});

		adapter.setShareListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(v.getTag().toString());
				Intent i = new Intent();
				i.putExtra("key_intent", "about");
				goNext(Share.class, i);
				// Loads the clicked note into the share controller, in the same click handler,
				// right after goNext returns.
				setShareConent(position);
			}
		});
	}

	/**
	 * Builds one image from the note's main image id and reuses it for the QQ, Sina Weibo, WeChat
	 * friend and WeChat Moments media. Each medium gets the note's content as its text, its nick
	 * name as its title and the same link taken from a string resource.
	 */
	private void setShareConent(int position) {
		//QQ分享实例
		UMImage urlImage = new UMImage(getActivity(), UrlManager.getInstance().getFileUrl(data.get(position).getMain_ImgId()));
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(data.get(position).getContent());
		qqShareContent.setTitle(data.get(position).getNickName());
		qqShareContent.setShareImage(urlImage);
		qqShareContent.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		mController.setShareMedia(qqShareContent);
		
		//新浪微博分享实例
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(data.get(position).getContent());
		sinaShareContent.setTitle(data.get(position).getNickName());
		sinaShareContent.setShareImage(urlImage);
		sinaShareContent.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		mController.setShareMedia(sinaShareContent);
		
		//微信好友分享实例
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(data.get(position).getContent());
		weixinContent.setTitle(data.get(position).getNickName());
		weixinContent.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		weixinContent.setShareImage(urlImage);
		mController.setShareMedia(weixinContent);
		
		// 微信朋友圈分享实例
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(data.get(position).getContent());
		circleMedia.setTitle(data.get(position).getNickName());
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
		mController.setShareMedia(circleMedia);
	}

	/**
	 * 请求数据的方法
	 */
	private void queryAction(boolean isShowDialog) {
		if (isShowDialog) {
			NetProgress.showProgressDialog(getActivity());
		}
		Task.querysNoteTask(index, null, new QuerysNoteDiscoverListener());
	}

	private class QuerysNoteDiscoverListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			// Stops the refresh indicator before the base class handles the error.
			plv.onRefreshComplete();
			super.error(netError);
			// A failed reload keeps the rows held, so the next pull-up appends after them.
			index = data.size();
		}

		@Override
		protected void success(String result) {
			// The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
			// build TableNote items.
			ReadDataRspBean<TableNote> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableNote>>() {
			}.getType());
			ArrayList<TableNote> tempList = bean.getDatas();

			// Marks each fetched note as liked when any of its compliments belongs to the current
			// user; the inner loop stops at the first match.
			for (int i = 0; i < tempList.size(); i++) {
				TableNote tableNote = tempList.get(i);
				ArrayList<TableCompliment> compliments = tableNote.getCompliment_List();
				for (int j = 0; j < compliments.size(); j++) {
					if (TextUtils.equals(compliments.get(j).getMemberId(), UserData.getId())) {
						tableNote.setIsCompliments(true);
						break;
					}
				}
			}

			// Index 0 means a first load or a pull-down, so the old rows are dropped; otherwise
			// the page is appended.
			if (index == 0) {
				data.clear();
			}
			data.addAll(tempList);
			// For example, 20 held rows plus 20 new rows give index 40 for the next pull-up.
			index = data.size();
			adapter.notifyDataSetChanged();
			// A page shorter than MAX_COUNT is taken as the last page and pull-up is turned off. A
			// full page keeps both directions.
			if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
				plv.setMode(Mode.PULL_FROM_START);
			} else {
				plv.setMode(Mode.BOTH);
			}
			plv.onRefreshComplete();
			// This runs on every success, including pull refreshes, where queryAction showed no
			// dialog.
			NetProgress.dismissDialog();
		}

	}

	/**
	 * 点赞
	 */
	private class AddZanListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("点赞失败");
		}

		@Override
		protected void success(String result) {
			ToastUtil.show("点赞成功");
		}
	}

	/**
	 * 删除赞
	 */
	private class DeleteZanListener extends BMListener {

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			ToastUtil.show("取消赞失败");
		}

		@Override
		protected void success(String result) {
			ToastUtil.show("取消赞成功");
		}
	}

	/**
	 * 查询赞
	 */
	private class QueryZanListener extends BMListener {

		@Override
		protected void success(String result) {
			ReadDataRspBean<TableCompliment> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableCompliment>>() {
			}.getType());
			// The record is deleted by its id only when exactly one compliment matches this member
			// and note. Any other count shows a toast, and the row keeps the change already made
			// locally.
			if (bean.getCount() == 1) {
				Task.deleteComplimentTask(bean.getDatas().get(0).getId(), "1", new DeleteZanListener());
			} else {
				ToastUtil.show("已取消点赞！");
			}
		}
	}
}
