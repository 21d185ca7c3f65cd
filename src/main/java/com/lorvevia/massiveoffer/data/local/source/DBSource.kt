/*
 * Declares no members, so any class can implement it without adding code.
 */
package com.lorvevia.massiveoffer.data.local.source

interface DBSource {

}
