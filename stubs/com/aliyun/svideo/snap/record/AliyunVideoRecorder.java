// Stand-in for the Aliyun short-video record screen (not served by any registry): no camera here, so it closes at once with RESULT_CANCELED.
package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.os.Bundle;

public class AliyunVideoRecorder extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
