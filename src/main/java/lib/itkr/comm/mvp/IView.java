/*
 * Screen contract: layout and menu ids, event bus use, setup hooks and the presenter factory.
 */
package lib.itkr.comm.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {
    void bindUI(View rootView);

    void bindEvent();

    void initData(Bundle savedInstanceState);

    int getOptionsMenuId();

    int getLayoutId();

    boolean useEventBus();

    P newP();
}
