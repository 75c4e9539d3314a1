/*
 * Empty base bean joining the SDK bean contract with Java serialization.
 */
package phoneauth.model;

import java.io.Serializable;

import sdk.core.common.bean.AuthBeanContract;

public class BaseAuthBean implements AuthBeanContract, Serializable {
}
