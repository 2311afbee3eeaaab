/*
 * Holds app-wide constants (server page names, an image folder, a result cap) and process-wide
 * picture-selection state, and sends a tapped price-detail entry to a screen. goNext reads the
 * entry's activity property key and starts a search, goods-detail or web screen, passing the
 * entry's fields as Intent extras under the keys those screens read.
 */
package com.bradetec.data;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.bradetec.activity.CWeb;
import com.bradetec.activity.goods.GoodsDetail;
import com.bradetec.activity.search.SearchResult;
import com.bradetec.bean.BitmapModel;
import com.bradetec.net.table.TableProductPriceDetail;
import com.box.base.BaseData;

import java.util.ArrayList;

public class CommData extends BaseData {

    public static final boolean IS_TEST = true;

    /**
     * The ASPX_ values hold only page names, with no scheme or host.
     */
    public static final String ASPX_NOW = "Libra.Web.AppSync.AppSyncNow.aspx";// 获取系统当前时间

    public static final String ASPX_ALIPAY_BILL = "Libra.Alipay.Web.AddBill.aspx";// 添加支付宝订单

    public static final String ASPX_GET_SESSION = "Libra.Web.Authentication.GetSession.aspx";// 获取SessionId

    public static final String ASPX_GET_OPERATIONS = "Libra.Web.AppSync.AppSyncGetOperations.aspx";// 获取操作权限点

    public static final String ASPX_READ_DATA = "Libra.Web.AppSync.AppSyncBatchReadData2.aspx";// 记录获取数据

    public static final String ASPX_COMB = "Libra.Web.AppSync.AppSyncComb.aspx";// 记录获取数据 组合

    public static final String ASPX_WRITE_DATA = "Libra.Web.Api.ApiBatchWrite.aspx";// 增、删、改记录

    public static final String ASPX_DELETE_DATA = "Libra.Web.AppSync.AppSyncBatchDeleteData.aspx";// 删除数据记录

    public static final String ASPX_CREATE_WORKFLOW_INSTANCE = "Libra.SimpleWorkflow.Web.Api.CreateWorkflowInstance.aspx";// 发起草稿工作流

    public static final String ASPX_DO_ACTIVITY = "Libra.SimpleWorkflow.Web.Api.DoActivity.aspx";// 执行工作流

    public static final String ASPX_GET_ACTIVITY_CHOICE_OPTIONS = "Libra.SimpleWorkflow.Web.Api.GetActivityChoiceOptions.aspx";// 获取工作流执行时选择的选项

    public static final String ASPX_GET_CANDIDATE_PARTICIPANTS = "Libra.SimpleWorkflow.Web.Api.GetCandidateParticipants.aspx";// 获取工作流办理人列表

    public static final String ASPX_GET_FILE = "Libra.Web.Businesses.Attachments.GetFile.aspx";// 获取附件

    public static final String ASPX_GET_WORKFLOW = "Libra.SimpleWorkflow.Web.Api.GetWorkflow.aspx";// 获取工作流信息

    public static final String ASPX_GET_WORKFLOWS_BY_SHEETS = "Libra.SimpleWorkflow.Web.Api.GetWorkflowsBySheets.aspx";// 根据业务表单获取工作流

    public static final String ASPX_GET_WORKFLOW_ARCHIVE = "Libra.SimpleWorkflow.Web.Api.GetWorkflowArchive.aspx";// 获取归档工作流

    public static final String ASPX_GET_WORKFLOW_INSTANCE_SUBJECT = "Libra.SimpleWorkflow.Web.Api.GetWorkflowInstanceSubject.aspx";// 获取工作流标题

    public static final String ASPX_DEPUTE_PARTICIPANT = "Libra.SimpleWorkflow.Web.Api.DeputeParticipant.aspx";// 改派

    public static final String ASPX_AQBZ = "aqbz.aspx";// 安全保障

    public static final String ASPX_PRODUCT_DETAIL = "productwebdetail.aspx";// 商品详情

    public static final String ALIPAY_ACCOUNT_ID = "YOUR_ALIPAY_ACCOUNT_ID";// 支付宝保存ID

    /**
     * Kept as text, so any numeric use needs parsing, e.g. Integer.parseInt gives 20.
     */
    public static final String MAX_COUNT = "20";// 读取参考的条数上限

    /**
     * Built once when the class loads, from the external storage directory at that moment; it ends
     * in a slash, so a file name can be appended directly, e.g. IMAGE_PATH + "a.jpg".
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory() + "/bradetec/";// 图片文件夹

    /**
     * One static list for the whole process: entries added by any screen stay until something
     * clears them, and every reader sees the same list.
     */
    public static ArrayList<BitmapModel> selectBitmapList = new ArrayList<BitmapModel>();

    /**
     * Counted apart from selectBitmapList; its value changes only where code assigns it, not when
     * the list changes.
     */
    public static int PictureCount = 0;// 统计图片数量

    /**
     * The extra names are the contract with each target screen, and "key_value" carries the price
     * for GoodsDetail but a URL for CWeb.
     */
    public static void goNext(Context context, TableProductPriceDetail bean) {
        switch (bean.getActivity_PropertyKey()) {
        case 1:
            // Key 1 opens search results with the entry's keyword under "key_intent".
            Intent intentSearch = new Intent(context, SearchResult.class);
            intentSearch.putExtra("key_intent", bean.getKeyword());
            context.startActivity(intentSearch);
            break;
        case 2:
            Intent intent = new Intent(context, GoodsDetail.class);
            intent.putExtra("key_intent", bean.getProductId());
            intent.putExtra("key_id2", bean.getId());
            intent.putExtra("key_value", bean.getPrice());
            context.startActivity(intent);
            break;
        case 3:
            // Keys 3 and 4 build identical Intents, so CWeb cannot tell them apart; both pass the
            // product name as title and Url1 as the address.
            Intent intentCms = new Intent(context, CWeb.class);
            intentCms.putExtra("key_title", bean.getProduct_Name());
            intentCms.putExtra("key_value", bean.getUrl1());
            context.startActivity(intentCms);
            break;
        case 4:
            Intent intentWeb = new Intent(context, CWeb.class);
            intentWeb.putExtra("key_title", bean.getProduct_Name());
            intentWeb.putExtra("key_value", bean.getUrl1());
            context.startActivity(intentWeb);
            break;
        // Any other key, including 0, starts nothing and returns silently.
        default:
            break;
        }
    }

}
