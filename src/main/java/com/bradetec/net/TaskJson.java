/*
 * Builds the JSON request strings the app sends to its backend, with one static method per
 * operation; none of these methods sends anything itself. Almost every method picks a fixed
 * identifier string plus a table name or filter, and hands them to a builder inherited from
 * BMJson: add, adds, modify, modifys, delete, query, querys, querysWithSub or
 * writeDataWithAttachment. Filter and sort fragments come from TaskSql, and page sizes come from
 * CommData.MAX_COUNT or literal strings. Several methods read the member id from UserData at call
 * time, so that id must be set before they are called. Many identifiers are shared between methods
 * that differ only in filter, page size or bean contents, and addAlipayBilJson alone serializes
 * its bean directly with Gson.
 */
package com.bradetec.net;

import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.request.AlipayBillReqBean;
import com.bradetec.net.response.ResponseLimit;
import com.bradetec.net.table.TableAttachment;
import com.bradetec.net.table.TableAttention;
import com.bradetec.net.table.TableCheckCod;
import com.bradetec.net.table.TableCompliment;
import com.bradetec.net.table.TableCompliment1;
import com.bradetec.net.table.TableDeliveryAddress;
import com.bradetec.net.table.TableFavorite;
import com.bradetec.net.table.TableFeedback;
import com.bradetec.net.table.TableInvitation;
import com.bradetec.net.table.TableMember;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableNoteComments;
import com.bradetec.net.table.TableNoteSign;
import com.bradetec.net.table.TableOrder;
import com.bradetec.net.table.TableOrderLine;
import com.bradetec.net.table.TablePasswordRetake;
import com.bradetec.net.table.TablePayment;
import com.bradetec.net.table.TableSearch;
import com.bradetec.net.table.TableShoppingCart;
import com.bradetec.net.table.TableUserReport;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * 各种网络请求JSON
 * 
 */
public class TaskJson extends BMJson {

	/**
	 * 异步 | 提交验证码类接口
	 * 
	 * @param mobile
	 * @param typeKey
	 * @return
	 */
	public static String addCheckCodeJson(String mobile, String typeKey) {
		// A fresh TableCheckCod gets only mobile and typeKey and goes to addJson under the
		// "Check_Code" table name; no code value is set on this path.
		TableCheckCod bean = new TableCheckCod();
		bean.setMobile(mobile);
		bean.setTypeKey(typeKey);
		return addJson("47d7a940-ab9e-04dc-2029-3c2701c073ba", "Check_Code", bean);
	}

	/**
	 * 同步 | 新建用户验证验证码类接口
	 * 
	 * @param mobile
	 * @param code
	 * @return
	 */
	public static String queryCheckCodeJson(String mobile, String code) {
		TableCheckCod bean = new TableCheckCod();
		bean.setMobile(mobile);
		bean.setCode(code);
		// The lookup relies only on the filter TaskSql.queryByMobileCode builds from the same
		// mobile and code; the second argument and the sort are both null.
		return queryJson("c994e890-833d-0ab7-1ff0-3c2900031403", null,
				TaskSql.queryByMobileCode(mobile, code), null);
	}

	/**
	 * 异步 | 新建用户修改重置密码接口
	 * 
	 * @param name
	 * @param mobile
	 * @param code
	 * @param password
	 * @param yqm
	 * @return
	 */
	public static String addMemberJson(String name, String mobile,
			String code, String password, String yqm) {
		// The code goes into Code_Input and the invitation value into YQM exactly as given, with
		// no checks here.
		TableMember bean = new TableMember();
		bean.setName(name);
		bean.setMobile(mobile);
		bean.setCode_Input(code);
		bean.setPassword(password);
		// The single password argument is written into both Password and Password2, so the
		// confirmation field always matches.
		bean.setPassword2(password);
		bean.setYQM(yqm);
		return addJson("3678dc19-7dcb-020c-26ff-3c1900385fe2", "Member", bean);
	}

	/**
	 * 异步 | 允许登录和登录接口
	 * @param account
	 * @return
	 */
	public static String queryMemberJson(String account) {
		// Looks the member up only through TaskSql.queryByMobile on the account string;
		// queryMemberInfoJson reuses this identifier but filters by id instead.
		return queryJson("f2b6f514-d287-0f67-3d91-3c1a01d27d41", null,
				TaskSql.queryByMobile(account), null);
	}

	/**
	 * 异步 | 修改密码接口
	 * 
	 * @param bean
	 * @return
	 */
	public static String modifyPasswordJson(TablePasswordRetake bean) {
		// The caller-built TablePasswordRetake goes through addJson unchanged, so a password
		// change is sent as an add on "Password_Retake", not as a modify on "Member".
		return addJson("f22aaf89-0539-0bf4-3142-3c4a01a6748f", "Password_Retake", bean);
	}

	/**
	 * 异步 | 获取产品列表
	 * 
	 * @param index
	 * @param sql
	 * @param sort
	 * @return
	 */
	public static String querysProductJson(int index, String sql, String sort) {
		// List builders take arguments in this order: the int index, the page size as a string
		// (here CommData.MAX_COUNT), ResponseLimit.PRODUCT in the slot most lists leave null, and
		// then the caller's filter and sort unchanged.
		return querysJson("de9362a8-395e-09a4-087d-3c1701f9da63", index, CommData.MAX_COUNT,
				ResponseLimit.PRODUCT, sql, sort);
	}

	/**
	 * 异步 | 查询销量前20产品
	 * 
	 * @return
	 */
	public static String querysTop20ProductJson() {
		// Shares its identifier with querysProductJson but fixes index 0 and page size "20" and
		// passes no filter. The sort comes from TaskSql.queryBySalesQnty, so the result is the
		// first twenty products in that ordering.
		return querysJson("de9362a8-395e-09a4-087d-3c1701f9da63", 0, "20",
				ResponseLimit.PRODUCT, null, TaskSql.queryBySalesQnty());
	}

	/**
	 * 异步 | 获取产品详情
	 * 
	 * @param id
	 * @return
	 */
	public static String queryProductJson(String id) {
		// Single-record lookup: queryJson gets null in its second slot, the TaskSql.queryById
		// filter and no sort.
		return queryJson("941e0a75-beb1-0aa4-2cca-3c1a01d09f79", null,
				TaskSql.queryById(id), null);
	}

	/**
	 * 异步 | 获取结算列表
	 * 
	 * @param index
	 * @return
	 */
	public static String querysProductPriceJson(int index, String sql) {
		// The sort is fixed to TaskSql.queryByEnd and only the filter comes from the caller; the
		// limit slot is null.
		return querysJson("0e810d6e-e04a-0981-34bf-3c3501ea6cdb", index, CommData.MAX_COUNT, null,
				sql, TaskSql.queryByEnd());
	}

	/**
	 * 异步 | 获取结算列表详情
	 * 
	 * @param id
	 * @return
	 */
	public static String queryProductPriceEndJson(String id) {
		// Reuses the settlement list's identifier as a single queryJson by id, so list and detail
		// differ only in builder and filter.
		return queryJson("0e810d6e-e04a-0981-34bf-3c3501ea6cdb", null,
				TaskSql.queryById(id), null);
	}

	/**
	 * 异步 | 查询收货人地址列表
	 */
	public static String queryAddressJson() {
		// Reads the member id from UserData at call time, sends index 0 with a null page size, and
		// takes its sort from TaskSql.queryByDefault.
		return querysJson("881d520d-bb5d-04e2-29a8-3c29005a359b", 0, null, null,
				TaskSql.queryByMemberId(UserData.getId()),
				TaskSql.queryByDefault());
	}

	/**
	 * 异步 | 添加收货人地址
	 * 
	 * @param bean
	 * @return
	 */
	public static String addAddressJson(TableDeliveryAddress bean) {
		// Add, modify and delete of an address all send the caller's bean under
		// "Delivery_address", each with its own identifier; the caller must fill the bean fields
		// each operation needs.
		return addJson("065e13dd-93fe-0a89-1671-3c2701995222",
				"Delivery_address", bean);
	}

	/**
	 * 异步 | 修改收货人地址
	 * 
	 * @param bean
	 * @return
	 */
	public static String modifyAddressJson(TableDeliveryAddress bean) {
		return modifyJson("91ef9bde-6fe7-0955-2ecc-3c24004dd20e",
				"Delivery_address", bean);
	}

	/**
	 * 异步 | 删除收货人地址
	 * 
	 * @param bean
	 * @return
	 */
	public static String deleteAddressJson(TableDeliveryAddress bean) {
		return deleteJson("4f91a738-50f3-0dc0-231e-3c24018bc622",
				"Delivery_address", bean);
	}

	/**
	 * 异步 | 查询地址
	 * 
	 * @param fullName
	 * @return
	 */
	public static String queryDistrictJson(String fullName) {
		// Same identifier as querysProvinceJson and querysCityJson; here one record is matched by
		// TaskSql.queryByFullNameId on the full name.
		return queryJson("7e179d1c-ab1c-0352-0a44-393c01c0abf4", null,
				TaskSql.queryByFullNameId(fullName), null);
	}

	/**
	 * 异步 | 查询品牌列表
	 */
	public static String queryBrandJson(String keyword) {
		// Index 0 with no page size; the keyword goes straight into TaskSql.queryByBrandKeyWord.
		return querysJson("49d149db-18ed-0661-115c-3c1f00114023", 0, null, null,
				TaskSql.queryByBrandKeyWord(keyword), null);
	}

	/**
	 * 异步 | 获取咨询投诉列表
	 */
	public static String queryFeedbacksJson(String sql, int index) {
		// Parameters come in (sql, index) order, the reverse of most list methods here; because
		// the types differ, a swapped call fails to compile rather than sending wrong values.
		return querysJson("352dbfa7-c03f-07ec-36aa-3c1901d4f787", index, CommData.MAX_COUNT, null, sql,
				null);
	}

	/**
	 * 异步 | 新增意见反馈
	 */
	public static String addFeedbackJson(TableFeedback bean) {
		// Sends one feedback; addFeedbackJsons below sends a list under the same identifier and
		// table name through addsJson.
		return addJson("bb6efe77-e89c-0987-0973-3c170017903e", "Feedback", bean);
	}

	/**
	 * 异步 | 批量新增评价（一个订单的每个商品一条）
	 */
	public static String addFeedbackJsons(ArrayList<TableFeedback> beans) {
		// The whole list goes to addsJson in one request, exactly as passed.
		return addsJson("bb6efe77-e89c-0987-0973-3c170017903e", "Feedback", beans);
	}

	/**
	 * 异步 | 新建购物车接口
	 * 
	 * @param bean
	 * @return
	 */
	public static String addShoppingCartJson(TableShoppingCart bean) {
		// The cart bean goes to addJson unchanged under "Shopping_Cart".
		return addJson("84cd955f-202c-02c8-339a-3c270191d122", "Shopping_Cart",
				bean);
	}

	/**
	 * 同步 | 获取购物车列表
	 * 
	 * @param memberId
	 * @param index
	 * @return
	 */
	public static String queryShoppingCartJson(String memberId, int index) {
		// Unlike queryAddressJson, the member id is a parameter here rather than read from
		// UserData; results are paged by CommData.MAX_COUNT and sorted by
		// TaskSql.queryByDescCreateTime.
		return querysJson("0a8ed48f-088f-0ca3-0c43-3c290052b69b", index, CommData.MAX_COUNT, null,
				TaskSql.queryByMemberId(memberId),
				TaskSql.queryByDescCreateTime());
	}

	/**
	 * 异步 | 删除购物车item
	 * 
	 * @param id
	 * @return
	 */
	public static String deleteShoppingCartJson(String id) {
		// Only the id is set on a new bean, so the delete carries no other cart field.
		TableShoppingCart bean = new TableShoppingCart();
		bean.setId(id);
		return deleteJson("cd0221ba-e321-0581-06f5-3c2401834522", "Shopping_Cart",
				bean);
	}

	/**
	 * 异步 | 修改购物车列表
	 * 
	 * @param beans
	 * @return
	 */
	public static String modifysShoppingCartJson(ArrayList<TableShoppingCart> beans) {
		// The whole list goes to modifysJson in one request, each bean as the caller filled it.
		return modifysJson("137c1d5c-dc35-0114-0b27-3c240045510e", "Shopping_Cart",
				beans);
	}

	/**
	 * 异步 | 新增消费者举报
	 */
	public static String addUserReportJson(TableUserReport bean) {
		// The report bean goes to addJson unchanged under "UserReport".
		return addJson("e4295a73-e8eb-0877-0e3f-3c3501ceb312", "UserReport", bean);
	}

	/**
	 * 异步 | 获取DOId
	 */
	public static String queryUserReportJson() {
		// Passes index 0 and null for page size, limit, filter and sort, so the request is fixed
		// and takes no input.
		return querysJson("6a6a1ba3-c048-061c-31e6-3c3b000dd4ab", 0, null, null, null,
				null);
	}

	/**
	 * 异步 | 新建 添加收藏
	 * 
	 * @param id
	 * @param memberId
	 * @param productId
	 * @param doId
	 * @return
	 */
	public static String addFavoriteJson(String id, String memberId,
			String productId, String doId) {
		// The id comes from the caller rather than being left unset, and doId is stored in the
		// bean's ActiveId field.
		TableFavorite bean = new TableFavorite();
		bean.setId(id);
		bean.setMemberId(memberId);
		bean.setProductId(productId);
		bean.setActiveId(doId);
		return addJson("23183844-883f-04c2-0a27-3c3501c7be16", "Favorite", bean);
	}

	/**
	 * 异步 | 删除 添加收藏 取消收藏
	 * 
	 * @param id
	 * @return
	 */
	public static String deleteFavoriteJson(String id) {
		// The delete carries only the favourite's id.
		TableFavorite bean = new TableFavorite();
		bean.setId(id);
		return deleteJson("6ad78ca1-4b32-038b-3f48-3c3601d52a16", "Favorite", bean);
	}

	/**
	 * 异步 | 查询收藏列表
	 * 
	 * @param index
	 * @param memberId
	 * @return
	 */
	public static String querysFavoriteJson(int index, String memberId) {
		// Same identifier as buildQueryCollectJson1; this variant pages through one member's
		// favourites sorted by create time.
		return querysJson("ad5b7994-a09c-0aa9-35fe-3c3b0004d9af", index, CommData.MAX_COUNT, null,
				TaskSql.queryByMemberId(memberId),
				TaskSql.queryByDescCreateTime());
	}

	/**
	 * 异步 | 是否收藏
	 * 
	 * @param memberId
	 * @param productId
	 * @return
	 */
	public static String buildQueryCollectJson1(String memberId,
			String productId) {
		// Checks one product for one member with index 0 and no page size.
		// TaskSql.queryByProductIdMemberIdKey takes productId first, the reverse of this method's
		// parameter order.
		return querysJson("ad5b7994-a09c-0aa9-35fe-3c3b0004d9af", 0, null, null,
				TaskSql.queryByProductIdMemberIdKey(productId, memberId),
				TaskSql.queryByDescCreateTime());
	}

	/**
	 * 异步 | 查询代金券列表
	 * 
	 * @param index
	 * @param sql
	 * @return
	 */
	public static String querysCouponsJson(int index, String sql) {
		// Unlike most paged lists here, the page size passed is null rather than
		// CommData.MAX_COUNT; results are sorted by TaskSql.queryByDescDate.
		return querysJson("ac4b38e9-45ce-0626-2fc2-3c3b000e731f", index, null, null, sql,
				TaskSql.queryByDescDate());
	}

	/**
	 * 异步 | 获取相关状态的代金券数量
	 * 
	 * @return
	 */
	public static String queryCouponsCountJson(String date) {
		// Same identifier as querysCouponsJson, but the page size is the string "0", the same
		// pattern queryOrderCountJson uses for its count request. The date feeds
		// TaskSql.queryByUnUsed.
		return querysJson("ac4b38e9-45ce-0626-2fc2-3c3b000e731f", 0, "0", null,
				TaskSql.queryByUnUsed(date), null);
	}

	/**
	 * 异步 | 新增订单
	 * 
	 * @param bean
	 * @return
	 */
	public static String addOrderJson(TableOrder bean) {
		// The order goes through addJson as given; its lines are sent separately by
		// addOrderLineJsons.
		return addJson("c65c46b6-b12e-0e57-28fe-3c1900223872", "Order", bean);
	}

	/**
	 * 异步 | 修改订单 付款成功需立即调修改订单接口
	 * 
	 * @param bean
	 * @return
	 */
	public static String modifyOrderJson(TableOrder bean) {
		// Modify, delete, cancel and confirm-receipt all send the same identifier and "Order"
		// table through modifyJson, so which change happens depends entirely on the fields the
		// caller set on the TableOrder.
		return modifyJson("51edceb5-4d37-0d8b-1043-3c1a01f6b85e", "Order", bean);
	}

	/**
	 * 异步 | 修改订单 删除订单
	 * 
	 * @param bean
	 * @return
	 */
	public static String deleteOrderJson(TableOrder bean) {
		// Despite the name, this is a modify request, not a deleteJson call.
		return modifyJson("51edceb5-4d37-0d8b-1043-3c1a01f6b85e", "Order", bean);
	}

	/**
	 * 异步 | 修改订单 取消订单
	 * 
	 * @param order
	 * @return
	 */
	public static String cancelOrderJson(TableOrder order) {
		// Builds a request identical to modifyOrderJson's; only the caller's order fields make it
		// a cancel.
		return modifyJson("51edceb5-4d37-0d8b-1043-3c1a01f6b85e", "Order", order);
	}

	/**
	 * 异步 | 修改订单 确认收货 建立在订单列表上
	 * 
	 * @param order
	 * @return
	 */
	public static String receiveOrderJson(TableOrder order) {
		// Also identical to modifyOrderJson; the caller's order fields carry the receipt change.
		return modifyJson("51edceb5-4d37-0d8b-1043-3c1a01f6b85e", "Order", order);
	}

	/**
	 * 异步 | 查询订单详情
	 * 
	 * @param id
	 * @return
	 */
	public static String queryOrderJson(String id) {
		// Single order by id; unlike the other single lookups, it also passes
		// TaskSql.queryByDescDate as the sort.
		return queryJson("02926fbb-1e62-033c-3390-3c1a01c81ad1", null,
				TaskSql.queryById(id), TaskSql.queryByDescDate());
	}

	/**
	 * 异步 | 查询订单列表，根据订单状态查询
	 * 
	 * @param index
	 * @param status
	 * @return
	 */
	public static String queryOrderSubtablesJsons(int index, String status) {
		// Uses querysWithSubJson with ResponseLimit.ORDER, and filters on the UserData member id
		// plus the given status, sorted by TaskSql.queryByDescDate.
		return querysWithSubJson("481f0766-998d-003c-1727-3c1701e15fcb", index, CommData.MAX_COUNT,
				ResponseLimit.ORDER, TaskSql.queryByMemberIdStatus(
						UserData.getId(), status), TaskSql.queryByDescDate());
	}

	/**
	 * 异步 | 查询订单相关状态数量
	 * 
	 * @param status
	 * @return
	 */
	public static String queryOrderCountJson(String status) {
		// Count counterpart of the list above: same identifier and filter, but index 0, page size
		// "0" and no sort.
		return querysJson("481f0766-998d-003c-1727-3c1701e15fcb", 0, "0", null,
				TaskSql.queryByMemberIdStatus(UserData.getId(), status), null);
	}

    /**
     * 异步 | 新建订单明细接口
     * 
     * @param orderLines
     * @return
     */
    public static String addOrderLineJsons(ArrayList<TableOrderLine> orderLines) {
        // All order lines go in one addsJson call under "Order_Line".
        return addsJson("6a5ba01b-d63c-0e45-230f-3c19005015b1", "Order_Line", orderLines);
    }

	/**
	 * 异步 | 新增收款信息
	 * 
	 * @param bean
	 * @return
	 */
	public static String addPaymentJson(TablePayment bean) {
		// The payment bean goes to addJson unchanged under "Payment".
		return addJson("a1353614-c0a2-0ae3-3659-3c23019e2562", "Payment", bean);
	}

	/**
	 * 异步 | 打包支付宝请求信息
	 * 
	 * @param bean
	 * @return
	 */
	public static String addAlipayBilJson(AlipayBillReqBean bean) {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
	}

	/**
	 * 异步 | 新增搜索历史 保存次数
	 * 
	 * @param bean
	 * @return
	 */
	public static String addSearchJson(TableSearch bean) {
		// The search bean goes to addJson unchanged under "Search".
		return addJson("46e8af55-3908-05d1-2414-3c49002f1172", "Search", bean);
	}

	/**
	 * 异步 | 查询搜索历史
	 * 
	 * @return
	 */
	public static String querysSearchJson() {
		// Fixed first page of "10" results with ResponseLimit.SEARCH, sorted by
		// TaskSql.queryByDescCount; no filter is passed.
		return querysJson("c8abee85-11ab-0bba-1bcd-3c4701ec76cb", 0, "10",
				ResponseLimit.SEARCH, null, TaskSql.queryByDescCount());
	}

	/**
	 * 异步 | 获取关键字商家二维码
	 * 
	 * @return
	 */
	public static String queryNationalJson(String code) {
		// One record matched through TaskSql.queryByValue on the code.
		return queryJson("c5cb5117-b585-0160-2ab2-3c1f0016ec87", null,
				TaskSql.queryByValue(code), null);
	}

	/**
	 * 同步 | 查询物流费用
	 * 
	 * @return
	 */
	public static String queryExpressRuleJson(String placeOfDelivery,
			String warehouseId) {
		// Place of delivery and warehouse id are combined into a single filter, and one record is
		// requested.
		return queryJson("91972a34-2e32-0928-156f-3c3501e55857", null,
				TaskSql.queryByAreaNameWarehouseId(placeOfDelivery, warehouseId),
				null);
	}

	/**
	 * 异步 | 查询首页广告
	 * 
	 * @return
	 */
	public static String querysPictureJson() {
		// Home-page adverts, launch adverts and querysProductPriceDetailJson share this identifier
		// and differ only in filter: TaskSql.queryByAD here, queryByLaunchAD below and
		// queryByCategoryKey there.
		return querysJson("df975d65-dd63-0426-1cd3-3c660021b46b", 0, null, null,
				TaskSql.queryByAD(), null);
	}
    
    /**
     * 异步 | 查询启动广告
     * 
     * @return
     */
    public static String querysLaunchADJson() {
        // Same request as querysPictureJson except for the TaskSql.queryByLaunchAD filter.
        return querysJson("df975d65-dd63-0426-1cd3-3c660021b46b", 0, null, null,
                TaskSql.queryByLaunchAD(), null);
    }

	/**
	 * 异步 | 活动分类
	 * 
	 * @return
	 */
	public static String querysActivityCategoryJson() {
		// Passes no filter, sort or page size, so all categories come back in one request.
		return querysJson("6b931775-f15c-06a9-2104-3c660011f14f", 0, null, null,
				null, null);
	}

	/**
	 * 异步 | 查询活动内容列表
	 * 
	 * @param index
	 * @param station
	 * @param categoryKey
	 * @return
	 */
	public static String querysProductPriceDetailJson(int index, String maxCount,
			String categoryKey) {
		// The second argument is the page size string, passed straight through, so it can differ
		// from CommData.MAX_COUNT.
		return querysJson("df975d65-dd63-0426-1cd3-3c660021b46b", index, maxCount, null,
				TaskSql.queryByCategoryKey(categoryKey), null);
	}

	/**
	 * 异步 | 查询产品的属性
	 * 
	 * @param productId
	 * @return
	 */
	public static String querysSpecificationGroupJson(String productId) {
		// Uses the querysWithSubJson builder rather than querysJson, unpaged, with a filter on the
		// product id.
		return querysWithSubJson("41222433-4d44-089d-3ca0-3c6800f1d60a", 0,
				null, null, TaskSql.queryByProductId(productId), null);
	}

	/**
	 * 异步 | 查询产品的单个属性详情
	 * 
	 * @param sql
	 * @return
	 */
	public static String querySProductJson(String sql) {
		// The caller's sql string is the entire filter, and no sort is passed.
		return queryJson("3b61a23d-e130-00cd-320f-3c6800fbe982", null, sql, null);
	}

	/**
	 * 同步
	 * 
	 * @param id
	 * @return
	 */
	public static String queryAttachmentsJson(String id) {
		// Filters through TaskSql.queryByRelevancyId on the id, with ResponseLimit.ID in the limit
		// slot and index 0.
		return querysJson("7eba4898-2f70-05b4-0b17-009a002e71ad", 0, null,
				ResponseLimit.ID, TaskSql.queryByRelevancyId(id), null);
	}

	/**
	 * 异步 | 新建邀请码
	 * 
	 * @param id
	 * @param memberId
	 * @return
	 */
	public static String addInvitationJson(String id, String memberId) {
		// Only id and member id are set on the new invitation bean.
		TableInvitation bean = new TableInvitation();
		bean.setId(id);
		bean.setMemberId(memberId);
		return addJson("a25839d3-9ea1-0475-0565-3c6f01d2f182", "Invitation", bean);
	}

	/**
	 * 异步 | 查询邀请码
	 * 
	 * @param memberId
	 * @return
	 */
	public static String queryInvitationJson(String memberId) {
		// Applies TaskSql.queryById to the memberId argument and sorts by TaskSql.queryByDescDate.
		// queryInvitationCodeJson uses the same identifier but matches on the code instead.
		return queryJson("2c1b7803-b602-0a1e-3abc-3c610011963b", null,
				TaskSql.queryById(memberId), TaskSql.queryByDescDate());
	}

	/**
	 * 异步 | 查询邀请码
	 * 
	 * @param invitationCode
	 * @return
	 */
	public static String queryInvitationCodeJson(String invitationCode) {
		return queryJson("2c1b7803-b602-0a1e-3abc-3c610011963b", null, TaskSql.queryByInvitationCode(invitationCode), null);
	}

	/**
	 * 异步 | 新增点赞
	 * 
	 * @param bean
	 * @return
	 */
	public static String addComplimentJson(TableCompliment bean) {
		// The compliment bean goes to addJson unchanged under "Compliment".
		return addJson("8df129ef-2b80-08c1-0542-3c7501f0693a", "Compliment", bean);
	}

	/**
	 * 异步 | 删除点赞
	 * 
	 * @param complimentId
	 * @return
	 */
	public static String deleteComplimentJson(String complimentId, String deleted) {
		// Removal is sent as a modify, not a deleteJson call, on a bean holding only the id and
		// the caller's deleted value. The Compliment1 and attention removals and deleteNoteJson
		// follow the same pattern.
		TableCompliment bean = new TableCompliment();
		bean.setId(complimentId);
		bean.setDeleted(deleted);
		return modifyJson("7bc68905-905c-4a9d-bf8c-a58a01602986", "Compliment", bean);
	}

	/**
	 * 同步 | 查询点赞状态
	 * 
	 * @param memberId
	 * @param noteId
	 * @return
	 */
	public static String queryComplimentJson(String memberId, String noteId) {
		// One record matched on member id and note id together.
		return queryJson("03b2683f-0323-06aa-3a9b-3c7b00330e83", null,
				TaskSql.queryByMemberIdNoteId(memberId, noteId), null);
	}

	/**
	 * 异步 | 查询笔记列表
	 * 
	 * @param index
	 * @param sql
	 * @return
	 */
	public static String querysNoteJson(int index, String sql) {
		// querysNoteJson and querysNoteJson2 have the same shape, paged by CommData.MAX_COUNT and
		// sorted by create time, and differ only in identifier.
		return querysWithSubJson("64c44bb7-8657-0355-3ad9-3c7b004d7aff", index, CommData.MAX_COUNT,
				null, sql, TaskSql.queryByDescCreateTime());
	}

	/**
	 * 异步 | 发现列表点赞数 评论数
	 * 
	 * @param index
	 * @param sql
	 * @return
	 */
	public static String querysNoteJson2(int index, String sql) {
		// Same paging and sort as querysNoteJson under a separate identifier.
		return querysWithSubJson("58b14a65-a79e-46d6-a55a-a57f00b8e085", index,
				CommData.MAX_COUNT, null, sql, TaskSql.queryByDescCreateTime());
	}

	/**
	 * 异步 | 新增笔记
	 * 
	 * @param beans
	 * @param bean
	 * @return
	 */
	public static String addNoteJson(ArrayList<TableAttachment> beans, TableNote bean) {
		// The note and its attachments go in one writeDataWithAttachmentJson call. The identifier
		// fills the first slot with the next two null, whereas modifyMemberHeadJson fills the
		// second.
		return writeDataWithAttachmentJson("ea870a67-aef4-0d3e-0500-3c75018e1d46", null, null,
				"Note", beans, bean);
	}

	/**
	 * 异步 | 新增笔记标签
	 * 
	 * @param beans
	 * @return
	 */
	public static String addsNoteSignJson(ArrayList<TableNoteSign> beans) {
		// All tags are sent in one addsJson call under "Note_Sign".
		return addsJson("cab21d0a-df05-0031-08c6-3c7501edc8b6", "Note_Sign", beans);
	}

	/**
	 * 异步 | 编辑用户头像
	 * 
	 * @param beans
	 * @param pictureId
	 * @return
	 */
	public static String modifyMemberHeadJson(ArrayList<TableAttachment> beans,
			String pictureId) {
		// The bean holds only the UserData member id, read at call time, and the picture id; no
		// other member fields are set.
		TableMember bean = new TableMember();
		bean.setId(UserData.getId());
		bean.setPictureId(pictureId);
		// The identifier sits in the second slot and is the same one modifyMemberJson passes to
		// modifyJson.
		return writeDataWithAttachmentJson(null, "a1c9541a-81d2-01d0-1e42-3c1a01ecdfce",
				null, "Member", beans, bean);
	}

	/**
	 * 异步 | 搜索笔记标签
	 * 
	 * @param keyworkd
	 * @return
	 */
	public static String querysSignJson(String keyworkd) {
		// First page only, at most "5" results, filtered through TaskSql.queryByLikeContent on the
		// keyword.
		return querysJson("70a5a08b-2e36-05a4-1e85-3c7b0035ed3f", 0, "5", null,
				TaskSql.queryByLikeContent(keyworkd), null);
	}

	/**
	 * 异步 | 查询个人所有日记
	 * 
	 * @param index
	 * @param memberId
	 * @return
	 */
	public static String queryNoteByMemberIdJson(int index, String memberId) {
		// Same identifier as querysNoteJson, but through plain querysJson with a member filter and
		// no sort.
		return querysJson("64c44bb7-8657-0355-3ad9-3c7b004d7aff", index, CommData.MAX_COUNT, null,
				TaskSql.queryByMemberId(memberId), null);
	}

	/**
	 * 异步 | 查询日记详情
	 * 
	 * @param noteId
	 * @return
	 */
	public static String queryNoteByIdJson(String noteId) {
		// Fetches one note by id with page size "1" through querysWithSubJson, like the note list.
		return querysWithSubJson("64c44bb7-8657-0355-3ad9-3c7b004d7aff", 0, "1", null,
				TaskSql.queryById(noteId), null);
	}

	/**
	 * 异步 | 查询好友发现点赞数，详情
	 * 
	 * @param index
	 * @param id
	 * @return
	 */
	public static String queryNoteCommentsJson(int index, String id) {
		// Same identifier as queryNoteCommentsByNoteIdJson; here filtered by id and sorted by
		// TaskSql.queryByCompliments.
		return querysJson("b4d6d9ec-6727-061c-223a-3c7b0033bedb", index, CommData.MAX_COUNT, null,
				TaskSql.queryById(id), TaskSql.queryByCompliments());
	}

	/**
	 * 异步 | 查询笔记评论
	 * 
	 * @param index
	 * @param noteId
	 * @return
	 */
	public static String queryNoteCommentsByNoteIdJson(int index, String noteId) {
		// Filters by note id through querysWithSubJson, paged and sorted by
		// TaskSql.queryByDescCreateTime.
		return querysWithSubJson("b4d6d9ec-6727-061c-223a-3c7b0033bedb", index, CommData.MAX_COUNT,
				null, TaskSql.queryByNoteId(noteId),
				TaskSql.queryByDescCreateTime());
	}

	/**
	 * 异步 | 新建笔记评论
	 * 
	 * @param bean
	 * @return
	 */
	public static String addNoteCommentsJson(TableNoteComments bean) {
		// The comment bean goes to addJson unchanged under "Note_Comments".
		return addJson("3a95983c-4f84-0877-1de3-3c7501f0d962", "Note_Comments", bean);
	}

	/**
	 * 异步 | 查询昵称列表
	 * 
	 * @param index
	 * @param nickname
	 * @return
	 */
	public static String querysMemberNicknameJson(int index, String nickname) {
		// Paged by CommData.MAX_COUNT and filtered through TaskSql.queryByNickname.
		return querysJson("b83b9dc9-5568-0c67-1926-3c1701fb385b", index, CommData.MAX_COUNT, null,
				TaskSql.queryByNickname(nickname), null);
	}

	/**
	 * 异步 | 编辑用户昵称 性别 生日 签名 | 可更新unionId
	 * 
	 * @param bean
	 * @return
	 */
	public static String modifyMemberJson(TableMember bean) {
		// Sends whatever fields the caller set on the bean, under the same identifier that
		// modifyMemberHeadJson uses.
		return modifyJson("a1c9541a-81d2-01d0-1e42-3c1a01ecdfce", "Member", bean);
	}

	/**
	 * 异步 | 查询个人信息 | 可根据unionId查找
	 * 
	 * 如果服务器没有unionId就添加
	 * 
	 * @param memberId
	 * @return
	 */
	public static String queryMemberInfoJson(String memberId) {
		// Same identifier as queryMemberJson, but filtered by member id rather than mobile.
		return queryJson("f2b6f514-d287-0f67-3d91-3c1a01d27d41", null,
				TaskSql.queryById(memberId), null);
	}

	/**
	 * 同步 | 查询该用户的粉丝列表
	 * 
	 * @param index
	 * @param beAttentionId
	 * @return
	 */
	public static String querysAttentionFansJson(int index, String beAttentionId) {
		// Fans, followed-list and queryAttrntionStatusJson queries share one identifier. Here
		// TaskSql.queryByFans is applied to the followed member's id.
		return querysJson("978c32d9-36e2-00a1-13b8-3c7b00370027", index, CommData.MAX_COUNT, null,
				TaskSql.queryByFans(beAttentionId), null);
	}

	/**
	 * 异步 | 查询该用户关注的id列表
	 * 
	 * @param index
	 * @param attentionId
	 * @return
	 */
	public static String querysAttentionIdJson(int index, String attentionId) {
		// Filters through TaskSql.queryByAttentions on the follower's id, paged by
		// CommData.MAX_COUNT.
		return querysJson("978c32d9-36e2-00a1-13b8-3c7b00370027", index, CommData.MAX_COUNT, null,
				TaskSql.queryByAttentions(attentionId), null);
	}

	/**
	 * 异步 | 加关注
	 * 
	 * @param bean
	 * @return
	 */
	public static String addAttentionJson(TableAttention bean) {
		// The attention bean goes to addJson unchanged under "Attention".
		return addJson("19cf7309-1e41-0eca-2c61-3c7501f4679e", "Attention", bean);
	}

	/**
	 * 异步 | 删除 取消关注 关注页面
	 * 
	 * @param id
	 * @return
	 */
	public static String deleteAttentionJson1(String id, String deleted) {
		// Unfollowing is a modify carrying only the id and the caller's deleted value.
		TableAttention bean = new TableAttention();
		bean.setId(id);
		bean.setDeleted(deleted);
		return modifyJson("e7a56ee8-304c-449b-89fd-a58a01608bf6", "Attention", bean);
	}

	/**
	 * 异步 | 查询关注状态
	 * 
	 * @param attentionId
	 * @param beAttentionId
	 * @return
	 */
	public static String queryAttrntionStatusJson(String attentionId,
			String beAttentionId) {
		// One record matched on both ids, passed to TaskSql in the same order this method receives
		// them.
		return queryJson("978c32d9-36e2-00a1-13b8-3c7b00370027", null,
				TaskSql.queryByAttentionIdBeAttentionId(attentionId,
						beAttentionId), null);
	}

	/**
	 * 异步 | 获取未读信件的数量
	 * 
	 * @param memberId
	 * @param read : False(未读) True(已读)
	 * @return
	 */
	public static String querysLetterJson(String memberId, String read) {
		// Index 0 with no page size, filtered on member id and the read flag string as given.
		return querysJson("549c0466-3b65-06e5-2792-3c7b0011ad9b", 0, null, null,
				TaskSql.queryByMemberIdRead(memberId, read), null);
	}

	/**
	 * 异步 | 查询消息列表 | typeKey为空查所有类型
	 */
	public static String querysLetterTypeKeyJson(int index, String memberId, String typekey) {
		// Same identifier as querysLetterJson; paged, filtered through
		// TaskSql.queryByMemberIdReadTypeKey and sorted by TaskSql.queryByDescDateTime.
		return querysJson("549c0466-3b65-06e5-2792-3c7b0011ad9b", index, CommData.MAX_COUNT, null,
				TaskSql.queryByMemberIdReadTypeKey(memberId, typekey), TaskSql.queryByDescDateTime());
	}

	/**
	 * 异步 查询消息列表 点赞
	 * 
	 * @param index
	 * @param memberId
	 *            接收人
	 * @return
	 */
	public static String querysLetterTypeKeyJson1(int index, String memberId, String typekey) {
		// Differs from querysLetterTypeKeyJson only in taking its filter from
		// TaskSql.queryByMemberIdReadTypeKey1.
		return querysJson("549c0466-3b65-06e5-2792-3c7b0011ad9b", index, CommData.MAX_COUNT,
				null, TaskSql.queryByMemberIdReadTypeKey1(memberId, typekey),
				TaskSql.queryByDescDateTime());
	}

	/**
	 * 异步 | 分享点赞
	 * 
	 * @param bean
	 * @return
	 */
	public static String addCompliment1Json(TableCompliment1 bean) {
		// The bean goes to addJson unchanged under "Compliment1".
		return addJson("e57fd029-caa6-0402-2740-3c7101cdb636", "Compliment1", bean);
	}

	/**
	 * 异步 | 取消点赞
	 * 
	 * @param complimentId
	 * @return
	 */
	public static String deleteCompliment1Json(String complimentId, String deleted) {
		// Same soft-removal pattern as deleteComplimentJson, under "Compliment1" with its own
		// identifier.
		TableCompliment1 bean = new TableCompliment1();
		bean.setId(complimentId);
		bean.setDeleted(deleted);
		return modifyJson("50d1173b-7b33-4cfb-a6b2-a58a016208d2", "Compliment1", bean);
	}

	/**
	 * 异步 | 点赞状态
	 * 
	 * @param memberId
	 * @param DYBJPLId
	 * @return
	 */
	public static String queryCompliment1Json(String memberId, String DYBJPLId) {
		// One record matched on member id and DYBJPLId together.
		return queryJson("6b3c91f9-e205-0a69-1899-3c7f000ed18f", null,
				TaskSql.queryByMemberIdDYBJPLId(memberId, DYBJPLId), null);
	}

	/**
	 * 异步 | 删除笔记
	 * 
	 * @param id
	 * @param memberId
	 * @return
	 */
	public static String deleteNoteJson(String id, String memberId, String deleted) {
		// Unlike the other removals, which set only id and deleted, this bean also carries the
		// member id.
		TableNote bean = new TableNote();
		bean.setId(id);
		bean.setMemberId(memberId);
		bean.setDeleted(deleted);
		return modifyJson("5d853296-e26b-48dc-a434-a58a00ab7369", "Note", bean);
	}

	/**
	 * 异步 | 查询所有省份
	 */
	public static String querysProvinceJson(String cJS) {
		// Same identifier as queryDistrictJson; returns all matches of TaskSql.queryByCJS,
		// unpaged.
		return querysJson("7e179d1c-ab1c-0352-0a44-393c01c0abf4", 0, null, null,
				TaskSql.queryByCJS(cJS), null);
	}

	/**
	 * 异步 | 查询城市
	 * 
	 * @param cJS
	 * @param parentId
	 * @return
	 */
	public static String querysCityJson(String cJS, String parentId) {
		// Narrows the same query by parentId through TaskSql.queryByCJSParentId, still unpaged.
		return querysJson("7e179d1c-ab1c-0352-0a44-393c01c0abf4", 0, null, null,
				TaskSql.queryByCJSParentId(cJS, parentId), null);
	}

}
