package com.bradetec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradetec.TestApp;

import de.greenrobot.daoexample.Search;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void searchHistorySavesListsNewestFirstAndDeletes() {
        DBHelper dbHelper = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String value : new String[] {"奶粉", "面膜", "红酒"}) {
            Search search = new Search();
            search.setValue(value);
            search.setDate(new Date());
            dbHelper.saveSearch(search);
        }

        List<Search> searchs = dbHelper.loadAllSearchs();
        assertEquals("红酒", searchs.get(0).getValue());
        assertEquals("奶粉", searchs.get(2).getValue());

        dbHelper.deleteSearch(searchs.get(1));
        dbHelper.deleteSearch(searchs.get(0).getId());
        assertEquals(1, dbHelper.loadAllSearchs().size());

        dbHelper.deleteAllSearch();
        assertTrue(dbHelper.loadAllSearchs().isEmpty());
    }
}
