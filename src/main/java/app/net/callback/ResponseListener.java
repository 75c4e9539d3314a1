/*
 * Receives a request's outcome as a status code and the response body text.
 */
package app.net.callback;

public interface ResponseListener {
    void onResponse(int httpCode, String responseData);
}
