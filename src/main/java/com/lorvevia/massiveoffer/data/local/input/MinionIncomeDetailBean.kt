/*
 * Mutable input pairing paging with year, month and target filters; year and month default to 1.
 */
package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

data class MinionIncomeDetailBean(var page: Int = 1, var page_count: Int = Config.PAGE_COUNT
                                  , var year: Int = 1, var month: Int = 1, var target: Int = 0)
