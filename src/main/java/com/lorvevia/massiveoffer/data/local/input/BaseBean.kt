/*
 * Wraps one payload of any type T under a single field named data.
 */
package com.lorvevia.massiveoffer.data.local.input

data class BaseBean<T>(val data: T)
