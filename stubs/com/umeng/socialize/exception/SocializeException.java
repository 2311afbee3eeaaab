// Stand-in for Umeng share's com.umeng.socialize.exception.SocializeException: why a share or
// login failed.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
