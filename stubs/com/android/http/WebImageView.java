// Stand-in for the com.android.http Volley wrapper: an image view loaded by URL, which Volley's
// NetworkImageView already is.
package com.android.http;

import android.content.Context;

import com.android.volley.toolbox.NetworkImageView;

public class WebImageView extends NetworkImageView {

    public WebImageView(Context context) {
        super(context);
    }
}
