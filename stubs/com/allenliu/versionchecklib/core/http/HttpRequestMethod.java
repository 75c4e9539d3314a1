// Stand-in for versionchecklib (com.allenliu, not served by any registry): how the version is requested.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST, POSTJSON
}
