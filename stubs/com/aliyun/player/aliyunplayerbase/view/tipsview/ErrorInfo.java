// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the kind of error a tips view shows.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public enum ErrorInfo {
    Normal, UnConnectInternet
}
