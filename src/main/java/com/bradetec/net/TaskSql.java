/*
 * Builds filter and sort expression strings for server queries. A condition has the form ${Column}
 * op 'value', and several conditions are joined with " && ". The query and querys builders make
 * equality or operator conditions, queryLike makes a %value% match, and queryByDesc/queryByAsc
 * make ordering clauses. The many queryBy helpers only choose column constants, operators and
 * values, then hand them to those builders. The coupon-style helpers read the member id from
 * UserData.getId() when called, so that state must already be set.
 */
package com.bradetec.net;

import android.text.TextUtils;

import com.bradetec.data.UserData;

/**
 * 
 * 查询语句
 * 
 */

public class TaskSql {

  /**
   * Operator constants are inserted verbatim between the ${column} token and the quoted value;
   * equality is written as the double-equals form.
   */
  private static final String equal = "==";
  private static final String greaterEqual = ">=";// 大于等于
  private static final String lessEqual = "<=";// 小于等于
  private static final String LevelKey = "LevelKey";
  private static final String ProductId = "ProductId";
  private static final String Code = "Code";
  private static final String Activity_CategoryKey = "Activity_CategoryKey";
  private static final String DateTime = "DateTime";
  private static final String OrderId = "OrderId";
  private static final String RelevancyId = "RelevancyId";
  private static final String StatusKey = "StatusKey";
  private static final String Mobile = "Mobile";
  private static final String MemberId = "MemberId";
  private static final String WarehouseId = "WarehouseId";
  public static final String BrandKey = "BrandKey";
  private static final String Area_Name = "Area_Name";
  private static final String NoteId = "NoteId";
  /**
   * Column names are spelled exactly as the server columns they address, including Strat, which
   * queryByStartEnd and queryByStart compare against a date.
   */
  private static final String Strat = "Strat";// 起始日期
  private static final String End = "End";// 结束日期
  private static final String FullName = "FullName";
  private static final String Content = "Content";

  private static final String Nickname = "Nickname";
  private static final String AttentionId = "AttentionId";// 我的关注
  private static final String Be_AttentionId = "Be_AttentionId";// 我的粉丝
  private static final String Default = "Default";
  private static final String Popular = "Popular";
  private static final String Date = "Date";
  private static final String Count = "Count";
  private static final String CreateTime = "CreateTime";
  private static final String SalesQnty = "SalesQnty";
  private static final String SalePrice = "SalePrice";
  private static final String Compliments = "Compliments";
  private static final String isHomeAD = "isHomeAD";
  private static final String isLaunchAD = "isLaunchAD";
  private static final String Id = "Id";
  private static final String Value = "Value";
  private static final String Used = "Used";
  private static final String Min_Money = "Min_Money";
  private static final String Useful_Line = "Useful_Line";
  private static final String Invitation_code = "Invitation_code";
  private static final String KeyWord = "KeyWord";
  public static final String Brand_Keyword = "Brand_Keyword";
  private static final String Read = "Read";
  private static final String TypeKey = "TypeKey";
  private static final String DYBJPLId = "DYBJPLId";
  private static final String CJS = "CJS";
  private static final String ParentId = "ParentId";

  /**
   * Produces one equality condition, e.g. ("Id", "7") gives ${Id} == '7'. The value goes inside
   * single quotes as given, and a null value is appended by StringBuffer as the text null.
   */
  public static String query(String column, String value) {
    StringBuffer query = new StringBuffer();
    query.append("${").append(column).append("} ").append(equal).append(" '").append(value).append("'");
    return query.toString();
  }

  /**
   * Same shape as the two-argument form, but the caller supplies the operator, such as
   * greaterEqual or lessEqual.
   */
  public static String query(String column, String operator, String value) {
    StringBuffer query = new StringBuffer();
    query.append("${").append(column).append("} ").append(operator).append(" '").append(value).append("'");
    return query.toString();
  }

  /**
   * Keys and values are paired by index, so values must be at least as long as keys or the loop
   * throws ArrayIndexOutOfBoundsException.
   */
  public static String querys(String[] keys, String[] values) {
    StringBuffer query = new StringBuffer();
    for (int i = 0; i < keys.length; i++) {
      // An empty or null value skips its key entirely, which lets callers pass optional filters;
      // e.g. keys {Mobile, Code} with values {"138", ""} give just ${Mobile} == '138'.
      if (!TextUtils.isEmpty(values[i])) {
        query.append("${").append(keys[i]).append("} ").append(equal).append(" '").append(values[i]).append("' && ");
      }
    }
    // Cuts the trailing " && ", which is four characters. If every value was empty, nothing was
    // appended and the empty string is returned.
    return query.length() == 0 ? "" : query.substring(0, query.length() - 4);
  }

  /**
   * Works like the two-array form, but operators[i] is used for keys[i]. All three arrays are
   * indexed together and must line up.
   */
  public static String querys(String[] keys, String[] operators, String[] values) {
    StringBuffer query = new StringBuffer();
    for (int i = 0; i < keys.length; i++) {
      if (!TextUtils.isEmpty(values[i])) {
        query.append("${").append(keys[i]).append("} ").append(operators[i]).append(" '").append(values[i]).append("' && ");
      }
    }
    return query.length() == 0 ? "" : query.substring(0, query.length() - 4);
  }

  /**
   * The value is wrapped in % signs without quotes, e.g. ("Nickname", "ann") gives ${Nickname}
   * like %ann%.
   */
  public static String queryLike(String column, String value) {
    StringBuffer query = new StringBuffer();
    query.append("${").append(column).append("} ").append("like").append(" %").append(value).append("%");
    return query.toString();
  }

  public static String queryByLikeContent(String content) {
    return queryLike(Content, content);
  }

  /**
   * The id is appended without quotes, unlike query(). For example ("red", "BrandId", "5") gives
   * ${KeyWord} like %red% && ${BrandId} == 5. Both conditions are always present, even when an
   * argument is empty.
   */
  public static String queryBySearch(String keyWord, String primary, String id) {
    StringBuffer query = new StringBuffer();

    query.append("${").append(KeyWord).append("} ").append("like").append(" %").append(keyWord).append("% && ");
    query.append("${").append(primary).append("} ").append(equal).append(" ").append(id);
    return query.toString();
  }

  public static String queryByKeyWord(String keyWord) {
    return queryLike(KeyWord, keyWord);
  }

  public static String queryByBrandKeyWord(String keyWord) {
    return queryLike(Brand_Keyword, keyWord);
  }

  public static String queryById(String id) {
    return query(Id, id);
  }

  public static String queryByNoteId(String id) {
    return query(NoteId, id);
  }

  /**
   * Both ad helpers match the literal text True, the same boolean spelling that the Used filters
   * below compare against.
   */
  public static String queryByAD() {
    return query(isHomeAD, "True");
  }

  public static String queryByLaunchAD() {
    return query(isLaunchAD, "True");
  }

  public static String queryByValue(String value) {
    return query(Value, value);
  }

  public static String queryByCategoryKey(String key) {
    return query(Activity_CategoryKey, key);
  }

  public static String queryByOrderId(String id) {
    return query(OrderId, id);
  }

  public static String queryByRelevancyId(String id) {
    return query(RelevancyId, id);
  }

  public static String queryByMemberId(String memberId) {
    return query(MemberId, memberId);
  }

  public static String queryByMobile(String mobile) {
    return query(Mobile, mobile);
  }

  public static String queryByProductId(String id) {
    return query(ProductId, id);
  }

  /**
   * An empty code drops that condition, leaving only the mobile filter.
   */
  public static String queryByMobileCode(String mobile, String code) {
    String[] keys = { Mobile, Code };
    String[] values = { mobile, code };
    return querys(keys, values);
  }

  public static String queryByMemberIdStatus(String memberId, String status) {
    String[] keys = { MemberId, StatusKey };
    String[] values = { memberId, status };
    return querys(keys, values);
  }

  public static String queryByProductIdMemberIdKey(String productId, String memberId) {
    String[] keys = { ProductId, MemberId };
    String[] values = { productId, memberId };

    return querys(keys, values);
  }

  public static String queryByAreaNameWarehouseId(String areaName, String warehouseId) {
    String[] keys = { Area_Name, WarehouseId };
    String[] values = { areaName, warehouseId };

    return querys(keys, values);
  }

  /**
   * Matches rows whose range contains the datetime: Strat <= datetime && End >= datetime. A null
   * or empty datetime removes both conditions and yields "".
   */
  public static String queryByStartEnd(String datetime) {
    String[] keys = { Strat, End };
    String[] operators = { lessEqual, greaterEqual };
    String[] values = { datetime, datetime };
    return querys(keys, operators, values);
  }

  public static String queryByStart(String datetime) {
    String[] keys = { Strat };
    String[] operators = { greaterEqual };
    String[] values = { datetime };
    return querys(keys, operators, values);
  }

  /**
   * Always yields three conditions. No space is put before the LevelKey operators, and the ints
   * are quoted; e.g. (1, 3, "9") gives ${LevelKey}>='1' && ${LevelKey}<='3' && ${ProductId} ==
   * '9'.
   */
  public static String queryByLevelKeyProductId(int start, int end, String id) {
    StringBuffer query = new StringBuffer();
    query.append("${").append(LevelKey).append("}").append(greaterEqual + "'" + start + "'" + " && ").append("${").append(LevelKey).append("}").append(lessEqual + "'" + end + "'" + " && ").append("${")
        .append(ProductId).append("}").append(" " + equal + " '" + id + "'");
    return query.toString();
  }

  /**
   * 已经使用的
   */
  public static String queryByUsed() {
    // The member id is read from UserData on each call. If it is empty, querys drops the MemberId
    // condition and only the Used condition remains.
    String[] keys = { MemberId, Used };
    String[] operators = { equal, equal };
    String[] values = { UserData.getId(), "True" };
    return querys(keys, operators, values);
  }

  /**
   * 没有使用得
   */
  public static String queryByUnUsedAndLessMoney(String date, String money) {
    // Keeps rows owned by the member where Used is False, Useful_Line >= date and Min_Money <=
    // money. An empty date or money drops only that condition.
    String[] keys = { MemberId, Used, Useful_Line, Min_Money };
    String[] operators = { equal, equal, greaterEqual, lessEqual };
    String[] values = { UserData.getId(), "False", date, money };
    return querys(keys, operators, values);
  }

  public static String queryByUnUsed(String date) {
    String[] keys = { MemberId, Used, Useful_Line };
    String[] operators = { equal, equal, greaterEqual };
    String[] values = { UserData.getId(), "False", date };
    return querys(keys, operators, values);
  }

  /**
   * 没有使用且已过期的
   */
  public static String queryByExpired(String date) {
    // Differs from queryByUnUsed only in comparing Useful_Line with <=, so it picks entries whose
    // Useful_Line is not after date.
    String[] keys = { MemberId, Used, Useful_Line };
    String[] operators = { equal, equal, lessEqual };
    String[] values = { UserData.getId(), "False", date };
    return querys(keys, operators, values);
  }

  /**
   * Returns an ordering clause such as ${CreateTime} DESC. It has no operator or value, so it is a
   * separate sort string rather than a filter condition.
   */
  public static String queryByDesc(String column) {
    StringBuffer query = new StringBuffer();
    query.append("${").append(column).append("} DESC");
    return query.toString();
  }

  public static String queryByAsc(String column) {
    StringBuffer query = new StringBuffer();
    query.append("${").append(column).append("} ASC");
    return query.toString();
  }

  public static String queryByEnd() {
    return queryByDesc(End);
  }

  public static String queryBySalesQnty() {
    return queryByDesc(SalesQnty);
  }

  public static String queryByDescCreateTime() {
    return queryByDesc(CreateTime);
  }

  public static String queryByDescDate() {
    return queryByDesc(Date);
  }

  public static String queryByDescCount() {
    return queryByDesc(Count);
  }

  public static String queryByPopularity() {
    return queryByDesc(Popular);
  }

  public static String queryByCompliments() {
    return queryByDesc(Compliments);
  }

  /**
   * true sorts SalePrice ascending, lowest first; false sorts it descending.
   */
  public static String queryBySalePrice(boolean low) {
    return low ? queryByAsc(SalePrice) : queryByDesc(SalePrice);
  }

  public static String queryByDefault() {
    return queryByDesc(Default);
  }

  public static String queryByFullNameId(String fullName) {
    return query(FullName, fullName);
  }

  public static String queryByInvitationCode(String code) {
    return query(Invitation_code, code);
  }

  public static String queryByNickname(String nickname) {
    return queryLike(Nickname, nickname);
  }

  public static String queryByContent(String content) {
    return queryLike(Content, content);
  }

  // 查找所有 我的粉丝
  public static String queryByFans(String id) {
    return query(Be_AttentionId, id);
  }

  // 查找所有 我的关注
  public static String queryByAttentions(String id) {
    return query(AttentionId, id);
  }

  // 查找 我的 某个 粉丝
  public static String queryByAttentionIdBeAttentionId(String attentionId, String beAttentionId) {
    // If both ids are empty the result is ""; if one is empty, only the other condition is kept.
    String[] keys = { AttentionId, Be_AttentionId };
    String[] values = { attentionId, beAttentionId };
    return querys(keys, values);
  }

  public static String queryByMemberIdNoteId(String memberId, String noteId) {
    String[] keys = { MemberId, NoteId };
    String[] values = { memberId, noteId };
    return querys(keys, values);
  }

  public static String queryByMemberIdRead(String memberId, String read) {
    String[] keys = { MemberId, Read };
    String[] values = { memberId, read };
    return querys(keys, values);
  }

  public static String queryByMemberIdReadTypeKey(String memberId, String typeKey) {
    String[] keys = { MemberId, TypeKey };
    String[] values = { memberId, typeKey };
    return querys(keys, values);
  }

  /**
   * Uses the same keys as queryByMemberIdReadTypeKey, but TypeKey is compared with >= instead of
   * ==.
   */
  public static String queryByMemberIdReadTypeKey1(String memberId, String typeKey) {
    String[] keys = { MemberId, TypeKey };
    String[] operators = { equal, greaterEqual };
    String[] values = { memberId, typeKey };
    return querys(keys, operators, values);
  }

  public static String queryByMemberIdDYBJPLId(String memberId, String dybjplId) {
    String[] keys = { MemberId, DYBJPLId };
    String[] values = { memberId, dybjplId };
    return querys(keys, values);
  }

  public static String queryByCJS(String cJS) {
    return query(CJS, cJS);
  }

  /**
   * An empty parentId leaves only the CJS condition.
   */
  public static String queryByCJSParentId(String cJS, String parentId) {
    String[] keys = { CJS, ParentId };
    String[] values = { cJS, parentId };
    return querys(keys, values);
  }

  public static String queryByDescDateTime() {

    return queryByDesc(DateTime);
  }
}
