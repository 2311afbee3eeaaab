// Stand-in for the com.android.http Volley wrapper: the handle of a request that was sent.
package com.android.http;

import com.android.volley.Request;

public class LoadControler {

    private final Request<?> request;

    LoadControler(Request<?> request) {
        this.request = request;
    }

    public void cancel() {
        request.cancel();
    }
}
