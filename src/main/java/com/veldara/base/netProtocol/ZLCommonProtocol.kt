/*
 * Builds a shared OkHttpClient.Builder for the app: a 10 MiB disk cache under the app cache
 * directory, optional connect, read and write timeouts in seconds, body logging in debug builds,
 * and the GET timestamp interceptor. Either initHttpProtocol overload stores the context and the
 * cache folder, then calls initHttpClient, which needs cache_folder to be set first. Callers build
 * the client from the returned builder. The timeout values and the custom flag live on the
 * singleton, so a later call sees values set by an earlier one.
 */
package com.veldara.base.netProtocol

import android.content.Context
import android.os.Environment
import android.text.TextUtils

import com.veldara.base.application.ZLCommonApplication
import com.veldara.base.utils.LogUtils

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object ZLCommonProtocol {
    //默认连接超时时间  秒
    var DEFAULT_CONNECT_TIMEOUT:Long =  0
    //默认读取超时时间  秒
    var DEFAULT_READ_TIMEOUT:Long= 0
    //默认写入超时时间  秒
    var DEFAULT_WRITE_TIMEOUT:Long= 0

    // Set once timeouts are given explicitly; until then a zero value keeps OkHttp's own default.
    private var customTimeouts = false

    var cache_folder: File? = null

    var mContext:Context?=null

    /**
     * 初始化网络协议Http
     *
     * 使用OkHttpClient网络请求
     */
    fun initHttpProtocol(context: Context):OkHttpClient.Builder{
        mContext=context

        val state = Environment.getExternalStorageState()
        // Uses the external cache dir when storage is mounted or built in, and the internal
        // cacheDir otherwise. The result gets a "cache" subfolder, e.g. <externalCacheDir>/cache.
        val cachePath = if (Environment.MEDIA_MOUNTED == state || !Environment.isExternalStorageRemovable()) {
            mContext?.externalCacheDir!!.path//获取SDCard/Android/data/你的应用的包名/cache/目录
        } else {
            mContext?.cacheDir!!.path//获取/data/data/<application package>/cache目录
        }
        cache_folder = File(cachePath + File.separator + "cache")

        return initHttpClient()
    }

    /**
     * 初始化网络协议Http 自定义超时时间
     *
     *  @param connectTimeout 默认连接超时时间  秒
     *  @param readTimeout 默认读取超时时间  秒
     *  @param writeTimeout 默认写入超时时间  秒
     *
     * 使用OkHttpClient网络请求
     */
    fun initHttpProtocol(context: Context,connectTimeout:Long,readTimeout:Long,writeTimeout:Long):OkHttpClient.Builder{
        mContext=context
        // Stays true for later calls as well. Any value given here, even 0, is then passed to
        // OkHttp, where 0 means no timeout rather than its default.
        customTimeouts = true
        DEFAULT_CONNECT_TIMEOUT = connectTimeout
        DEFAULT_READ_TIMEOUT    = readTimeout
        DEFAULT_WRITE_TIMEOUT   = writeTimeout

        val state = Environment.getExternalStorageState()
        val cachePath = if (Environment.MEDIA_MOUNTED == state || !Environment.isExternalStorageRemovable()) {
            mContext?.externalCacheDir!!.path//获取SDCard/Android/data/你的应用的包名/cache/目录
        } else {
            mContext?.cacheDir!!.path//获取/data/data/<application package>/cache目录
        }
        cache_folder = File(cachePath + File.separator + "cache")

        return initHttpClient()
    }

    /**
     * 初始化OkHttpClient网络请求
     */
    fun initHttpClient():OkHttpClient.Builder{
        //        构建OkHttpClient时,将OkHttpClient.Builder() 设置一个超时时间 设置缓存路径
//        创建缓存目录
        val cache = Cache(cache_folder!!, 10 * 1024 * 1024)

        val okClient = OkHttpClient().newBuilder()
                .cache(cache)//设置缓存路径
        // Example: initHttpProtocol(ctx, 0, 30, 30) sets no connect limit and 30 s read and write
        // limits. The plain overload, called before any custom call, leaves all three at OkHttp
        // defaults.
        if (customTimeouts || DEFAULT_CONNECT_TIMEOUT != 0L) okClient.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置超时时间
        if (customTimeouts || DEFAULT_READ_TIMEOUT != 0L) okClient.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
        if (customTimeouts || DEFAULT_WRITE_TIMEOUT != 0L) okClient.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
        if (ZLCommonApplication.isBuildConfigDebug) {
            val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                if (!TextUtils.isEmpty(message)) {
                    //                    打印网络请求日志
                    LogUtils.i("HTTP-log", message)
                }
            })
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // Added before the timestamp interceptor, so it runs first and logs the URL before t
            // is appended.
            okClient.addInterceptor(interceptor)
        }

        okClient.addInterceptor(ZlCommonRequestIntercept())

        return okClient
    }
}
