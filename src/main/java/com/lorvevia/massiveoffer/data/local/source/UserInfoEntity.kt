/*
 * Stores one user's profile as an ObjectBox entity; every field has a default, so an instance can
 * be built with no arguments.
 */
package com.lorvevia.massiveoffer.data.local.source

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * The id field keeps 0 by default, which ObjectBox treats as a new object and gives an assigned id
 * on put.
 */
@Entity
data class UserInfoEntity(
    var user_id :Int  = 0,
    var user_show_id :String = "",
    var phone :String = "",
    var email :String = "",
    var nickname :String = "",
    var headerImg :String = "",
    var wechatImg :String  = "",
    var gender :Int   = 0,
    var personal_sign :String = "",//个人签名
    var birthday :String = "",//生日
    var age :String = "",
    @Id
    var id: Long = 0
)
