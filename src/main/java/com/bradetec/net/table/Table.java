/*
 * Central catalogue of string constants, held only as public static final fields with no instance
 * state or methods. It starts with three record-state markers. Each group after that pairs a table
 * name string with fixed identifier strings, and each identifier's suffix names an operation:
 * QUERYS, QUERY, ADD, DELETE, MODIFY, and for orders also CANCEL and RECEIVE. Other code reads
 * these values statically, and nothing in the class changes at runtime.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * Implementing Serializable adds nothing here. Static fields are not part of an instance's
 * serialized form, and the class declares no instance fields, so a serialized instance carries no
 * data.
 */
public class Table implements Serializable {
	
	/**
	 * These markers and every other String here are compile-time constants, so their values are
	 * copied into calling classes when those classes compile. Changing a value therefore requires
	 * recompiling the callers, not only this class.
	 */
	public static final String NEW = "New";
	/**
	 * The constant is named MODIFY but its value is "Existed". Java string comparison is exact, so
	 * code that compares against a literal "Modify" never matches a value taken from this
	 * constant.
	 */
	public static final String MODIFY = "Existed";
	public static final String DELETE = "Deleted";
	

	// ------- 地区 DQ -------	
	public static final String DQ = "DQ";
	/**
	 * Each identifier is an opaque 36-character string of hyphen-separated hex groups in an
	 * 8-4-4-4-12 layout. Nothing in this class builds or checks these values, so a mistyped
	 * character would go unnoticed here; copy them exactly.
	 */
	public static final String DQ_QUERYS_ID = "7e179d1c-ab1c-0352-0a44-393c01c0abf4";// 查询地区
	
	// ------- 商品分类
	public static final String PRODUCT = "Product";
	/**
	 * Only the Product, Order, Order_Line and Member groups declare both a QUERYS_ID and a
	 * singular QUERY_ID. The two hold different values, so they are not interchangeable.
	 */
	public static final String PRODUCT_QUERYS_ID = "de9362a8-395e-09a4-087d-3c1701f9da63";// 查询商品分类
	public static final String PRODUCT_QUERY_ID = "941e0a75-beb1-0aa4-2cca-3c1a01d09f79";
	public static final String PRODUCT_ADD_ID = "50d02378-11fd-07cf-37a4-3c19003abdda";// 添加商品分类
	public static final String PRODUCT_DELETE_ID = "191f979d-d2f0-0086-02cb-3c1a002829da";// 删除商品分类
	public static final String PRODUCT_MODIFY_ID = "c761ab7b-ede4-0413-0f19-3c1a01ee3df6";// 修改商品分类
	
	
	//------- 规格组 --------
	public static final String SPECIFICATION_GROUP = "Specification_Group";
	/**
	 * Specification_Group, S_Product, Brand and National each declare only a query identifier,
	 * with no add, delete or modify constant to use.
	 */
	public static final String SPECIFICATION_GROUP_QUERYS_ID = "41222433-4d44-089d-3ca0-3c6800f1d60a";// 查询规格组
	
	//------- 订单商品 ---------
	public static final String S_PRODUCT = "S_Product";
	public static final String S_PRODUCT_QUERYS_ID = "3b61a23d-e130-00cd-320f-3c6800fbe982";//查询商品项
	
	
	// ------- 品牌 Brand -------------------
	public static final String BRAND = "Brand";
	public static final String BRAND_QUERYS_ID = "49d149db-18ed-0661-115c-3c1f00114023";// 获取国家品牌
	
	
	// ------- 国家地区
	public static final String NATIONAL = "National";
	public static final String NATIONAL_QUERYS_ID = "c5cb5117-b585-0160-2ab2-3c1f0016ec87";// 获取所有商品国别
	
	
	// ------- 订单 -------		
	public static final String ORDER = "Order";
	/**
	 * Order is the only group with operations beyond query, add, delete and modify. It adds the
	 * cancel and receive identifiers declared just below.
	 */
	public static final String ORDER_QUERYS_ID = "481f0766-998d-003c-1727-3c1701e15fcb";
	public static final String ORDER_QUERY_ID = "02926fbb-1e62-033c-3390-3c1a01c81ad1";
	public static final String ORDER_ADD_ID = "c65c46b6-b12e-0e57-28fe-3c1900223872";
	public static final String ORDER_DELETE_ID = "8f93f253-7223-091e-1d91-3c1a0030ac72";
	public static final String ORDER_MODIFY_ID = "51edceb5-4d37-0d8b-1043-3c1a01f6b85e";
	/**
	 * Cancel and receive each have an identifier of their own, separate from ORDER_MODIFY_ID.
	 */
	public static final String ORDER_CANCEL_ID = "b96606a7-0df7-42b6-91df-a53800bb5f31";//取消订单
	public static final String ORDER_RECEIVE_ID = "ec6a46f0-130c-4b40-97e9-a53800bad3bd";//确认收到商品

	
	// ------- 订单明细 -------		
	public static final String ORDER_LINE = "Order_Line";
	/**
	 * Order_Line declares the same five operations as Order, but not the cancel and receive ones.
	 */
	public static final String ORDER_LINE_QUERYS_ID = "e418e1cb-fe9f-002e-1cd6-3c1701937208";
	public static final String ORDER_LINE_QUERY_ID = "ae958916-7970-032e-3861-3c1a01ba3712";
	public static final String ORDER_LINE_ADD_ID = "6a5ba01b-d63c-0e45-230f-3c19005015b1";
	public static final String ORDER_LINE_DELETE_ID = "239414fe-1531-090c-1660-3c1a004281b1";
	public static final String ORDER_LINE_MODIFY_ID = "fdea2818-2a25-0d99-1bb2-3c1a0184959d";
	
	
	// ------- 商家会员查询 -------		
	public static final String MEMBER = "Member";
	public static final String MEMBER_QUERYS_ID = "b83b9dc9-5568-0c67-1926-3c1701fb385b";
	public static final String MEMBER_QUERY_ID = "f2b6f514-d287-0f67-3d91-3c1a01d27d41";
	public static final String MEMBER_ADD_ID = "3678dc19-7dcb-020c-26ff-3c1900385fe2";
	public static final String MEMBER_DELETE_ID = "7fb768fc-bec6-0545-1390-3c1a002acbe2";
	public static final String MEMBER_MODIFY_ID = "a1c9541a-81d2-01d0-1e42-3c1a01ecdfce";
	
	// ------- 反馈 -------		
	public static final String FEEDBACK = "Feedback";
	/**
	 * Feedback has query, add, delete and modify, but no singular QUERY_ID.
	 */
	public static final String FEEDBACK_QUERYS_ID = "352dbfa7-c03f-07ec-36aa-3c1901d4f787";
	public static final String FEEDBACK_ADD_ID = "bb6efe77-e89c-0987-0973-3c170017903e";
	public static final String FEEDBACK_DELETE_ID = "f2a14a92-2b91-0ece-3c1c-3c140005043e";
	public static final String FEEDBACK_MODIFY_ID = "2cdf7674-1485-0a5b-31ce-3c1401c31012";
	
	
	// ------- 优惠券 -------		
	public static final String COUPONS = "Coupons";
	public static final String COUPONS_QUERYS_ID = "ac4b38e9-45ce-0626-2fc2-3c3b000e731f";// 查询属于我的优惠券
	
	// ------- 付款单 -------		
	public static final String PAYMENT = "Payment";
	/**
	 * Payment declares only query and add; there is no delete or modify constant for it.
	 */
	public static final String PAYMENT_QUERYS_ID = "2f7677c4-e801-0488-0980-3c2d005d42db";// 查询属于我的付款单
	public static final String PAYMENT_ADD_ID = "a1353614-c0a2-0ae3-3659-3c23019e2562";// 生成付款单
	
	
	// ------- 注释 -------		
	public static final String NOTE = "Note";
	public static final String NOTE_QUERYS_ID = "64c44bb7-8657-0355-3ad9-3c7b004d7aff";// 注释 查询
	public static final String NOTE_ADD_ID = "ea870a67-aef4-0d3e-0500-3c75018e1d46";// 注释 添加
	public static final String NOTE_DELETE_ID = "a348be82-6df9-0a77-306f-3c76019c8946";// 注释 删除
	public static final String NOTE_MODIFY_ID = "7d368264-52ed-0ee2-3dbd-3c76005a9d6a";// 注释 修改
	
	
	/**
	 * This is a second pair of Note identifiers with the same labels as NOTE_QUERYS_ID and
	 * NOTE_MODIFY_ID but different values. Only the trailing 2 tells them apart, so the caller
	 * picks one by name.
	 */
	public static final String NOTE_QUERYS_ID2 = "58b14a65-a79e-46d6-a55a-a57f00b8e085";// 注释 查询
	public static final String NOTE_MODIFY_ID2 = "5d853296-e26b-48dc-a434-a58a00ab7369";// 注释 修改
	
	
	// ------- 注释评论 -------		
	public static final String NOTE_COMMENTS = "Note_Comments";
	/**
	 * Note_Comments declares query, add, delete and modify, with no singular QUERY_ID.
	 */
	public static final String NOTE_COMMENTS_QUERYS_ID = "b4d6d9ec-6727-061c-223a-3c7b0033bedb";// 注释的评论
	public static final String NOTE_COMMENTS_ADD_ID = "3a95983c-4f84-0877-1de3-3c7501f0d962";// 添加评论
	public static final String NOTE_COMMENTS_DELETE_ID = "735a2cd9-8c89-0f3e-288c-3c7601e24d62";// 删除评论
	public static final String NOTE_COMMENTS_MODIFY_ID = "ad24103f-b39d-0bab-255e-3c760024594e";// 修改评论

	
	// ------- 附件 -------		
	public static final String ATTACHMENT = "Attachment";
	public static final String ATTACHMENT_QUERYS_ID = "7eba4898-2f70-05b4-0b17-009a002e71ad";// 附件 查询
	
	
	// ------- 推荐注释 -------		
	public static final String SIGN = "Sign";
	/**
	 * Sign and Note_Sign both declare query, add and delete, but no modify constant.
	 */
	public static final String SIGN_QUERYS_ID = "70a5a08b-2e36-05a4-1e85-3c7b0035ed3f";// 推荐查询
	public static final String SIGN_ADD_ID = "fee6e15b-0695-0bcf-215c-3c7501f68a86";// 推荐 添加
	public static final String SIGN_DELETE_ID = "b72955be-c598-0c86-1433-3c7601e41e86";// 推荐 删除
	
	// ------- 注释推荐 -------		
	public static final String NOTE_SIGN = "Note_Sign";
	public static final String NOTE_SIGN_QUERYS_ID = "44f15cda-f7a6-0e5a-371f-3c7b002eaf0f";// 注释推荐 查询
	public static final String NOTE_SIGN_ADD_ID = "cab21d0a-df05-0031-08c6-3c7501edc8b6";// 注释推荐 添加
	public static final String NOTE_SIGN_DELETE_ID = "837da9ef-1c08-0778-3da9-3c7601ff5cb6";// 注释推荐	删除
	
	
	// ------- 信件 -------		
	public static final String LETTER = "Letter";
	public static final String LETTER_QUERYS_ID = "549c0466-3b65-06e5-2792-3c7b0011ad9b";// 信件 查询
	public static final String LETTER_ADD_ID = "dadf45b6-13c6-088e-184b-3c7501d2ca22";// 信件 添加
	public static final String LETTER_DELETE_ID = "9310f153-d0cb-0fc7-2d24-3c7601c05e22";// 信件 删除
	public static final String LETTER_MODIFY_ID = "4d6ecdb5-efdf-0b52-20f6-3c7600064a0e";// 信件 修改
	
	// ------- 关注 -------		
	public static final String ATTENTION = "Attention";
	/**
	 * Attention declares the full query, add, delete and modify set.
	 */
	public static final String ATTENTION_QUERYS_ID = "978c32d9-36e2-00a1-13b8-3c7b00370027";// 关注查询
	public static final String ATTENTION_ADD_ID = "19cf7309-1e41-0eca-2c61-3c7501f4679e";// 关注 添加
	public static final String ATTENTION_DELETE_ID = "5000c7ec-dd4c-0983-190e-3c7601e6f39e";// 关注 删除
	public static final String ATTENTION_MODIFY_ID = "e7a56ee8-304c-449b-89fd-a58a01608bf6";// 关注 修改
	
	
	// ------- 赞 -------		
	public static final String COMPLIMENT = "Compliment";
	public static final String COMPLIMENT_QUERYS_ID = "03b2683f-0323-06aa-3a9b-3c7b00330e83";// 赞查询
	public static final String COMPLIMENT_ADD_ID = "8df129ef-2b80-08c1-0542-3c7501f0693a";// 赞 添加
	public static final String COMPLIMENT_DELETE_ID = "c43e9d0a-e88d-0f88-302d-3c7601e2fd3a";// 赞 删除
	public static final String COMPLIMENT_MODIFY_ID = "7bc68905-905c-4a9d-bf8c-a58a01602986";// 赞 修改
	
	
	// ------- 赞1 -------		
	public static final String COMPLIMENT1 = "Compliment1";
	/**
	 * Compliment1 is a separate group from Compliment, with its own name string "Compliment1" and
	 * its own identifiers, even though the labels match. Referring to it needs the 1 suffix.
	 */
	public static final String COMPLIMENT1_QUERYS_ID = "6b3c91f9-e205-0a69-1899-3c7f000ed18f";// 赞查询
	public static final String COMPLIMENT1_ADD_ID = "e57fd029-caa6-0402-2740-3c7101cdb636";// 赞 添加
	public static final String COMPLIMENT1_DELETE_ID = "acb064cc-09ab-034b-122f-3c7201df2236";// 赞 删除
	public static final String COMPLIMENT1_MODIFY_ID = "50d1173b-7b33-4cfb-a6b2-a58a016208d2";// 赞 修改
	
	
	// ------- 支付宝账单 -------		
	public static final String ALIPAY = "Alipay";
	/**
	 * Alipay declares only query and add.
	 */
	public static final String ALIPAY_QUERYS_ID = "cae881c1-6cba-0e2b-3cd4-3c4400439d87";// 支付宝账单查询
	public static final String ALIPAY_ADD_ID = "44abc011-4419-0040-030d-3c4a0180fa3e";// 支付宝账单添加
	
	
	// ------- 用户举报 -------		
	public static final String USERREPORT = "UserReport";
	/**
	 * The name string above is "UserReport", with no underscore between its words, unlike
	 * "Password_Retake" or "Shopping_Cart". Java string comparison is exact, so this spelling must
	 * be kept wherever the name is matched.
	 */
	public static final String USERREPORT_QUERYS_ID = "6a6a1ba3-c048-061c-31e6-3c3b000dd4ab";// 用户举报查询
	public static final String USERREPORT_ADD_ID = "e4295a73-e8eb-0877-0e3f-3c3501ceb312";// 用户举报添加
	
	
	// ------- 搜索 -------		
	public static final String SEARCH = "Search";
	public static final String SEARCH_QUERYS_ID = "c8abee85-11ab-0bba-1bcd-3c4701ec76cb";// 搜索查询
	public static final String SEARCH_ADD_ID = "46e8af55-3908-05d1-2414-3c49002f1172";// 搜索添加
	
	// ------- 商品价格线路 -------		
	public static final String PRODUCT_PRICE = "Product_Price";
	/**
	 * Product_Price and the groups that follow up to Express_Rule each declare a single query
	 * identifier.
	 */
	public static final String PRODUCT_PRICE_QUERYS_ID = "0e810d6e-e04a-0981-34bf-3c3501ea6cdb";// 商品价格线路查询
	
	
	// ------- 商品价格详情 -------		
	public static final String PRODUCT_PRICE_DETAIL = "Product_Price_detail";
	/**
	 * The name string above is "Product_Price_detail", with a lowercase d where other names
	 * capitalise each word. Any case-sensitive match must use it exactly as written.
	 */
	public static final String PRODUCT_PRICE_DETAIL_QUERYS_ID = "df975d65-dd63-0426-1cd3-3c660021b46b";// 商品价格详情查询
	
	
	// ------- 活动分类 -------		
	public static final String ACTIVITY_CATEGORY = "Activity_Category";
	public static final String ACTIVITY_CATEGORY_QUERYS_ID = "6b931775-f15c-06a9-2104-3c660011f14f";// 活动分类查询
	
	
	// --------- 图片 ---------
	public static final String PICTURE = "Picture";
	public static final String PICTURE_QUERYS_ID = "5d3d6446-b681-0c42-0d20-3c4601f7ab0f";// 刷新图片
	
	
	//----------- 快递公司 -----------
	public static final String EXPRESS_RULE = "Express_Rule";
	public static final String EXPRESS_RULE_QUERYS_ID = "91972a34-2e32-0928-156f-3c3501e55857";//搜索快递公司
	
	
	// ------- 密码取回 -------		
	public static final String PASSWORD_RETAKE = "Password_Retake";
	/**
	 * Password_Retake declares query, add and modify, but no delete constant.
	 */
	public static final String PASSWORD_RETAKE_QUERYS_ID = "7c69ee59-2d9a-059f-0e9b-3c4400651336";// 密码取回查询
	public static final String PASSWORD_RETAKE_ADD_ID = "f22aaf89-0539-0bf4-3142-3c4a01a6748f";// 密码取回添加
	public static final String PASSWORD_RETAKE_MODIFY_ID = "659b278a-f920-0828-09ff-3c490072f4a3";// 密码取回修改
	
	
	// ------- 收货地址 -------			
	public static final String DELIVERY_ADDRESS = "Delivery_address";
	/**
	 * The name string above is "Delivery_address", with a lowercase a. A case-sensitive comparison
	 * against "Delivery_Address" would not match it.
	 */
	public static final String DELIVERY_ADDRESS_QUERYS_ID = "881d520d-bb5d-04e2-29a8-3c29005a359b";// 收货地址查询
	public static final String DELIVERY_ADDRESS_ADD_ID = "065e13dd-93fe-0a89-1671-3c2701995222";// 收货地址添加
	public static final String DELIVERY_ADDRESS_DELETE_ID = "4f91a738-50f3-0dc0-231e-3c24018bc622";// 收货地址删除
	public static final String DELIVERY_ADDRESS_MODIFY_ID = "91ef9bde-6fe7-0955-2ecc-3c24004dd20e";// 收货地址修改
	
	
	// ------- 购物车 -------			
	public static final String SHOPPING_CART = "Shopping_Cart";
	/**
	 * Shopping_Cart declares query, add, delete and modify.
	 */
	public static final String SHOPPING_CART_QUERYS_ID = "0a8ed48f-088f-0ca3-0c43-3c290052b69b";// 购物车查询
	public static final String SHOPPING_CART_ADD_ID = "84cd955f-202c-02c8-339a-3c270191d122";// 购物车添加
	public static final String SHOPPING_CART_DELETE_ID = "cd0221ba-e321-0581-06f5-3c2401834522";// 购物车删除
	public static final String SHOPPING_CART_MODIFY_ID = "137c1d5c-dc35-0114-0b27-3c240045510e";// 购物车修改
	
	
	// ------- 邀请码 -------			
	public static final String INVITATION = "Invitation";
	public static final String INVITATION_QUERYS_ID = "2c1b7803-b602-0a1e-3abc-3c610011963b";// 邀请码查询
	public static final String INVITATION_ADD_ID = "a25839d3-9ea1-0475-0565-3c6f01d2f182";// 邀请码添加
	
	// ------- 验证码 -------			
	public static final String CHECK_CODE = "Check_Code";
	/**
	 * Both Check_Code identifiers carry the same label but hold distinct values, so the label
	 * alone does not show which one a caller needs.
	 */
	public static final String CHECK_CODE_QUERYS_ID = "c994e890-833d-0ab7-1ff0-3c2900031403";// 刷新验证码
	public static final String CHECK_CODE_ADD_ID = "47d7a940-ab9e-04dc-2029-3c2701c073ba";// 刷新验证码
}
