/*
 * Shows a pull-to-refresh list of notes in which the user can like or unlike each note and share
 * it. Notes are loaded by queryAction. QuerysNoteDiscoverListener marks which notes the current
 * user has liked, then replaces the list or appends to it depending on the offset. Afterwards it
 * sets the offset to the number of notes held, so a pull-up continues after the last one. A like
 * or unlike updates the local count at once. Unliking takes two requests: QueryZanListener first
 * finds the user's compliment record, then deletes it. The other listeners only report the outcome
 * in a toast.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

public class NoteAttentionFrag extends BMFrag {

    private ArrayList<TableNote> data = new ArrayList<TableNote>();
    private NoteDiscoverAdapter adapter;
    private PullToRefreshListView plv;
    /**
     * Offset sent with each query. After every response it equals the number of notes held, so a
     * pull-up asks for notes after the ones already shown.
     */
    private int index;
    /**
     * Umeng controller that setShareConent fills with content for each share platform.
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /* ****************************************生命周期****************************************** */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.note_attention_frag, container, false);
    }

    @Override
    public void init(View view) {
        super.init(view);
        // Only the first load shows the progress dialog; later pulls rely on the list's own
        // refresh indicator.
        queryAction(true);
    }

    @Override
    public void initListView(View rootView) {
        plv = (PullToRefreshListView) rootView.findViewById(R.id.plv);
        adapter = new NoteDiscoverAdapter(getActivity(), data);
        plv.setAdapter(adapter);
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offset 0 makes the success handler clear the list before adding the reloaded
                // page.
                NoteAttentionFrag.this.index = 0;
                queryAction(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // index already equals data.size() from the last response, so no step is added
                // here.
                queryAction(false);
            }
        });

        // adapter 监听
        adapter.setZanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag is the row position set by NoteDiscoverAdapter, parsed back from
                // text.
                int position = Integer.valueOf(v.getTag().toString());
                TableNote tn = data.get(position);
                // Counts arrive as strings: "12" becomes 12 and shows as 11 or 13 after the tap. A
                // non-numeric count throws NumberFormatException.
                int num = Integer.valueOf(tn.getCompliments());
                // Unliking has no compliment id at hand, so it first queries the user's compliment
                // on this note and QueryZanListener deletes it. The count and flag here change
                // before either request returns.
                if (tn.isCompliments()) {
                    Task.queryComplimentTask(UserData.getId(), tn.getId(),
                            new QueryZanListener());
                    tn.setCompliments(String.valueOf(num - 1));
                    tn.setIsCompliments(false);
                } else {
                    // Liking posts a new compliment record that links the current user to this
                    // note.
                    TableCompliment tc = new TableCompliment();
                    tc.setMemberId(UserData.getId());
                    tc.setNoteId(tn.getId());
                    Task.addComplimentTask(tc, new AddZanListener());
                    tn.setCompliments(String.valueOf(num + 1));
                    tn.setIsCompliments(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.valueOf(v.getTag().toString());
                Intent intent = new Intent();
                intent.putExtra("key_intent", "about");
                // The Share screen is started first, and the share content is filled in right
                // after from the note at the tapped position.
                goNext(Share.class, intent);
                setShareConent(position);
            }
        });
    }

    private void setShareConent(int position) {
        // All four platforms get the same image, built from the note's main image URL. They also
        // get the note text as content, the author's nickname as title and the same fixed target
        // URL from resources.
        UMImage umImage = new UMImage(getActivity(),
                UrlManager.getInstance().getFileUrl(data.get(position).getMain_ImgId()));
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(data.get(position).getContent());
        qqShareContent.setTitle(data.get(position).getNickName());
        qqShareContent.setShareImage(umImage);
        qqShareContent
                .setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
        mController.setShareMedia(qqShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(data.get(position).getContent());
        sinaShareContent.setTitle(data.get(position).getNickName());
        sinaShareContent.setShareImage(umImage);
        sinaShareContent.setTargetUrl(ResourceUtil
                .getString(R.string.share_aboutmarket_url));
        mController.setShareMedia(sinaShareContent);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(data.get(position).getContent());
        weixinContent.setTitle(data.get(position).getNickName());
        weixinContent
                .setTargetUrl(ResourceUtil.getString(R.string.share_aboutmarket_url));
        weixinContent.setShareImage(umImage);
        mController.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(data.get(position).getContent());
        circleMedia.setTitle(data.get(position).getNickName());
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(ResourceUtil
                .getString(R.string.share_aboutmarket_url));
        mController.setShareMedia(circleMedia);
    }

    /* **************************************网络请求****************************************** */
    private void queryAction(boolean isShowDialog) {
        if (isShowDialog) {
            NetProgress.showProgressDialog(getActivity());
        }
        // The offset alone decides whether this fetches a first page or a later one.
        Task.querysNoteTask2(this.index, null, new QuerysNoteDiscoverListener());
    }

    /* ************************************** 监听器 ************************************** */
    private class QuerysNoteDiscoverListener extends BMListener {
        @Override
        protected void error(BMNetError error) {
            plv.onRefreshComplete();
            super.error(error);
            // A failed reload keeps the notes held, so the next pull-up appends after them.
            NoteAttentionFrag.this.index = data.size();
        }

        @Override
        protected void success(String datas) {
            Gson gson = new Gson();
            ReadDataRspBean<TableNote> bean = gson.fromJson(
                    datas, new TypeToken<ReadDataRspBean<TableNote>>() {
                    }.getType());

            ArrayList<TableNote> arrayList = bean.getDatas();

            // 设置TableNote的isCompliments值
            for (int i = 0; i < arrayList.size(); i++) {
                TableNote temp = arrayList.get(i);
                ArrayList<TableCompliment> temp2 = temp.getCompliment_List();
                for (int j = 0; j < temp2.size(); j++) {
                    if (TextUtils.equals(temp2.get(j).getMemberId(), UserData.getId())) {
                        temp.setIsCompliments(true);
                        break;
                    }
                }
            }

            // Offset 0 marks a reload, so the existing notes are replaced instead of appended to.
            if (NoteAttentionFrag.this.index == 0) {
                data.clear();
            }
            data.addAll(arrayList);
            // The next offset is the total held; for example, with 10 notes held and 10 new ones,
            // the next pull-up sends 20.
            NoteAttentionFrag.this.index = data.size();
            adapter.notifyDataSetChanged();

            // A page shorter than MAX_COUNT counts as the end, so only pull-down remains; a full
            // page enables pull-up as well.
            if (arrayList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
                plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                plv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            plv.onRefreshComplete();
            NetProgress.dismissDialog();
        }
    }

    /**
     * 查询点赞对象接口返回后
     *
     */
    private class QueryZanListener extends BMListener {
        @Override
        protected void success(String datas) {
            Gson gson = new Gson();
            ReadDataRspBean<TableCompliment> bean = gson.fromJson(datas,
                    new TypeToken<ReadDataRspBean<TableCompliment>>() {
                    }.getType());
            // Exactly one matching compliment is deleted by its id. A count of 0 or of more than 1
            // deletes nothing and only shows the toast.
            if (bean.getCount() == 1) {
                Task.deleteComplimentTask(bean.getDatas().get(0).getId(), "1",
                        new DeleteZanListener());
            } else {
                ToastUtil.show("已取消点赞！");
            }
        }
    }

    /**
     * 添加赞接口后
     *
     */
    private class AddZanListener extends BMListener {
        @Override
        protected void success(String datas) {
            ToastUtil.show("点赞成功");
        }

        @Override
        protected void error(BMNetError error) {
            super.error(error);
            ToastUtil.show("点赞失败");
        }
    }

    /**
     * 取消赞接口调用后
     *
     */
    private class DeleteZanListener extends BMListener {
        @Override
        protected void success(String datas) {
            ToastUtil.show("取消赞成功");
        }

        @Override
        protected void error(BMNetError error) {
            super.error(error);
            ToastUtil.show("取消赞失败");
        }
    }
}
