/*
 * Turns the success, failure and error outcomes into one JSON string for a ResultCallback. When
 * data is present, it is nested as an object if it looks like one, and otherwise kept as text.
 */
package app.net.callback;

import org.json.JSONObject;

import app.net.request.TimedRequest;

/**
 * Turns the three outcomes of a request into the one JSON string a ResultCallback gets:
 * {"result":code,"msg":msg,"data":data}, result 0 on success (the form AccessCodeResult reads).
 */
public class CallbackWrapper {
    private final TimedRequest.ResultCallback callback;

    public CallbackWrapper(TimedRequest.ResultCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(String msg, String data) {
        deliver(0, msg, data);
    }

    public void onFailure(int code, String msg, String data) {
        deliver(code, msg, data);
    }

    public void onError(int code, String msg) {
        deliver(code, msg, null);
    }

    /**
     * Example: data " {\"a\":1} " gives "data":{"a":1}; data "abc" gives "data":"abc"; onError
     * passes null, so there is no data key.
     */
    private void deliver(int code, String msg, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", code);
            json.put("msg", msg);
            if (data != null) {
                String trimmed = data.trim();
                json.put("data", trimmed.startsWith("{") ? new JSONObject(trimmed) : data);
            }
        } catch (Exception e) {
            try {
                json.put("data", data);
            } catch (Exception ignored) {
            }
        }
        // With no callback the built JSON is dropped.
        if (callback != null) {
            callback.onResult(json.toString());
        }
    }
}
