/*
 * Contract for pluggable image loading: draw a path into a GalleryImageView at a given size, and
 * clear the memory cache; implementations must be Serializable.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter

import android.app.Activity
import android.content.Context
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.wiget.GalleryImageView
import java.io.Serializable

interface ImageLoader : Serializable {
    fun displayImage(activity: Activity, context: Context, path: String, galleryImageView: GalleryImageView, width: Int, height: Int)
    fun clearMemoryCache()
}
