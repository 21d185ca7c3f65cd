package com.lorvevia.massiveoffer.util.ui.scanlibs

import android.graphics.Bitmap
import java.io.File

object ImageUtils {
    /** Saves [bitmap], scaled to [width] x [height], as a JPEG at [path]. */
    fun ratioAndGenThumb(bitmap: Bitmap, path: String, width: Int, height: Int) {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
