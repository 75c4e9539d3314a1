// Stand-in for versionchecklib (com.allenliu, not served by any registry): the version request (never sent: no update server is reached here).
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestVersionBuilder {
    /**
     * These settings are ignored here; versionchecklib sends them with the version request.
     */
    public RequestVersionBuilder setHttpHeaders(HttpHeaders headers) {
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams params) {
        return this;
    }

    public RequestVersionBuilder setRequestMethod(HttpRequestMethod method) {
        return this;
    }

    public RequestVersionBuilder setRequestUrl(String url) {
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(listener, null);
    }
}
