/*
 * Stand-in for the Kotlin Android Extensions view accessors of layout activity_pay (the compiler plugin is
 * discontinued and won't load in Kotlin 1.9): each property is a findViewById in the activity.
 */
package kotlinx.android.synthetic.main.activity_pay

import android.app.Activity
import com.lorvevia.massiveoffer.R

val Activity.cl_wallet: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.cl_wallet)

val Activity.cl_wallet_useless: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.cl_wallet_useless)

val Activity.tv_payment_wallet: android.widget.TextView
    get() = findViewById(R.id.tv_payment_wallet)

val Activity.tv_remain: android.widget.TextView
    get() = findViewById(R.id.tv_remain)

val Activity.tv_remain_useless: android.widget.TextView
    get() = findViewById(R.id.tv_remain_useless)
