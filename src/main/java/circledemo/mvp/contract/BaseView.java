/*
 * Loading and error display a view offers its presenter: show loading with a message, hide it,
 * show an error text.
 */
package circledemo.mvp.contract;

public interface BaseView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String errorMsg);
}
