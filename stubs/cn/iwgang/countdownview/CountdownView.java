// Stand-in for CountdownView (cn.iwgang, not served by any registry): shows the time left as HH:mm:ss, ticking each second, and calls its listener at the end.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CountdownView extends AppCompatTextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener endListener;
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                allShowZero();
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            show(left);
            postDelayed(this, Math.min(1000, left));
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    public void start(long millisecond) {
        stop();
        endTime = SystemClock.elapsedRealtime() + millisecond;
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public void allShowZero() {
        stop();
        show(0);
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
