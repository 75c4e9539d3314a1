/*
 * Content provider used only for its startup hook. onCreate reads the YJYZ-AppKey and
 * YJYZ-AppSecret meta-data entries from the application info and initializes CoreSdk when both are
 * non-empty. The system creates declared providers as the app process starts, so this runs without
 * any call from app code. All data methods return null or zero.
 */
package com.veldevia.proxy.deviceid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import sdk.core.auth.CoreSdk;

/**
 * 启动时从 meta-data 读取 AppKey 和 AppSecret 并初始化 SDK
 *
 */
public class YJYZProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		try {
			Context context = getContext();
			PackageManager pm = context.getPackageManager();
			// GET_META_DATA is required. Without it applicationInfo.metaData is not filled and
			// both keys would read as null.
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null) {
				Bundle data = info.applicationInfo.metaData;
				if (data != null) {
					String appKey = data.getString("YJYZ-AppKey");
					String appSecret = data.getString("YJYZ-AppSecret");
					// If either value is null or empty, initialization is skipped silently, and
					// SDK setup is then left to an explicit YJYZ.init call.
					if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret))
						CoreSdk.init(context, appKey, appSecret);
				}
			}
		} catch (Throwable ex) {
			// ignore
		}
		// The result is false whether or not initialization ran or threw.
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// No data is exposed: queries return no cursor, and the write methods below report zero
		// rows.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
