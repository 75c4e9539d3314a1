/*
 * Lazily created singleton that stores app credentials and forwards packets to the
 * RequestDispatcher singleton. init saves the context, sets appId and appKey on TransferConfig and
 * initialises the dispatcher; sendPacket hands over that saved context, so init must run first.
 */
package app.security.transfer;

import android.content.Context;

import com.app.sdk.core.security.session.transfer.config.TransferConfig;
import com.app.sdk.core.security.session.transfer.packet.TransferPacket;
import com.app.sdk.core.security.session.transfer.request.RequestDispatcher;

public class TransferManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TransferManager instance = null;

    private Context context;

    public static TransferManager getInstance() {
        if (instance == null) {
            synchronized (TransferManager.class) {
                // Rechecked under the lock so two racing threads create only one instance.
                if (instance == null) {
                    instance = new TransferManager();
                }
            }
        }
        return instance;
    }


    public void sendPacket(int type, TransferPacket packet) {
        RequestDispatcher.getInstance().send(context, type, 1, packet);
    }

    public boolean init(Context context, String appId, String appKey) {
        this.context = context;
        TransferConfig.setAppId(appId);
        TransferConfig.setAppKey(appKey);

        RequestDispatcher.getInstance().init(this.context, appId, appKey);
        return true;
    }
}
