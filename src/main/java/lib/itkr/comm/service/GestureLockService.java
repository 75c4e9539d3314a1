/*
 * A started service that writes IS_GESTURE_LOCK as true into SharedPrefCache when it receives an
 * intent with the ACTION action; otherwise it only logs lifecycle calls. It does not support
 * binding.
 */
package lib.itkr.comm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.itkr.comm.utils.Logx;
import lib.itkr.comm.utils.SharedPrefCache;

public class GestureLockService extends Service {
    public static final String ACTION = "com.android.itkr.gesturelockservice";
    public static final String IS_GESTURE_LOCK = "is_gesture_lock";
    int mGestureTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logx.d("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 可能为 null
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Logx.d("onStartCommand", intent.getAction());
        // Intents with any other action, or none, leave the flag untouched; nothing here ever sets
        // it back to false.
        if (ACTION.equals(intent.getAction())) {
            SharedPrefCache.getInstance().putBoolean(IS_GESTURE_LOCK, true);
        }
        // Both paths return the default restart mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logx.d("Service:onDestroy");
    }
}
