/*
 * Records the on-screen position and size of a set of views. makeTransitionOptions wraps an
 * activity and its views. update should run after the views are laid out, and it replaces attrs
 * with a fresh list holding one ViewAttrs per view, in the same order. ViewAttrs is Parcelable, so
 * the list can be written to a Parcel.
 */
package com.lorvevia.massiveoffer.util.ui.anim

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import java.util.ArrayList

import kotlin.jvm.JvmField

public class EasyTransitionOptions(public val activity: Activity, private val views: Array<out View>) {

    /**
     * This is null until update is first called, and getAttrs returns that null.
     */
    private var attrs: ArrayList<ViewAttrs>? = null

    public fun getAttrs(): ArrayList<ViewAttrs>? {
        return attrs
    }

    public fun update() {
        if (views == null) return
        attrs = ArrayList<ViewAttrs>()
        for (view in views) {
            val points = intArrayOf(0, 0)

            // The pair is filled with x, then y, in screen coordinates.
            view.getLocationOnScreen(points)

            attrs!!.add(ViewAttrs(view.id, points[0].toFloat(), points[1].toFloat(), view.width.toFloat(), view.height.toFloat()))
        }
    }


    class ViewAttrs(var id: Int, var startX: Float, var startY: Float, var width: Float, var height: Float) : Parcelable {

        /**
         * The write order must match the read order in the Parcel constructor: id, startX, startY,
         * width, height.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeFloat(startX)
            dest.writeFloat(startY)
            dest.writeFloat(width)
            dest.writeFloat(height)
        }

        protected constructor(`in`: Parcel) : this(`in`.readInt(), `in`.readFloat(), `in`.readFloat(), `in`.readFloat(), `in`.readFloat()) {}

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            public val CREATOR: Parcelable.Creator<ViewAttrs> = object : Parcelable.Creator<ViewAttrs> {
                public override fun createFromParcel(source: Parcel): ViewAttrs {
                    return ViewAttrs(source)
                }

                public override fun newArray(size: Int): Array<ViewAttrs?> {
                    return arrayOfNulls<ViewAttrs>(size)
                }
            }
        }
    }

    companion object {

        public fun makeTransitionOptions(activity: Activity, vararg views: View): EasyTransitionOptions {
            return EasyTransitionOptions(activity, views)
        }
    }


}
