// Stand-in for zxinglibrary (com.yzq, not served by any registry): the camera scan screen; no camera here, so it closes at once with RESULT_CANCELED and no code.
package com.yzq.zxinglibrary.android;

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
