package com.veldevia.proxy.deviceid;

/**
 * Immutable holder for a privacy link, its display name and a slogan. The privacy argument is
 * stored as privacyUrl.
 */
public class UiElement {
	public final String privacyUrl;
	public final String privacyName;
	public final String slogan;

	public UiElement(String privacy, String privacyName, String slogan) {
		this.privacyUrl = privacy;
		this.privacyName = privacyName;
		this.slogan = slogan;
	}
}
