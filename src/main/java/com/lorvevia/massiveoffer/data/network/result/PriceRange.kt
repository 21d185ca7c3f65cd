/*
 * Holds a minimum and maximum price as strings and can be sent through Java serialization or an
 * Android Parcel. The parcel constructor must read min first and max second, in the same order
 * that writeToParcel writes them.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

import com.lorvevia.massiveoffer.data.local.output.DataExtra

import java.io.Serializable

/**
 * @Classname PriceRange
 * @Description  价格区间
 */
data class PriceRange(var min: String = "", var max: String = "") : DataExtra,
  Serializable, Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(min)
    parcel.writeString(max)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * If the parcel holds a null string, that bound becomes an empty string, which is the same as
   * the constructor default.
   */
  constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

  companion object CREATOR : Parcelable.Creator<PriceRange> {
    override fun createFromParcel(parcel: Parcel): PriceRange {
      return PriceRange(parcel)
    }

    override fun newArray(size: Int): Array<PriceRange?> {
      return arrayOfNulls(size)
    }
  }

}
