package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * A recruit's income in one month: its total and its records.
 */
data class MinionIncomeDetailsResult(
    var month: String = "0",
    var total: String = "0",
    var lists: List<IncomeDetailResult> = listOf()
) : DataExtra
