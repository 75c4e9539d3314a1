/*
 * Only parses ConfigDatas.URL as a java.net.URL. A malformed value throws and marks the service
 * down, and no connection is opened.
 */
package com.lanvilix.veldara.application.helper;

import java.util.concurrent.CountDownLatch;

/**
 * Checks that the network stack can be used: the API base address of ConfigDatas is a valid URL.
 */
public class NetworkHealthChecker extends BaseHealthChecker {

    public NetworkHealthChecker(CountDownLatch latch) {
        super("Network Service", latch);
    }

    @Override
    public void verifyService() throws Exception {
        new java.net.URL(com.lanvilix.veldara.config.ConfigDatas.URL);
    }
}
