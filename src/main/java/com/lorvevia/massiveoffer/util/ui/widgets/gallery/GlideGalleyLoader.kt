/*
 * Loads each gallery picture from its path with Glide, resized to the requested width and height
 * and centre-cropped into a GalleryImageView; clearMemoryCache empties Glide's memory cache
 * through the application context.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.gallery

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.ImageLoader
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.wiget.GalleryImageView

/** The gallery's ImageLoader over Glide. */
class GlideGalleyLoader : ImageLoader {
    override fun displayImage(
        activity: Activity, context: Context, path: String, galleryImageView: GalleryImageView, width: Int, height: Int
    ) {
        Glide.with(context).load(path).override(width, height).centerCrop().into(galleryImageView)
    }

    override fun clearMemoryCache() {
        Glide.get(BaseApplication.application()).clearMemory()
    }
}
