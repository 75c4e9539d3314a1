package com.valtetia.im.imcore.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valtetia.im.utils.Logger;

/**
 * Binds a screen to the IMService; onIMServiceConnected runs once getIMService() is usable.
 */
public abstract class IMServiceConnector {
    private static final Logger logger = Logger.getLogger(IMServiceConnector.class);
    private IMService imService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!(service instanceof IMService.IMServiceBinder)) {
                logger.e("im#connector: not the IM service binder");
                return;
            }
            imService = ((IMService.IMServiceBinder) service).getService();
            onIMServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    public boolean connect(Context ctx) {
        Intent intent = new Intent(ctx, IMService.class);
        bound = ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public void disconnect(Context ctx) {
        if (bound) {
            ctx.unbindService(connection);
            bound = false;
        }
        imService = null;
    }
}
