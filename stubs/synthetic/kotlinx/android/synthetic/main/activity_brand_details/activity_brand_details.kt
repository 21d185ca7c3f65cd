/*
 * Stand-in for the Kotlin Android Extensions view accessors of layout activity_brand_details (the compiler plugin is
 * discontinued and won't load in Kotlin 1.9): each property is a findViewById in the activity.
 */
package kotlinx.android.synthetic.main.activity_brand_details

import android.app.Activity
import com.lorvevia.massiveoffer.R

val Activity.srl_list: com.scwang.smart.refresh.layout.SmartRefreshLayout
    get() = findViewById(R.id.srl_list)

val Activity.niv_brand: com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
    get() = findViewById(R.id.niv_brand)

val Activity.iv_tab: android.widget.ImageView
    get() = findViewById(R.id.iv_tab)

val Activity.tv_brand: android.widget.TextView
    get() = findViewById(R.id.tv_brand)

val Activity.tv_brand_desc: android.widget.TextView
    get() = findViewById(R.id.tv_brand_desc)

val Activity.tv_brand_indicator: android.widget.TextView
    get() = findViewById(R.id.tv_brand_indicator)

val Activity.tv_tab_new: android.widget.TextView
    get() = findViewById(R.id.tv_tab_new)

val Activity.tv_tab_price: android.widget.TextView
    get() = findViewById(R.id.tv_tab_price)

val Activity.tv_tab_sales: android.widget.TextView
    get() = findViewById(R.id.tv_tab_sales)

val Activity.tv_tab_select: android.view.View
    get() = findViewById(R.id.tv_tab_select)
