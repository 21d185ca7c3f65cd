/*
 * Plugs Glide into the banner widget's image-loader hook. String paths without "http" get
 * Config.BASE_URL prepended and load with the placeholder and error images and a cross-fade. Any
 * non-string path goes to Glide unchanged, with only the cross-fade.
 */
package com.lorvevia.massiveoffer.util.ui

import android.content.Context
import android.widget.ImageView
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class GlideImageLoader : com.lorvevia.massiveoffer.util.ui.widgets.banner.loader.ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {


        if (path is String) {

            // For example, "img/a.png" becomes BASE_URL plus "img/a.png"; empty strings and any
            // string containing "http" anywhere pass through unchanged.
            val uri: String = if (!CommonUtils.isEmpty(path) && path.indexOf("http") == -1) {

                Config.BASE_URL + path
            } else {

                path
            }

            // Using the application context ties the request to the app's lifetime rather than to
            // an activity.
            Glide.with(context.applicationContext)
                .load(uri)
                .placeholder(R.mipmap.placeholder_pic)
                .error(R.mipmap.error)
                .transition(DrawableTransitionOptions().crossFade())
                .into(imageView)
        } else {

            Glide.with(context.applicationContext)
                .load(path)
                .transition(DrawableTransitionOptions().crossFade())
                .into(imageView)
        }
    }

}
