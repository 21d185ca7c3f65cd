package com.lorvevia.massiveoffer.util.ui.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrUtils {
    private const val SIZE = 400

    /** A QR code of [content], with the picture at the path [logo] in its middle when there is one. */
    fun createQrCodeAndLogo(context: Context, content: String, logo: String): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(SIZE * SIZE) { if (matrix[it % SIZE, it / SIZE]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        BitmapFactory.decodeFile(logo)?.let {
            val side = SIZE / 5
            val left = (SIZE - side) / 2
            Canvas(bitmap).drawBitmap(it, null, Rect(left, left, left + side, left + side), null)
        }
        return bitmap
    }
}
