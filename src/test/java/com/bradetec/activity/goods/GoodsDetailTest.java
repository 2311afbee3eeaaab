/*
 * Tests the product detail screen GoodsDetail under Robolectric. Each test opens it with the
 * product id in the "key_intent" extra and waits for its asynchronous replies to fill the views.
 * It then clicks through the screen and checks either the view texts or the Intent the screen
 * started. The helpers waitForText, waitForToast and product are package-visible and GoodsMenuTest
 * reuses them. The location that testing sets is cleared after every test, so no test inherits
 * another's province.
 */
package com.bradetec.activity.goods;

import static com.bradetec.activity.Screens.answered;
import static com.bradetec.activity.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.activity.CWeb;
import com.bradetec.activity.ChooseProvince;
import com.bradetec.activity.Main;
import com.bradetec.activity.evaluate.EvaluateList;
import com.bradetec.activity.user.Login;
import com.bradetec.activity.user.Share;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void setUp() {
        // Runs before each test. No member is logged in after it, which is why the guest part of
        // the favourite test is sent to Login.
        TestApp.start();
    }

    @After
    public void tearDown() {
        // Nulls and zero coordinates clear the location the first test fakes, so the next test
        // does not start from that province.
        LocationClient.setLocationForTest(null, null, null, 0, 0);
    }

    /**
     * Polls through TestApp.waitFor until the view's text equals the text exactly. The view must
     * be a TextView, and if the id is not in the activity the callable throws a
     * NullPointerException.
     */
    static void waitForText(final Activity activity, final int id, final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    static void waitForToast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a toast with the same text left by an
                // earlier step would end the wait at once.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The product screen, loaded. */
    static GoodsDetail product(String id, String name) {
        // setup() runs the lifecycle up to a visible, resumed activity. The matching name then
        // shows that the product read was answered before any caller reads other fields.
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class,
                new Intent().putExtra("key_intent", id)).setup().get();
        waitForText(detail, R.id.tv_name, name);
        return detail;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started screens in order. If nothing was started, the next line fails with a
        // NullPointerException rather than an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Favourites of P1 the server holds for the logged-in member. */
    private static int favourites(String member) {
        // Screens.read hands the lambda a listener and returns the reply text. Gson parses that
        // reply, and its count is the number of favourite rows the server holds for the member and
        // product P1.
        return new Gson().fromJson(read(l -> Task.queryCollectTask1(member, "P1", l)), ReadDataRspBean.class).getCount();
    }

    @Test
    public void productShowsItsDetailsAndTheFeeToTheLocatedOrPickedProvince() {
        // The faked province is where the delivery line starts. The fee line is waited for rather
        // than asserted because it can fill in after the name.
        LocationClient.setLocationForTest("广东省", "深圳市", "南山区", 113.9, 22.5);
        GoodsDetail detail = product("P1", "袋鼠牧场奶粉3段");
        waitForText(detail, R.id.tv_delivery, "澳大利亚 至 广东省 快递费：￥0");
        // the pictures come in their own reply
        final ViewPager pictures = (ViewPager) detail.findViewById(R.id.banner).findViewById(R.id.viewPager);
        // The adapter stays null until the pictures arrive, and the getCount call below would
        // throw without this wait.
        TestApp.waitFor(() -> pictures.getAdapter() != null);
        assertEquals("￥228.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("澳大利亚直供 深圳保税仓发货", ((TextView) detail.findViewById(R.id.tv_address_info)).getText().toString());
        // Only the suffix is fixed; the percentage before it is not asserted.
        assertTrue(((TextView) detail.findViewById(R.id.tv_good_count)).getText().toString().endsWith("%好评"));
        assertEquals(2, pictures.getAdapter().getCount());

        detail.findViewById(R.id.tv_delivery).performClick();
        // The intent is kept so that the picker's result can be routed back to the detail screen
        // with the same intent.
        Intent choose = next(detail, ChooseProvince.class);
        ChooseProvince provinces = Robolectric.buildActivity(ChooseProvince.class, choose).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.lv_choose_province);
        // Position 0 is expected to be 北京市. Choosing a row finishes the picker with the province
        // name in "key_intent".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(provinces.isFinishing());
        assertEquals("北京市", shadowOf(provinces).getResultIntent().getStringExtra("key_intent"));
        // Robolectric does not deliver the picker's result by itself. receiveResult passes the
        // result to the detail screen's onActivityResult for the request that started the picker.
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        // The fee is ￥12 to 北京市 against ￥0 to 广东省, which shows the fee is worked out again for the
        // picked province.
        waitForText(detail, R.id.tv_delivery, "澳大利亚 至 北京市 快递费：￥12");
    }

    @Test
    public void aPageRecreatedAfterItsProductLoadedLoadsItAgain() {
        ActivityController<GoodsDetail> page = Robolectric.buildActivity(GoodsDetail.class,
                new Intent().putExtra("key_intent", "P1")).setup();
        waitForText(page.get(), R.id.tv_name, "袋鼠牧场奶粉3段");
        // recreate replaces the instance, and page.get() below returns the new one. The second
        // wait therefore shows that the new instance read the product itself.
        page.recreate();
        waitForText(page.get(), R.id.tv_name, "袋鼠牧场奶粉3段");
    }

    @Test
    public void anUnknownProductHasNothingToShareKeepOrBuy() {
        // A member is logged in so that none of the buttons can send a guest to Login. Otherwise
        // the null check at the end would fail for a reason other than the unknown product.
        TestApp.login("13800000002", "123456");
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class,
                new Intent().putExtra("key_intent", "PX")).setup().get();
        // Product PX never gets a name to wait for, so only the answered request queue shows that
        // its read came back.
        TestApp.waitFor(() -> answered());
        detail.findViewById(R.id.bt_right).performClick();
        detail.findViewById(R.id.bt_goodsdetail_collect).performClick();
        detail.findViewById(R.id.bt_goodsdetail_join).performClick();
        detail.findViewById(R.id.bt_goodsdetail_buy).performClick();
        // A null result means none of the four clicks (share, favourite, add to cart, buy) started
        // any screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anOffShelfProductClosesOnOk() {
        GoodsDetail detail = product("P5", "南十字维生素");
        // The latest dialog is the off-shelf notice that appears once product P5 has loaded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("产品已下架！", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouriteGoesOnAndOffForAMemberAndAGuestIsSentToLogin() {
        GoodsDetail guest = product("P1", "袋鼠牧场奶粉3段");
        guest.findViewById(R.id.bt_goodsdetail_collect).performClick();
        next(guest, Login.class);

        // The member's favourite state is only read once a member is logged in, so the guest part
        // has to run first.
        TestApp.login("13800000002", "123456");
        // the member's favourite state, read on resume, replaces the icon the layout gave
        ActivityController<GoodsDetail> opening = Robolectric.buildActivity(GoodsDetail.class,
                new Intent().putExtra("key_intent", "P1")).create();
        // The drawable is captured after create() and before onResume has run, so it is still the
        // icon the layout gave.
        final Button collect = (Button) opening.get().findViewById(R.id.bt_goodsdetail_collect);
        final Drawable inflated = collect.getCompoundDrawables()[1];
        // These are the remaining steps setup() would take after create, plus topActivityResumed.
        GoodsDetail detail = opening.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        waitForText(detail, R.id.tv_name, "袋鼠牧场奶粉3段");
        // The drawables are compared by identity, so any new Drawable object counts as the resume
        // having applied the member's state.
        TestApp.waitFor(() -> collect.getCompoundDrawables()[1] != inflated);
        detail.findViewById(R.id.bt_goodsdetail_collect).performClick();
        // The first tap adds the favourite, so member M2 must have started with none for P1.
        // favourites reads the server, so both the toast and the stored row are checked.
        waitForToast("添加收藏");
        assertEquals(1, favourites("M2"));
        detail.findViewById(R.id.bt_goodsdetail_collect).performClick();
        // The second tap removes it again and the count goes back from 1 to 0.
        waitForToast("取消收藏");
        assertEquals(0, favourites("M2"));
    }

    @Test
    public void productLeadsToShareSafetyReviewsCartAndTheMenu() {
        TestApp.login("13800000002", "123456");
        GoodsDetail detail = product("P1", "袋鼠牧场奶粉3段");
        detail.findViewById(R.id.bt_right).performClick();
        // bt_right is share; it hands Share a page link that carries id=P1.
        assertTrue(next(detail, Share.class).getStringExtra("key_intent").contains("product_detail.aspx?id=P1"));
        detail.findViewById(R.id.tv_aqbz2).performClick();
        assertTrue(next(detail, CWeb.class).getStringExtra("key_value").endsWith("aqbz.aspx"));
        detail.findViewById(R.id.bt_scan_evaluate).performClick();
        next(detail, EvaluateList.class);
        detail.findViewById(R.id.bt_goodsdetail_buy).performClick();
        // Buy and add-to-cart open the same GoodsMenu and are told apart by "key_door": 0 for buy,
        // 1 for add. The default of -1 makes a missing extra fail.
        assertEquals(0, next(detail, GoodsMenu.class).getIntExtra("key_door", -1));
        detail.findViewById(R.id.bt_goodsdetail_join).performClick();
        assertEquals(1, next(detail, GoodsMenu.class).getIntExtra("key_door", -1));
        detail.findViewById(R.id.ib_goodsdetail_cart).performClick();
        // The cart icon opens Main with "key_id" 2, and the detail screen finishes.
        assertEquals(2, next(detail, Main.class).getIntExtra("key_id", -1));
        assertTrue(detail.isFinishing());
    }
}
