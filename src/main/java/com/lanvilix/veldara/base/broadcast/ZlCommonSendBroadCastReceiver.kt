/*
 * Declares an empty class whose companion object holds no members.
 */
package com.lanvilix.veldara.base.broadcast

class ZlCommonSendBroadCastReceiver {
    companion object{
    }
}
