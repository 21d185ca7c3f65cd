package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * The wallet: its balance, today's income and the income in total.
 */
data class WalletResult(
    var balance: String = "0",
    var today: String = "0",
    var total: String = "0"
) : DataExtra
