// Stand-in for the NPS survey SDK core (cn.solnevo.sdk, not served by any registry): the client of the survey service, found by the system property solnevo.api.url (the loopback SurveyServer in tests).
package cn.solnevo.sdk.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.solnevo.sdk.SolneVo
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object ServiceApi {
    const val URL_PROPERTY = "solnevo.api.url"

    private val client = OkHttpClient()
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())

    /** Fetches the survey's look and first question; the callback runs on the main thread. */
    fun config(id: String, context: Context, callback: (ConfigResponseModel?, String?) -> Unit) {
        val base = System.getProperty(URL_PROPERTY)
        if (base.isNullOrEmpty()) {
            callback(null, "问卷服务未设置")
            return
        }
        call(Request.Builder().url("$base/nps/$id").build(), ConfigResponseModel::class.java) { r, msg ->
            callback(if (r != null && r.code == 0 && r.data?.config != null && r.data?.question != null) r else null, r?.msg ?: msg)
        }
    }

    /** Sends one answer and hands back the next question (is_complete 1 at the end), or null and a message. */
    fun answer(configId: String, questionId: String, viewId: String, rating: Int?, select: Any?, context: Context,
               callback: (QuestionResponseModel.QuestionModel?, String?) -> Unit) {
        val base = System.getProperty(URL_PROPERTY)
        if (base.isNullOrEmpty()) {
            callback(null, "问卷服务未设置")
            return
        }
        val body = JsonObject()
        body.addProperty("question_id", questionId)
        body.addProperty("view_id", viewId)
        body.addProperty("rating", rating)
        body.add("select", gson.toJsonTree(select))
        body.addProperty("user_id", SolneVo.userId)
        body.addProperty("user_name", SolneVo.userName)
        val request = Request.Builder().url("$base/nps/$configId/answer")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        call(request, QuestionResponseModel::class.java) { r, msg ->
            callback(if (r != null && r.code == 0) r.data else null, r?.msg ?: msg)
        }
    }

    private fun <T> call(request: Request, type: Class<T>, callback: (T?, String?) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback(null, "网络错误") }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() }
                val result = try {
                    gson.fromJson(text, type)
                } catch (e: Exception) {
                    null
                }
                main.post { callback(result, if (result == null) "网络错误" else null) }
            }
        })
    }
}
