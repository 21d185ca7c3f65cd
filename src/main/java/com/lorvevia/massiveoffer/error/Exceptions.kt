package com.lorvevia.massiveoffer.error

/** Why a request's output failed: a login that has expired, or nothing. */
enum class Exceptions {
    NoError,
    LoginError
}
