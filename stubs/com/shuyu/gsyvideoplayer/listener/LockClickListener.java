// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): the lock button was tapped.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
