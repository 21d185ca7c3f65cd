/*
 * Lifecycle callbacks for a gallery operation; success delivers photo path strings.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter

interface IHandlerCallBack {
    fun onStart()

    fun onSuccess(photoList: List<String>)

    fun onCancel()

    fun onFinish()

    fun onError()
}
