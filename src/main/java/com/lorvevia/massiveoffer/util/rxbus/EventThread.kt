/*
 * Maps each delivery-thread choice to an RxJava Scheduler, so a caller picks a thread by enum
 * constant and calls getScheduler for the matching scheduler; RxBus uses MAIN_THREAD as its
 * default.
 */
package com.lorvevia.massiveoffer.util.rxbus

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Threads on which bus events can be delivered.
 */
enum class EventThread {
    MAIN_THREAD {
        override fun getScheduler(): Scheduler {
            return AndroidSchedulers.mainThread()
        }
    },
    NEW_THREAD {
        override fun getScheduler(): Scheduler {
            return Schedulers.newThread()
        }
    },
    IO {
        override fun getScheduler(): Scheduler {
            return Schedulers.io()
        }
    },
    COMPUTATION {
        override fun getScheduler(): Scheduler {
            return Schedulers.computation()
        }
    },
    TRAMPOLINE {
        override fun getScheduler(): Scheduler {
            // Trampoline queues work on the current thread rather than switching to another one.
            return Schedulers.trampoline()
        }
    };

    abstract fun getScheduler(): Scheduler
}
