/*
 * Reads device identifiers by reflectively loading a platform class and calling four getters on an
 * instance of it, each taking a Context. fetchIds loads the class, then looks each method up
 * separately, so one missing method leaves the others usable. It then invokes each method through
 * invokeStringMethod, which turns an absent target, a null return or a thrown error into null.
 * Errors are passed to ExceptionReporter and never escape.
 */
package com.veldevia.proxy.deviceid;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 使用 Reflection 的设备标识提供器
 *
 */
public class ReflectionIdProvider extends BaseIdProvider {

	public ReflectionIdProvider(Context context) {
		super(context);
	}

	private String invokeStringMethod(Context context, Object obj, Method method) {
		do
		{
			if (obj == null || method == null) {
				break;
			}
			try {
				// The context is the single argument, matching the Context.class signature used
				// for lookup. A non-String return makes the cast throw, which is caught and
				// reported, and null is returned.
				Object ret = method.invoke(obj, context);
				if (ret != null)
					return (String) ret;
				break;
			} catch (Throwable err) {
				// 反射调用异常
				ExceptionReporter.getInstance().report(err);
			}
		} while (false);

		return null;
	}

	@Override
	protected IdResult fetchIds() {

		Class<?> clsIdProvider = null;
		Object objIdProvider = null;
		Method methodUDID = null;
		Method methodOAID = null;
		Method methodVAID = null;
		Method methodAAID = null;

		try {
			clsIdProvider = Class.forName("com.android.id.impl.IdProviderImpl");
			// newInstance needs an accessible no-argument constructor. On failure objIdProvider
			// stays null and every later lookup and call is skipped.
			objIdProvider = clsIdProvider.newInstance();
		} catch (Throwable err) {
			// 加载类或初始化异常
			ExceptionReporter.getInstance().report(err);
		}

		do {

			// Without both a class and an instance, all four Method fields stay null, so each
			// invokeStringMethod call returns null.
			if (clsIdProvider == null || objIdProvider == null) {
				break;
			}
			try {
				methodUDID = clsIdProvider.getMethod("getDefaultUDID", Context.class);
			} catch (Throwable err) {
				// 方法未定义异常
				ExceptionReporter.getInstance().report(err);
			}

			try {
				methodOAID = clsIdProvider.getMethod("getOAID", Context.class);
			} catch (Throwable err) {
				// 方法未定义异常
				ExceptionReporter.getInstance().report(err);
			}

			try {
				methodVAID = clsIdProvider.getMethod("getVAID", Context.class);
			} catch (Throwable err) {
				// 方法未定义异常
				ExceptionReporter.getInstance().report(err);
			}

			try {
				methodAAID = clsIdProvider.getMethod("getAAID", Context.class);
			} catch (Throwable err) {
				// 方法未定义异常
				ExceptionReporter.getInstance().report(err);
			}

		} while (false);

		final IdResult result = new IdResult();
		do {
			result.oaid = invokeStringMethod(context, objIdProvider, methodOAID);
			result.vaid = invokeStringMethod(context, objIdProvider, methodVAID);
			result.aaid = invokeStringMethod(context, objIdProvider, methodAAID);
			result.udid = invokeStringMethod(context, objIdProvider, methodUDID);
		} while (false);
		// This reflects only whether the class and instance loaded, not whether any id was read.
		// For example, if all four methods are missing, the result is supported == true with four
		// null ids.
		result.supported = !(clsIdProvider == null || objIdProvider == null);
		return result;
	}
}
