/*
 * Gives one shared access point to stored Search records, wrapping a greenDAO SearchDao taken from
 * Control's DaoSession on first use.
 */
package com.bradetec.db;

import android.content.Context;

import com.bradetec.app.Control;

import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.Search;
import de.greenrobot.daoexample.SearchDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的创建及操作的控制类
 */
public class DBHelper {

    private static DBHelper instance = null;
    private SearchDao searchDao;
    private static Context mContext;

    private DBHelper() {
    }

    /**
     * The first caller's context is kept and used to fetch the DAO; contexts passed on later calls
     * are ignored.
     */
    public static DBHelper getInstance(Context c) {
        if (instance == null) {
            instance = new DBHelper();
            if (mContext == null) {
                mContext = c;
            }
            DaoSession daoSession = Control.getDaoSession(mContext);
            instance.searchDao = daoSession.getSearchDao();
        }
        return instance;
    }

    /**
     * 删除所有的Search
     */
    public void deleteAllSearch() {
        searchDao.deleteAll();
    }

    /**
     * 按照key值删除记录
     */
    public void deleteSearch(long key) {
        searchDao.deleteByKey(key);
    }

    /**
     * 删除Search对象
     */
    public void deleteSearch(Search Search) {
        searchDao.delete(Search);
    }

    /**
     * 保存Search对象
     */
    public long saveSearch(Search Search) {
        // insertOrReplace overwrites a row whose key already exists instead of adding a duplicate,
        // and returns the row key.
        return searchDao.insertOrReplace(Search);
    }

    /**
     * 查询所有Search（倒序）
     */
    public List<Search> loadAllSearchs() {
        // Copies loadAll's result backwards: if loadAll yields [a, b, c], callers get [c, b, a];
        // an empty table gives an empty list.
        List<Search> l = new ArrayList<Search>();
        List<Search> l2 = searchDao.loadAll();

        int length = l2.size();
        for (int i = length - 1; i >= 0; i--) {
            l.add(l2.get(i));
        }

        return l;
    }

}
