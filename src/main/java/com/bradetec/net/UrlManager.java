/*
 * Keeps one shared instance that builds server addresses. The base address comes from the
 * bradetec.server system property, falling back to test_url. An aspx page name is appended to that
 * base, then query parameters are added as key=value& pairs. Session helpers first put the session
 * parameter name and value from UserData into the map.
 */
package com.bradetec.net;

import com.bradetec.data.UserData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlManager {
  private static UrlManager manager;
  private String url = "http://www.shop.example/";
  private String test_url = "http://203.0.113.10/ds/";

  /**
   * Creates the instance lazily on first call, without any locking.
   */
  public static UrlManager getInstance() {
    if (manager == null) {
      manager = new UrlManager();
    }
    return manager;
  }

  public String getUrl() {
    // The base is read again on every call, so a change to the system property affects every URL
    // built afterward.
    return System.getProperty("bradetec.server", test_url);
  }

  /**
   * 传进来Aspx名称，返回连接
   */
  public String getUrl(String aspx) {
    return getUrl() + aspx;
  }

  /**
   * Parameters appear in the map's key iteration order, which for HashMap is unspecified. Each
   * pair ends with &, e.g. ("a.aspx", {Id=3}) gives base + a.aspx?Id=3&.
   */
  public String getUrl(String aspx, Map<String, String> params) {
    String url = getUrl(aspx) + "?";
    Set<String> set = params.keySet();
    for (String key : set) {
      url += key + "=" + params.get(key) + "&";
    }
    return url;
  }

  public String getFileUrl(String fileId) {
    Map<String, String> params = new HashMap<String, String>();
    // Both the parameter name and the session value come from UserData, so a session must exist
    // before building these links.
    params.put(UserData.getSessionQuery(), UserData.getSession());
    params.put("Id", fileId);
    return getUrl("Libra.Web.Businesses.Attachments.GetFile.aspx", params);
  }

  public String getProductDetailUrl(String productId) {
    Map<String, String> params = new HashMap<String, String>();
    params.put(UserData.getSessionQuery(), UserData.getSession());
    params.put("Id", productId);
    return getUrl("productwebdetail.aspx", params);
  }

  /**
   * Appends the pairs from params, then those from params2. A key present in both maps appears
   * twice.
   */
  public String getUrl(String aspx, Map<String, String> params, Map<String, String> params2) {
    String url = getUrl(aspx) + "?";
    Set<String> set = params.keySet();
    for (String key : set) {
      url += key + "=" + params.get(key) + "&";
    }
    set = params2.keySet();
    for (String key : set) {
      url += key + "=" + params2.get(key) + "&";
    }
    return url;
  }

  /**
   * 需要带Session的
   */
  public String getPostSessionUrl(String aspx) {
    Map<String, String> params = new HashMap<String, String>();
    params.put(UserData.getSessionQuery(), UserData.getSession());
    return getUrl(aspx, params);
  }

  public String getAlipayUrl() {
	    Map<String, String> params = new HashMap<String, String>();
	    params.put(UserData.getSessionQuery(), UserData.getSession());
	    params.put("Account", "YOUR_ALIPAY_ACCOUNT_ID");
	    String 
	    url = getUrl("Libra.Alipay.Web.AddBill.aspx", params);
	    return url;
	  }
}
