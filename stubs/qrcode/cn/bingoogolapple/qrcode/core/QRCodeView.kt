/*
 * Stand-in for the BGA QR code scanner view (cn.bingoogolapple.qrcode, not served). The camera is a
 * device that isn't here: starting it reports a camera error to the delegate. Decoding a picture is
 * real work, handed on to zxing (ZXingView).
 */
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    protected var scanDelegate: Delegate? = null

    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)

        fun onCameraAmbientBrightnessChanged(isDark: Boolean)

        fun onScanQRCodeOpenCameraError()
    }

    fun setDelegate(delegate: Delegate) {
        scanDelegate = delegate
    }

    /** No camera device here: the delegate hears that the camera could not be opened. */
    fun startCamera() {
        post { scanDelegate?.onScanQRCodeOpenCameraError() }
    }

    fun stopCamera() {}

    fun showScanRect() {}

    fun startSpot() {}

    fun openFlashlight() {}

    fun closeFlashlight() {}

    fun onDestroy() {
        scanDelegate = null
    }
}
