package com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter

interface IHandlerCallBack {
    fun onStart()

    /**
     * Entries in photoList are nullable, so receivers must handle null paths.
     */
    fun onSuccess(photoList: List<String?>)

    fun onCancel()

    fun onFinish()

    fun onError()
}
