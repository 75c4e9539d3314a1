/*
 * Adapts a Glide CustomTarget to ImageWatcher.LoadCallback. The start, failure and ready-bitmap
 * events are each forwarded to the callback, and any transition Glide passes is ignored.
 */
package com.lanvilix.veldara.module.study.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.ielse.view.imagewatcher.ImageWatcher;

/**
 * Hands a Glide bitmap load on to the picture viewer's callback.
 */
public class GlideSimpleTarget extends CustomTarget<Bitmap> {
    private final ImageWatcher.LoadCallback mLoadCallback;

    public GlideSimpleTarget(ImageWatcher.LoadCallback loadCallback) {
        this.mLoadCallback = loadCallback;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // A null callback is allowed. Each forward is guarded, so the load still runs but no one
        // is told.
        if (mLoadCallback != null) mLoadCallback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (mLoadCallback != null) mLoadCallback.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (mLoadCallback != null) mLoadCallback.onResourceReady(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
