/*
 * Turns each business request into a network call by shaping the caller's arguments into a request
 * body and handing it, with the caller's RequestListener, to BMNet. Most methods follow one
 * pattern: a TaskJson builder produces the body, then queries go out through BMNet.postReadData
 * and adds, edits and deletes through BMNet.postWriteData. A few skip TaskJson and build an
 * endpoint URL through UrlManager before posting or getting directly, and the image methods
 * resolve a file URL from an id. The class keeps no state of its own; two methods read the current
 * member id from UserData. Each listener is passed on unchanged, so any result reaches the caller
 * only through BMNet's use of that listener.
 */
package com.bradetec.net;

import android.widget.ImageView;

import com.android.http.RequestManager.RequestListener;
import com.bradetec.bean.UserBean;
import com.bradetec.data.UserData;
import com.bradetec.net.request.AlipayBillReqBean;
import com.bradetec.net.table.TableAttachment;
import com.bradetec.net.table.TableAttention;
import com.bradetec.net.table.TableCompliment;
import com.bradetec.net.table.TableCompliment1;
import com.bradetec.net.table.TableDeliveryAddress;
import com.bradetec.net.table.TableFeedback;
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
import com.bradetec.net.table.TableSpecificationChild;
import com.bradetec.net.table.TableUserReport;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 处理业务层请求网络任务
 */
public class Task {
	/**
	 * Only the login name and password are set on a fresh UserBean. Gson serializes it directly
	 * and the JSON goes to the GetSession endpoint, bypassing TaskJson and the read/write helpers.
	 */
	public static void getSessionTask(String user, String psw,
                                      RequestListener listener) {
		UserBean bean = new UserBean();
		bean.setLoginName(user);
		bean.setPassword(psw);
		String url = UrlManager.getInstance().getUrl(
				"Libra.Web.Authentication.GetSession.aspx");
		String json = new Gson().toJson(bean);
		BMNet.post(url, json, listener);
	}

	/**
	 * There is no request body here, only the URL and listener, so this is one of the few calls
	 * that uses BMNet.get rather than a post.
	 */
	public static void getServerTimeTask(RequestListener listener) {
		String url = UrlManager.getInstance().getUrl(
				"Libra.Web.AppSync.AppSyncNow.aspx");
		BMNet.get(url, listener);
	}

	// 获取手机验证码
	public static void getCheckCodeTask(String mCellphone, String typeKey,
                                        RequestListener listener) {
		// Requesting a code goes out through the write helper, while checking it in
		// authCheckCodeTask below goes through the read helper. A flow that sends and then
		// verifies a code uses both paths.
		String content = TaskJson.addCheckCodeJson(mCellphone, typeKey);
		BMNet.postWriteData(content, listener);
	}

	// 验证 手机验证码是否正确
	public static void authCheckCodeTask(String cellphone, String code,
                                         RequestListener listener) {
		// The cellphone must be the same one the code was requested for, since the query is built
		// from both values together.
		String content = TaskJson.queryCheckCodeJson(cellphone, code);
		BMNet.postReadData(content, listener);
	}

	// 注册时 提交注册信息，以获取会员id
	public static void registerTask(String UserName, String Cellphone,
                                    String CheckCode, String PassWord, String InvitationCode,
                                    RequestListener listener) {
		// The five registration values are passed to TaskJson in the same order as this method's
		// parameters. Swapping two String arguments at a call site would not be caught by the
		// compiler.
		String content = TaskJson.addMemberJson(UserName, Cellphone, CheckCode,
				PassWord, InvitationCode);
		BMNet.postWriteData(content, listener);
	}

	// 登录时 查询会员信息，以获取会员id
	public static void getMemberIdTask(String cellphone,
                                       RequestListener listener) {
		// Login looks the member up by cellphone alone; the caller must pick the member id out of
		// the response itself.
		String content = TaskJson.queryMemberJson(cellphone);
		BMNet.postReadData(content, listener);
	}

	// 找回密码
	public static void modifyPasswordTask(TablePasswordRetake bean,
                                          RequestListener listener) {
		// The whole TablePasswordRetake bean the caller filled is serialized, so every field the
		// server needs must be set beforehand.
		String json = TaskJson.modifyPasswordJson(bean);
		BMNet.postWriteData(json, listener);
	}

	// 向服务器查询商品列表
	public static void querysProductTask(int index, String condition,
                                         String sort, RequestListener listener) {
		// The index, condition and sort strings are forwarded untouched, so any filtering or
		// ordering syntax has to be ready when the caller passes it in.
		String content = TaskJson.querysProductJson(index, condition, sort);
		BMNet.postReadData(content, listener);
	}

	// 向服务器查询前20所能出售的商品
	public static void querysTop20ProductTask(RequestListener listener) {
		// No parameters are taken, so the set of products requested is fixed entirely by the
		// TaskJson builder.
		String content = TaskJson.querysTop20ProductJson();
		BMNet.postReadData(content, listener);
	}

	// 查询某个商品的详细信息
	public static void queryProductTask(String id, RequestListener listener) {
		String content = TaskJson.queryProductJson(id);
		BMNet.postReadData(content, listener);
	}

	// 向服务器查询商品可售列表
	public static void querysProductPriceTask(int index, String condition,
                                              int notId, RequestListener listener) {
		// The body is built from index and condition only. notId goes separately to BMNet as an
		// extra argument, which queryOrderCountTask, querysProductPriceDetailTask and
		// addPaymentTask do as well.
		String content = TaskJson
				.querysProductPriceJson(index, condition);
		BMNet.postReadData(content, notId, listener);
	}

	// 查询某个商品的一般信息
	public static void queryProductPriceEndTask(String productPriceId,
                                                RequestListener listener) {
		// The lookup key here is a product price id, not the product id that queryProductTask
		// takes.
		String content = TaskJson.queryProductPriceEndJson(productPriceId);
		BMNet.postReadData(content, listener);
	}

	// 查询地址列表
	public static void queryAddressTask(RequestListener listener) {
		// No member id is passed, so which member's addresses come back depends on what TaskJson
		// and BMNet add to the request.
		String content = TaskJson.queryAddressJson();
		BMNet.postReadData(content, listener);
	}

	// 添加收货地址
	public static void addAddressTask(TableDeliveryAddress bean,
                                      RequestListener listener) {
		String content = TaskJson.addAddressJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 删除收货地址
	public static void deleteAddressTask(String addressId,
                                         RequestListener listener) {
		// A blank TableDeliveryAddress carries only the id to delete. Every other field stays as
		// the no-argument constructor leaves it.
		TableDeliveryAddress bean = new TableDeliveryAddress();
		bean.setId(addressId);
		String content = TaskJson.deleteAddressJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 修改地址
	public static void modifyAddressTask(TableDeliveryAddress bean,
                                         RequestListener listener) {
		// The caller's bean must already carry its id, because this method sets nothing on it
		// before serializing.
		String content = TaskJson.modifyAddressJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 验证省份是否存在
	public static void getDistrictIdTask(String name, RequestListener listener) {
		// Only a name is sent. Matching the name to a district is left to the query that TaskJson
		// builds.
		String content = TaskJson.queryDistrictJson(name);
		BMNet.postReadData(content, listener);
	}

	/**
	 * The keyword is passed straight to TaskJson, with no trimming or empty check here.
	 */
	public static void queryBrandTask(String keyword, RequestListener listener) {
		String content = TaskJson.queryBrandJson(keyword);
		BMNet.postReadData(content, listener);
	}

	// 从服务器端查询评价列表
	public static void getEvaluateListTask(String condition, int pageIndex,
                                           RequestListener listener) {
		// condition comes before pageIndex in this method's parameters, and TaskJson receives them
		// in that same order.
		String content = TaskJson.queryFeedbacksJson(condition, pageIndex);
		BMNet.postReadData(content, listener);
	}

	// 添加评论
	public static void addEvaluateTask(TableFeedback bean,
                                       RequestListener listener) {
		String content = TaskJson.addFeedbackJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 添加评论（多条一次提交）
	public static void addEvaluateTask(ArrayList<TableFeedback> beans,
                                       RequestListener listener) {
		// This overload sends the whole list in one write request, unlike the single-bean version
		// above, which sends one request per feedback.
		String content = TaskJson.addFeedbackJsons(beans);
		BMNet.postWriteData(content, listener);
	}

	// 向服务器添加购物车信息
	public static void addShoppingCartTask(TableShoppingCart bean,
                                           RequestListener listener) {
		// The member id is always replaced with UserData's current id. The setter is called on the
		// caller's own object, so the caller's bean is changed too.
		bean.setMemberId(UserData.getId());
		String content = TaskJson.addShoppingCartJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 從服务器端獲取购物车數據
	public static void queryShoppingCardTask(String memberId, int index,
                                             RequestListener listener) {
		// Unlike addShoppingCartTask, the member id here comes from the caller, not from UserData.
		String content = TaskJson.queryShoppingCartJson(memberId, index);
		BMNet.postReadData(content, listener);
	}

	// 修改服务器端购物车的价格和数量
	public static void modifyShoppingCartTask(ArrayList<TableShoppingCart> beans,
                                              RequestListener listener) {
		// All changed cart rows go in one write. Each bean must carry the id of the row it
		// updates.
		String content = TaskJson.modifysShoppingCartJson(beans);
		BMNet.postWriteData(content, listener);
	}

	// 删除购物车
	public static void deleteShoppingCartTask(String shoppingCartId,
                                              RequestListener listener) {
		// Only the cart row id is sent, and no member id is added here.
		String content = TaskJson.deleteShoppingCartJson(shoppingCartId);
		BMNet.postWriteData(content, listener);
	}

	// 查询商品或评价附件
	public static void queryAttachmentTask(String fKey,
                                           RequestListener listener) {
		// fKey is whatever key links the attachments to their owner, and it is passed through
		// unchanged.
		String content = TaskJson.queryAttachmentsJson(fKey);
		BMNet.postReadData(content, listener);
	}

	// 添加订单
	public static void addOrderTask(TableOrder order, RequestListener listener) {
		// The order is serialized as the caller filled it. Order lines are sent separately through
		// addOrderLineTask.
		String content = TaskJson.addOrderJson(order);
		BMNet.postWriteData(content, listener);
	}

	// 付款后 提交订单
	public static void modifyOrderTask(TableOrder order, RequestListener listener) {
		// The same TableOrder type used for adding is reused here. Which fields change depends on
		// what the caller set and on what modifyOrderJson serializes.
		String content = TaskJson.modifyOrderJson(order);
		BMNet.postWriteData(content, listener);
	}

	// 删除订单
	public static void deleteOrderTask(String orderId, RequestListener listener) {
		// A blank TableOrder carries only the id and a Delete value of the string "True", so
		// deletion is sent as a write, not as a separate delete call.
		TableOrder bean = new TableOrder();
		bean.setId(orderId);
		bean.setDelete("True");
		String content = TaskJson.deleteOrderJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 取消订单
	public static void cancelOrderTask(String orderId, String reason,
                                       RequestListener listener) {
		// A blank TableOrder carries the id, the caller's reason and a fixed status key of "6".
		// Nothing else about the order is sent.
		TableOrder bean = new TableOrder();
		bean.setId(orderId);
		bean.setReason(reason);
		bean.setStatusKey("6");
		String content = TaskJson.cancelOrderJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 确认收货
	public static void receiveOrderTask(String orderId,
                                        RequestListener listener) {
		// A blank TableOrder carries the id and a fixed status key of "3". Unlike cancelOrderTask,
		// no reason is attached.
		TableOrder bean = new TableOrder();
		bean.setId(orderId);
		bean.setStatusKey("3");
		String content = TaskJson.receiveOrderJson(bean);
		BMNet.postWriteData(content, listener);
	}

	// 订单单量查询
	public static void queryOrderTask(String orderId, RequestListener listener) {
		// This fetches one order by id; queryOrderTasks below pages through many orders by status
		// key.
		String content = TaskJson.queryOrderJson(orderId);
		BMNet.postReadData(content, listener);
	}

	// 订单多量查询
	public static void queryOrderTasks(int index, String statusSubtableKey,
                                       RequestListener listener) {
		// The index and status key are forwarded in that order, so paging and status filtering are
		// both decided by the query TaskJson builds.
		String content = TaskJson.queryOrderSubtablesJsons(index,
				statusSubtableKey);
		BMNet.postReadData(content, listener);
	}

	// 某条件订单 数量查询
	public static void queryOrderCountTask(String condition, int notId,
                                           RequestListener listener) {
		String content = TaskJson.queryOrderCountJson(condition);
		// Only the condition shapes the body, and notId is handed to BMNet beside it, as in
		// querysProductPriceTask.
		BMNet.postReadData(content, notId, listener);
	}

	// 添加订单详情
	public static void addOrderLineTask(
			ArrayList<TableOrderLine> orderLineList, RequestListener listener) {
		// The whole list goes in one write. The lines have to reference an order that already
		// exists, so addOrderTask has to succeed first.
		String content = TaskJson.addOrderLineJsons(orderLineList);
		BMNet.postWriteData(content, listener);
	}

	//生成支付单
	public static void addPaymentTask(TablePayment payment, int notId, RequestListener listener) {
		// This is the only write in this class that also passes a notId; BMNet.postWriteData takes
		// it before the listener.
		String content = TaskJson.addPaymentJson(payment);
		BMNet.postWriteData(content, notId, listener);
	}

	//生成了支付包账单
	public static void addAlipayBilTask(AlipayBillReqBean billReqBean, int notId, RequestListener listener) {
		String content = TaskJson.addAlipayBilJson(billReqBean);
		// The body is posted to UrlManager's Alipay URL rather than through postWriteData. Here
		// notId is the last argument to BMNet.post, not the one before the listener.
		BMNet.post(UrlManager.getInstance().getAlipayUrl(), content, listener, notId);
	}

	// 根据图片id，下载图片
	public static void downloadImageTask(String id, int defaultImgId,
                                         ImageView imageView) {
		// The same defaultImgId fills both image-resource arguments of BMNet.downloadImage, so one
		// resource serves both roles.
		String path = UrlManager.getInstance().getFileUrl(id);
		BMNet.downloadImage(path, imageView, defaultImgId, defaultImgId);
	}

	// 意见反馈给運營中心
	public static void addHelpTask(TableUserReport bean,
                                   RequestListener listener) {
		// Feedback to the operations center is written as a TableUserReport bean the caller has
		// filled in.
		String content = TaskJson.addUserReportJson(bean);
		BMNet.postWriteData(content, listener);
	}

	/**
	 * No parameters are taken, so what the read returns is fixed by queryUserReportJson.
	 */
	public static void getHelpTask(RequestListener listener) {
		String content = TaskJson.queryUserReportJson();
		BMNet.postReadData(content, listener);
	}

	// 添加商品收藏
	public static void addCollectTask(String id, String memberId, String productId,
                                      String doId, RequestListener listener) {
		// The id, member, product and DO id all come from the caller; none is filled in here.
		String content = TaskJson.addFavoriteJson(id, memberId, productId, doId);
		BMNet.postWriteData(content, listener);
	}

	// 刪除商品收藏
	public static void deleteFavoriteTask(String id, RequestListener listener){
		// Only the favorite record's id is sent; the member and product are not needed to remove
		// it.
		String content = TaskJson.deleteFavoriteJson(id);
		BMNet.postWriteData(content, listener);
	}

	// 查询收藏的商品
	public static void querysFavoriteTask(int start, RequestListener listener) {
		// The member id comes from UserData at call time, so this lists the current member's
		// favorites and needs UserData to be set first.
		String content = TaskJson.querysFavoriteJson(start, UserData.getId());
		BMNet.postReadData(content, listener);
	}

	// 查询收藏商品
	public static void queryCollectTask1(String productKey, String cretorKey,
                                         RequestListener listener) {
		// Unlike querysFavoriteTask, both the product key and the creator key come from the
		// caller, which lets it check one product for a given member.
		String content = TaskJson.buildQueryCollectJson1(productKey, cretorKey);
		BMNet.postReadData(content, listener);
	}
	//查询优惠券
	public static void querysCouponsTask(int startSlot,String condition,RequestListener listener){
		// startSlot and condition are forwarded as they are; the condition string has to be built
		// in the form TaskJson expects.
		String content=TaskJson.querysCouponsJson(startSlot, condition);
		BMNet.postReadData(content, listener);
	}
	//查询符合条件优惠券总数

	public static void queryCouponsCountTask(String date,RequestListener listener){
		// A single date string is the only filter passed to the count query.
		String content=TaskJson.queryCouponsCountJson(date);
		BMNet.postReadData(content, listener);
	}
	//添加搜索
	public static void addSearchTask(String name,RequestListener listener){
		// The search keyword is wrapped in a new TableSearch with only that field set, then
		// written.
		TableSearch bean=new TableSearch();
		bean.setKeyword(name);
		String content=TaskJson.addSearchJson(bean);
		BMNet.postWriteData(content, listener);
	}
	//查询热门搜搜
	public static void querysSearchTask(RequestListener listener){
		// No parameters are taken, so the hot-search list is fixed by the TaskJson builder.
		String content=TaskJson.querysSearchJson();
		BMNet.postReadData(content, listener);
	}
	// 查询对应国标的国家信息
	public static void queryNationalTask(String code,RequestListener listener){
		// The country lookup is keyed on the code the caller passes in.
		String content=TaskJson.queryNationalJson(code);
		BMNet.postReadData(content, listener);
	}

	// 获取快递标准
	public static void queryExpressRuleTask(String districtName, String warehouseId,RequestListener listener){
		// District name and warehouse id are both required by the builder and forwarded in that
		// order.
		String content=TaskJson.queryExpressRuleJson(districtName,warehouseId);
		BMNet.postReadData(content, listener);
	}
	// 获取首页图片
	public static void querysPictureTask(RequestListener listener){
		// The home-page picture query takes no arguments; the launch-ad query below follows the
		// same shape.
		String content=TaskJson.querysPictureJson();
		BMNet.postReadData(content, listener);
	}
	// 获取启动图片
	public static void querysLaunchADTask(RequestListener listener){
		String content=TaskJson.querysLaunchADJson();
		BMNet.postReadData(content, listener);
	}
	//根据活动状态获取活动信息
	public static void querysActivityCategoryTask(RequestListener listener){
		// No filter is passed, so the activity selection is fixed by querysActivityCategoryJson.
		String content=TaskJson.querysActivityCategoryJson();
		BMNet.postReadData(content, listener);
	}
	//根据活动状态获取活动商品详情
	// 查询商品一般信息的活动状态信息
	public static void querysProductPriceDetailTask(int index,
                                                    String maxCount, String activityKey, int notId,
                                                    RequestListener listener) {
		// maxCount is taken as a String, not an int, and goes to TaskJson with index and
		// activityKey. notId goes to BMNet separately.
		String content = TaskJson
				.querysProductPriceDetailJson(index, maxCount, activityKey);
		BMNet.postReadData(content, notId, listener);
	}

	/**根据商品Id查询商品规则组
	 * @param productKey
	 * @param listener
	 */
	public static void querysSpecificationGroupTask(String productKey,RequestListener listener){
		// The product key is the only input, and the response lists the specification groups for
		// that product.
		String content=TaskJson.querysSpecificationGroupJson(productKey);
		BMNet.postReadData(content, listener);
	}

	/**根据子规则id查询商品
	 * @param list
	 * @param listener
	 */
	public static void querySProductTask(ArrayList<TableSpecificationChild> list,RequestListener listener){
		// Each child at position i becomes a condition name S_Value(i+1)Key holding its
		// S_ValueKey. For example, children with keys "a" and "b" give names S_Value1Key and
		// S_Value2Key with values "a" and "b". Reordering the list changes which name each key is
		// paired with.
		int size=list.size();
		String[] names=new String[size];
		String[] values=new String[size];
		for (int i = 0; i < size; i++) {
			names[i]="S_Value"+String.valueOf(i+1)+"Key";
			values[i]=list.get(i).getS_ValueKey();
		}
		// Both arrays always have the same length. An empty list yields zero-length arrays, and a
		// null list fails earlier, at list.size().
		String condition=TaskSql.querys(names, values);
		String content=TaskJson.querySProductJson(condition);
		BMNet.postReadData(content, listener);
	}
	// 根据图片id，下载图片
	public static void downloadImageTask(String id,int defaultImgId,int max_x,int max_y,
			ImageView target) {
		// Like the three-argument overload, but max_x and max_y are also forwarded to
		// BMNet.downloadImage.
		String path = UrlManager.getInstance().getFileUrl(id);
		BMNet.downloadImage(path, target,defaultImgId,defaultImgId,max_x,max_y);
	}
	public static void downloadImageTask(String id,String imageBasePath){
		// This overload has no ImageView or listener. The image is passed to BMNet with a base
		// path instead of being shown.
		String path = UrlManager.getInstance().getFileUrl(id);
		BMNet.downloadImage(path, imageBasePath);
	}
	//添加邀请关系
	public static void addInvitationTask(String inviter, String invitee , RequestListener listener){
		// Inviter comes first and invitee second in both this method and the TaskJson call.
		String content = TaskJson.addInvitationJson(inviter, invitee);
		BMNet.postWriteData(content, listener);
	}
	//添加邀请关系查询
	public static void queryInvitationTask(String invitee, RequestListener listener){
		// The relation is looked up by invitee only.
		String content = TaskJson.queryInvitationJson(invitee);
		BMNet.postReadData(content, listener);
	}
	//添加邀请码查询
	public static void queryInvitationCodeTask(String invitationCode,RequestListener listener){
		// Only the invitation code is sent, to look up the matching record.
		String  content = TaskJson.queryInvitationCodeJson(invitationCode);
		BMNet.postReadData(content, listener);
	}
	// 点赞
	public static void addComplimentTask(TableCompliment complimentBean, RequestListener listener) {
		// The caller's TableCompliment is serialized as given, with no member id filled in here.
		String content = TaskJson.addComplimentJson(complimentBean);
		BMNet.postWriteData(content, listener);
	}
	//取消赞
	public static void deleteComplimentTask(String complimentId, String deleted, RequestListener listener) {
		// The deleted value is a String chosen by the caller, unlike deleteOrderTask, which fixes
		// its flag to "True".
		String content = TaskJson.deleteComplimentJson(complimentId, deleted);
		BMNet.postWriteData(content, listener);
	}
	//查询是否存在赞
	public static void queryComplimentTask(String memberKey, String nKey, RequestListener listener) {
		// memberKey and nKey together identify one member's compliment on one item.
		String content = TaskJson.queryComplimentJson(memberKey, nKey);
		BMNet.postReadData(content, listener);
	}
	//分块查询笔记信息
	public static void querysNoteTask(int index,String condition, RequestListener listener) {
		// querysNoteTask2 below has the same inputs and differs only in the TaskJson builder it
		// calls.
		String content = TaskJson.querysNoteJson(index,condition);
		BMNet.postReadData(content, listener);
	}
	//根据缺省类型 分块查询笔记信息
	public static void querysNoteTask2(int index,String condition, RequestListener listener) {
		String content = TaskJson.querysNoteJson2(index,condition);
		BMNet.postReadData(content, listener);
	}
	//查询个人专属标签
	public static void querysSignTask(String keyword, RequestListener listener) {
		// The keyword is the only filter for the sign query.
		String content = TaskJson.querysSignJson(keyword);
		BMNet.postReadData(content, listener);
	}
	//添加笔记 （包括附件）
	public static void addNoteTask(ArrayList<TableAttachment> attachments, TableNote note, RequestListener listener) {

		// The note and its attachments go in a single write, built together by addNoteJson.
		String content = TaskJson.addNoteJson(attachments, note);
		BMNet.postWriteData(content, listener);
	}
	//修改用户头像
	public static void modifyMemberHeadTask(ArrayList<TableAttachment> attachments, String pictureId, RequestListener listener) {

		// The head image attachments and the picture id go together in one write request.
		String content = TaskJson.modifyMemberHeadJson(attachments, pictureId);
		BMNet.postWriteData(content, listener);
	}
	//添加笔记标签
	public static void addsNoteSignTask(ArrayList<TableNoteSign> tableNoteSigns, RequestListener listener) {
		// All note signs in the list go in one write request.
		String content = TaskJson.addsNoteSignJson(tableNoteSigns);
		BMNet.postWriteData(content, listener);
	}
	// 根据用户id，查询他人的笔记
	public static void queryNoteByMemberIdTask(int index,String memberKey,  RequestListener listener) {
		// Paged by index, filtered by the member key the caller gives.
		String content = TaskJson.queryNoteByMemberIdJson(index,memberKey);
		BMNet.postReadData(content, listener);
	}

	// 根据笔记Id，查询笔记
	public static void queryNoteByIdTask(String id,  RequestListener listener) {
		// One note is fetched by its id, with no paging.
		String content = TaskJson.queryNoteByIdJson(id);
		BMNet.postReadData(content, listener);
	}
	//根据笔记Id 查询笔记评论(分块)
	public static void querysNoteCommentsTask(int index,String id,  RequestListener listener) {
		// This and querysNoteCommentsByNoteIdTask take the same kinds of arguments but call
		// different TaskJson builders.
		String content = TaskJson.queryNoteCommentsJson(index,id);
		BMNet.postReadData(content, listener);
	}
	//根据笔记Id 查询笔记评论
	public static void querysNoteCommentsByNoteIdTask(int index,String noteKey,  RequestListener listener) {
		String content = TaskJson.queryNoteCommentsByNoteIdJson(index,noteKey);
		BMNet.postReadData(content, listener);
	}
	//添加笔记评论
	public static void addNoteCommentsTask(TableNoteComments comments,  RequestListener listener) {
		// The comment bean is serialized as the caller filled it.
		String content = TaskJson.addNoteCommentsJson(comments);
		BMNet.postWriteData(content, listener);
	}
	//根据用户昵称模糊查询用户
	public static void querysMemberNicknameTask(int index,String nikeName,  RequestListener listener) {
		// The nickname string is passed through as it is, with no trimming or empty check here.
		String content = TaskJson.querysMemberNicknameJson(index,nikeName);
		BMNet.postReadData(content, listener);
	}
	//修改用户信息
	public static void modifyMemberTask(TableMember member,  RequestListener listener) {
		// Every field the caller set on the TableMember is serialized for the update.
		String content = TaskJson.modifyMemberJson(member);
		BMNet.postWriteData(content, listener);
	}
	//获取用户信息
	public static void queryMemberInfoTask(String id,  RequestListener listener) {
		// The member is looked up by the id passed in, not by UserData's current id.
		String content = TaskJson.queryMemberInfoJson(id);
		BMNet.postReadData(content, listener);
	}
	//根据用户id查询粉丝
	public static void querysAttentionFansTask(int index,String memberKey,  RequestListener listener) {
		// The fans query and the attention-id query below share the same parameters but use
		// different builders.
		String content = TaskJson.querysAttentionFansJson(index,memberKey);
		BMNet.postReadData(content, listener);
	}
	//根据用户id查询关注的人的key
	public static void querysAttentionIdTask(int index,String memberKey,  RequestListener listener) {
		String content = TaskJson.querysAttentionIdJson(index,memberKey);
		BMNet.postReadData(content, listener);
	}
	//添加关注
	public static void addAttentionTask(TableAttention attention, RequestListener listener) {
		// The caller must fill the TableAttention; nothing is added to it here.
		String content = TaskJson.addAttentionJson(attention);
		BMNet.postWriteData(content, listener);
	}
	//取消关注
	public static void deleteAttentionTask(String id,String deleted,RequestListener listener){
		// As with the compliment deletes, the deleted value comes from the caller as a String.
		String content = TaskJson.deleteAttentionJson1(id,deleted);
		BMNet.postWriteData(content, listener);
	}
	//查询关注状态
	public static void queryAttrntionStatusTask(String memberKEy,String friendKey, RequestListener listener){
		// This takes memberKEy first and friendKey second.
		String content = TaskJson.queryAttrntionStatusJson(memberKEy,friendKey);
		BMNet.postReadData(content, listener);
	}

	/**
	 * The read value is a String filter passed straight through alongside the member key.
	 */
	public static void querysLetterTask(String memberKey, String read, RequestListener listener){
		String content = TaskJson.querysLetterJson(memberKey,read);
		BMNet.postReadData(content, listener);
	}
	//根据用户Key 查询相关消息
	public static void querysLetterTypeKeyTask(int start,String memberKey,String typeKey,RequestListener listener){
		// querysLetterTypeKeyTask1 below takes identical arguments and differs only in the
		// TaskJson builder.
		String content = TaskJson.querysLetterTypeKeyJson(start, memberKey, typeKey);
		BMNet.postReadData(content, listener);
	}
	//根据用户Key 查询相关消息
	public static void querysLetterTypeKeyTask1(int start,String memberKey,String typeKey,RequestListener listener){
		String content = TaskJson.querysLetterTypeKeyJson1(start, memberKey, typeKey);
		BMNet.postReadData(content, listener);
	}
	/**
	 * Mirrors addComplimentTask but for the TableCompliment1 type and its own builder.
	 */
	public static void addCompliment1Task(TableCompliment1 tableCompliment1, RequestListener listener){
		String content = TaskJson.addCompliment1Json(tableCompliment1);
		BMNet.postWriteData(content, listener);
	}
	/**
	 * Mirrors deleteComplimentTask, with the deleted value again supplied by the caller.
	 */
	public static void deleteCompliment1Task(String complimentId, String deleted, RequestListener listener){
		String content = TaskJson.deleteCompliment1Json(complimentId, deleted);
		BMNet.postWriteData(content, listener);
	}
	/**
	 * Mirrors queryComplimentTask, keyed on memberKey and nKey.
	 */
	public static void queryCompliment1Task(String memberKey, String nKey, RequestListener listener){
		String content = TaskJson.queryCompliment1Json(memberKey, nKey);
		BMNet.postReadData(content, listener);
	}
	/**
	 * Unlike the other deletes, this one also sends a member id with the note id and the deleted
	 * value.
	 */
	public static void deleteNoteTask(String id, String memberId, String deleted, RequestListener listener){
		String content = TaskJson.deleteNoteJson(id, memberId, deleted);
		BMNet.postWriteData(content, listener);
	}
	/**
	 * The province query uses only the id passed in.
	 */
	public static void querysProvinceTask(String id, RequestListener listener){
		String content = TaskJson.querysProvinceJson(id);
		BMNet.postReadData(content, listener);
	}
	/**
	 * The city query adds parentKey to the id, so cities can be limited to one parent.
	 */
	public static void querysCityTask(String id, String parentKey, RequestListener listener){
		String content = TaskJson.querysCityJson(id,parentKey);
		BMNet.postReadData(content, listener);
	}
}
