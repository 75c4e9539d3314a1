package com.lanvilix.veldara;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.utils.http.HttpUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * The one stand-in clinic server of the test JVM: ConfigDatas reads -Dveldara.url once, when it
 * loads (in the Application, before a test class starts), so every app test uses this server;
 * ConfigDatas.reSetUrl reads the setting again and HttpUtils rebuilds its client on it.
 */
public final class TestServers {
    public static final ClinicServer CLINIC = new ClinicServer();

    static {
        try {
            CLINIC.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("veldara.url", CLINIC.url());
        System.setProperty("veldara.url.ai", CLINIC.url());
        ConfigDatas.reSetUrl(0);
        HttpUtils.getInstance().reInit(RuntimeEnvironment.getApplication());
    }

    private TestServers() {
    }

    /** Starts the server (once per test class loader) and answers it. */
    public static ClinicServer clinic() {
        return CLINIC;
    }
}
