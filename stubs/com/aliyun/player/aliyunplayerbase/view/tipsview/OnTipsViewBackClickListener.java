// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): back pressed on a tips view.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public interface OnTipsViewBackClickListener {
    void onBackClick();
}
