/*
 * Shows one note with its picture banner, text, tags, like and comment totals, an author header
 * with a follow toggle, and a paged list of comments that can be liked and added to. The note
 * passed in the intent supplies the id for two parallel server queries started in init, and their
 * listeners fill the views when the results arrive. The comment listener owns the paging offset in
 * index and the shared commentsData list behind the adapter. Like, follow and delete actions each
 * send a Task and react in a private BMListener subclass, and several of these chain a second Task
 * after a lookup.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.PictureBean;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.UrlManager;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableAttention;
import com.bradetec.net.table.TableCompliment1;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableNoteComments;
import com.bradetec.net.table.TableNoteSign;
import com.bradetec.utils.DialogUtil;
import com.bradetec.view.ChildNoteUser;
import com.box.net.NetProgress;
import com.box.utils.ToastUtil;
import com.box.view.Banner;
import com.box.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 功能描述：说说详情页面
 */
public class NoteDiscoverDetail extends BMActivity {

    /**
     * Pulling from the end loads the next page of comments; the mode is switched to DISABLED once
     * a page comes back short.
     */
    private PullToRefreshScrollView psv_note;

    private TextView tv_content, tv_count;

    private ChildNoteUser childNoteUser;

    /**
     * Starts as the note from the intent and is replaced by the server copy once QueryNoteListener
     * gets a result; the title bar, the follow query and the head click all read it.
     */
    private TableNote tableNote;

    private Banner banner;

    private EditText et_content;

    private String noteId;

    private NoteEvaluateAdapter commentsAdapter;

    /**
     * The adapter is built over this list, and the code only mutates it (clear, addAll, element
     * setters) and then calls notifyDataSetChanged, never reassigning the field.
     */
    private ArrayList<TableNoteComments> commentsData = new ArrayList<TableNoteComments>();

    /**
     * Offset for the next comment page, equal to the number of comments already loaded; 0 means
     * the next result replaces the list instead of being appended.
     */
    private int index;

    @Override
    protected int setView() {
        return R.layout.note_discover_detail;
    }

    @Override
    public void init(View view) {
        super.init(view);
        // The dialog is dismissed only in QueryNoteListener.success, so it tracks the note query,
        // not the comment query started beside it.
        NetProgress.showProgressDialog(this);
        // Both queries use noteId, so initData must have set it before this runs.
        Task.queryNoteByIdTask(noteId, new QueryNoteListener());
        Task.querysNoteCommentsByNoteIdTask(index, noteId, new QueryNoteCommentsListener());
    }

    @Override
    public void initData(View view) {
        // The caller must put a TableNote under "key_intent"; every later step reads its id or
        // member id.
        tableNote = (TableNote) getIntent().getSerializableExtra("key_intent");
        noteId = tableNote.getId();
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_note_detail);
        titleBar.setRightImageButtonAsDelete(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion takes two taps: the title-bar button opens a confirmation dialog, and
                // only its confirm click sends the delete task.
                DialogUtil.dialogDeleteNote(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Task.deleteNoteTask(tableNote.getId(), UserData.getId(), "1", new DeleteNoteListener());
                    }
                });
            }
        });

        // 仅笔记作者可删除
        if (!TextUtils.equals(tableNote.getMemberId(), UserData.getId())) {
            titleBar.showRightImageButton(false);
        } else {
            titleBar.showRightImageButton(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListView(View view) {

        psv_note = (PullToRefreshScrollView) findViewById(R.id.psv_note);
        // Only pulling at the bottom is enabled, as a load-more gesture; there is no pull-down
        // refresh of the note itself.
        psv_note.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        psv_note.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Passing the current index asks for the page that starts after the comments
                // already shown.
                Task.querysNoteCommentsByNoteIdTask(index, noteId, new QueryNoteCommentsListener());
            }
        });

        // 评论列表
        CustomListView clv_discount = (CustomListView) findViewById(R.id.clv_discount);
        commentsAdapter = new NoteEvaluateAdapter(getActivity(), commentsData);
        clv_discount.setAdapter(commentsAdapter);

        commentsAdapter.setPraiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold the row position as text; it is parsed into an
                // index into commentsData.
                int position = Integer.valueOf(v.getTag().toString());
                TableNoteComments tableNoteComments = commentsData.get(position);
                // The like count is kept as a string, so it is parsed, changed by one and stored
                // back as a string: "5" becomes "6" on a like and "4" on an unlike.
                int num = Integer.valueOf(tableNoteComments.getCompliments());

                // The row is updated locally right away without waiting for the server; the like
                // listeners only show toasts and do not revert the row.
                if (tableNoteComments.isCompliments()) {
                    // 取消赞
                    Task.queryCompliment1Task(UserData.getId(), tableNoteComments.getId(), new QueryZanListener());
                    tableNoteComments.setCompliments(String.valueOf(num - 1));
                    tableNoteComments.setCompliments(false);
                } else {
                    // 点赞
                    TableCompliment1 tableCompliment1 = new TableCompliment1();
                    tableCompliment1.setMemberId(UserData.getId());
                    tableCompliment1.setDYBJPLId(tableNoteComments.getId());
                    Task.addCompliment1Task(tableCompliment1, new AddZanListener());

                    tableNoteComments.setCompliments(String.valueOf(num + 1));
                    tableNoteComments.setCompliments(true);
                }
                commentsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initSignLayout(ArrayList<TableNoteSign> signList) {
        TextView tv_label = (TextView) findViewById(R.id.tv_label);
        if (!signList.isEmpty()) {
            String label = "";
            for (TableNoteSign tableNoteSign : signList) {
                // Each tag name is followed by a space, so tags "A" and "B" display as "A B " with
                // a trailing space.
                label += tableNoteSign.getSign_Name() + " ";
            }
            tv_label.setText(label);
            tv_label.setVisibility(View.VISIBLE);
        } else {
            tv_label.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout(View view) {

        childNoteUser = (ChildNoteUser) findViewById(R.id.childNoteUser);
        // Sets the follow button's starting state from whether the current user already follows
        // the note's author.
        Task.queryAttrntionStatusTask(UserData.getId(), tableNote.getMemberId(), new GetAttentionStatusListener());
        childNoteUser.setAttentionListener(new ChildNoteUser.OnAttentionListener() {
            @Override
            public void cancelAttentionClick(TableNote tableNote) {
                // Unfollowing also needs the attention record's id, so the status is queried again
                // and GetAttentionIdListener deletes the first record found.
                Task.queryAttrntionStatusTask(UserData.getId(), tableNote.getMemberId(), new GetAttentionIdListener());
            }

            @Override
            public void attentionClick(TableNote tableNote) {
                TableAttention tableAttention = new TableAttention();
                tableAttention.setAttentionId(UserData.getId());
                tableAttention.setBe_AttentionId(tableNote.getMemberId());
                tableAttention.setStatus("1");
                Task.addAttentionTask(tableAttention, new AddAttentionListener());
            }
        });
        childNoteUser.setHeadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the author's profile, passing the member id under the same "key_intent"
                // key that this screen reads its own note from.
                intent.putExtra("key_intent", tableNote.getMemberId());
                goNext(UserDetail.class, intent);
            }
        });

        banner = (Banner) findViewById(R.id.banner);

        et_content = (EditText) findViewById(R.id.et_content);

        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_count = (TextView) findViewById(R.id.tv_count);


    }

    @Override
    public void initButton(View view) {
        findViewById(R.id.bt_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comments = getCommentsStr();
                // getCommentsStr trims the input, so blank or whitespace-only text is ignored:
                // nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(comments)) {
                    TableNoteComments bean = new TableNoteComments();
                    bean.setContent(comments);
                    bean.setMemberId(UserData.getId());
                    bean.setNoteId(noteId);
                    Task.addNoteCommentsTask(bean, new AddNoteCommentsListener());
                }
            }
        });
    }

    private String getCommentsStr() {
        return et_content.getText().toString().trim();
    }

    /**
     * 查询笔记
     */
    private class QueryNoteListener extends BMListener {

        @Override
        protected void success(String result) {
            ReadDataRspBean<TableNote> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableNote>>() {
            }.getType());
            if (bean.getCount() > 0) {
                // Only the first record is used; when count is 0 the views are left unfilled, but
                // the progress dialog is still dismissed below.
                tableNote = bean.getDatas().get(0);
                childNoteUser.setData(tableNote);
                // Each picture id is turned into a full file URL for the banner; a null picture
                // list leaves the banner untouched.
                ArrayList<PictureBean> pictureBeans = tableNote.getImg_List();
                if (pictureBeans != null) {
                    ArrayList<String> banners = new ArrayList<String>();
                    for (PictureBean pictureBean : pictureBeans) {
                        banners.add(UrlManager.getInstance().getFileUrl(pictureBean.getImgId()));
                    }
                    banner.show(banners);
                }

                tv_content.setText(tableNote.getContent());
                tv_count.setText("总共有" + tableNote.getCompliments() + "个赞，" + tableNote.getComments() + "条评论");

                initSignLayout(tableNote.getSign_List());
            }
            NetProgress.dismissDialog();
        }
    }

    /**
     * 查询评论列表
     */
    private class QueryNoteCommentsListener extends BMListener {

        @Override
        protected void success(String result) {
            ReadDataRspBean<TableNoteComments> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableNoteComments>>() {
                    }.getType());
            // Whether the current user liked a comment is derived here by scanning that comment's
            // compliment list for the user's member id, stopping at the first match.
            ArrayList<TableNoteComments> tempList = bean.getDatas();

            // 标记当前用户已赞过的评论
            for (int i = 0; i < tempList.size(); i++) {
                TableNoteComments tableNoteComments = tempList.get(i);
                ArrayList<TableCompliment1> compliments = tableNoteComments.getCompliment_List();
                for (int j = 0; j < compliments.size(); j++) {
                    if (TextUtils.equals(compliments.get(j).getMemberId(), UserData.getId())) {
                        tableNoteComments.setCompliments(true);
                        break;
                    }
                }
            }

            // An index of 0 means a first load or a reload after posting, so earlier rows are
            // dropped instead of duplicated.
            if (index == 0) {
                commentsData.clear();
            }

            commentsData.addAll(tempList);

            // The offset becomes the total loaded; after two full pages of N items, the next
            // request starts at 2N.
            index = commentsData.size();
            commentsAdapter.notifyDataSetChanged();
            // A page shorter than CommData.MAX_COUNT is taken as the last one and disables further
            // pulls; a full page keeps load-more on, even if the next page turns out empty.
            if (tempList.size() < Integer.valueOf(CommData.MAX_COUNT)) {
                // 加载全部
                psv_note.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // 继续加载
                psv_note.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // Ends the pull animation; it runs on every result, including the first load and
            // reloads that were not started by a pull.
            psv_note.onRefreshComplete();
        }
    }

    /**
     * 添加笔记评论
     */
    private class AddNoteCommentsListener extends BMListener {
        @Override
        protected void success(String result) {
            NetProgress.dismissDialog();
            ToastUtil.show(getActivity(), "添加成功");
            et_content.setText("");
            hideSoftInput();
            // Resetting index before the query makes its listener clear the list and reload from
            // the first page, so the new comment appears with the rest of the list as the server
            // returns it.
            index = 0;
            Task.querysNoteCommentsByNoteIdTask(index, noteId, new QueryNoteCommentsListener());
        }
    }

    /**
     * 获取关注状态
     */
    private class GetAttentionStatusListener extends BMListener {
        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("查询关注失败");
        }

        @Override
        protected void success(String result, int actionId) {
            ReadDataRspBean<TableAttention> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableAttention>>() {
                    }.getType());

            int count = bean.getCount();

            // Exactly one attention record selects mode false, the same mode AddAttentionListener
            // sets after a follow. Any other count, including 0, selects mode true, the mode set
            // after an unfollow.
            if (count == 1) {
                childNoteUser.setAttentionModel(false);
            } else {
                childNoteUser.setAttentionModel(true);
            }
        }
    }

    /**
     * Reports the result of a like request; the count and flag were already changed in the praise
     * click handler.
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

    private class QueryZanListener extends BMListener {
        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("取消赞失败");
        }

        @Override
        protected void success(String result) {
            ReadDataRspBean<TableCompliment1> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableCompliment1>>() {
                    }.getType());
            // When exactly one record comes back, it is deleted by its id; zero or several records
            // only produce a message and send no delete.
            if (bean.getCount() == 1) {
                Task.deleteCompliment1Task(bean.getDatas().get(0).getId(), "1", new DeleteZanListener());
            } else {
                ToastUtil.show("已取消点赞！");
            }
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
     * 添加关注
     */
    private class AddAttentionListener extends BMListener {

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("关注失败！");
        }

        @Override
        protected void success(String result) {
            ToastUtil.show("关注成功！");
            // Switches the header to the followed mode without querying the server again.
            childNoteUser.setAttentionModel(false);
        }
    }

    /**
     * 查询关注
     */
    private class GetAttentionIdListener extends BMListener {
        @Override
        protected void success(String result) {
            ReadDataRspBean<TableAttention> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableAttention>>() {
                    }.getType());
            // Deletes only the first record returned.
            Task.deleteAttentionTask(bean.getDatas().get(0).getId(), "1", new DeleteAttentionListener());
        }
    }

    /**
     * 删除关注
     */
    private class DeleteAttentionListener extends BMListener {
        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("取消关注不成功！");
        }
        @Override
        protected void success(String result) {
            ToastUtil.show("取消关注！");
            childNoteUser.setAttentionModel(true);
        }
    }

    /**
     * 删除笔记
     */
    private class DeleteNoteListener extends BMListener {
        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("删除笔记失败");
        }

        @Override
        protected void success(String result) {
            ToastUtil.show("删除笔记成功");
            // Closes the screen after a successful delete so the removed note is no longer shown.
            finish();
        }
    }
}
