/*
 * Login name and password are only set, and session and query name are only read. The capitalised
 * field names are the JSON keys that Gson matches when it fills the reply.
 */
package com.bradetec.bean;

/**
 * 登录请求与会话应答
 */
public class UserBean {

    private String LoginName;
    private String Password;
    private String Session;
    private String SessionQueryStringName;

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getSession() {
        return Session;
    }

    public String getSessionQueryStringName() {
        return SessionQueryStringName;
    }
}
