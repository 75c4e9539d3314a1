/*
 * Immutable outcome of a login, fully set by the constructor; every field is public and final.
 */
package com.veldevia.proxy.deviceid;

public class LoginResult {
	public final UiElement uiElement;
	public final String operator;
	public final String securityPhone;
	public final String token;
	public final String opToken;

	public LoginResult(String phone, String opToken, String accessCode, String operator, UiElement uiElement) {
		this.securityPhone = phone;
		this.opToken = opToken;
		// The accessCode argument is stored in the field named token.
		this.token = accessCode;
		this.operator = operator;
		this.uiElement = uiElement;
	}
}
