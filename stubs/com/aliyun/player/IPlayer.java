// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): player modes and listeners.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {
    enum ScaleMode {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL}

    enum MirrorMode {MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL}

    enum RotateMode {ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270}

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }
}
