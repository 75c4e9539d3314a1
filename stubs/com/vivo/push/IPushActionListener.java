// Stand-in for the vivo push SDK (not served by any registry): the result callback of a PushClient call.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 when the call succeeded, another code when it failed. */
    void onStateChanged(int state);
}
