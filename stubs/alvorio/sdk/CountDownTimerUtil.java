// Stand-in for the NDF vendor SDK's timer (alvorio.sdk, not served by any registry): a countdown that can be started again after cancel.
package alvorio.sdk;

import android.os.CountDownTimer;

public abstract class CountDownTimerUtil {
    private final CountDownTimer mTimer;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerUtil.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimerUtil.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimerUtil start() {
        mTimer.cancel();
        mTimer.start();
        return this;
    }

    public final synchronized void cancel() {
        mTimer.cancel();
    }
}
