/*
 * Presenter contract: attach a view, detach it, and check whether one is held.
 */
package lib.itkr.comm.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
