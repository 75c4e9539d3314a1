/*
 * Builds an auth result from known values, turning a lifetime in seconds into an absolute
 * millisecond expiry.
 */
package phoneauth.model;

/**
 * 准入码申请结果对象
 *
 */
public class TimedAccessResult extends AuthResult {
    public TimedAccessResult(String accessCode, long expireInterval, String number) {
        super.setAccessCode(accessCode);
        super.setExpiredTime(System.currentTimeMillis() + expireInterval * 1000L);
        super.setNumber(number);
    }
}
