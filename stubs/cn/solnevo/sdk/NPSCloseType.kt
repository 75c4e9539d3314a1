// Stand-in for the NPS survey SDK core (cn.solnevo.sdk, not served by any registry): how a survey dialog was closed.
package cn.solnevo.sdk

enum class NPSCloseType {
    /** The user closed the dialog before the end. */
    User,
    /** The last question was answered. */
    Finish
}
