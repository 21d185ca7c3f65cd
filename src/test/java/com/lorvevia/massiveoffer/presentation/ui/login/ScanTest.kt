/*
 * Drives the invite-code screen through the scanner into a gallery pick, and checks that the
 * scanned text ends up in the invite-code field. The gallery's answer is a QR picture made on the
 * spot by qrPicture, which renders the text to a 200x200 PNG in the app cache. The scanner must
 * finish before its result is handed back to the invite screen, and only then is the field read.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.EditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GalleryPickActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanTest : AppTest() {

    private fun qrPicture(text: String): File {
        // The matrix is asked for at exactly 200 by 200, so the loop below reads every cell one to
        // one, with no scaling.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // The file name is fixed, so each call overwrites the same cache file.
        return File(RuntimeEnvironment.getApplication().cacheDir, "qr.png").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun anInviteCodeIsScannedFromAPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val invite = Robolectric.buildActivity(InviteCodeActivity::class.java).setup().get()
        click(invite, R.id.iv_scan)
        val scan = opened(invite, ScanActivity::class.java)
        // Waiting for the scanner's camera-failure toast lets its startup settle before the
        // gallery button is pressed.
        idleUntil { toast() == "相机打开失败" }

        click(scan, R.id.tv_gallery)
        val pick = opened(scan, GalleryPickActivity::class.java)
        val request = shadowOf(pick).nextStartedActivityForResult
        // The pick screen's request carries the GET_CONTENT intent wrapped inside EXTRA_INTENT, so
        // the wrapped intent is unpacked and checked there.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        shadowOf(pick).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(qrPicture("R00042"))))

        idleUntil { scan.isFinishing }
        returnResult(invite, scan)
        assertEquals("R00042", invite.findViewById<EditText>(R.id.et_invite_code).text.toString())
    }
}
