/*
 * Lets an activity's content sit under a translucent status bar and pads a given view by the bar's
 * height. The height's resource id is read reflectively from the internal dimen class first,
 * falling back to the public android lookup.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object UIUtils {
    // Resource id of the system status bar height dimension, or 0 if it can't be read
    @SuppressLint("PrivateApi")
    private fun getStatusBarHeight(): Int {
        return try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField("status_bar_height")
            Integer.parseInt(field[o].toString())
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun hideTitleBar(activity: Activity, resource: Int) {
        // Older versions skip both the flag and the padding.
        if (Build.VERSION.SDK_INT > 18) {
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val id = getStatusBarHeight().let { if (it != 0) it else activity.resources.getIdentifier("status_bar_height", "dimen", "android") }
            // If both lookups yield 0, the top padding is 0.
            val height = if (id != 0) activity.resources.getDimensionPixelSize(id) else 0
            (activity.findViewById<View>(resource) as ViewGroup).setPadding(0, height, 0, 0)
        }
    }
}
