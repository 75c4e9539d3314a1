/*
 * Immutable pre-login outcome holding the phone value, the operator and the UI element.
 */
package com.veldevia.proxy.deviceid;

public class PreLoginResult {
	public final UiElement uiElement;
	public final String operator;
	public final String securityPhone;

	public PreLoginResult(String phone, String operator, UiElement uiElement) {
		this.operator = operator;
		this.securityPhone = phone;
		this.uiElement = uiElement;
	}
}
