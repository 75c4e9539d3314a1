/*
 * Holds process-wide app state in a singleton that is created lazily. It keeps the first context
 * given to initialze, a Handler on the main looper, the ThreadManager, and a map from
 * caller-chosen ids to activities. exit finishes every registered activity, sets the isExit flag,
 * shuts down the ThreadManager through onTerminate, and then kills the process. initialze must run
 * before onTerminate or exit, because mThreadManager is only assigned there.
 */
package lib.itkr.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import lib.itkr.comm.utils.Logx;

/**
 * 初始化配置类
 */
public class BaseInitializer {

    private static final String TAG = "thinkive";
    private static BaseInitializer sInstance;
    private Handler mHandler;

    private static Context mContext;

    /**
     * 标识应用退出
     */
    private static boolean isExit;

    private ThreadManager mThreadManager;

    /**
     * 默认的最大线程池
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private HashMap<String,Activity> mActivtyStack;

    private BaseInitializer() {
        mActivtyStack = new HashMap<String, Activity>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return mContext;
    }

    public static BaseInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new BaseInitializer();
        }
        return sInstance;
    }


    /**
     * 初始化基础的配置
     */
    public void initialze(Context context) {
        // Only the first context is kept. Later calls leave it as it is but still reset isExit to
        // false and fetch the ThreadManager again.
        if(mContext==null) mContext = context;
        isExit = false;

        mThreadManager = ThreadManager.getInstance();


    }

    /**
     * 压入指定的activity，带id
     */
    public void pushActivity(String id, Activity acv) {
        // The map holds one activity per id. Pushing an existing id replaces the earlier activity
        // without finishing it.
        mActivtyStack.put(id, acv);
    }

    /**
     * 弹出指定的activitiy,带id
     */
    public void popActivity(String id) {
        mActivtyStack.remove(id);
    }

    /**
     * 获得指定id的actiivty
     */
    public Activity getActivity(String id) {
        return mActivtyStack.get(id);
    }

    /**
     * 清空activity堆栈
     */
    public void clearActivityStack() {
        // Every stored activity is finished before the map is emptied.
        for (String acv : mActivtyStack.keySet()) {
            mActivtyStack.get(acv).finish();
        }
        mActivtyStack.clear();
    }

    /**
     * 终止程序,继承基础框架的退出接口,子类自行覆盖或者重写该方法
     */
    public void exit() {
        clearActivityStack();
        isExit = true;
        onTerminate();
        // The process is killed only after the activities are finished and the threads are shut
        // down.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onTerminate() {
        Logx.d("BaseInitializer onTerminate!!!");
        mThreadManager.shutdown();
    }

    public static boolean isExit() {
        return isExit;
    }

    public Handler getHandler() {
        return mHandler;
    }
}
