// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): stream definitions.
package com.aliyun.player.source;

public enum Definition {
    DEFINITION_AUTO
}
