/*
 * Loads URLs into ImageViews with Glide in three styles: plain with a placeholder, circle-cropped
 * with the same placeholder, and with all caching off. Each request is bound to the view's context
 * or to the given one, so it follows that context's lifecycle.
 */
package com.lanvilix.veldara.utils.glideHelper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvilix.veldara.R;

/**
 * Glide loading for list images, round heads, and images that must not come from the cache.
 */
public class GlideUtils {

    public static void onLoadImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.core_image_placeholder).error(R.drawable.core_image_placeholder))
                .into(imageView);
    }

    public static void loadCircleImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.core_image_placeholder).error(R.drawable.core_image_placeholder))
                .into(imageView);
    }

    /** Always fetched anew (e.g. a verification code image). */
    public static void onLoadUrlImageSkipCache(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
