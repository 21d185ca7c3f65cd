package com.lorvevia.massiveoffer.util.ui.widgets.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryPick
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils.FileUtils
import java.io.File

/**
 * A screen without a view of its own: asks the system picker for pictures (with the camera beside
 * it where the config shows one), copies each into the app's cache and hands their paths to
 * GalleryPick's callback.
 */
class GalleryPickActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = GalleryPick.getInstance().galleryConfig!!
        cameraFile = savedInstanceState?.getString(CAMERA_FILE)?.let { File(it) }
        config.iHandlerCallBack?.onStart()
        if (savedInstanceState == null) {
            var intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect && config.maxSize > 1)
            if (config.isShowCamera) {
                // the camera beside the pictures: it writes into a file under the config's path, shared through its provider
                cameraFile = FileUtils.createTmpFile(this, config.filePath!!)
                val uri = FileProvider.getUriForFile(this, config.provider!!, cameraFile!!)
                val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent = Intent.createChooser(intent, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
            }
            startActivityForResult(intent, PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val config = GalleryPick.getInstance().galleryConfig
        val callBack = config?.iHandlerCallBack
        if (requestCode != PICK || callBack == null) return
        val photo = cameraFile?.takeIf { it.length() > 0 }
        if (resultCode != RESULT_OK || (data?.data == null && data?.clipData == null && photo == null)) {
            cameraFile?.delete()
            callBack.onCancel()
        } else {
            val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data?.data)
            try {
                val paths = if (uris.isEmpty()) listOf(photo!!.absolutePath) else uris.take(config.maxSize).map { copy(it) }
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

    private var cameraFile: File? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString(CAMERA_FILE, it.absolutePath) }
    }

    private fun copy(uri: Uri): String {
        if (uri.scheme == "file") return uri.path!!
        val file = File(cacheDir, "pick_${System.currentTimeMillis()}_${uri.lastPathSegment?.hashCode()}.jpg")
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    companion object {
        private const val PICK = 1
        private const val CAMERA_FILE = "cameraFile"
    }
}
