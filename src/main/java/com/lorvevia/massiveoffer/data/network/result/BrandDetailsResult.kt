/*
 * Holds one brand's details in mutable fields that default to 0 or "", and can be passed on as a
 * DataExtra, by Java serialization or through an Android Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

data class BrandDetailsResult(
    var id: Int = 0,            //品牌id
    var name: String = "",        //品牌名称
    var logo: String = "",        // 品牌logo
    var desc: String = "",        // 品牌描述
    var url: String = "",        // 品牌官网
    var sort: Int = 0,
    var cat_name: String = "",    // 子分类名称
    var parent_cat_id: Int = 0,    // 父分类id
    var cat_id: Int = 0,        // 分类id
    var is_hot: Int = 0,        // 是否热门
    var capital: String = "",    //排序-大写A-B-C-...
    var introduction: String = "",    //缩写-公司简介首字母A-Z，热门为*
    var nation: String = ""        //公司所在国家
) : DataExtra, Serializable, Parcelable {
    /**
     * Reads back the 13 values in the order writeToParcel wrote them, and a null string becomes
     * "". If the two orders differ, values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    /**
     * Writes ints with writeInt and strings with writeString, in declaration order, to match the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(logo)
        parcel.writeString(desc)
        parcel.writeString(url)
        parcel.writeInt(sort)
        parcel.writeString(cat_name)
        parcel.writeInt(parent_cat_id)
        parcel.writeInt(cat_id)
        parcel.writeInt(is_hot)
        parcel.writeString(capital)
        parcel.writeString(introduction)
        parcel.writeString(nation)
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR, and newArray returns a null-filled array
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BrandDetailsResult> {
        override fun createFromParcel(parcel: Parcel): BrandDetailsResult {
            return BrandDetailsResult(parcel)
        }

        override fun newArray(size: Int): Array<BrandDetailsResult?> {
            return arrayOfNulls(size)
        }
    }

}
