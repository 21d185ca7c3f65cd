/*
 * Generates a QR code bitmap off the UI path and shows it in ivContent. It can also save an
 * ImageView's rendered contents as a jpg under external storage. initData posts message 1 to a
 * Handler; that message starts a worker thread, which builds the bitmap with QrUtils and then
 * posts message 3. Message 3 sets the bitmap on the image view on the Handler's own thread. The
 * Handler holds the fragment only weakly, and getQrPicture reuses one file path across calls
 * through QRCodeImageAddr.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.SendQrCodePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.SendQrCodeView
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.qrcode.QrUtils
import com.lorvevia.massiveoffer.util.ui.scanlibs.ImageUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.DateUtils
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils.FileUtils

import java.io.File
import java.lang.ref.WeakReference

class SendQrCodeFragment : BaseFragment<SendQrCodePresenterImpl, SendQrCodeView>(),
    SendQrCodeView {
    private lateinit var ivContent: NiceImageView
    private lateinit var tvConfirm: TextView

    /**
     * Empty until the first save. After that it keeps the generated path, so later saves delete
     * and rewrite the same file instead of creating new names.
     */
    private var QRCodeImageAddr = ""
    /**
     * Created in initView, so initData's message relies on initView having run first.
     */
    private lateinit var mHandler: MyHandler

    override fun getContentView(): Int = R.layout.fragment_send_qrcode

    override fun initPresenter(): SendQrCodePresenterImpl = SendQrCodePresenterImpl()

    override fun initView() {
        ivContent = find<NiceImageView>(R.id.niv_content)
        tvConfirm = find<TextView>(com.lorvevia.massiveoffer.R.id.tv_confirm).apply {
            setOnClickListener(this@SendQrCodeFragment)
        }
        mHandler = MyHandler(this)
    }

    override fun isInitData(): Boolean  = true

    override fun initData() {
        mHandler.sendEmptyMessage(1)
    }

    /**
     * 将二维码图片保存到本地文件
     */
    fun getQrPicture(ivQr: ImageView) {
        val mFileAddr: String
        // The target directory is the external storage root plus Config.PATH_ADDRESS, and it is
        // created if missing.
        mFileAddr = Environment.getExternalStorageDirectory().path+ Config.PATH_ADDRESS
        val fileAddr = File(mFileAddr)
        if (!fileAddr.exists()) {
            fileAddr.mkdirs()
        }
        if (CommonUtils.isNull(QRCodeImageAddr)) {
            // The file name is "QR_" plus the current system time with a ".jpg" suffix, under the
            // same directory.
            val fileName = "QR_" + DateUtils.getSystemTime() + ".jpg"
            QRCodeImageAddr = Environment.getExternalStorageDirectory().path+(Config.PATH_ADDRESS + "/"
                    + fileName)
        } else {
            FileUtils.deleteFile(QRCodeImageAddr)
        }

        // The view's drawing cache is switched on only long enough to take a bitmap from it.
        ivQr.isDrawingCacheEnabled = true
        val saveBmp = Bitmap.createBitmap(ivQr.drawingCache)
        ivQr.isDrawingCacheEnabled = false
        try {
            // The bitmap is written at its own width and height. Any exception is printed and a
            // short toast is shown instead of failing.
            ImageUtils.ratioAndGenThumb(
                saveBmp, QRCodeImageAddr,
                saveBmp.width, saveBmp.height
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToastShort("裁剪出错")
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
            }
        }
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that constructs it, so message
     * handling runs on that thread.
     */
    private class MyHandler(activity: SendQrCodeFragment) : Handler() {
        /**
         * With a weak reference, a message arriving after the fragment is gone is dropped without
         * being handled.
         */
        private val viewReference: WeakReference<SendQrCodeFragment> = WeakReference(activity)
        /**
         * Written by the worker thread in message 1 and read when message 3 is handled.
         */
        internal var bitmap:Bitmap? = null

        override fun handleMessage(msg: Message) {
            val sendQrCodeFragment = viewReference.get()
            if (sendQrCodeFragment != null) {
                when (msg.what) {
                    1 -> {
                        try {
                            // The QR bitmap is built on a new thread. sendEmptyMessage(3) then
                            // posts back to this Handler so the image view is touched on its
                            // thread.
                            Thread(object : Runnable {
                                override fun run() {
                                    try {
                                        bitmap = QrUtils.createQrCodeAndLogo(sendQrCodeFragment.getBaseViewContext(), "1234567890", "")
                                        sendEmptyMessage(3)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }).start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    2 -> {
                    }
                    3->{
                        // If generation threw, message 3 is never sent, and the view keeps its
                        // previous image.
                        sendQrCodeFragment.ivContent.setImageBitmap(bitmap)
                    }
                }
                // Reached only while the fragment is still referenced.
                super.handleMessage(msg)
            }
        }
    }
}
