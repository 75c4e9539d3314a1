// Stand-in for BGASwipeBackLayout (cn.bingoogolapple, not served by any registry): the activity's back/close helper; closing goes back at once (no swipe gesture or slide animation).
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    /**
     * This setter and the others like it ignore their argument and only return the helper for
     * chaining, so they change nothing here; in BGASwipeBackLayout they configure the swipe
     * layout.
     */
    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    /** No swipe is ever in progress here. */
    public boolean isSliding() {
        return false;
    }

    /** Closes the activity (after a finished swipe). */
    public void swipeBackward() {
        activity.finish();
    }

    /** Closes the activity (back key or finish()). */
    public void backward() {
        activity.finish();
    }

    /**
     * No opening slide animation runs here, unlike BGASwipeBackLayout, which plays one.
     */
    public void executeForwardAnim() {
    }
}
