/*
 * Keeps one process-wide registry of RxJava disposables keyed by any object, reached through a
 * lazily built singleton; callers add a disposable under a key and later cancel it by key or
 * cancel all of them.
 */
package com.lorvevia.massiveoffer.data.network

import io.reactivex.disposables.Disposable

class DisposeManager private constructor() {
    private val map: MutableMap<Any, Disposable> = HashMap()
    fun add(key: Any, disposable: Disposable) {
        map[key] = disposable
    }

    /**
     * Drops the references without disposing them, so running work keeps going.
     */
    fun clear() {
        if (map.isEmpty()) {
            return
        }
        map.clear()
    }

    fun cancel(key: Any) {
        if (map.isEmpty()) {
            return
        }
        if (map[key] == null) {
            return
        }
        // An entry that is already disposed stays in the map until a later add under the same key
        // replaces it.
        if (!map[key]!!.isDisposed) {
            map[key]!!.dispose()
            map.remove(key)
        }
    }

    fun cancelAll() {
        if (map.isEmpty()) {
            return
        }
        // copy the keys, cancel() removes entries from the map
        val keys = map.keys.toList()
        for (key in keys) {
            cancel(key)
        }
    }

    companion object {
        val manager: DisposeManager by lazy { DisposeManager() }

        @JvmName("managerOf") fun getManager(): DisposeManager = manager
    }
}
