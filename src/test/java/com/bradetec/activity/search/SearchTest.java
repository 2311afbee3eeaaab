/*
 * Covers product and note search: the search page with hot words and stored history, product
 * results with sorting and brand filtering, and note results with users and paging. Each test
 * opens a screen with Robolectric and acts on it. It then checks the intent the screen started,
 * through next(); or the local history, through DBHelper; or the server, through Task reads. Hot
 * words and history are drawn in CollectionView web views, so shown() reads what was last loaded
 * into them rather than child views.
 */
package com.bradetec.activity.search;

import static com.bradetec.activity.Screens.answered;
import static com.bradetec.activity.Screens.pullUp;
import static com.bradetec.activity.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.activity.note.NoteDiscoverDetail;
import com.bradetec.activity.note.UserDetail;
import com.bradetec.db.DBHelper;
import com.bradetec.net.BMJson;
import com.bradetec.net.BMNet;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableProduct;
import com.bradetec.view.CollectionView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** What the tag page was last given to show. */
    private static String shown(Activity activity, int id) {
        // String.valueOf turns a null URL into "null", so callers can run startsWith or matches
        // before anything has loaded.
        return String.valueOf(shadowOf((CollectionView) activity.findViewById(id)).getLastLoadedUrl());
    }

    /**
     * Consumes the next started intent, asserts its target class and returns the keyword or id in
     * "key_intent".
     */
    private static String next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("key_intent");
    }

    private static void search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_keyword)).setText(keyword);
        activity.findViewById(R.id.bt_search).performClick();
    }

    @Test
    public void hotWordsAndHistoryStartSearchesAndTheKeywordIsRecorded() {
        final Search search = Robolectric.buildActivity(Search.class).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history).getVisibility());
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The hot words count as shown once a setShowData script has been loaded into the
                // view.
                return shown(search, R.id.ccv_hot).startsWith("javascript:setShowData");
            }
        });
        // The regex requires the four hot words in this order.
        assertTrue(shown(search, R.id.ccv_hot).matches(".*奶粉.*纸尿裤.*洗面奶.*维生素.*"));
        ((CollectionView) search.findViewById(R.id.ccv_hot)).itemClick(0);
        assertEquals("奶粉", next(search, SearchResult.class));
        search(search, "面膜");
        assertEquals("面膜", next(search, SearchResult.class));
        // settle gives the history time to redraw; it lists 面膜 before 奶粉, so a hot-word click is
        // recorded too and the newest entry comes first.
        TestApp.settle(300);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ccv_history).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_history).getVisibility());
        assertTrue(shown(search, R.id.ccv_history).matches(".*面膜.*奶粉.*"));
        ((CollectionView) search.findViewById(R.id.ccv_history)).itemClick(0);
        assertEquals("面膜", next(search, SearchResult.class));

        // the keyword goes to the server in a write whose answer the screen ignores
        TestApp.waitFor(() -> read(Task::querysSearchTask).contains("面膜"));
        // Reading once more after the wait confirms the keyword stays stored.
        assertTrue(read(Task::querysSearchTask).contains("面膜"));

        // Deleting clears both the shown history and the database table.
        search.findViewById(R.id.ib_delete_history).performClick();
        TestApp.settle(100);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history).getVisibility());
        assertTrue(DBHelper.getInstance(RuntimeEnvironment.getApplication()).loadAllSearchs().isEmpty());

        // A "key_name" of 1 sends the same search to SearchNote instead.
        Search notes = Robolectric.buildActivity(Search.class, new Intent().putExtra("key_name", 1)).setup().get();
        search(notes, "宝宝");
        assertEquals("宝宝", next(notes, SearchNote.class));
    }

    @Test
    public void hotWordsAreAskedAgainOnlyAFewTimesWhileTheServerIsDown() {
        // The unreachable server is not restored here.
        System.setProperty("bradetec.server", "http://127.0.0.1:1/ds/");
        Robolectric.buildActivity(Search.class).setup();
        // The wait ends only when the request queue drains, which would not happen if the hot-word
        // retries never stopped.
        TestApp.waitFor(() -> answered());
    }

    /**
     * Waits until the product ids in adapter order equal ids joined by spaces; trimming drops the
     * trailing space, so an empty ids list passes only for an empty grid.
     */
    private static GridView results(final SearchResult result, final String... ids) {
        final GridView grid = ((PullToRefreshGridView) result.findViewById(R.id.gv_result)).getRefreshableView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                StringBuilder got = new StringBuilder();
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    got.append(((TableProduct) grid.getAdapter().getItem(i)).getId()).append(' ');
                }
                return got.toString().trim().equals(android.text.TextUtils.join(" ", ids));
            }
        });
        return grid;
    }

    @Test
    public void resultsSortFilterByBrandAndTellWhenNothingMatches() {
        // A keyword with a space still matches P1 and P3.
        SearchResult result = Robolectric.buildActivity(SearchResult.class,
                new Intent().putExtra("key_intent", "奶 粉")).setup().get();
        results(result, "P1", "P3");
        // Each click on price reverses the order: P3 P1, then P1 P3 again.
        result.findViewById(R.id.bt_price).performClick();
        results(result, "P3", "P1");
        result.findViewById(R.id.bt_price).performClick();
        results(result, "P1", "P3");
        // Sorting by sales puts P3 before P1.
        result.findViewById(R.id.bt_sales).performClick();
        results(result, "P3", "P1");

        result.findViewById(R.id.bt_filter).performClick();
        // settle(0) runs the pending work so the popup is showing before it is read.
        TestApp.settle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the brands come in their own reply, beside the products'
        final ListView brands = (ListView) popup.getContentView().findViewById(R.id.lv);
        TestApp.waitFor(() -> brands.getAdapter().getCount() > 0);
        // Three brands arrive, and position 2 leaves only P3 in the grid.
        assertEquals(3, brands.getAdapter().getCount());
        brands.performItemClick(brands.getAdapter().getView(2, null, brands), 2, 0);
        GridView grid = results(result, "P3");
        // The item view is built from the adapter, so the click does not wait for the grid's
        // layout; it opens GoodsDetail with P3.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("P3", next(result, GoodsDetail.class));

        // The search box on the results screen starts a new search.
        search(result, "xyz");
        final TextView none = (TextView) result.findViewById(R.id.tv_no_result);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        // The notice quotes the keyword, and the keyword is stored at index 0 of the history, the
        // newest entry.
        assertEquals("没有找到与“xyz”相关的商品", none.getText().toString());
        assertEquals("xyz", DBHelper.getInstance(result).loadAllSearchs().get(0).getValue());
    }

    @Test
    public void noteSearchShowsNotesAndUsersAndANewKeywordReachesBoth() {
        final SearchNote search = Robolectric.buildActivity(SearchNote.class,
                new Intent().putExtra("key_intent", "奶粉")).setup().get();
        final GridView notes = ((PullToRefreshGridView) search.findViewById(R.id.gv_note_result)).getRefreshableView();
        final ListView users = ((PullToRefreshListView) search.findViewById(R.id.plv_search_user)).getRefreshableView();
        // the users read for this keyword finds no one, so only the request queue tells it is answered
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One note matches 奶粉, and no user does.
                return notes.getAdapter().getCount() == 1 && answered();
            }
        });
        // Clicking the note's image opens the note detail.
        notes.getAdapter().getView(0, null, notes).findViewById(R.id.iv_note_result).performClick();
        next(search, NoteDiscoverDetail.class);

        search(search, "阿花");
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new keyword reaches both lists: no notes match it, and two users do.
                return notes.getAdapter().getCount() == 0 && users.getAdapter().getCount() == 2;
            }
        });
        users.performItemClick(users.getAdapter().getView(1, null, users), 1, 0);
        // The user at position 1 is M2, passed on as "key_intent".
        assertEquals("M2", next(search, UserDetail.class));
        assertEquals("阿花", DBHelper.getInstance(search).loadAllSearchs().get(0).getValue());
    }

    @Test
    public void noteSearchPulledFromItsEndAppendsTheNextPage() {
        // twenty newer notes on milk powder come before NOTE1
        final ArrayList<TableNote> newer = new ArrayList<TableNote>();
        // Notes NX0 to NX19 by M3 get creation times one second apart, all newer than NOTE1's.
        for (int i = 0; i < 20; i++) {
            TableNote note = new TableNote();
            note.setId("NX" + i);
            note.setMemberId("M3");
            note.setContent("奶粉笔记" + i);
            note.setCreateTime(String.format("2025-01-01 00:00:%02d", i));
            newer.add(note);
        }
        // The notes are written through the same write call the app uses, and read() waits for the
        // reply.
        read(l -> BMNet.postWriteData(BMJson.addsJson("add", "Note", newer), l));
        SearchNote search = Robolectric.buildActivity(SearchNote.class,
                new Intent().putExtra("key_intent", "奶粉")).setup().get();
        final GridView notes = ((PullToRefreshGridView) search.findViewById(R.id.gv_note_result)).getRefreshableView();
        // The first page holds 20 notes, so NOTE1 is left out of it.
        TestApp.waitFor(() -> notes.getAdapter().getCount() == 20);
        // Pulling from the end requests the next page, which is appended, not swapped in.
        pullUp(search.findViewById(R.id.gv_note_result));
        TestApp.waitFor(() -> notes.getAdapter().getCount() == 21);
        // NOTE1 arrives at index 20, right after the first page.
        assertEquals("NOTE1", ((TableNote) notes.getAdapter().getItem(20)).getId());
    }
}
