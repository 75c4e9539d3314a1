// Stand-in for the NPS survey SDK core (cn.solnevo.sdk, not served by any registry): the outcome of SolneVo.down.
package cn.solnevo.sdk

enum class NPSDownResultType {
    Success,
    Fail
}
