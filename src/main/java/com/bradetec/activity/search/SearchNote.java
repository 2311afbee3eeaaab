/*
 * Shows results for one keyword on two ViewPager pages: notes (SearchNoteFrag) and users
 * (SearchUserFrag), under a ViewCursor tab strip. The launching "key_intent" keyword is kept in
 * value, and the fragments read it through getValue. A new search from the bar is broadcast with
 * the action "search" so that listening fragments re-query, and it is saved to local history. The
 * tabs and pager are linked both ways: a cursor selection reaches the handler and sets the page,
 * and a page change sets the cursor selection.
 */
package com.bradetec.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradetec.R;
import com.bradetec.adapter.ViewPagerFragAdapter;
import com.bradetec.app.BMFActivity;
import com.bradetec.app.BMFrag;
import com.bradetec.db.DBHelper;
import com.bradetec.view.ViewCursor;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class SearchNote extends BMFActivity {
    private SearchBar searchBar;
    private ViewCursor ll_cursor;
    private ViewPager vp_search_note;
    private String value;
    private DBHelper dbHelper;
    
    private Handler handler;

    @Override
    protected int setView() {
        return R.layout.search_note;
    }

    @Override
    public void initData(View view) {
    	 dbHelper=DBHelper.getInstance(this);
    	 // SearchNoteFrag reads this in its own initData to run its first query.
    	 setValue(getIntent().getStringExtra("key_intent"));
    }

    @Override
    public void initHandler(View view) {
        // msg.what is treated as the page index. The handler must exist before initLayout passes
        // it to ll_cursor.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                vp_search_note.setCurrentItem(msg.what);
            }
        };
    }

    @Override
    public void initViewPager(View view) {
        ArrayList<BMFrag> fragList = new ArrayList<BMFrag>();
        SearchNoteFrag frag1 = new SearchNoteFrag();
        SearchUserFrag frag2 = new SearchUserFrag();
        fragList.add(frag1);
        fragList.add(frag2);
        vp_search_note = (ViewPager) findViewById(R.id.vp_search_note);
        // The list order fixes the page indexes: 0 for notes and 1 for users, matching the titles
        // order below.
        ViewPagerFragAdapter adapter = new ViewPagerFragAdapter(getSupportFragmentManager(), fragList);
        vp_search_note.setAdapter(adapter);
        vp_search_note.setCurrentItem(0);
        vp_search_note.setOnPageChangeListener(new PageChangeListener());
        // With only two pages, a limit of 3 keeps both fragments created while the user switches
        // between them.
        vp_search_note.setOffscreenPageLimit(3);
    }

    @Override
    public void initLayout(View view) {
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.setKeyWord(getIntent().getStringExtra("key_intent").replace("", ""));
        searchBar.setSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed keyword is broadcast as it is, with no empty check. value is not
                // updated, so the new keyword reaches the fragments only through this broadcast.
                Intent intent = new Intent("search");
                intent.putExtra("key_intent", searchBar.getKeyWord());
                sendBroadcast(intent);
                // Deleting the matching rows before saving keeps each keyword once in history, the
                // same rule Search.insertHistory follows.
                hasInfo(searchBar.getKeyWord());
                insertRecord(searchBar.getKeyWord());
            }
        });
        ll_cursor = (ViewCursor) findViewById(R.id.ll_cursor);
        String[] titles = { "笔记", "用户" };
        ll_cursor.setData(titles);
        ll_cursor.setHandler(handler);
    }
    
    public void insertRecord(String record){
		de.greenrobot.daoexample.Search search =new de.greenrobot.daoexample.Search();
		search.setValue(record);
		search.setDate(getCurrentTime1());
		dbHelper.saveSearch(search);
    }
    
    /**
     * java.sql.Date extends java.util.Date, so it carries the current time as a timestamp in
     * milliseconds.
     */
    public Date getCurrentTime1() {
		return new java.sql.Date(System.currentTimeMillis());
	}
    
	public void hasInfo(String string){
		List<de.greenrobot.daoexample.Search> searchs = dbHelper.loadAllSearchs();
	    for (int i = 0; i < searchs.size(); i++) {
	       de.greenrobot.daoexample.Search record = searchs.get(i);
	       if(string.equals(record.getValue())){
	          dbHelper.deleteSearch(record);
	       }
	    }
	}

    /**
     * This covers only the pager-to-cursor direction. Cursor clicks reach the pager through
     * handler.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            ll_cursor.setSelection(position);
        }

        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
