package com.lorvevia.massiveoffer.util.ui.widgets.gallery.wiget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The picture view that a gallery ImageLoader draws into. */
class GalleryImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
