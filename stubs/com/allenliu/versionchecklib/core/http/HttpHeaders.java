// Stand-in for versionchecklib (com.allenliu, not served by any registry): headers of the version request.
package com.allenliu.versionchecklib.core.http;

import java.util.TreeMap;

public class HttpHeaders extends TreeMap<String, String> {
}
