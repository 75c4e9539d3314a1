/*
 * Turns taxi orders into Chinese announcement sentences and queues them. The queue is drained
 * through speakNext whenever an order arrives or reading resumes. The singleton holds the queue,
 * the application context and a stopped flag. Nothing is read before init sets the context, and
 * onDestroy clears all three, so init must run again before reading restarts.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.util.Log;

import com.lanvilix.veldara.user.taxi.bean.OrderInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Reads new orders out to the driver, one after the other. No speech engine is in the build: an
 * announcement is logged under the tag TTSController in place of being spoken. While stopped the
 * announcements wait in the queue and go on at resumeSpeak().
 */
public class TTSController {

    private static final String TAG = "TTSController";
    private static TTSController instance;

    /**
     * Texts waiting to be read, oldest first; speakNext empties it completely whenever reading is
     * allowed.
     */
    private final LinkedList<String> queue = new LinkedList<>();
    private Context mContext;
    private boolean stopped;

    private TTSController() {
    }

    public static synchronized TTSController getInstance() {
        if (instance == null) {
            instance = new TTSController();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton never holds on to an Activity; a non-null
        // context is one of speakNext's conditions.
        mContext = context.getApplicationContext();
        stopped = false;
    }

    public void addOrder(OrderInfo order) {
        queue.add(orderText(order));
        speakNext();
    }

    /** The list replaces what is still waiting to be read. */
    public void addOrderList(List<OrderInfo> orders) {
        // Clearing first means a refreshed order list replaces the backlog instead of adding
        // duplicate announcements.
        queue.clear();
        for (OrderInfo order : orders) {
            queue.add(orderText(order));
        }
        speakNext();
    }

    public void stopSpeak() {
        // Only blocks draining; orders added in the meantime still queue up until resumeSpeak.
        stopped = true;
    }

    public void resumeSpeak() {
        stopped = false;
        speakNext();
    }

    /** Drops what is waiting; later orders are read again. */
    public void cleanStopSpeak() {
        // Leaves stopped as it is, so if reading was running it continues with the next added
        // order.
        queue.clear();
    }

    public void onDestroy() {
        queue.clear();
        mContext = null;
        stopped = true;
    }

    private String orderText(OrderInfo order) {
        // isAppoint 0 reads as 即时订单 and any other value as 预约订单, matching the 0 or 1 that
        // createCarOrder sends; the distance phrase is left out when getDistance() is null.
        return (order.getIsAppoint() == 0 ? "即时订单" : "预约订单") + "，从" + order.getPlaceStart() + "到" + order.getPlaceEnd()
                + (order.getDistance() == null ? "" : "，距您" + order.getDistance());
    }

    private void speakNext() {
        // Reads nothing before init or after onDestroy, because mContext is null then, and nothing
        // while stopped is true.
        while (!stopped && mContext != null && !queue.isEmpty()) {
            Log.i(TAG, queue.poll());
        }
    }
}
