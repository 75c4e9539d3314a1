/*
 * Checked exception that carries an integer error code next to its message. toJSon renders the
 * code and message as JSON, adding a detail field when the cause has a non-empty message.
 */
package com.veldevia.proxy.deviceid;

import android.text.TextUtils;

import java.util.HashMap;

import device.info.JsonMapper;

/**
 * YJYZ Exception
 *
 */
public class YJYZException extends Exception {
	/**
	 * 构造方法
	 *
	 * @param message 错误描述
	 */
	public YJYZException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * 构造方法
	 *
	 * @param message
	 * @param cause
	 */
	public YJYZException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Set only by the two constructors and exposed through getCode. It is protected, so subclasses
	 * may change it.
	 */
	protected int code;

	public String toJSon() {
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("code", code);
			map.put("message", getMessage());

			Throwable cause = getCause();
			if (cause != null) {
				String detail = cause.getMessage();
				if (!TextUtils.isEmpty(detail)) {
					map.put("detail", detail);
					// This return differs from the one below only in the added detail entry. A
					// cause with an empty or null message falls through without detail.
					return new JsonMapper().toJson(map);
				}
			}

			return new JsonMapper().toJson(map);
		} catch (Throwable unused) {
			// ignore
		}

		// Any failure while building or serializing the map is swallowed, so toJSon returns an
		// empty string instead of throwing.
		return "";
	}
}
