/*
 * Stand-in for the Kotlin Android Extensions view accessors of layout activity_discount_img (the compiler plugin is
 * discontinued and won't load in Kotlin 1.9): each property is a findViewById in the activity.
 */
package kotlinx.android.synthetic.main.activity_discount_img

import android.app.Activity
import com.lorvevia.massiveoffer.R

val Activity.iv_content: android.widget.ImageView
    get() = findViewById(R.id.iv_content)

val Activity.tv_confirm: android.view.View
    get() = findViewById(R.id.tv_confirm)
