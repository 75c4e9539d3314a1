/*
 * Gives PictureSelector its image loader and a fallback result listener. createEngine returns
 * GlideEngine's engine. getResultCallbackListener returns a new listener on each call, and its
 * onResult and onCancel are empty, so results and cancellations handed to it are discarded.
 */
package com.lanvilix.veldara.application;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lanvilix.veldara.utils.GlideEngine;

import java.util.List;

/**
 * What PictureSelector uses when it restores itself after the process was recycled: the Glide
 * engine, and a result listener that drops results nobody waits for any more.
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return GlideEngine.createGlideEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
