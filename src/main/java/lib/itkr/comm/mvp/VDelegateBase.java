/*
 * Minimal VDelegate whose lifecycle hooks do nothing; only toastShort acts, using the context that
 * was passed to create.
 */
package lib.itkr.comm.mvp;

import android.content.Context;
import android.widget.Toast;

public class VDelegateBase implements VDelegate {

    private Context context;

    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destory() {
    }

    @Override
    public void toastShort(String msg) {
        // Shows a short Toast and needs the context that was given to create.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
