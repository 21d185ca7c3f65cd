package com.lorvevia.massiveoffer.util.ui.widgets.gallery.config

import android.app.Activity
import android.content.Intent
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GalleryPickActivity

/**
 * Opens the system's picture picker; the picked pictures reach the config's IHandlerCallBack as
 * file paths.
 */
class GalleryPick private constructor() {
    var galleryConfig: GalleryConfig? = null
        private set

    fun setGalleryConfig(config: GalleryConfig): GalleryPick {
        galleryConfig = config
        return this
    }

    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, GalleryPickActivity::class.java))
    }

    companion object {
        private val instance = GalleryPick()

        @JvmStatic
        fun getInstance(): GalleryPick = instance
    }
}
