// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the player controls.
package com.aliyun.player.alivcplayerexpand.view.control;

public class ControlView {
    public interface OnShowMoreClickListener {
        void showMore();
    }
}
