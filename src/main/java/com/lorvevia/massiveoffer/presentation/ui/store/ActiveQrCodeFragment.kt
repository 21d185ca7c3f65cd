/*
 * Shows a QR code built on a background thread and saves the displayed image to external storage
 * on request. initView creates MyHandler on the constructing thread, and initData must run after
 * it to post message 1. The handler then starts a worker that generates the bitmap into its own
 * field and posts message 3, which puts the bitmap into ivContent on the handler's thread. Tapping
 * tv_save calls getQrPicture, which copies ivContent's pixels into a JPEG whose path is kept in
 * QRCodeImageAddr between saves.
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
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.ActiveQrCodePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.ActiveQrCodeView
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.qrcode.QrUtils
import com.lorvevia.massiveoffer.util.ui.scanlibs.ImageUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.DateUtils
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils.FileUtils

import java.io.File
import java.lang.ref.WeakReference

class ActiveQrCodeFragment : BaseFragment<ActiveQrCodePresenterImpl, ActiveQrCodeView>(), ActiveQrCodeView {

    private lateinit var mHandler: MyHandler

    private lateinit var ivContent: NiceImageView
    private lateinit var tvSave: TextView
    private lateinit var tvJoin :TextView

    /**
     * Empty until the first save; later saves reuse the stored path.
     */
    private var QRCodeImageAddr = ""

    override fun initPresenter(): ActiveQrCodePresenterImpl {
        return ActiveQrCodePresenterImpl()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_active_qrcode
    }

    override fun initView() {
        ivContent = find(R.id.niv_content) as NiceImageView
        tvSave = find(R.id.tv_save) as TextView
        tvSave.setOnClickListener(this)
        tvJoin = find(R.id.tv_join) as TextView
        tvJoin.setOnClickListener(this)

        // Must run before initData, which sends to this handler.
        mHandler = MyHandler(this)
    }

    override fun initData() {
        mHandler.sendEmptyMessage(1)
    }

    /**
     * Holds the fragment weakly so pending messages don't keep it alive; once it is collected,
     * handleMessage ignores every message.
     */
    private class MyHandler : Handler {
        private var viewReference: WeakReference<ActiveQrCodeFragment>? = null

        constructor(activity: ActiveQrCodeFragment) : super() {
            viewReference = WeakReference<ActiveQrCodeFragment>(activity)
        }

        /**
         * The worker thread writes this field and message 3 reads it, so message 3 must only
         * follow a completed generation.
         */
        internal var bitmap: Bitmap? = null

        override fun handleMessage(msg: Message) {
            val activity = viewReference!!.get()
            if (activity != null) {
                when (msg.what) {
                    // QR generation runs off the handler's thread. On success the worker posts 3
                    // back rather than touching the view itself; on failure nothing is posted and
                    // the image stays empty.
                    1 -> {
                        try {
                            Thread(object : Runnable {
                                override fun run() {
                                    try {
                                        // Fixed content and an empty third argument are passed to
                                        // QrUtils.
                                        bitmap = QrUtils.createQrCodeAndLogo(activity.getBaseViewContext(),"1234567890","")
                                        this@MyHandler.sendEmptyMessage(3)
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
                    3 -> {
                        // Runs on the handler's thread, where the view may be touched.
                        activity.ivContent.setImageBitmap(bitmap)
                    }
                }
                super.handleMessage(msg)
            }
        }

    }

    /**
     * Writes the view's current pixels rather than the source bitmap, so whatever ivContent shows
     * is what gets saved.
     */
    fun getQrPicture(ivQr: ImageView) {
        val sdCardPath = Environment.getExternalStorageDirectory().path + Config.PATH_ADDRESS
        val file = File(sdCardPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        // When a path is stored, the old file is deleted and the new image is written to the same
        // path; otherwise a new name is built from DateUtils.getSystemTime().
        if (!CommonUtils.isNull(QRCodeImageAddr)) {
            FileUtils.deleteFile(QRCodeImageAddr)
        } else {
            val fileName = "QR_" + DateUtils.getSystemTime() + ".jpg"
            QRCodeImageAddr =
                Environment.getExternalStorageDirectory().getPath() + Config.PATH_ADDRESS + "/" + fileName
        }
        ivQr.isDrawingCacheEnabled = true
        // The copy is taken before the cache is turned off, since disabling it frees the cached
        // bitmap.
        val bitmap = Bitmap.createBitmap(ivQr.getDrawingCache())
        ivQr.isDrawingCacheEnabled = false
        try {
            // Width and height are the bitmap's own, so the image is written at its captured size;
            // any failure shows a short toast instead of crashing.
            ImageUtils.ratioAndGenThumb(bitmap, QRCodeImageAddr, bitmap.width, bitmap.height)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToastShort("裁剪出错")
        }


    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_save -> getQrPicture(ivContent)
            R.id.tv_join -> {

            }
        }
    }

    override fun isInitData(): Boolean {
        return true
    }


}
