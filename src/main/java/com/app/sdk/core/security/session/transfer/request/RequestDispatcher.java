/*
 * Queues packets on a single background thread, so they are sent one at a time in the order send
 * was called. Each request carries the app id, type, version, a timestamp, the packet as JSON, and
 * an MD5 sign over appId + JSON + timestamp + appKey, read from TransferConfig when the task runs.
 * Every failure is swallowed, so a caller never learns whether a packet arrived.
 */
package com.app.sdk.core.security.session.transfer.request;

import android.content.Context;

import com.app.sdk.core.security.session.transfer.config.TransferConfig;
import com.app.sdk.core.security.session.transfer.packet.TransferPacket;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.crypto.Md5Utils;
import device.info.JsonMapper;
import sdk.core.AppContextProvider;
import sdk.core.tools.network.HttpClient;

/**
 * Sends packets one after another to the SDK server's transfer address, signed with the app key.
 */
public class RequestDispatcher {
    /**
     * The single instance means every caller shares one queue.
     */
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private Context context;

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context;
    }

    public void send(Context context, final int type, final int version, final TransferPacket packet) {
        queue.execute(new Runnable() {
            public void run() {
                try {
                    // One timestamp goes both into the "ts" field and into the signed string, so
                    // the two always match.
                    long ts = System.currentTimeMillis();
                    HashMap<String, Object> values = new HashMap<String, Object>();
                    values.put("appId", TransferConfig.getAppId());
                    values.put("type", type);
                    values.put("ver", version);
                    values.put("ts", ts);
                    String body = new JsonMapper().toJson(packet);
                    values.put("packet", body);
                    // Concatenated in this order. A null app id or key becomes the text "null" in
                    // the signed string.
                    values.put("sign", Md5Utils.md5(TransferConfig.getAppId() + body + ts + TransferConfig.getAppKey()));
                    // The address comes from AppContextProvider.getConfig("/transfer").
                    HttpClient.post(false, AppContextProvider.getConfig("/transfer"), values, null, null, false, 5000, 10000, null);
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
