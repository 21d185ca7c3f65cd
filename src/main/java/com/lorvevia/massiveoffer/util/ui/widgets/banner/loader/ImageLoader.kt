package com.lorvevia.massiveoffer.util.ui.widgets.banner.loader

import android.content.Context
import android.widget.ImageView

/** Draws one banner picture, whatever its source is, into its view. */
abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}
