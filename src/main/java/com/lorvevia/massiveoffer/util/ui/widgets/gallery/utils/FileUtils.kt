package com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtils {

    /** A new, empty picture file for the camera, under [filePath] of the external storage (else the cache). */
    fun createTmpFile(context: Context, filePath: String): File {
        val external = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(Environment.getExternalStorageDirectory(), filePath)
        } else {
            File(context.cacheDir, filePath)
        }
        external.mkdirs()
        return File(external, "IMG_${System.currentTimeMillis()}.jpg").apply { createNewFile() }
    }

    /** The file that a crop writes to, beside the camera's pictures. */
    fun getCorpFile(filePath: String): File {
        val dir = File(Environment.getExternalStorageDirectory(), filePath).apply { mkdirs() }
        return File(dir, "CROP_${System.currentTimeMillis()}.jpg")
    }

    fun deleteFile(path: String) {
        File(path).delete()
    }
}
