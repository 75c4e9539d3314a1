/*
 * Keeps a static reference to the Application, recorded when onCreate passes itself to init, so
 * code without a Context can reach it through getInstance.
 */
package lib.itkr.comm.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application sInstance;


    public void onCreate() {
        super.onCreate();
        //组件自己的初始化
        init(this);
    }

    /**
     * 组件自己
     *
     * @param application
     */
    public void init(Application application) {
        // Only the first non-null application is kept, so later init calls cannot replace it.
        if (sInstance == null) sInstance = application;
    }

    public static Application getInstance() {
        return sInstance;
    }


    public interface IComponentApplication {
        void init(Application application);
    }


}
