// Stand-in for the NPS survey SDK core (cn.solnevo.sdk, not served by any registry): the survey service's answer to a download, with the survey's look.
package cn.solnevo.sdk.api

import android.graphics.Color

class ConfigResponseModel {
    var code: Int = -1
    var msg: String? = null
    var data: Data? = null

    class Data {
        var config: ConfigModel? = null
        var question: QuestionResponseModel.QuestionModel? = null
    }

    class ConfigModel {
        var id: String = ""
        var show_logo: Int = 0
        var thanks_fields: String = ""
        var background_color: String = "#FFFFFF"
        var text_color: String = "#333333"
        var primary_color: String = "#3A7AF8"

        fun backgroundColor(): Int = Color.parseColor(background_color)

        fun textColor(): Int = Color.parseColor(text_color)

        fun primaryColor(): Int = Color.parseColor(primary_color)
    }
}
