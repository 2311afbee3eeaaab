package backend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Posts the app's own request bodies (reference E.md, Appendix A) and checks the answers computed from the rows. */
public class BackendServerTest {

    private static final String SESSION = "Libra.Web.Authentication.GetSession.aspx";
    private static final String READ = "Libra.Web.AppSync.AppSyncBatchReadData2.aspx";
    private static final String WRITE = "Libra.Web.Api.ApiBatchWrite.aspx";

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();
    private static BackendServer server;
    private static String member; // the query string carrying MEMBER-ID's session

    @BeforeClass
    public static void start() throws IOException {
        StringBuilder products = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            products.append(i > 1 ? "," : "").append(q("{`Id`:`P" + i + "`,`Name`:`奶粉" + i + "`,`KeyWord`:`milk " + i
                    + "`,`BrandKey`:`" + (i % 2 == 0 ? 7 : 8) + "`,`SalePrice`:`" + i + "`,`Popular`:`" + (100 - i) + "`,`StoreId`:`W1`}"));
        }
        String data = q("{`files`:{},`tables`:{`Product`:[") + products + q("],"
                + "`Member`:[{`Id`:`MEMBER-ID`,`Mobile`:`13800000000`,`Password`:`pw`,`Nickname`:`小明`}],"
                + "`Delivery_address`:[{`Id`:`ADDR-UUID`,`MemberId`:`MEMBER-ID`,`FullName`:`广东省 深圳市 南山区`,`Consignee`:`张三`}],"
                + "`Express_Rule`:[{`Id`:`E1`,`Area_Name`:`广东省`,`WarehouseId`:`W1`,`Express_Fee`:`10`}],"
                + "`Coupons`:[{`Id`:`CP1`,`MemberId`:`MEMBER-ID`,`Number`:`N1`,`Money`:`5`,`Min_Money`:`10`,"
                + "`Useful_Line`:`2099-12-31 23:59:59`,`Used`:false,`Date`:`2024-01-01 00:00:00`}]}}");
        File file = dir.newFile("data.json");
        Files.write(file.toPath(), data.getBytes(UTF_8));
        server = BackendServer.start(0, file);
        JsonObject session = post(SESSION, "", q("{`LoginName`:`13800000000`,`Password`:`pw`}"));
        member = session.get("SessionQueryStringName").getAsString() + "=" + session.get("Session").getAsString();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void guestGetsASessionAndAWrongPasswordGetsAnErrorReply() throws IOException {
        JsonObject guest = post(SESSION, "", q("{`LoginName`:`guest`,`Password`:`guest`}"));
        assertFalse(guest.get("Session").getAsString().isEmpty());
        assertFalse(guest.has("Exception"));
        JsonObject wrong = post(SESSION, "", q("{`LoginName`:`13800000000`,`Password`:`bad`}"));
        assertFalse(wrong.get("Brief").getAsString().isEmpty());
        assertFalse(wrong.has("Session"));
    }

    @Test
    public void readEvaluatesConditionsOrdersAndPages() throws IOException {
        String byKeyword = q("{`Operation`:`de9362a8-395e-09a4-087d-3c1701f9da63`,`StartIndex`:0,`MaxCount`:`20`,`IsReturnTotal`:true,"
                + "`Items`:[`Id`,`ImgId`,`Name`,`SalePrice`,`ShowName`,`Old_Price`],`IsIncludeSubtables`:false,"
                + "`Condition`:`${KeyWord} like %MILK%`,`Order`:`${Popular} DESC`,`AppendixesFormatType`:1}");
        JsonObject first = post(READ, "=", byKeyword);
        assertEquals(25, first.get("Total").getAsInt());
        assertEquals(20, first.get("Count").getAsInt());
        assertEquals("P1", id(first, 0));
        JsonObject second = post(READ, "=", byKeyword.replace("\"StartIndex\":0", "\"StartIndex\":20"));
        assertEquals(5, second.get("Count").getAsInt());
        assertEquals("P25", id(second, 4));

        JsonObject brand = post(READ, "=", q("{`Operation`:`de9362a8-395e-09a4-087d-3c1701f9da63`,`StartIndex`:0,`MaxCount`:`20`,"
                + "`IsReturnTotal`:true,`IsIncludeSubtables`:false,`Condition`:`${KeyWord} like %milk% && ${BrandKey} == 7`,"
                + "`Order`:`${SalePrice} ASC`,`AppendixesFormatType`:1}"));
        assertEquals(12, brand.get("Total").getAsInt());
        assertEquals("P10", id(brand, 4)); // 2, 4, 6, 8, 10: prices sort as numbers

        JsonObject count = post(READ, "=", byKeyword.replace("\"MaxCount\":\"20\"", "\"MaxCount\":\"0\"")); // count only
        assertEquals(25, count.get("Total").getAsInt());
        assertEquals(0, count.get("Count").getAsInt());
    }

    @Test
    public void cartRowsAreWrittenFilledAndScopedToTheSessionMember() throws IOException {
        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`AddOperationId`:"
                + "`84cd955f-202c-02c8-339a-3c270191d122`,`Data`:{`EntityName`:`Shopping_Cart`,`Status`:`New`,`Items`:{"
                + "`MemberId`:`MEMBER-ID`,`ProductId`:`P1`,`Qnty`:`1`,`Price`:`9.9`,`isSelect`:true,`Product_SId`:`SP1`}}}]}"));
        String readCart = q("{`Operation`:`0a8ed48f-088f-0ca3-0c43-3c290052b69b`,`StartIndex`:0,`MaxCount`:`20`,`IsReturnTotal`:true,"
                + "`IsIncludeSubtables`:false,`Condition`:`${MemberId} == 'MEMBER-ID'`,`Order`:`${CreateTime} DESC`,`AppendixesFormatType`:1}");
        JsonObject cart = row(post(READ, member, readCart));
        assertEquals("奶粉1", cart.get("Product_Name").getAsString());
        assertEquals("9.90", cart.get("Money").getAsString());

        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`ModifyOperationId`:"
                + "`137c1d5c-dc35-0114-0b27-3c240045510e`,`Data`:{`EntityName`:`Shopping_Cart`,`Status`:`Existed`,`Items`:{`Id`:`CART1`,"
                + "`MemberId`:`MEMBER-ID`,`ProductId`:`P1`,`Qnty`:`3`,`Price`:`9.9`,`Money`:`9.9`,`isSelect`:false}}}]}")
                .replace("CART1", cart.get("Id").getAsString()));
        assertEquals("29.70", row(post(READ, member, readCart)).get("Money").getAsString());
        assertEquals(0, post(READ, "=", readCart).get("Count").getAsInt());
    }

    @Test
    public void anOrderGetsItsTotalsFromLinesExpressRuleAndCoupon() throws IOException {
        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`AddOperationId`:"
                + "`c65c46b6-b12e-0e57-28fe-3c1900223872`,`Data`:{`EntityName`:`Order`,`Status`:`New`,`Items`:{`Id`:`ORDER-UUID`,"
                + "`MemberId`:`MEMBER-ID`,`Money`:`19.8`,`Delivery_AddressId`:`ADDR-UUID`,`Discount`:`0`,`Due`:`19.8`,`Formal`:`False`,"
                + "`Address_Refresh`:`1700000000000`,`Line`:[]}}}]}"));
        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`AddOperationId`:"
                + "`6a5ba01b-d63c-0e45-230f-3c19005015b1`,`Data`:{`EntityName`:`Order_Line`,`Status`:`New`,`Items`:{`Id`:`LINE-UUID`,"
                + "`MemberId`:`MEMBER-ID`,`OrderId`:`ORDER-UUID`,`ProductId`:`P1`,`Qnty`:`2`,`Price`:`9.9`}}}]}"));
        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`ModifyOperationId`:"
                + "`51edceb5-4d37-0d8b-1043-3c1a01f6b85e`,`Data`:{`EntityName`:`Order`,`Status`:`Existed`,`Items`:{`Id`:`ORDER-UUID`,"
                + "`CouponId`:`CP1`,`Formal`:`True`,`Line`:[]}}}]}"));
        JsonObject order = row(post(READ, member, q("{`Operation`:`02926fbb-1e62-033c-3390-3c1a01c81ad1`,`StartIndex`:0,`MaxCount`:`1`,"
                + "`IsReturnTotal`:true,`IsIncludeSubtables`:false,`Condition`:`${Id} == 'ORDER-UUID'`,`Order`:`${Date} DESC`,"
                + "`AppendixesFormatType`:1}")));
        assertEquals("19.80", order.get("Money").getAsString());
        assertEquals("10.00", order.get("Freight").getAsString());
        assertEquals("5.00", order.get("Discount").getAsString());
        assertEquals("24.80", order.get("Due").getAsString());
        assertEquals("张三", order.get("Consignee").getAsString());
        assertEquals(1, order.getAsJsonArray("Line").size());
    }

    @Test
    public void aReviewGetsItsLevelFromItsScores() throws IOException {
        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`AddOperationId`:"
                + "`bb6efe77-e89c-0987-0973-3c170017903e`,`Data`:{`EntityName`:`Feedback`,`Status`:`New`,`Items`:{`OrderId`:`O1`,"
                + "`ProductId`:`P2`,`MemberId`:`MEMBER-ID`,`Score`:`5`,`Score2`:`5`,`Score3`:`5`,`Content`:`好`,`ImgId`:`F1`,"
                + "`Product_Name`:`n`,`Product_ShowName`:`sn`,`Price`:`9.9`,`Qnty`:`1`}}}]}"));
        String reviews = q("{`Operation`:`352dbfa7-c03f-07ec-36aa-3c1901d4f787`,`StartIndex`:0,`MaxCount`:`20`,`IsReturnTotal`:true,"
                + "`IsIncludeSubtables`:false,`Condition`:`${LevelKey}>='1' && ${LevelKey}<='1' && ${ProductId} == 'P2'`,"
                + "`AppendixesFormatType`:1}");
        assertEquals(1, post(READ, "=", reviews).get("Count").getAsInt());
        assertEquals(0, post(READ, "=", reviews.replace("'1'", "'3'")).get("Count").getAsInt());
    }

    @Test
    public void anUploadedHeadImageComesBackThroughGetFile() throws IOException {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5};
        write(q("{`IgnoreOnError`:false,`IsSeparateTransaction`:false,`Items`:[{`ModifyOperationId`:"
                + "`a1c9541a-81d2-01d0-1e42-3c1a01ecdfce`,`Data`:{`EntityName`:`Member`,`Status`:`Existed`,`Items`:{`Id`:`MEMBER-ID`,"
                + "`PictureId`:`PIC-UUID`},`Relevancies`:{`-Relevancy#Member(Attachment)`:[{`EntityName`:`Attachment`,`Status`:`New`,"
                + "`Items`:{`Id`:`PIC-UUID`,`FileName`:`head.jpg`,`RelevancyType`:`Member`,`RelevancyId`:`MEMBER-ID`,"
                + "`RelevancyBizElement`:`Picture`,`$FILE_BASE64`:`BASE64DATA==`}}]}}}]}")
                .replace("BASE64DATA==", Base64.getEncoder().encodeToString(image)));
        HttpURLConnection c = open("Libra.Web.Businesses.Attachments.GetFile.aspx", member + "&Id=PIC-UUID");
        assertArrayEquals(image, bytes(c.getInputStream()));
        JsonObject me = row(post(READ, member, q("{`Operation`:`f2b6f514-d287-0f67-3d91-3c1a01d27d41`,`StartIndex`:0,`MaxCount`:`1`,"
                + "`IsReturnTotal`:true,`IsIncludeSubtables`:false,`Condition`:`${Id} == 'MEMBER-ID'`,`AppendixesFormatType`:1}")));
        assertEquals("PIC-UUID", me.get("PictureId").getAsString());
        assertFalse(me.has("Password"));
    }

    /** JSON written with ` for " (the bodies hold ' and ", never `). */
    private static String q(String text) {
        return text.replace('`', '"');
    }

    private static String id(JsonObject reply, int index) {
        return reply.getAsJsonArray("Datas").get(index).getAsJsonObject().get("Id").getAsString();
    }

    private static JsonObject row(JsonObject reply) {
        assertEquals(reply.toString(), 1, reply.get("Count").getAsInt());
        return reply.getAsJsonArray("Datas").get(0).getAsJsonObject();
    }

    private static HttpURLConnection open(String aspx, String query) throws IOException {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ds/" + aspx + "?" + query + "&").openConnection();
    }

    private static JsonObject post(String aspx, String query, String body) throws IOException {
        HttpURLConnection c = open(aspx, query);
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(UTF_8));
        JsonObject reply = JsonParser.parseString(new String(bytes(c.getInputStream()), UTF_8)).getAsJsonObject();
        return reply;
    }

    private static void write(String body) throws IOException {
        JsonObject reply = post(WRITE, member, body);
        assertFalse(reply.toString(), reply.has("Exception"));
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
