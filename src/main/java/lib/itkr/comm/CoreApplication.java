/*
 * An Application that initializes BaseInitializer with itself on creation and passes exit on to
 * it.
 */
package lib.itkr.comm;

import lib.itkr.comm.base.BaseApplication;

public class CoreApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseInitializer.getInstance().initialze(this);
    }

    public void exit() {
        BaseInitializer.getInstance().exit();
    }
}
