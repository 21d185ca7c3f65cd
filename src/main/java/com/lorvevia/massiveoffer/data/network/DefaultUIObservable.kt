/*
 * Declares an empty class with no members or behaviour.
 */
package com.lorvevia.massiveoffer.data.network

class DefaultUIObservable
