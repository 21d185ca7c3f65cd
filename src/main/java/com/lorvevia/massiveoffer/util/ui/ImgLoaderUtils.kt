/*
 * Groups Glide helpers that load images into an ImageView, each request scoped to the view's own
 * context. displayImage(uri, img) and displayImageDefault turn a relative path into a full URL by
 * prepending Config.BASE_URL when it lacks "http". displayGif applies the same rule on its GIF
 * branch and sends other paths to displayImage. The three-argument displayImage and
 * displayImageLocalhost load the string as given. All share the same placeholder and error images.
 */
package com.lorvevia.massiveoffer.util.ui

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget

object ImgLoaderUtils {

    private val imageloader: ImageLoader? = null

    fun displayImage(uri: String, img: ImageView) {

        var path: String = if (!CommonUtils.isEmpty(uri) && uri.indexOf("http") == -1) {

            Config.BASE_URL + uri
        } else {

            uri
        }
        Log.d("TAG", "display img uri = $path")

        // asBitmap decodes a single still image, so an animated GIF shows only one frame here;
        // RESOURCE caching stores the decoded result rather than the original data.
        Glide.with(img.context)
            .asBitmap()
            .load(path)
            .dontAnimate()
            .placeholder(R.mipmap.placeholder_pic)// 正在加载中的图片
            .error(R.mipmap.error)// 加载失败的图片
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(img)

    }

    fun displayGif(uri: String, img: ImageView) {

        // Any path containing ".gif", even inside a query string, takes the GIF branch; all others
        // fall back to displayImage.
        if (!uri.contains(".gif")) {

            displayImage(uri, img)
        } else {

            var path: String = if (!CommonUtils.isEmpty(uri) && uri.indexOf("http") == -1) {

                Config.BASE_URL + uri
            } else {

                uri
            }

            Glide.with(img.context).asGif()
                .load(path)
                .placeholder(R.mipmap.placeholder_pic)// 正在加载中的图片
                .error(R.mipmap.error)// 加载失败的图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(img)
        }

    }

    /**
     * No BASE_URL prefix is applied, so uri must already be loadable as is; the image is
     * center-cropped to fill the view.
     */
    fun displayImageLocalhost(uri: String, img: ImageView) {

        Glide.with(img.context)
            .asBitmap()
            .load(uri)
            .centerCrop()
            .dontAnimate()
            .placeholder(R.mipmap.placeholder_pic)// 正在加载中的图片
            .error(R.mipmap.error)// 加载失败的图片
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(img)
    }

    fun displayImage(uri: String, img: ImageView, isCircular: Boolean) {

        if (isCircular) {

            // ALL caching keeps both the source and the decoded data, and thumbnail(0.1f) requests
            // a tenth-size preview alongside the full image.
            Glide.with(img.context)
                .asBitmap()
                .load(uri)
                .dontAnimate()
                .placeholder(R.mipmap.placeholder_pic)// 正在加载中的图片
                .error(R.mipmap.error)// 加载失败的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//将图片全磁盘缓存
                .thumbnail(0.1f)
                .into(object : BitmapImageViewTarget(img) {
                    // The parent first sets the raw bitmap, and the view is then given a circular
                    // drawable built from that same bitmap.
                    override fun setResource(resource: Bitmap?) {
                        super.setResource(resource)
                        val context = img.context

                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources , resource)
                        circularBitmapDrawable.isCircular = true

                        img.setImageDrawable(circularBitmapDrawable)
                    }
                })
        } else {

            // Loads Glide's default drawable type, fitted within the view's bounds, with a
            // cross-fade and a tenth-size thumbnail.
            Glide.with(img.context).load(uri)
                .fitCenter()
                .dontAnimate()
                .placeholder(R.mipmap.placeholder_pic)// 正在加载中的图片
                .error(R.mipmap.error)// 加载失败的图片
                .transition(DrawableTransitionOptions().crossFade())// 设置渐变
                .thumbnail(0.1f)
                .into(img)
        }

    }

    /**
     * Makes the same resolved-path request as displayImage(uri, img), but without logging the
     * path.
     */
    fun displayImageDefault(uri: String, img: ImageView) {

        val path: String = if (!CommonUtils.isEmpty(uri) && uri.indexOf("http") == -1) {

            Config.BASE_URL + uri
        } else {

            uri
        }

        Glide.with(img.context)
            .asBitmap()
            .load(path)
            .dontAnimate()
            .placeholder(R.mipmap.placeholder_pic)// 正在加载中的图片
            .error(R.mipmap.error)// 加载失败的图片
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(img)
    }
}
