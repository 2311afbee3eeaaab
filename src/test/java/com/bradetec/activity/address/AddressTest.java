/*
 * Exercises the address book screens against the test backend with a member logged in. It covers
 * setting the default, editing, deleting, returning the list, and adding an address through the
 * province, city and district pickers. Screen moves are replayed by hand: the next started intent
 * is opened with Screens.open, and results are handed back with Screens.back, innermost screen
 * first. addresses() reads straight from the server, so each change is checked there as well as on
 * screen. saveFailing makes one save fail, to check that the screen can retry it.
 */
package com.bradetec.activity.address;

import static com.bradetec.activity.Screens.back;
import static com.bradetec.activity.Screens.list;
import static com.bradetec.activity.Screens.open;
import static com.bradetec.activity.Screens.read;
import static com.bradetec.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.TestApp;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableDeliveryAddress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.login("13800000001", "123456");
    }

    /** The member's addresses as the server orders them, the default first. */
    private static ArrayList<TableDeliveryAddress> addresses() {
        // Parses the answer into the response bean and returns its list. The TypeToken keeps the
        // generic element type, which a plain class literal would lose.
        ReadDataRspBean<TableDeliveryAddress> bean = new Gson().fromJson(read(Task::queryAddressTask),
                new TypeToken<ReadDataRspBean<TableDeliveryAddress>>() {
                }.getType());
        return bean.getDatas();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDefaultIsSetAnAddressIsEditedAndDeletedAndBackHandsTheListOn() {
        final Address address = Robolectric.buildActivity(Address.class).setup().get();
        final ListView rows = list(address, R.id.plv_parent);
        // Three children means the refresh header plus two addresses, with the default in row 1.
        TestApp.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("当前默认", text(rows.getChildAt(1), R.id.bt_default));
        assertEquals("设为默认", text(rows.getChildAt(2), R.id.bt_default));
        // Making row 2 the default takes the default label off row 1. The server must then list A2
        // first.
        rows.getChildAt(2).findViewById(R.id.bt_default).performClick();
        TestApp.waitFor(() -> text(rows.getChildAt(1), R.id.bt_default).equals("设为默认"));
        TestApp.waitFor(() -> addresses().get(0).getId().equals("A2"));

        // Tapping a row opens NewAddress in edit mode. Its intent is kept so that the result can
        // be routed back later.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent started = shadowOf(address).getNextStartedActivity();
        final NewAddress edit = open(NewAddress.class, started);
        assertEquals("修改地址", text(edit, R.id.tv_center));
        ((EditText) edit.findViewById(R.id.et_detail)).setText("建国路9号");
        // The first save fails with the edit-failure toast, and the click after it repeats the
        // save against the restored server.
        saveFailing(edit, "修改失败，请重试");
        edit.findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(edit::isFinishing);
        // Once the edit screen has finished, its result goes to the list, and row 1 then shows the
        // new detail after the region names.
        back(address, started, edit);
        TestApp.waitFor(() -> text(rows.getChildAt(1), R.id.tv_address).equals("北京市 北京市 朝阳区 建国路9号"));

        rows.getChildAt(2).findViewById(R.id.bt_delete).performClick();
        // Confirming in the dialog deletes the address in row 2, after which the server holds A2
        // alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(() -> addresses().size() == 1);
        assertEquals("A2", addresses().get(0).getId());

        // Back finishes the list and puts the remaining addresses in the result under key_intent.
        // That is one entry after the delete.
        address.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(address.isFinishing());
        assertEquals(1, ((ArrayList<TableDeliveryAddress>) shadowOf(address).getResultIntent()
                .getSerializableExtra("key_intent")).size());
    }

    @Test
    public void aNewAddressTakesTheDistrictPickedThroughProvinceAndCity() {
        final NewAddress add = Robolectric.buildActivity(NewAddress.class).setup().get();
        ((EditText) add.findViewById(R.id.et_consignee)).setText("王五");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("1370000");
        // A seven-digit mobile number is rejected with a toast as soon as save is tapped.
        add.findViewById(R.id.bt_right).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13700000003");

        add.findViewById(R.id.tv_provinces).performClick();
        Intent toProvince = shadowOf(add).getNextStartedActivity();
        SelectProvince province = open(SelectProvince.class, toProvince);
        // Each picker starts the next level for the row chosen. The district picker starts
        // nothing, so pick is given null for it.
        Intent toCity = pick(province, SelectCity.class, "广东省");
        SelectCity city = open(SelectCity.class, toCity);
        Intent toDistrict = pick(city, SelectDistrict.class, "深圳市");
        SelectDistrict district = open(SelectDistrict.class, toDistrict);
        pick(district, null, "南山区");
        // Results go back from the innermost picker outward, and the form then shows province,
        // city and district joined by spaces.
        back(city, toDistrict, district);
        back(province, toCity, city);
        back(add, toProvince, province);
        assertEquals("广东省 深圳市 南山区", text(add, R.id.tv_provinces));

        ((EditText) add.findViewById(R.id.et_detail)).setText("后海路2号");
        // an add that failed is sent again as an add
        saveFailing(add, "添加失败，请重试");
        add.findViewById(R.id.bt_right).performClick();
        TestApp.waitFor(add::isFinishing);
        // Finds the new address by consignee. If several match, the last one in the list wins.
        TableDeliveryAddress saved = null;
        for (TableDeliveryAddress a : addresses()) {
            saved = a.getConsignee().equals("王五") ? a : saved;
        }
        // The server must store the district that was picked and the detail appended to the region
        // text, and must not make the address the default.
        assertEquals("D111", saved.getDistrictId());
        assertEquals("广东省 深圳市 南山区 后海路2号", saved.getAddress());
        assertFalse("True".equals(saved.getDefault()));
    }

    /** Taps save with the server's address broken once the district read has gone, so the write after it fails. */
    private static void saveFailing(NewAddress screen, final String toast) {
        // Keeps the current server address so it can be put back after the failure.
        String server = System.getProperty("bradetec.server");
        screen.findViewById(R.id.bt_right).performClick();
        System.setProperty("bradetec.server", "http://127.0.0.1:1/ds/");
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The property is restored only after the failure toast, so no later request in the test
        // goes to the broken address.
        System.setProperty("bradetec.server", server);
        // Whatever dialog the save opened must be closed again after it fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row with this name once the list has arrived, and returns what the screen started. */
    private static Intent pick(final android.app.Activity screen, Class<?> next, final String name) {
        // All three picker screens use the lv_select_province list id.
        final ListView rows = (ListView) screen.findViewById(R.id.lv_select_province);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        // Only the row views that exist are searched, so a name scrolled out of view is not found.
        // Every matching row is clicked, not just the first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // A null next means no screen is expected, and the queue of started intents is left
        // untouched.
        return next == null ? null : shadowOf(screen).getNextStartedActivity();
    }
}
