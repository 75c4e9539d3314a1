// Stand-in for the NPS survey SDK core (cn.solnevo.sdk, not served by any registry): downloads a survey from the survey service and shows its first question.
package cn.solnevo.sdk

import android.content.Context
import androidx.fragment.app.FragmentManager
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.ServiceApi
import cn.solnevo.sdk.view.NpsQuestionAlertView

object SolneVo {
    /** The user who answers, sent with each answer. */
    var userId: String? = null
        private set
    var userName: String? = null
        private set

    private val downloaded = HashMap<String, ConfigResponseModel.Data>()

    fun down(id: String, context: Context, callback: (NPSDownResultType, String?) -> Unit) {
        ServiceApi.config(id, context) { response, msg ->
            val data = response?.data
            if (data != null) {
                downloaded[id] = data
                callback(NPSDownResultType.Success, null)
            } else {
                callback(NPSDownResultType.Fail, msg)
            }
        }
    }

    /** Shows the downloaded survey id; result is false (with a message) when it was not downloaded. */
    fun show(id: String, userId: String, userName: String, fragmentManager: FragmentManager, context: Context,
             result: (Boolean, String?) -> Unit, closeAction: (NPSCloseType) -> Unit) {
        val data = downloaded.remove(id)
        if (data == null) {
            result(false, "问卷未下载")
            return
        }
        this.userId = userId
        this.userName = userName
        NpsQuestionAlertView.newInstance(data.question!!, data.config!!, closeAction).show(fragmentManager, "")
        result(true, null)
    }
}
