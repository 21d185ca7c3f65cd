/*
 * One wallet record, which can be put in an Intent or Bundle through Parcelable. writeToParcel
 * writes the seven fields in declaration order, and the Parcel constructor reads them back in
 * exactly that order, so the two must change together.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * One income or spending record of the wallet.
 */
data class IncomeDetailResult(
    var create_time: Long = 0,
    var out_trade_no: String = "",
    var total_amount: String = "0",
    var transaction_type: Int = 0,
    var subject: String = "",
    var unit: String = "",
    var body: String = ""
) : DataExtra, Parcelable {

    /**
     * A null string read back becomes the property's default: "0" for total_amount, empty for the
     * others.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "0", parcel.readInt(),
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(create_time)
        parcel.writeString(out_trade_no)
        parcel.writeString(total_amount)
        parcel.writeInt(transaction_type)
        parcel.writeString(subject)
        parcel.writeString(unit)
        parcel.writeString(body)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks for a static field named CREATOR to rebuild the object; newArray returns an
     * array of the given size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<IncomeDetailResult> {
        override fun createFromParcel(parcel: Parcel): IncomeDetailResult = IncomeDetailResult(parcel)

        override fun newArray(size: Int): Array<IncomeDetailResult?> = arrayOfNulls(size)
    }
}
