/*
 * Subclasses Glide's AppGlideModule, but applyOptions only calls the base implementation, so
 * builder defaults stay unchanged.
 */
package com.lanvilix.veldara.module.study.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
