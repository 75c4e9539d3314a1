/*
 * Empty marker interface for presenters; it declares no methods.
 */
package circledemo.mvp.contract;

public interface BasePresenter {
}
