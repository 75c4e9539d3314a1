/*
 * View-side helper with lifecycle hooks and a short toast.
 */
package lib.itkr.comm.mvp;

public interface VDelegate {
    void resume();

    void pause();

    void destory();

    void toastShort(String msg);
}
