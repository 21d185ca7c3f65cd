/*
 * Stand-in for the Kotlin Android Extensions view accessors of layout activity_search (the compiler plugin is
 * discontinued and won't load in Kotlin 1.9): each property is a findViewById in the activity.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import com.lorvevia.massiveoffer.R

val Activity.srl_list: com.scwang.smart.refresh.layout.SmartRefreshLayout
    get() = findViewById(R.id.srl_list)

val Activity.cl_filter: android.view.View
    get() = findViewById(R.id.cl_filter)

val Activity.ll_search: android.view.View
    get() = findViewById(R.id.ll_search)

val Activity.tv_tab_new: android.widget.TextView
    get() = findViewById(R.id.tv_tab_new)

val Activity.tv_tab_price: android.widget.TextView
    get() = findViewById(R.id.tv_tab_price)

val Activity.tv_tab_sales: android.widget.TextView
    get() = findViewById(R.id.tv_tab_sales)
