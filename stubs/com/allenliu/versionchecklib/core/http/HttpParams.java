// Stand-in for versionchecklib (com.allenliu, not served by any registry): parameters of the version request.
package com.allenliu.versionchecklib.core.http;

import java.util.TreeMap;

public class HttpParams extends TreeMap<String, Object> {
}
