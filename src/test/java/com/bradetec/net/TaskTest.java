package com.bradetec.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.bradetec.TestApp;
import com.bradetec.data.UserData;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableAttachment;
import com.bradetec.net.table.TableMember;
import com.bradetec.net.table.TableProduct;
import com.box.utils.FileUtil;
import com.box.utils.ImageUtil;
import com.box.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Reads and writes sent through Task, BMNet and RequestManager to the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** A listener that keeps the reply or the error it is handed. */
    static class Reply extends BMListener {
        String result;
        BMNetError netError;

        @Override
        protected void success(String result) {
            this.result = result;
        }

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            this.netError = netError;
        }

        Reply await() {
            TestApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result != null || netError != null;
                }
            });
            return this;
        }

        <T> ReadDataRspBean<T> read(Type type) {
            assertNull(netError);
            return new Gson().fromJson(result, type);
        }
    }

    private static final Type PRODUCTS = new TypeToken<ReadDataRspBean<TableProduct>>() {
    }.getType();

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void readsWithConditionOrderAndPages() {
        Reply all = new Reply();
        Task.querysProductTask(0, TaskSql.queryByKeyWord(""), TaskSql.queryBySalePrice(true), all);
        ReadDataRspBean<TableProduct> first = all.await().read(PRODUCTS);
        assertEquals(first.getTotal(), first.getCount());
        for (int i = 1; i < first.getCount(); i++) {
            assertTrue(Double.parseDouble(first.getDatas().get(i - 1).getSalePrice())
                    <= Double.parseDouble(first.getDatas().get(i).getSalePrice()));
        }

        Reply second = new Reply();
        Task.querysProductTask(2, TaskSql.queryByKeyWord(""), TaskSql.queryBySalePrice(true), second);
        ReadDataRspBean<TableProduct> page = second.await().read(PRODUCTS);
        assertEquals(first.getTotal() - 2, page.getCount());
        assertEquals(first.getDatas().get(2).getId(), page.getDatas().get(0).getId());

        Reply milk = new Reply();
        Task.querysProductTask(0, TaskSql.queryByKeyWord("奶粉"), null, milk);
        ReadDataRspBean<TableProduct> found = milk.await().read(PRODUCTS);
        assertTrue(found.getCount() > 0 && found.getCount() < first.getTotal());
        for (TableProduct product : found.getDatas()) {
            assertTrue(product.getName().contains("奶粉"));
        }
    }

    @Test
    public void uploadedAttachmentIsServedByGetFile() throws Exception {
        TestApp.login("13800000001", "123456");
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xffe4393c);
        String pictureId = StringUtil.getUUID();
        TableAttachment attachment = new TableAttachment();
        attachment.setId(pictureId);
        attachment.setFileName("face.jpg");
        attachment.setRelevancyId(UserData.getId());
        attachment.setRelevancyType("Member");
        attachment.setRelevancyBizElement("Picture");
        attachment.set$FILE_BASE64(ImageUtil.bitmapToBase64(photo));
        ArrayList<TableAttachment> attachments = new ArrayList<TableAttachment>();
        attachments.add(attachment);
        Reply written = new Reply();
        Task.modifyMemberHeadTask(attachments, pictureId, written);
        assertNull(written.await().netError);

        InputStream in = new URL(UrlManager.getInstance().getFileUrl(pictureId)).openStream();
        assertArrayEquals(Base64.decode(attachment.get$FILE_BASE64(), Base64.DEFAULT), FileUtil.toByteArray(in));
        in.close();

        Reply member = new Reply();
        Task.getMemberIdTask("13800000001", member);
        ReadDataRspBean<TableMember> members = member.await().read(
                new TypeToken<ReadDataRspBean<TableMember>>() {
                }.getType());
        assertEquals(pictureId, members.getDatas().get(0).getPictureId());
    }

    @Test
    public void conditionsJoinOnlyTheValuesGiven() {
        assertEquals("${StatusKey} == '1' && ${MemberId} == 'M1'", TaskSql.querys(
                new String[] {"StatusKey", "Id", "MemberId"}, new String[] {"1", "", "M1"}));
    }
}
