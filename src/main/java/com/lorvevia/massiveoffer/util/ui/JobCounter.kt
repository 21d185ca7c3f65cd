/*
 * Calls onActionFinished once for every max calls to executed, then restarts the count.
 */
package com.lorvevia.massiveoffer.util.ui

class JobCounter(
    var max: Int = 0,
    var onActionFinished: (() -> Unit)? = null
) {
    private var currCount = 0

    fun executed() {
        currCount++
        if (currCount >= max) {
            currCount = 0
            onActionFinished?.invoke()
        }
    }
}
