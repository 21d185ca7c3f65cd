/*
 * Holds editable profile fields; only the two image fields are nullable and default to null.
 */
package com.lorvevia.massiveoffer.data.local.input

data class EditUserInfoBean(
    var avatar_img: String? = null, // 头像
    var nickname: String = "", // 昵称
    var gender: String = "", // 性别
    var wechat_img: String? = null,
    var birthday: String = "" // 生日
)
