// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the player skin colours.
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme {
    Blue, Green, Orange, Red
}
