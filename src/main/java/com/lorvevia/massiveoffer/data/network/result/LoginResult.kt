/*
 * The user's account as a data object that can be passed between screens as a Parcelable. Its
 * nineteen fields go into a Parcel in declaration order, and the Parcel constructor reads them
 * back by position alone. Any field added, removed or retyped must therefore change at the same
 * place in both writeToParcel and that constructor, or every later value is read as the wrong
 * type.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * The user as the server returns it at login and in the user's info.
 */
data class LoginResult(
    var user_id: Int = 0,
    var phone: String = "",
    var user_show_id: String = "",
    var nickname: String = "",
    var birthday: String = "",
    var age: String = "",
    var gender: Int = 0,
    var avatar_img: String = "",
    var wechat_img: String = "",
    var email: String = "",
    var personal_sign: String = "",
    var set_password: Int = 0,
    var is_auth: Int = 0,
    var recommend_user_id: Long = 0,
    var user_role: Int = 0,
    var user_status: Int = 0,
    var is_recommend: Int = 0,
    var token: String = "",
    var recommend_no: String = ""
) : DataExtra, Parcelable {

    /** Reads in the order writeToParcel writes. */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(), parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(),
        parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readString() ?: "", parcel.readString() ?: ""
    )

    /**
     * Writes the types in this order: Int, five Strings, Int, four Strings, two Ints, Long, three
     * Ints, two Strings. The constructor's reads follow this same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(user_id)
        parcel.writeString(phone)
        parcel.writeString(user_show_id)
        parcel.writeString(nickname)
        parcel.writeString(birthday)
        parcel.writeString(age)
        parcel.writeInt(gender)
        parcel.writeString(avatar_img)
        parcel.writeString(wechat_img)
        parcel.writeString(email)
        parcel.writeString(personal_sign)
        parcel.writeInt(set_password)
        parcel.writeInt(is_auth)
        // The one Long. readLong sits at the same fourteenth position in the constructor; reading
        // it as an Int would shift every value after it.
        parcel.writeLong(recommend_user_id)
        parcel.writeInt(user_role)
        parcel.writeInt(user_status)
        parcel.writeInt(is_recommend)
        parcel.writeString(token)
        parcel.writeString(recommend_no)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this static CREATOR to rebuild a LoginResult from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoginResult> {
        override fun createFromParcel(parcel: Parcel): LoginResult = LoginResult(parcel)

        override fun newArray(size: Int): Array<LoginResult?> = arrayOfNulls(size)
    }
}
