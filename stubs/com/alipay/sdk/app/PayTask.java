// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). No Alipay runs here: an
// account is reported present and every payment answers unpaid (status 6001), unless a test sets
// the answer itself with setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={no payment service};result={}";

    private static volatile String resultForTest;

    /**
     * Activity ignored; Alipay's uses it for payment screens.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the raw result pay() answers from now on, such as
     * "resultStatus={9000};memo={};result={}" for a paid order; null restores the unpaid answer.
     */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }

    public boolean checkAccountIfExist() {
        return true;
    }

    public String pay(String payInfo) {
        String result = resultForTest;
        return result != null ? result : UNPAID;
    }

    public String getVersion() {
        // Fixed; Alipay's returns its SDK version.
        return "stand-in";
    }
}
