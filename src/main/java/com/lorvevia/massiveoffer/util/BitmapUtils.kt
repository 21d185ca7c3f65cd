package com.lorvevia.massiveoffer.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lorvevia.massiveoffer.Config
import java.net.URL

object BitmapUtils {

    /** The picture at [url] (relative to the server when it has no scheme), fetched on the calling thread. */
    fun getNetBitmap(url: String): Bitmap {
        val full = if (url.startsWith("http")) url else Config.BASE_URL + url
        return URL(full).openStream().use { BitmapFactory.decodeStream(it) }
    }

    /** The picture at [path] decoded at a scale that keeps it near [reqWidth] x [reqHeight]; null if it isn't one. */
    fun getSmallBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }
}
