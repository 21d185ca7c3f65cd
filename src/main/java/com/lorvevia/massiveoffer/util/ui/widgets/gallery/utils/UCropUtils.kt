/*
 * Builds the implicit crop intent and starts it for a result. The source and output files become
 * content URIs through the app's FileProvider authority, and the aspect and size extras tell the
 * cropping screen what shape to produce. The result comes back to the activity's onActivityResult
 * under requestCode.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.lorvevia.massiveoffer.Config
import java.io.File

object UCropUtils {

    /** Asks the system's crop screen to cut [source] to the ratio and at most the size given, into [out]. */
    fun start(
        requestCode: Int, activity: Activity, source: File, out: File,
        aspectRatioX: Float, aspectRatioY: Float, maxWidth: Int, maxHeight: Int
    ) {
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(FileProvider.getUriForFile(activity, Config.FILE_PROVIDER, source), "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", aspectRatioX.toInt())
            .putExtra("aspectY", aspectRatioY.toInt())
            .putExtra("outputX", maxWidth)
            .putExtra("outputY", maxHeight)
            .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, Config.FILE_PROVIDER, out))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }
}
