/*
 * Holds an uploaded picture's source id, its URL and thumbnail URL.
 */
package com.lorvevia.massiveoffer.data.network.result

data class UploadPicResult(
        var source_id:String="",
        var url:String="",
        var thumb:String=""
)
