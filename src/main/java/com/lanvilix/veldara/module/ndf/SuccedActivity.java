/*
 * Shows a string passed in the "result" intent extra on a full-screen page, parses it as JSON and
 * posts it to the cloud-check endpoint. When the request returns, the page text is replaced with
 * the server's response or the error body. handlerResult builds a second request whose body holds
 * the user token, a check value computed from the current time, fixed type flags and the given
 * data array, and sends it through the same PostData path.
 */
package com.lanvilix.veldara.module.ndf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.activity.NdfSelectActivity;
import com.lanvilix.veldara.utils.CodeUtils;
import com.lanvilix.veldara.utils.http.NetRestClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccedActivity extends Activity {

    TextView resultText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_succed);

        // The raw string is shown at once; if it is not valid JSON, the exception is only logged,
        // the text stays as it was, and nothing is sent.
        String result =  getIntent().getStringExtra("result");
        resultText = (TextView) findViewById(R.id.resultText);
        resultText.setText(result);

        try {
            JSONObject obj = new JSONObject(result);
            PostData(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void handlerResult(JSONArray data){
        JSONObject json = new JSONObject();
        // The time is in whole seconds, and the same value goes into both the check computation
        // and the atime field.
        long stime  = System.currentTimeMillis() / 1000;

        try {
            json.put(NetRestClient.param_usertoken, NdfSelectActivity.USERTOKEN);
            json.put("check", CodeUtils.getCheck(stime,NdfSelectActivity.USERTOKEN));
            json.put("atime",stime);
            json.put("type",2);
            json.put("isnegative",0);
            json.put("papertype ",2);
            json.put("data",data);
            json.put("appkey",CodeUtils.appKey);

            PostData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void PostData(JSONObject obj){
        JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                resultText.setText(response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // errorResponse can be null when the body is not JSON, in which case
                // String.valueOf shows the text "null".
                resultText.setText(String.valueOf(errorResponse));
            }
        };
        NetRestClient.postJson(SuccedActivity.this, NetRestClient.interface_url_cloudcheck, obj.toString(), jsonHttpResponseHandler);
    }
}
