/*
 * The picker settings live in the Builder, and each property getter reads the Builder's current
 * value at the moment it is called. When there is no builder, each getter falls back to the same
 * default the Builder starts with. Every setter returns the same Builder, so calls chain until
 * build() wraps it.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.gallery.config

import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.IHandlerCallBack
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.ImageLoader

/**
 * How GalleryPick picks pictures: read from its Builder, which it keeps, so a caller can change one
 * setting (`builder!!.maxSize(1).build()`) and open again.
 */
class GalleryConfig private constructor(val builder: Builder?) {
    val imageLoader: ImageLoader? get() = builder?.imageLoader
    val iHandlerCallBack: IHandlerCallBack? get() = builder?.iHandlerCallBack
    val provider: String? get() = builder?.provider
    /**
     * Returns the Builder's own list, not a copy, so a write through it lands in the list given to
     * pathList(). Only a missing builder gives a new empty list, and writes to that list are lost.
     */
    val pathList: MutableList<String> get() = builder?.pathList ?: mutableListOf()
    val isMultiSelect: Boolean get() = builder?.multiSelect ?: false
    /**
     * Stays 1 after multiSelect(true) alone; it changes only through maxSize() or the two-argument
     * multiSelect.
     */
    val maxSize: Int get() = builder?.maxSize ?: 1
    val isCrop: Boolean get() = builder?.crop ?: false
    val aspectRatioX: Float get() = builder?.aspectRatioX ?: 1f
    val aspectRatioY: Float get() = builder?.aspectRatioY ?: 1f
    val maxWidth: Int get() = builder?.maxWidth ?: 500
    val maxHeight: Int get() = builder?.maxHeight ?: 500
    val isShowCamera: Boolean get() = builder?.showCamera ?: false
    val isOpenCamera: Boolean get() = builder?.openCamera ?: false
    val filePath: String? get() = builder?.filePath

    class Builder {
        internal var imageLoader: ImageLoader? = null
        internal var iHandlerCallBack: IHandlerCallBack? = null
        internal var provider: String? = null
        internal var pathList: MutableList<String> = mutableListOf()
        internal var multiSelect = false
        internal var maxSize = 1
        internal var crop = false
        internal var aspectRatioX = 1f
        internal var aspectRatioY = 1f
        internal var maxWidth = 500
        internal var maxHeight = 500
        internal var showCamera = false
        internal var openCamera = false
        internal var filePath: String? = null

        fun imageLoader(imageLoader: ImageLoader) = apply { this.imageLoader = imageLoader }

        fun iHandlerCallBack(callBack: IHandlerCallBack) = apply { iHandlerCallBack = callBack }

        fun provider(provider: String) = apply { this.provider = provider }

        /** The caller's list of picked paths; a pick replaces what it holds. */
        fun pathList(pathList: MutableList<String>) = apply { this.pathList = pathList }

        fun multiSelect(multiSelect: Boolean) = apply { this.multiSelect = multiSelect }

        fun multiSelect(multiSelect: Boolean, maxSize: Int) = apply {
            this.multiSelect = multiSelect
            this.maxSize = maxSize
        }

        fun maxSize(maxSize: Int) = apply { this.maxSize = maxSize }

        fun crop(crop: Boolean) = apply { this.crop = crop }

        /**
         * Sets the ratio and the size limits together with the flag. crop(true) alone keeps a 1:1
         * ratio and a 500 × 500 limit.
         */
        fun crop(crop: Boolean, aspectRatioX: Float, aspectRatioY: Float, maxWidth: Int, maxHeight: Int) = apply {
            this.crop = crop
            this.aspectRatioX = aspectRatioX
            this.aspectRatioY = aspectRatioY
            this.maxWidth = maxWidth
            this.maxHeight = maxHeight
        }

        fun isShowCamera(showCamera: Boolean) = apply { this.showCamera = showCamera }

        fun isOpenCamera(openCamera: Boolean) = apply { this.openCamera = openCamera }

        fun filePath(filePath: String) = apply { this.filePath = filePath }

        /**
         * The config keeps this Builder rather than a copy, so a later setter call on it changes
         * what every config built from it reports.
         */
        fun build(): GalleryConfig = GalleryConfig(this)
    }
}
