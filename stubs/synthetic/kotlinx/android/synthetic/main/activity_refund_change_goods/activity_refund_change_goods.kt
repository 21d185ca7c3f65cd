/*
 * Stand-in for the Kotlin Android Extensions view accessors of layout activity_refund_change_goods (the compiler plugin is
 * discontinued and won't load in Kotlin 1.9): each property is a findViewById in the activity.
 */
package kotlinx.android.synthetic.main.activity_refund_change_goods

import android.app.Activity
import com.lorvevia.massiveoffer.R

val Activity.et_desc: android.widget.EditText
    get() = findViewById(R.id.et_desc)

val Activity.tv_reason: android.widget.TextView
    get() = findViewById(R.id.tv_reason)
