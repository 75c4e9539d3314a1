/*
 * Loads reference data cache-first. Each method reads a DiskCache key, and when the cached string
 * is non-empty it answers through the callback synchronously and returns. Otherwise it requests
 * the data over HTTP; on a non-empty response it stores the raw result with a lifetime and calls
 * back asynchronously. An empty response neither caches nor calls back, so the callback never
 * fires in that case.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class NetDataManager {

    public final static String LOAD_ALL_AREA = "load_all_area";
    /**
     * 1000*60*60*24 = 86,400,000 ms fits in an int before widening. Multiplying by the long field
     * keeps 30 * oneDay = 2,592,000,000 from overflowing.
     */
    private final static long oneDay = 1000 * 60 * 60 * 24;


    /**
     * Disease names are cached for 6 days, that is 518,400,000 ms. On the network path the
     * callback runs before the cache write.
     */
    public static void loadAllDiseaseName(Activity mActivity, final SimpleCallback<List<String>> tCallBack) {
        String cacheData = DiskCache.getInstance(mActivity).get("get_all_disease_name");
        if (!TextUtils.isEmpty(cacheData)) {
            List<String> disList = JSON.parseArray(cacheData, String.class);
            // A null parse result becomes an empty list, so the cached path always hands the
            // callback a non-null list.
            disList = disList == null ? new ArrayList<String>() : disList;
            tCallBack.onCallBack(disList);
            return;
        }
        //调接口获取数据
        HttpUtils.getInstance().getAllDiseaseName(new BaseObserver<List<String>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<String> disList) {
                if (disList == null || disList.isEmpty()) return;
                tCallBack.onCallBack(disList);
                DiskCache.getInstance(mActivity).put("get_all_disease_name", JSON.toJSONString(disList), 6 * oneDay);
            }
        });
    }

    /**
     * The key is the prefix plus valueCode, and both loadTypeInfo overloads share it, so data
     * cached by one serves the other.
     */
    public static void loadTypeInfo(String valueCode, Activity mActivity, final SimpleCallback<List<TypeInfo>> tCallBack) {
        String LOAD_BY_TYPE_CODE = "load_by_type_code_";
        String cacheData = DiskCache.getInstance(mActivity).get(LOAD_BY_TYPE_CODE + valueCode);
        if (!TextUtils.isEmpty(cacheData)) {
            List<TypeInfo> disList = JSON.parseArray(cacheData, TypeInfo.class);
            disList = disList == null ? new ArrayList<TypeInfo>() : disList;
            tCallBack.onCallBack(disList);
            return;
        }
        //调接口获取数据
        HttpUtils.getInstance().getTypeInfo(valueCode, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String disRespons) {
                if (TextUtils.isEmpty(disRespons)) return;
                // The raw response is cached before parsing, so the stored text stays usable by
                // the String overload whatever the parse yields.
                DiskCache.getInstance(mActivity).put(LOAD_BY_TYPE_CODE + valueCode, disRespons, 6 * oneDay);
                List<TypeInfo> disList = JSON.parseArray(disRespons, TypeInfo.class);
                tCallBack.onCallBack(disList);
            }
        });
    }

    /**
     * Same cache and request as the typed overload, but the callback receives the raw JSON string
     * instead of parsed TypeInfo objects.
     */
    public static void loadTypeInfo(String valueCode, Activity mActivity, final CallBack tCallBack) {
        String LOAD_BY_TYPE_CODE = "load_by_type_code_";
        String cacheData = DiskCache.getInstance(mActivity).get(LOAD_BY_TYPE_CODE + valueCode);
        if (!TextUtils.isEmpty(cacheData)) {
            tCallBack.onCallBack(cacheData);
            return;
        }
        //调接口获取数据
        HttpUtils.getInstance().getTypeInfo(valueCode, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String disRespons) {
                if (TextUtils.isEmpty(disRespons)) return;
                DiskCache.getInstance(mActivity).put(LOAD_BY_TYPE_CODE + valueCode, disRespons, 6 * oneDay);
                tCallBack.onCallBack(disRespons);
            }
        });
    }

    /**
     * The area data is cached for 30 days under the public LOAD_ALL_AREA key, so other code can
     * read or clear the same entry.
     */
    public static void loadAllArea(Activity mActivity, final CallBack tCallBack) {
        String cacheData = DiskCache.getInstance(mActivity).get(LOAD_ALL_AREA);
        if (!TextUtils.isEmpty(cacheData)) {
            tCallBack.onCallBack(cacheData);
            return;
        }
        //调接口获取数据
        HttpUtils.getInstance().loadAllAreaRStr(new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String disRespons) {
                if (TextUtils.isEmpty(disRespons)) return;
                DiskCache.getInstance(mActivity).put(LOAD_ALL_AREA, disRespons, 30 * oneDay);
                tCallBack.onCallBack(disRespons);
            }
        });
    }


    /**
     * Callback for the typed loaders, which receive parsed lists. CallBack below receives raw
     * cached or fetched strings.
     */
    public interface SimpleCallback<T> {
        void onCallBack(T bean);
    }

    public interface CallBack {
        void onCallBack(String bean);
    }

}
