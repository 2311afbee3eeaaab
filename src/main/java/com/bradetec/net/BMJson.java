/*
 * Builds the JSON request bodies for batch write and batch read calls. Write helpers nest each
 * payload three levels deep: a WriteDataReqBean holds a list of WriteDataReqBean2 entries, and
 * each entry carries the operation ids and one WriteDataReqBean3 with the entity name, status and
 * items. The single-record helpers produce a one-entry list, and the list helpers produce one
 * entry per element. The attachment variant also adds a relevancy array of attachment records, and
 * the read helpers fill a ReadDataReqBean instead. Each method is static and returns the
 * serialized string, and every final serialization disables HTML escaping.
 */
package com.bradetec.net;

import android.text.TextUtils;

import com.bradetec.net.request.ReadDataReqBean;
import com.bradetec.net.request.WriteDataReqBean;
import com.bradetec.net.request.WriteDataReqBean2;
import com.bradetec.net.request.WriteDataReqBean3;
import com.bradetec.net.table.TableAttachment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BMJson {

    /**
     * Operation ids that are null or empty are left unset on the entry, and a null items value
     * leaves items unset. The status is passed through unchanged, so the public wrappers are what
     * pair each id with its matching status.
     */
    private static String writeDataJson(String addOperationId, String modifyOperationId, String deleteOperationId, String entityName, String status, Object items) {
        WriteDataReqBean apiBatchWriteBean = new WriteDataReqBean();
        List<WriteDataReqBean2> apiBatchWriteBeans = new ArrayList<WriteDataReqBean2>();
        WriteDataReqBean2 apiBatchWriteBean2 = new WriteDataReqBean2();
        if (!TextUtils.isEmpty(addOperationId)) {
            apiBatchWriteBean2.setAddOperationId(addOperationId);
        }
        if (!TextUtils.isEmpty(modifyOperationId)) {
            apiBatchWriteBean2.setModifyOperationId(modifyOperationId);
        }
        if (!TextUtils.isEmpty(deleteOperationId)) {
            apiBatchWriteBean2.setDeleteOperationId(deleteOperationId);
        }


        WriteDataReqBean3<Object> apiBatchWriteBean3 = new WriteDataReqBean3<Object>();
        apiBatchWriteBean3.setEntityName(entityName);
        apiBatchWriteBean3.setStatus(status);
        if (items != null) {
            apiBatchWriteBean3.setItems(items);
        }

        apiBatchWriteBean2.setData(apiBatchWriteBean3);
        apiBatchWriteBeans.add(apiBatchWriteBean2);

        apiBatchWriteBean.setItems(apiBatchWriteBeans);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(apiBatchWriteBean);
    }




    /**
     * The status is derived from which ids are non-empty. The checks run in the order add, modify,
     * delete, so the last one wins: for example, giving add "A" and delete "D" yields "Deleted".
     * If all three ids are empty, the status stays null. attachmentBeans must not be null because
     * it is iterated; an empty list yields an empty array under the relevancy key.
     */
    public static String writeDataWithAttachmentJson(String addOperationId, String modifyOperationId, String deleteOperationId, String tableName, ArrayList<TableAttachment> attachmentBeans, Object items) {
        WriteDataReqBean3<Object> apiBatchWriteBean3 = new WriteDataReqBean3<Object>();
        apiBatchWriteBean3.setEntityName(tableName);
        String status = null;

        //批量写入数据结构对象
        WriteDataReqBean apiBatchWriteBean = new WriteDataReqBean();
        //批量写入列表
        List<WriteDataReqBean2> apiBatchWriteBeans = new ArrayList<WriteDataReqBean2>();
        //批量写入一条数据
        WriteDataReqBean2 apiBatchWriteBean2 = new WriteDataReqBean2();

        //操作
        if (!TextUtils.isEmpty(addOperationId)) {
            apiBatchWriteBean2.setAddOperationId(addOperationId);
            status = "New";
        }
        if (!TextUtils.isEmpty(modifyOperationId)) {
            apiBatchWriteBean2.setModifyOperationId(modifyOperationId);
            status = "Existed";
        }
        if (!TextUtils.isEmpty(deleteOperationId)) {
            apiBatchWriteBean2.setDeleteOperationId(deleteOperationId);
            status = "Deleted";
        }
        apiBatchWriteBean3.setStatus(status);

        //建立关联
        JsonArray jsonArray = new JsonArray(); //添加数组
        // Attachments are converted to JSON trees here so they can be collected into a JsonArray.
        // Escaping only happens when text is written, so the escaping-disabled Gson used for the
        // final toJson below decides the output.
        Gson gson = new GsonBuilder().create();
        for (TableAttachment attachBean : attachmentBeans) {
            WriteDataReqBean3<TableAttachment> attachmentBean3 = new WriteDataReqBean3<TableAttachment>();
            attachmentBean3.setEntityName("Attachment");
            attachmentBean3.setStatus("New");
            attachmentBean3.setItems(attachBean);
            JsonElement jsonElement = gson.toJsonTree(attachmentBean3);
            jsonArray.add(jsonElement);
        }
        JsonObject relevanciesJson = new JsonObject(); //关联
        // The key is built from the table name; for example, tableName "Order" gives
        // "-Relevancy#Order(Attachment)".
        relevanciesJson.add("-Relevancy#" + tableName + "(Attachment)", jsonArray);
        apiBatchWriteBean3.setRelevancies(relevanciesJson);


        if (items != null) {
            apiBatchWriteBean3.setItems(items);
        }

        //批量写入一条数据设置 添加一条数据实体
        apiBatchWriteBean2.setData(apiBatchWriteBean3);
        //设置批量写入
        apiBatchWriteBeans.add(apiBatchWriteBean2);
        //添加批量操作
        apiBatchWriteBean.setItems(apiBatchWriteBeans);

        Gson json = new GsonBuilder().disableHtmlEscaping().create();
        return json.toJson(apiBatchWriteBean);
    }

    /**
     * Sends only the add id and fixes the status to "New"; modifyJson and deleteJson do the same
     * with "Existed" and "Deleted".
     */
    public static String addJson(String addOperationId, String entityName, Object items) {
        return writeDataJson(addOperationId, null, null, entityName, "New", items);
    }

    public static String modifyJson(String modifyOperationId, String entityName, Object items) {
        return writeDataJson(null, modifyOperationId, null, entityName, "Existed", items);
    }

    public static String deleteJson(String deleteOperationId, String entityName, Object items) {
        return writeDataJson(null, null, deleteOperationId, entityName, "Deleted", items);
    }





    //批量写
    private static String writesDataJson(String addOperationId, String modifyOperationId, String deleteOperationId, String entityName, String status, List itemsList) {
        //批量写入数据结构对象
        WriteDataReqBean apiBatchWriteBean = new WriteDataReqBean();
        //批量写入列表
        List<WriteDataReqBean2> apiBatchWriteBeans = new ArrayList<WriteDataReqBean2>();

        // Adds one entry per list element, and each entry repeats the same operation ids, entity
        // name and status. An empty list gives an empty items array, and a null list cannot be
        // iterated. Unlike the single-record path, items are set even when an element is null.
        for (Object items : itemsList) {
            //批量写入一条数据
            WriteDataReqBean2 apiBatchWriteBean2 = new WriteDataReqBean2();

            //操作
            if (!TextUtils.isEmpty(addOperationId)) {
                apiBatchWriteBean2.setAddOperationId(addOperationId);
            }
            if (!TextUtils.isEmpty(modifyOperationId)) {
                apiBatchWriteBean2.setModifyOperationId(modifyOperationId);
            }
            if (!TextUtils.isEmpty(deleteOperationId)) {
                apiBatchWriteBean2.setDeleteOperationId(deleteOperationId);
            }

            //设置批量写入一条数据实体
            WriteDataReqBean3<Object> apiBatchWriteBean3 = new WriteDataReqBean3<Object>();
            apiBatchWriteBean3.setEntityName(entityName);
            apiBatchWriteBean3.setStatus(status);
            apiBatchWriteBean3.setItems(items);

            //批量写入一条数据设置 添加一条数据实体
            apiBatchWriteBean2.setData(apiBatchWriteBean3);
            //设置批量写入
            apiBatchWriteBeans.add(apiBatchWriteBean2);
        }

        //添加批量操作
        apiBatchWriteBean.setItems(apiBatchWriteBeans);

        Gson json = new GsonBuilder().disableHtmlEscaping().create();
        return json.toJson(apiBatchWriteBean);
    }

    /**
     * List counterparts of the single-record wrappers, each passing one id with its fixed status.
     */
    public static String addsJson(String addOperationId, String entityName, List items) {
        return writesDataJson(addOperationId, null, null, entityName, "New", items);
    }

    public static String modifysJson(String modifyOperationId, String entityName, List items) {
        return writesDataJson(null, modifyOperationId, null, entityName, "Existed", items);
    }

    public static String deletesJson(String deleteOperationId, String entityName, List items) {
        return writesDataJson(null, null, deleteOperationId, entityName, "Deleted", items);
    }



    //通用批量数据读取
    private static String readsDataJson(String entityName, int startIndex, String maxCount, String[] items, String condition, String orderBy, boolean isIncludeSubtables) {
        // The entity name goes into the operation field. maxCount is a string, while startIndex is
        // an int.
        ReadDataReqBean appSyncBatchReadDataBean = new ReadDataReqBean();

        //设置批量读取
        appSyncBatchReadDataBean.setOperation(entityName);
        appSyncBatchReadDataBean.setMaxCount(maxCount);
        appSyncBatchReadDataBean.setStartIndex(startIndex);
        appSyncBatchReadDataBean.setItems(items);
        appSyncBatchReadDataBean.setCondition(condition);
        appSyncBatchReadDataBean.setOrder(orderBy);
        appSyncBatchReadDataBean.setIsIncludeSubtables(isIncludeSubtables);

        Gson json = new GsonBuilder().disableHtmlEscaping().create();
        return json.toJson(appSyncBatchReadDataBean);
    }

    /**
     * querysJson and querysWithSubJson differ only in the subtable flag, false here and true
     * below.
     */
    public static String querysJson(String entityName, int startIndex, String maxCount, String[] items, String condition, String orderBy) {
        return readsDataJson(entityName, startIndex, maxCount, items, condition, orderBy, false);
    }

    public static String querysWithSubJson(String entityName, int startIndex, String maxCount, String[] items, String condition, String orderBy) {
        return readsDataJson(entityName, startIndex, maxCount, items, condition, orderBy, true);
    }

    /**
     * Reads a single record by starting at index 0 with a max count of "1", so only the first
     * match in the given order is returned.
     */
    public static String queryJson(String entityName, String[] items, String condition, String orderBy) {
        return querysJson(entityName, 0, "1", items, condition, orderBy);
    }

    public static String queryWithSubJson(String entityName, String[] items, String condition, String orderBy) {
        return querysWithSubJson(entityName, 0, "1", items, condition, orderBy);
    }

}
