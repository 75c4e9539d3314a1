package sdk.core.common.bean;

/**
 * Marker of the SDK's result beans.
 */
public interface AuthBeanContract {
}
