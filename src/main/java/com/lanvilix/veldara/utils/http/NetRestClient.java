/*
 * Sends the app's requests to one server. Each call joins a relative interface path to BASE_URL
 * and posts it through a single shared AsyncHttpClient, either as form parameters or as a UTF-8
 * JSON body. The reply goes to the caller's handler.
 */
package com.lanvilix.veldara.utils.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;


/**
 * The NDF urine-analyser cloud (device binding, record lists and details, cloud check), called
 * with android-async-http. The server is named by the system property "ndf.base.url" (a test
 * points it at a loopback server); its default is the placeholder below.
 */
public class NetRestClient {

    /**
     * Read once, when the class loads, so the property must be set before the first call. The
     * trailing slash is what joins it to the interface paths below, which have no leading slash.
     */
    public static final String BASE_URL = System.getProperty("ndf.base.url", "http://ndf.clinic.example/");

    public static final String param_usertoken = "usertoken";

    public static final String interface_usersign_isbind = "api/usersign/isbind";
    public static final String interface_getcount = "api/record/getcount";
    public static final String interface_getnjlist = "api/record/getnjlist";
    public static final String interface_getdetails = "api/record/getdetails";
    public static final String interface_diseaselist = "api/record/diseaselist";
    public static final String interface_url_cloudcheck = "api/cloud/check";

    /**
     * One client instance serves every call in the app.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** A form POST of params to the interface path (which may carry a query). */
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, getAbsoluteUrl(url), params, handler);
    }

    /** A JSON body POST. */
    public static void postJson(Context context, String url, String json, AsyncHttpResponseHandler handler) {
        client.post(context, getAbsoluteUrl(url), new StringEntity(json, "UTF-8"), "application/json", handler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation: "api/record/getcount" becomes BASE_URL followed by that path. A
        // path that starts with "/" would produce a double slash.
        return BASE_URL + relativeUrl;
    }
}
