// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): per-video play settings (preview seconds).
package com.aliyun.player;

public class VidPlayerConfigGen {
    private int previewTime;

    public int getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }
}
