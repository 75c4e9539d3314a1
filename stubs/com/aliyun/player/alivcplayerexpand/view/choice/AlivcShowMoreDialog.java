// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the dialog holding the "more" panel.
package com.aliyun.player.alivcplayerexpand.view.choice;

import android.app.Activity;
import android.app.Dialog;

public class AlivcShowMoreDialog extends Dialog {
    public AlivcShowMoreDialog(Activity activity) {
        super(activity);
    }
}
