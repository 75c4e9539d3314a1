/*
 * Plain data holder for one authorisation result, with getters and setters. Only the subscriber id
 * fills itself in, read from the SIM when the object is created.
 */
package phoneauth.model;

import phoneauth.sim.PhoneInfo;
import sdk.core.AppContextProvider;

/**
 * A carrier authorisation: access code, its expiry (ms), the masked number, and the SIM it was
 * issued for (the subscriber id when it was made).
 */
public class AuthResult extends BaseAuthBean {
    private boolean success;
    private String accessCode;
    private long expiredTime;
    private String number;
    private String gwAuth;
    /**
     * Final and without a setter, so it keeps the value read at construction even if the SIM
     * changes later.
     */
    private final String subscriberId;

    public AuthResult() {
        // Null when PhoneInfo cannot read the id, for example without the phone-state permission
        // or when no context has been set yet.
        subscriberId = PhoneInfo.getSubscriberId(AppContextProvider.getContext());
    }

    public AuthResult(String jsonString) {
        this();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGwAuth() {
        return gwAuth;
    }

    public void setGwAuth(String gwAuth) {
        this.gwAuth = gwAuth;
    }

    public String getSubscriberId() {
        return subscriberId;
    }
}
