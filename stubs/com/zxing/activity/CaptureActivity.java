// Stand-in for the zxing camera scanner com.zxing.activity.CaptureActivity: no camera runs here,
// so it closes at once and returns no scan.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
