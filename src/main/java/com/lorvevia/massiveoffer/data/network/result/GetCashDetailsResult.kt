/*
 * Holds one withdrawal record as mutable fields with defaults, and turns its integer status into
 * display text through a companion lookup that works without an instance.
 */
package com.lorvevia.massiveoffer.data.network.result

/**
 * @className: GetCashDetailsResult
 * @packageName: com.lorvevia.massiveoffer.data.network.result
 * @description: 提现详情返回结果
 */
data class GetCashDetailsResult(
        var withdraw_id: Int = 0,
        var user_id: Int = 0,
        var out_trade_no :String ="",
        var before_balance: String ="0",
        var money: String ="0",
        var type: Int = 0,
        var status: Int = 0,
        var create_time: Long = 0,
        var create_date: String = "",
        var get_time: Long = 0,
        var get_date: String = "",
        var remark: String = "",
        var third_party_out_trade_no: String = ""
) {

    /**
     * Recomputed on every read, so it follows later changes to the mutable status field.
     */
    val statusString: String get() = getStatusString(status)

    /**
     * Any status other than -1, 1, 2 and 3, including the default 0, falls to the abnormal label
     * "异常".
     */
    companion object {
        /**
         * 获取状态的文字显示
         *
         * @param status 状态值
         * @return 状态的文字显示
         */
        fun getStatusString(status: Int): String = when (status) {
            -1 -> "已拒绝"
            1 -> "待到账"
            2 -> "同意审核"
            3 -> "已到账"
            else -> "异常"
        }
    }
}
