package com.lanvilix.veldara.module.visitsonline.helper.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A button of the chat's plugin panel (e.g. 照片): its icon and title, what a tap does, and the
 * result of the screen it started.
 */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Activity curActivity, IPluginData pluginData, int index);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
