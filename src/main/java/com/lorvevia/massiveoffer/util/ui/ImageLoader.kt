/*
 * Loads a URL into an ImageView through Glide, bound to the application context, with the shared
 * placeholder and error images; no BASE_URL prefix is added.
 */
package com.lorvevia.massiveoffer.util.ui

import android.widget.ImageView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.bumptech.glide.Glide

object ImageLoader {

    fun loadImage(pic: ImageView, url: String) {
        Glide.with(BaseApplication.application())
            .load(url)
            .placeholder(R.mipmap.placeholder_pic)
            .error(R.mipmap.error)
            .into(pic)
    }
}
