/*
 * Turns a JSON response into an auth result. The top-level "result" code decides success, and the
 * "data" object supplies the access code, expiry, gateway auth value and, when present, the phone
 * number. Each value is copied into the inherited setters after parsing.
 */
package phoneauth.model;

import android.text.TextUtils;

import app.log.report.NoOpLogger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 准入码申请结果对象
 *
 */
public class AccessCodeResult extends AuthResult {

    /**
     * Starts at -1 so unparseable JSON stays unsuccessful. optInt gives 0 for a missing key, which
     * counts as success.
     */
    private int resultCode = -1;

    private AccessCodeData data;

    public AccessCodeResult(String jsonString) {
        super(jsonString);
        try {
            JSONObject json = new JSONObject(jsonString);
            resultCode = json.optInt("result");
            json.optString("msg");
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                data = new AccessCodeData();
                data.accessCode = dataObj.optString("accessCode");
                data.operatorType = dataObj.optString("operatorType");
                data.gwAuth = dataObj.optString("gwAuth");
                data.expiredTime = dataObj.optLong("expiredTime");
                if (dataObj.has("number")) {
                    data.number = dataObj.optString("number");
                }
            }
        } catch (JSONException e) {
            NoOpLogger.getInstance().logErrorDetailed(e, "[YJYZ] ==>%s", "AccessCodeCtcc initParse JSONObject failed.");
            // On a parse failure this empty bean still reaches the setters below: null code and
            // gwAuth, expiry 0.
            data = new AccessCodeData();
        }
        setSuccess(resultCode == 0);
        if (data != null) {
            setAccessCode(data.accessCode);
            // 服务端返回的过期时间以秒为单位
            setExpiredTime(data.expiredTime * 1000);
            setGwAuth(data.gwAuth);
            // The number is only set when the response carried a non-empty value.
            if (!TextUtils.isEmpty(data.number)) {
                setNumber(data.number);
            }
        }
    }

    private class AccessCodeData extends BaseAuthBean {
        private String accessCode;
        private String operatorType;
        private String gwAuth;
        private long expiredTime;
        private String number;
    }

}
