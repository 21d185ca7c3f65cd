/*
 * Pairs an Int brand_id with a name, defaulting to 0 and empty, as a DataExtra.
 */
package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

data class RushBBrandResult(
    var brand_id: Int = 0,
    var name: String = ""
) : DataExtra
