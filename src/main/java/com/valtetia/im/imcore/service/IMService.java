package com.valtetia.im.imcore.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.valtetia.im.imcore.manager.IMContactManager;
import com.valtetia.im.imcore.manager.IMLoginManager;
import com.valtetia.im.imcore.manager.IMMessageManager;
import com.valtetia.im.imcore.manager.IMReconnectManager;
import com.valtetia.im.imcore.manager.IMSocketManager;
import com.valtetia.im.imcore.manager.IMUnreadMsgManager;
import com.valtetia.im.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * The IM service: holds the managers of the IM client for the screens that bind to it
 * (IMServiceConnector). Started in the foreground by SampleApplication.startIMService().
 */
public class IMService extends Service {
    private static final Logger logger = Logger.getLogger(IMService.class);
    private static final String CHANNEL_ID = "im_service";

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    private final IMServiceBinder binder = new IMServiceBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("IMService onCreate");
        IMMessageManager.instance().setContext(getApplicationContext());
        if (!EventBus.getDefault().isRegistered(IMMessageManager.instance())) {
            EventBus.getDefault().register(IMMessageManager.instance());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM", NotificationManager.IMPORTANCE_MIN));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon).setContentTitle("在线问诊").build();
            startForeground(1, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(IMMessageManager.instance());
        super.onDestroy();
    }

    public IMLoginManager getLoginManager() {
        return IMLoginManager.instance();
    }

    public IMReconnectManager getReconnectManager() {
        return IMReconnectManager.instance();
    }

    public IMContactManager getContactManager() {
        return IMContactManager.instance();
    }

    public IMMessageManager getMessageManager() {
        return IMMessageManager.instance();
    }

    public IMUnreadMsgManager getUnReadMsgManager() {
        return IMUnreadMsgManager.instance();
    }

    public IMSocketManager getSocketManager() {
        return IMSocketManager.instance();
    }
}
