// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): play speeds.
package com.aliyun.player.alivcplayerexpand.view.more;

public enum SpeedValue {
    One(1f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2f);

    public final float value;

    SpeedValue(float value) {
        this.value = value;
    }
}
