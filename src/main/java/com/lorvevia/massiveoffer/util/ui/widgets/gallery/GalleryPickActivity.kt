package com.lorvevia.massiveoffer.util.ui.widgets.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryPick
import java.io.File

/**
 * A screen without a view of its own: asks the system picker for pictures, copies each into the
 * app's cache and hands their paths to GalleryPick's callback.
 */
class GalleryPickActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = GalleryPick.getInstance().galleryConfig
        if (config == null) {
            finish()
            return
        }
        config.iHandlerCallBack?.onStart()
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect && config.maxSize > 1)
            startActivityForResult(intent, PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val config = GalleryPick.getInstance().galleryConfig
        val callBack = config?.iHandlerCallBack
        if (requestCode != PICK || callBack == null) return
        if (resultCode != RESULT_OK || data == null) {
            callBack.onCancel()
        } else {
            val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data.data)
            try {
                val paths = uris.take(config.maxSize).map { copy(it) }
                config.pathList.clear()
                config.pathList.addAll(paths)
                callBack.onSuccess(paths)
            } catch (e: Exception) {
                callBack.onError()
            }
        }
        callBack.onFinish()
        finish()
    }

    private fun copy(uri: Uri): String {
        if (uri.scheme == "file") return uri.path!!
        val file = File(cacheDir, "pick_${System.currentTimeMillis()}_${uri.lastPathSegment?.hashCode()}.jpg")
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    companion object {
        private const val PICK = 1
    }
}
