/*
 * Hosts VisitsOnlineHomeFragment in R.id.content of a plain container layout; opan starts the
 * activity and init inserts the fragment. The rest tints the status bar. initStatusBar finds the
 * platform's statusBarBackground view by resource name and caches it in statusBarView.
 * setStatusBarView defers that tint to the first idle moment of the main looper and applies it
 * once more after the next layout. The two private setImmersionBar methods choose either a
 * gradient drawable or the main color, and for the main color ImmersionBar also configures the
 * system bars.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.visitsonline.fragment.VisitsOnlineHomeFragment;

public class DoctorHomeActivity extends BaseActivity {

    /**
     * Cached status bar background view; it is null until initStatusBar finds it and stays null on
     * systems that have no such view.
     */
    View statusBarView;

    public static void opan(Activity activity){
        Intent intent = new Intent(activity, DoctorHomeActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected int getView() {
        return R.layout.activity_container;
    }

    @Override
    protected boolean onImmersionBar() {
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        fillListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public void onPause() {
        super.onPause();
    }
    public void fillListData(){
        // Adds the fragment with add() only when R.id.content holds none yet, so a restored
        // fragment is kept instead of stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,new VisitsOnlineHomeFragment()).commit();
        }
    }

    private boolean setImmersionBarMianColor() {
        setImmersionBarView();
        return false;
    }

    private boolean setImmersionBarMain() {
        // Recolors at once only if the view was already found; otherwise only the ImmersionBar
        // call below takes effect.
        if (null != statusBarView) {
            setStatusBarView(R.color.main_color);
        }

        ImmersionBar.with(this)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)  //导航栏图标深色
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .init();
        return false;
    }

    private void setImmersionBarView() {
        // The gradient drawable is applied only on API 21 and above; below that this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarView(R.drawable.bg_t_gradient_main_color4shallow5);
        }
    }

    private void setStatusBarView(final int statusBarColorID) {
        // Returning false from queueIdle removes the idle handler, so the tint runs once, when the
        // queue first goes idle after the window's views exist.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initStatusBar(statusBarColorID);
                getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        initStatusBar(statusBarColorID);
                        // The listener removes itself, so the tint is applied once more on the
                        // first layout change and not on later ones.
                        getWindow().getDecorView().removeOnLayoutChangeListener(this);
                    }
                });
                return false;
            }
        });
    }


    private void initStatusBar(int statusBarColorID) {
        if (null == statusBarView) {
            // Looks the id up by name in the "android" package; getIdentifier returns 0 for an
            // unknown name, and in that case the else branch below logs the failure.
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }

        if (null != statusBarView) {
            statusBarView.setBackgroundResource(statusBarColorID);
        } else {
            Log.e("LLL", "statusBarView is null.");
        }
    }

}
