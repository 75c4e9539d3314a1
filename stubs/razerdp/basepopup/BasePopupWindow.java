// Stand-in for BasePopup 2.x (razerdp.basepopup; 3.x on Maven Central dropped the members the code calls): a PopupWindow showing the subclass's content over a dimmed background.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout rootView;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int offsetX;
    private int offsetY;
    private boolean dismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackground(new ColorDrawable(Color.parseColor("#8f000000")));
        rootView.setFocusableInTouchMode(true);
        contentView = onCreateContentView();
        contentView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(width, height));
        rootView.setOnClickListener(v -> {
            if (dismissWhenTouchOutside) {
                dismiss();
            }
        });
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressEnable) {
                dismiss();
                return true;
            }
            return false;
        });
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this::onDismiss);
    }

    public abstract View onCreateContentView();

    /** The show animation; none by default. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** The dismiss animation; none by default. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Called once the popup is gone. */
    public void onDismiss() {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, rootView, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public void showPopupWindow() {
        View decor = activityOf(context).getWindow().getDecorView();
        applyGravity(popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity);
        popupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        startShow();
    }

    /** Shown in the window, the content placed by the popup gravity or else just below the anchor. */
    public void showPopupWindow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (popupGravity == Gravity.NO_GRAVITY) {
            lp.gravity = Gravity.TOP | Gravity.START;
            // as a drop-down kept on the screen: a full-width popup starts at the left edge
            lp.leftMargin = (lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : location[0]) + offsetX;
            lp.topMargin = location[1] + anchorView.getHeight() + offsetY;
        } else {
            lp.gravity = popupGravity;
            lp.leftMargin = offsetX;
            lp.topMargin = offsetY;
        }
        contentView.setLayoutParams(lp);
        popupWindow.showAtLocation(anchorView.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        startShow();
    }

    private void applyGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.gravity = gravity;
        lp.leftMargin = offsetX;
        lp.topMargin = offsetY;
        contentView.setLayoutParams(lp);
    }

    private void startShow() {
        dismissing = false;
        rootView.requestFocus();
        Animation show = onCreateShowAnimation();
        if (show != null) {
            contentView.startAnimation(show);
        }
    }

    /** Plays the dismiss animation, then closes the popup. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation exit = onCreateDismissAnimation();
        if (exit == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.post(popupWindow::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(exit);
        contentView.postDelayed(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }, exit.getDuration() + 50);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        this.dismissWhenTouchOutside = dismissWhenTouchOutside;
    }

    public boolean isAllowDismissWhenTouchOutside() {
        return dismissWhenTouchOutside;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    /** With adjusting on, the popup is resized above the soft keyboard. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        return setAdjustInputMethod(adjust, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** With adjusting on, the popup's window takes the given soft input mode flags. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust, int flag) {
        popupWindow.setSoftInputMode(adjust ? flag : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    /** The dimmed background fills the window; aligning it to the anchor is not done here. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        return this;
    }

    /** With clipping on, the popup is kept inside the screen. */
    public BasePopupWindow setClipToScreen(boolean clipToScreen) {
        popupWindow.setClippingEnabled(clipToScreen);
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        rootView.setBackground(new ColorDrawable(color));
        return this;
    }

    public BasePopupWindow setBackground(Drawable background) {
        rootView.setBackground(background);
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = width;
        contentView.setLayoutParams(lp);
        return this;
    }

    public int getWidth() {
        int width = contentView.getWidth();
        if (width == 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = contentView.getMeasuredWidth();
        }
        return width;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    protected Animation getDefaultScaleAnimation(boolean in) {
        return in ? getScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                : getScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation animation = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("BasePopupWindow needs an Activity context");
    }
}
