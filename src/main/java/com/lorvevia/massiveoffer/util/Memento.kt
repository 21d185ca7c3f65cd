package com.lorvevia.massiveoffer.util

/**
 * 1。备忘录模式：通过事先保存一个对象的状态，当需要时再将对象恢复到保存的状态.
简单来说，就是一个对象的状态恢复
 */
data class Memento<T>(val value: T)
