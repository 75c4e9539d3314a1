/*
 * Holds the attached view in a WeakReference. getV throws IllegalStateException once the view has
 * been detached or collected, so callers can check hasV first.
 */
package lib.itkr.comm.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly, so a destroyed screen is not kept alive by a pending
 * request.
 */
public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        // Attaching again replaces the previous view.
        v = new WeakReference<V>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    public V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }

    @Override
    public boolean hasV() {
        return v != null && v.get() != null;
    }
}
