// Stand-in for the NPS survey SDK core (cn.solnevo.sdk, not served by any registry): the survey service's answer to an answer, holding the next question.
package cn.solnevo.sdk.api

class QuestionResponseModel {
    var code: Int = -1
    var msg: String? = null
    var data: QuestionModel? = null

    class QuestionModel {
        var id: Int = 0
        var view_id: String = ""
        /** nps, ces, text, select or checkbox. */
        var type: String = ""
        var title: String = ""
        var low_legend: String = ""
        var high_legend: String = ""
        var rating_list: List<String> = ArrayList()
        /** 1 when the survey has no question left. */
        var is_complete: Int = 0

        /** Text and checkbox questions are sent with the submit button; the others on a tap. */
        fun showSureButton(): Boolean = type == "text" || type == "checkbox"
    }
}
