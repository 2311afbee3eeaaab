/*
 * Runs the search screen. The screen has a keyword bar, a list of recent searches kept in the
 * local database, and a list of hot keywords fetched from the server. Typing a keyword or tapping
 * a list item opens SearchNote when the launching intent has "key_name" equal to 1, and opens
 * SearchResult otherwise. The keyword is then saved to history so that it appears only once, and
 * it is also reported to the server. The handler switches between the history list (message 0) and
 * the empty-history text (any other message).
 */
package com.bradetec.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.CollectionBean;
import com.bradetec.db.DBHelper;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableSearch;
import com.bradetec.view.CollectionView;
import com.box.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Search extends BMActivity {
    private SearchBar searchBar;
    private TextView tv_no_history;
    private CollectionView ccv_history;
    private CollectionView ccv_hot;
    
    private DBHelper dbHelper;
    
    /**
     * Message 0 shows the history list and hides the empty text. Every other value, such as the 1
     * sent after deletion, does the reverse. Callers only send messages and never change these two
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 ) {
                tv_no_history.setVisibility(View.GONE);
                ccv_history.setVisibility(View.VISIBLE);
            } else {
                tv_no_history.setVisibility(View.VISIBLE);
                ccv_history.setVisibility(View.GONE);
            }
        }
    };
    @Override
    public void initData(View view) {
        // dbHelper must be set before initGridView runs queryHisyory and hasHistory, because both
        // read through it.
        dbHelper=DBHelper.getInstance(this);
        // The hot keywords arrive asynchronously and fill ccv_hot. QueryHotSearchListener keeps
        // its retry count across failed attempts.
        Task.querysSearchTask(new QueryHotSearchListener());
    }
    @Override
    protected int setView() {
        return R.layout.search;
    }

    @Override
    public void initButton(View view) {
        findViewById(R.id.ib_delete_history).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order is: empty the table, clear the visible chips, then switch to the
                // empty-history text.
                clearHistory();
                ccv_history.setShowData(new ArrayList<CollectionBean>());
                handler.sendEmptyMessage(1);
                ToastUtil.show("删除最近搜索记录");
            }
        });
    }

    @Override
    public void initTextView(View view) {
    	tv_no_history = (TextView) findViewById(R.id.tv_no_history);
    }

    @Override
    public void initLayout(View view) {
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.setSearchListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyWordStr = searchBar.getKeyWord();
                // The value 1 routes to note search. Any other value, including -1 when the extra
                // is missing, routes to SearchResult. getKeyWord trims the text, so an all-space
                // entry counts as empty and is ignored.
                if (getIntentInt() == 1) {
                    if (!TextUtils.isEmpty(keyWordStr))
                        searchNoteAction(keyWordStr);
                } else {
                    if (!TextUtils.isEmpty(keyWordStr))
                        searchAction(keyWordStr);
                }
            }
        });
    }

    @Override
    public void initGridView(View view) {
        ccv_history = (CollectionView) findViewById(R.id.ccv_history);
        ccv_hot = (CollectionView) findViewById(R.id.ccv_hot);

        ccv_history
                .setOnItemClickListener(new CollectionView.CollectionViewListener() {

                    @Override
                    public void onItemClickListener(CollectionView view,
                            int position, CollectionBean collectionBean) {
                        // This uses the same routing as getIntentInt. Items taken from the lists
                        // are not checked for emptiness.
                        int id = getIntent().getIntExtra("key_name", -1);
                        if (id == 1) {
                            searchNoteAction(collectionBean.getTitleStr());
                        } else {
                            searchAction(collectionBean.getTitleStr());
                        }
                    }
                });
        ccv_hot.setOnItemClickListener(new CollectionView.CollectionViewListener() {

            @Override
            public void onItemClickListener(CollectionView view,
                    int position, CollectionBean collectionBean) {
                int id = getIntent().getIntExtra("key_name", -1);
                if (id == 1) {
                    searchNoteAction(collectionBean.getTitleStr());
                } else {
                    searchAction(collectionBean.getTitleStr());
                }
            }
        });
        
        ccv_history.setShowData(queryHisyory());
        // When there is no history, no message is sent, so the layout's starting visibility stays
        // in effect.
        if(hasHistory()){
        	handler.sendEmptyMessage(0);
        }
    }

    private int getIntentInt() {
    	return getIntent().getIntExtra("key_name",-1);
    }

    private void searchAction(final String keyWordStr) {
        hideSoftInput();
        Intent intent = new Intent();
        intent.putExtra("key_intent", keyWordStr);
        goNext(SearchResult.class, intent);
        // History is written before the posted refresh runs, so queryHisyory already sees the new
        // keyword.
        insertHistory(keyWordStr);
        // The post runs after the current click is handled. It writes the chosen keyword back into
        // the bar, which matters when the keyword came from a chip.
        ccv_history.post(new Runnable() {

            @Override
            public void run() {
                searchBar.setKeyWord(keyWordStr);
                ccv_history.setShowData(queryHisyory());
                handler.sendEmptyMessage(0);
            }
        });
        Task.addSearchTask(keyWordStr,new BMListener());
    }
    
    /**
     * This is the same flow as searchAction, except that it opens SearchNote.
     */
    private void searchNoteAction(final String keyWordStr) {
        hideSoftInput();
        Intent intent = new Intent();
        intent.putExtra("key_intent", keyWordStr);
        goNext(SearchNote.class, intent);
        insertHistory(keyWordStr);
        ccv_history.post(new Runnable() {

            @Override
            public void run() {
                searchBar.setKeyWord(keyWordStr);
                ccv_history.setShowData(queryHisyory());
                handler.sendEmptyMessage(0);
            }
        });
        Task.addSearchTask(keyWordStr,new BMListener());
    }
    /**
     * Every stored row whose value equals the keyword (a case-sensitive match) is deleted, and
     * then one fresh row with the current date is saved. For example, searching "bag" twice leaves
     * one "bag" row with the later date.
     */
    public void insertHistory(String keyWordStr) {
       //保存历史记录
    	 List<de.greenrobot.daoexample.Search> searchs = dbHelper.loadAllSearchs();
    	 for (int i = 0; i < searchs.size(); i++) {
    		 de.greenrobot.daoexample.Search record = searchs.get(i);
    		 if(keyWordStr.equals(record.getValue())){
 	            	dbHelper.deleteSearch(record);
    		}
	    }
		de.greenrobot.daoexample.Search search =new de.greenrobot.daoexample.Search();
		search.setValue(keyWordStr);
		search.setDate(new Date());
		dbHelper.saveSearch(search);
    }

    /**
     * Each stored row becomes a chip titled with its value, in the order loadAllSearchs returns
     * them. An empty table gives an empty list.
     */
    public ArrayList<CollectionBean> queryHisyory() {
    	ArrayList<CollectionBean> collectionList = new ArrayList<CollectionBean>();
    	 List<de.greenrobot.daoexample.Search> searchs = dbHelper.loadAllSearchs();
    	 for (int i = 0; i < searchs.size(); i++) {
    		 de.greenrobot.daoexample.Search record = searchs.get(i);
    		 CollectionBean collectionBean = new CollectionBean();
			collectionBean.setTitleStr(record.getValue());
			collectionList.add(collectionBean);
 	    }
       
        return collectionList;
    }

    public void clearHistory() {
        dbHelper.deleteAllSearch();
    }

    /**
     * This loads every row only to test whether the count is above zero.
     */
    public boolean hasHistory() {
    	 List<de.greenrobot.daoexample.Search> searchs = dbHelper.loadAllSearchs();
		return searchs.size()>0;
    }
    
    /**
     * The listener reissues the hot-keyword query itself on failure, so one instance and its
     * counter cover all attempts.
     */
    private class QueryHotSearchListener extends BMListener{
		/** Retries left, so a server that stays down is not asked again without end. */
		private int retries = 3;

		@Override
		protected void error(BMNetError netError) {
			super.error(netError);
			// The decrement happens after the test. The checks see 3, 2 and 1, then fail at 0,
			// which allows at most 4 requests in total.
			if (retries-- > 0) {
				Task.querysSearchTask(this);
			}
		}

		@Override
		protected void success(String result) {
			// Each TableSearch keyword becomes the chip title and its highlight text becomes the
			// chip's light string. The result replaces all chips in ccv_hot.
			ReadDataRspBean<TableSearch> bean = new Gson().fromJson(result, new TypeToken<ReadDataRspBean<TableSearch>>(){}.getType());
            ArrayList<TableSearch> tempList = bean.getDatas();
            ArrayList<CollectionBean> collectionList = new ArrayList<CollectionBean>();
            for (TableSearch tableSearch : tempList) {
            	CollectionBean collectionBean = new CollectionBean();
            	collectionBean.setTitleStr(tableSearch.getKeyword());
            	collectionBean.setLightStr(tableSearch.getHightLight());
            	collectionList.add(collectionBean);
            }
            ccv_hot.setShowData(collectionList);
		}
    	
    }
}
