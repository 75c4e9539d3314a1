/*
 * Reads device identifiers (udid, oaid, vaid, aaid) from a system content provider and caches each
 * one in an IdInfo holding its value and expiry time. Each public getter is synchronized and calls
 * readOpenId, which returns the cached value while it is unexpired and otherwise queries the
 * provider. When the provider reports a code other than 1000, the class registers a broadcast
 * receiver and checks a separate "supported" entry. The receiver zeroes the expiry of the
 * identifier named in a change broadcast, so the next getter call queries again.
 */
package com.veldevia.proxy.deviceid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 
 * Description: openId获取
 *
 */
public class OpenIdProvider extends BaseIdProvider {
    /**
     * Created at most once, on the first query that returns a code other than 1000, and kept for
     * the life of this object.
     */
    private BroadcastReceiver openIdReceiver;
    private IdInfo udidInfo = new IdInfo("udid");
    private IdInfo oaidInfo = new IdInfo("oaid");
    private IdInfo vaidInfo = new IdInfo("vaid");
    private IdInfo aaidInfo = new IdInfo("aaid");
    /**
     * Caches the provider's "supported" entry; checkSupported treats the value "0" as supported
     * and any other value as unsupported.
     */
    private IdInfo supportedInfo = new IdInfo("supported");

    public OpenIdProvider(Context context) {
        super(context);
    }

    private void registerOpenIdReceiver() {
        try {
            if (openIdReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.meizu.flyme.openid.ACTION_OPEN_ID_CHANGE");
                openIdReceiver = new BroadcastReceiver() {
                    public void onReceive(Context context, Intent intent) {
                        if (context == null) {
                            return;
                        }
                        if (intent == null) {
                            return;
                        }
                        try {
                            boolean isTarget = false;
                            int openIdNotifyFlag = intent.getIntExtra("openIdNotifyFlag", 0);
                            // Only flag 2 with a package list containing this app's package marks
                            // the broadcast as meant for this app; any other flag, or a missing
                            // list, is ignored.
                            if (openIdNotifyFlag == 2) {
                                ArrayList<String> arrayList = intent.getStringArrayListExtra("openIdPackageList");
                                if (arrayList != null) {
                                    isTarget = arrayList.contains(context.getPackageName());
                                }
                            }
                            if (isTarget) {
                                String openIdType = intent.getStringExtra("openIdType");
                                if (openIdType == null) {
                                    return;
                                }

                                IdInfo info = null;
                                if (openIdType.equals("udid")) {
                                    info = udidInfo;
                                } else if (openIdType.equals("oaid")) {
                                    info = oaidInfo;
                                } else if (openIdType.equals("vaid")) {
                                    info = vaidInfo;
                                } else if (openIdType.equals("aaid")) {
                                    info = aaidInfo;
                                } else {
                                    return;
                                }

                                // reset expired so can get new OpenId next time
                                info.setExpireTime(0);
                            }
                        } catch (Throwable e) {
                        }
                    }
                };
                // The permission argument means only senders holding that permission can deliver
                // this broadcast to the receiver.
                context.registerReceiver(openIdReceiver, intentFilter, "com.meizu.flyme.openid.permission.OPEN_ID_CHANGE", null);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 读取OpenId信息
     * @param context
     * @param infoObj
     * @param refresh
     * @return
     */
    private String readOpenId(Context context, IdInfo infoObj, boolean refresh) {
        if (infoObj == null) {
            return null;
        }
        // With refresh false, a value is served from the cache until its expiry passes, for
        // example an expiry of 5000 read at time 4000 is still valid. Expiry starts at 0, so the
        // first call always queries.
        if (!refresh && infoObj.isValid()) {
            return infoObj.value;
        }
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        String tmp = null;
        try {
            // The IdInfo key is passed as the single selection argument; that is how the provider
            // is told which identifier to return.
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[] { infoObj.key }, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int colIndex = cursor.getColumnIndex("value");
                if (colIndex >= 0) {
                    tmp = cursor.getString(colIndex);
                    infoObj.setValue(tmp);
                }
                // Expiry and code are only read for normal lookups; the refresh path used by
                // checkSupported stores the value alone, so the "supported" cache never expires
                // and is reused until refreshed again.
                if (!refresh) {
                    colIndex = cursor.getColumnIndex("expired");
                    if (colIndex >= 0) {
                        infoObj.setExpireTime(cursor.getLong(colIndex));
                    }

                    colIndex = cursor.getColumnIndex("code");
                    if (colIndex >= 0) {
                        int code = cursor.getInt(colIndex);
                        // Any code other than 1000 starts listening for change broadcasts and
                        // re-reads the "supported" entry when the cached one is not "0".
                        if (code != 1000) {
                            registerOpenIdReceiver();

                            if (!checkSupported(false)) {
                                checkSupported(true);
                            }
                        }
                    }
                }
                cursor.close();
                return tmp;
            } else {
                if (refresh) {
                    // With no cursor, a refresh stores "1", so later checkSupported(false) calls
                    // answer "not supported" from the cache instead of querying again.
                    infoObj.setValue("1");
                }

                if (checkSupported(false)) {
                    checkSupported(true);
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.getInstance().report(e);
        }

        return null;
    }

    /**
     * With refresh false, a cached value answers at once, for example a cached "0" returns true
     * with no query. Otherwise it reads the entry through readOpenId with refresh true, which
     * updates the cache.
     */
    private boolean checkSupported(boolean refresh) {
        if (!refresh) {
            if (supportedInfo != null) {
                if (supportedInfo.getValue() != null) {
                    return supportedInfo.getValue().equals("0");
                }
            }
        }

        String supported = readOpenId(context, supportedInfo, true);
        return (supported != null && "0".equals(supported));
    }

    /**
     * Uses the application context so the lookup does not depend on the lifetime of the context
     * that was passed in.
     */
    @Override
    public synchronized String getOaid() {
        if (this.context == null) {
            return null;
        }
        return readOpenId(this.context.getApplicationContext(), oaidInfo, false);
    }

    @Override
    public synchronized String getVaid() {
        if (this.context == null) {
            return null;
        }
        return readOpenId(this.context.getApplicationContext(), vaidInfo, false);
    }

    @Override
    public synchronized String getUdid() {
        if (this.context == null) {
            return null;
        }
        return readOpenId(this.context.getApplicationContext(), udidInfo, false);
    }

    @Override
    public synchronized String getAaid() {
        if (this.context == null) {
            return null;
        }
        return readOpenId(this.context.getApplicationContext(), aaidInfo, false);
    }


    /**
     * 
     * Description: 包装类
     *
     */
    public static class IdInfo {
        /**
         * Milliseconds since the epoch, compared against System.currentTimeMillis(); 0 marks the
         * value as expired.
         */
        private long expireTime;
        private String value;
        private String key;

        public IdInfo(String key) {
            this.key = key;
        }

        public String getValue() {
            return this.value;
        }

        public void setExpireTime(long time) {
            expireTime = time;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isValid() {
            return expireTime > System.currentTimeMillis();
        }
    }
}
