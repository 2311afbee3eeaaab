/*
 * Covers the review screens. One test posts a review for each line of a received order. Another
 * checks that each line's rating and text are kept in the adapter's data rather than in recycled
 * row views. A third covers the product review list with its filter tabs, pull-to-refresh,
 * favourite toggle and purchase buttons. Server state is read back with Screens.read and parsed
 * with Gson where a bean is needed. The last test shows that a guest who taps the favourite button
 * is sent to Login instead.
 */
package com.bradetec.activity.evaluate;

import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.open;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.Main;
import com.bradetec.activity.goods.GoodsMenu;
import com.bradetec.activity.user.Login;
import com.bradetec.net.Task;
import com.bradetec.net.TaskSql;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableFeedback;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.net.table.TableProduct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Reads the first page of reviews for productId, passing level for both of the query's level
     * arguments.
     */
    private static String reviews(int level, String productId) {
        return read(l -> Task.getEvaluateListTask(TaskSql.queryByLevelKeyProductId(level, level, productId), 0, l));
    }

    @Test
    public void everyLineOfAReceivedOrderIsReviewed() {
        TestApp.login("13800000001", "123456");
        // Orders with status 2 are read, and the first one is handed to the review screen as
        // key_intent.
        ReadDataRspBean<TableOrder> orders = new Gson().fromJson(read(l -> Task.queryOrderTasks(0, "2", l)),
                new TypeToken<ReadDataRspBean<TableOrder>>() {
                }.getType());
        IssueEvaluate issue = Robolectric.buildActivity(IssueEvaluate.class,
                new Intent().putExtra("key_intent", orders.getDatas().get(0))).setup().get();
        ListView lines = (ListView) issue.findViewById(R.id.lv_evaluate);
        ((RatingBar) lines.getChildAt(0).findViewById(R.id.ratingbar_match_description)).setRating(1);
        ((RatingBar) lines.getChildAt(0).findViewById(R.id.ratingbar_logistic_service)).setRating(1);
        ((EditText) lines.getChildAt(0).findViewById(R.id.et_info)).setText("罐子压坏了");
        // Only the first line gets one star on both bars and some text before posting; the other
        // lines keep their defaults.
        issue.findViewById(R.id.view_button).findViewById(R.id.bt_view).performClick();
        TestApp.waitFor(issue::isFinishing);
        // Posting finishes the screen with RESULT_OK and opens the thank-you screen.
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
        IssueEvaluateResult thanks = open(IssueEvaluateResult.class, shadowOf(issue).getNextStartedActivity());
        assertEquals("感谢您的评价", text(thanks, R.id.tv_title));

        // The first line's text is stored under level 3 for P1, and the untouched P2 line is
        // stored under level 1 for order O1. O1's status then reads 4.
        assertTrue(reviews(3, "P1").contains("罐子压坏了"));
        assertTrue(reviews(1, "P2").contains("\"OrderId\":\"O1\""));
        assertTrue(read(l -> Task.queryOrderTask("O1", l)).contains("\"StatusKey\":\"4\""));
    }

    @Test
    public void eachLineKeepsItsRatingAndWordsWhenItsRowIsReused() {
        // Five lines give the list enough rows that scrolling reuses the first row's view for a
        // later line.
        TableOrder order = new TableOrder();
        for (int i = 0; i < 5; i++) {
            TableOrderLine line = new TableOrderLine();
            line.setProductId("P1");
            line.setPrice("228.00");
            line.setQnty("1");
            order.getLine().add(line);
        }
        IssueEvaluate issue = Robolectric.buildActivity(IssueEvaluate.class,
                new Intent().putExtra("key_intent", order)).setup().get();
        ListView lines = (ListView) issue.findViewById(R.id.lv_evaluate);
        ((RatingBar) lines.getChildAt(0).findViewById(R.id.ratingbar_match_description)).setRating(1);
        ((EditText) lines.getChildAt(0).findViewById(R.id.et_info)).setText("罐子压坏了");
        // scrolled to the last line, the first line's row shows a later one
        lines.setSelection(4);
        TestApp.settle(100);
        // The adapter item still holds the first line's score as the string 1.0 and its text, even
        // though its row view now shows another line.
        TableFeedback first = (TableFeedback) lines.getAdapter().getItem(0);
        assertEquals("1.0", first.getScore());
        assertEquals("罐子压坏了", first.getContent());
    }

    @Test
    public void reviewsAreFilteredAndPagedAndTheProductButtonsWork() {
        TestApp.login("13800000001", "123456");
        ReadDataRspBean<TableProduct> product = new Gson().fromJson(read(l -> Task.queryProductTask("P1", l)),
                new TypeToken<ReadDataRspBean<TableProduct>>() {
                }.getType());
        final EvaluateList evaluate = Robolectric.buildActivity(EvaluateList.class,
                new Intent().putExtra("key_intent", product.getDatas().get(0))).setup().get();
        assertEquals("50.00%好评", text(evaluate, R.id.tv_good_comment));
        final PullToRefreshListView plv = (PullToRefreshListView) evaluate.findViewById(R.id.clv);
        final ListView rows = list(evaluate, R.id.clv);
        // the rows, and the favourite state the collect button acts on: the member keeps P1
        final Button collect = (Button) evaluate.findViewById(R.id.bt_goodsdetail_collect);
        final Drawable.ConstantState kept = evaluate.getResources().getDrawable(R.drawable.i_bt_collect_s).getConstantState();
        // Waits for three children, the header plus two reviews, and for the favourite button's
        // top drawable to match the kept image. The drawables are compared by ConstantState
        // because they are separate instances.
        TestApp.waitFor(() -> rows.getChildCount() == 3 && collect.getCompoundDrawables()[1].getConstantState() == kept);

        GridView tabs = (GridView) evaluate.findViewById(R.id.cgv);
        // Tab 1 narrows the list to a single review.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        TestApp.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("宝宝很爱喝", text(rows.getChildAt(1), R.id.tv_content));
        // a pull from the top reloads the chosen tab through the review read
        final Object before = rows.getAdapter().getItem(1);
        // The down and up events make a downward drag at the top of the list. The reload replaces
        // the items, so item 1 becomes a new object with the same content.
        plv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        plv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 2000, 0));
        TestApp.waitFor(() -> rows.getAdapter().getItem(1) != before);
        assertEquals(2, rows.getChildCount());
        assertEquals("宝宝很爱喝", text(rows.getChildAt(1), R.id.tv_content));
        // Tab 3 leaves only the header.
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        TestApp.waitFor(() -> rows.getChildCount() == 1);

        // The first tap removes the favourite the member kept, and the second adds P1 back; each
        // step is checked on the server.
        evaluate.findViewById(R.id.bt_goodsdetail_collect).performClick();
        TestApp.waitFor(() -> read(l -> Task.querysFavoriteTask(0, l)).contains("\"Count\":0"));
        evaluate.findViewById(R.id.bt_goodsdetail_collect).performClick();
        TestApp.waitFor(() -> read(l -> Task.querysFavoriteTask(0, l)).contains("\"ProductId\":\"P1\""));

        evaluate.findViewById(R.id.bt_goodsdetail_join).performClick();
        Intent join = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(GoodsMenu.class.getName(), join.getComponent().getClassName());
        // Join opens GoodsMenu with key_door 1 and buy opens it with key_door 0. The cart button
        // opens Main with key_id 2, which MainTest shows is the shopping cart tab.
        assertEquals(1, join.getIntExtra("key_door", -1));
        evaluate.findViewById(R.id.bt_goodsdetail_buy).performClick();
        assertEquals(0, shadowOf(evaluate).getNextStartedActivity().getIntExtra("key_door", -1));
        evaluate.findViewById(R.id.ib_goodsdetail_cart).performClick();
        Intent cart = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(Main.class.getName(), cart.getComponent().getClassName());
        assertEquals(2, cart.getIntExtra("key_id", -1));
    }

    @Test
    public void aGuestIsSentToLogin() {
        // No one logs in here, so the user is a guest when the favourite button is tapped.
        ReadDataRspBean<TableProduct> product = new Gson().fromJson(read(l -> Task.queryProductTask("P1", l)),
                new TypeToken<ReadDataRspBean<TableProduct>>() {
                }.getType());
        EvaluateList evaluate = Robolectric.buildActivity(EvaluateList.class,
                new Intent().putExtra("key_intent", product.getDatas().get(0))).setup().get();
        evaluate.findViewById(R.id.bt_goodsdetail_collect).performClick();
        assertEquals(Login.class.getName(), shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
    }
}
