/*
 * A PopupWindow that also acts as a BaseView, so it can show a blocking spinner dialog built from
 * the stored context. The dialog is created lazily on the first showDialog and reused after that.
 * It is released once it is dismissed while showing, so the next show builds a fresh one.
 */
package com.lorvevia.massiveoffer.presentation.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.widget.PopupWindow

open class BasePopWindow(internal var mContext: Context) : PopupWindow(), BaseView {

    internal var dialog: Dialog? = null

    /**
     * Builds a spinner ProgressDialog with a fixed message and a translucent window animation; the
     * window!! call assumes the new dialog already has a window.
     */
    private fun createDialog(): Dialog {
        val dialog = ProgressDialog(mContext)
        dialog.setMessage("请稍后...")
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.window!!.setWindowAnimations(android.R.style.Animation_Translucent)
        return dialog
    }

    /**
     * A null cancelable leaves the dialog's back-key setting unchanged, while touches outside it
     * can never cancel it.
     */
    override fun showDialog(cancelable: Boolean?) {
        if (dialog == null) {
            dialog = createDialog()
        }
        dialog!!.setCanceledOnTouchOutside(false)
        if (cancelable != null)
            dialog!!.setCancelable(cancelable)

        dialog!!.show()
    }

    /**
     * The reference is cleared only when the dialog was showing, so a hidden dialog stays cached
     * for reuse.
     */
    override fun dismissDialog() {
        if (null != dialog) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    override fun noLoadMoreData() {
    }

    override fun noAnywayData() {
    }

    override fun getBaseViewContext(): Context {
        return mContext
    }
}
