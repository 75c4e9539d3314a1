// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the player's tips (error, replay, network) and their buttons.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public class TipsView {
    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onRefreshSts();

        void onExit();

        void onWait();
    }
}
