package com.veldevia.proxy.deviceid;

public final class R
{
	private R() {
	}
}
