package com.lorvevia.massiveoffer.util.storage

import android.app.Activity

/**
 * The open screens that BaseActivity keeps (isCache()); finishActivity() closes them all, as when
 * the login has expired.
 */
object CacheActivity {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishActivity() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }
}
