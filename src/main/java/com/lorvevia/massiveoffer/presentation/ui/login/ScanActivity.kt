/*
 * Lets the user read a QR code from the live camera or from one picture picked in the gallery, and
 * returns the decoded text to the caller. The camera path runs through the ZXingView started in
 * onStart, which reports back through the QRCodeView.Delegate callbacks. The gallery path goes
 * from the storage-permission request to GalleryPick, then to Luban compression, then as a message
 * to MyHandler, and finally to getBitmap, which hands the image to the same view's decoder. Both
 * paths end in onScanQRCodeSuccess, which sets the result and finishes.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.base.BaseView
import com.lorvevia.massiveoffer.util.BitmapUtils
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GlideGalleyLoader
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryConfig
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryPick
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.IHandlerCallBack

import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as its own view and as the scanner's delegate; the presenter is a plain BasePresenterImpl
 * with no scan logic here.
 */
class ScanActivity : BaseActivity<BasePresenterImpl<BaseView>,BaseView>(),
    BaseView,
    QRCodeView.Delegate {

    override fun getContentView(): Int {
        return R.layout.activity_scan
    }

    override fun initData(savedInstanceState: Bundle) {}

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl<BaseView>()
    }

    /**
     * Assigned in initView and used by onStart, so initView must run before the activity starts.
     */
    private lateinit var zxvScan: ZXingView
    private lateinit var tvGallery: TextView
    private lateinit var iHandlerCallBack: IHandlerCallBack
    private lateinit var galleryConfig: GalleryConfig
    private lateinit var mHandler: MyHandler
    /**
     * Tracks whether this activity turned the flash on; the scanner view is never asked for its
     * flash state.
     */
    private var isFlashlightOn = false
    /**
     * Holds the paths GalleryPick returned last; it is also given to the gallery config as
     * pathList, and only its first entry is used.
     */
    val receivePicture = ArrayList<String>()
    override fun initView(savedInstanceState: Bundle) {
        zxvScan = find(R.id.zxv_scan)
        zxvScan.setDelegate(this)
        tvGallery = find(R.id.tv_gallery)
        tvGallery.setOnClickListener {
            // The picker opens only when write-storage permission is granted; otherwise a toast
            // explains the denial and nothing else happens.
            RxPermissions(mActivity as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        galleryConfig.builder!!.maxSize(1).build()
                        GalleryPick.getInstance()
                            .setGalleryConfig(galleryConfig)
                            .open(mActivity)
                    } else {
                        ToastUtils.showToastShort("读取手机SD卡权限被拒绝，无法进行相关操作，请到设置中允许相关的权限")
                    }
                }

        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
        // Must run here, since the click listener above reads galleryConfig and the picker
        // callbacks use mHandler.
        initGallery()
    }
    private fun initGallery(){
        // Created with no looper argument, the handler binds to the looper of the thread running
        // initView, so its messages are handled there.
        mHandler = MyHandler(this)
        iHandlerCallBack = object : IHandlerCallBack {
            override fun onStart() {}
            override fun onError() {

            }

            override fun onSuccess(photoList: List<String>) {
                // Cleared first so a second pick replaces the earlier one instead of being
                // appended after it.
                receivePicture.clear()
                receivePicture.addAll(photoList)

                if (!receivePicture.isEmpty()) {
                    val imageUrl = receivePicture[0]
                    Log.d("TAG", "imageUrl = $imageUrl")
                    // The dialog shown here is closed in MyHandler.handleMessage, for both the
                    // success and the compression-failure message.
                    showDialog(false)
                    Luban.with(BaseApplication.application())
                        .load(File(imageUrl))
                        .ignoreBy(50)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {

                            }

                            override fun onSuccess(file: File) {
                                val picture_path = CommonUtils.formatNull(file.absolutePath)
                                Log.d("TAG", "picture_path = $picture_path")
                                // The compressed file's path travels as the message object so the
                                // handler can pass it on to getBitmap.
                                val message = Message.obtain()
                                message.what = WHAT_SUCCESS
                                message.obj = picture_path
                                mHandler!!.sendMessage(message)
                            }

                            override fun onError(e: Throwable?) {
                                // Failure sends only the code; the handler then dismisses the
                                // dialog and shows a toast.
                                mHandler.sendEmptyMessage((WHAT_COMPRESS_FAIL))
                            }
                        }).launch()


                }

            }

            override fun onCancel() {

            }

            override fun onFinish() {

            }
        }
        // The chain sets single selection with at most one picture, turns cropping off, shows a
        // camera button and stores files under Config.PATH_ADDRESS.
        galleryConfig= GalleryConfig.Builder()
            .imageLoader(GlideGalleyLoader())    // ImageLoader 加载框架
            .iHandlerCallBack(iHandlerCallBack)     // 监听接口
            .provider(Config.FILE_PROVIDER)   // provider
            .pathList(receivePicture)                         // 记录已选的图片
            .multiSelect(false)                      // 是否多选
            .multiSelect(false, 1)       // 配置是否多选的同时 配置多选数量
            .maxSize(1)                             // 配置多选时 的多选数量
            .crop(false)                             // 快捷开启裁剪功能
            .crop(false, 1f, 1f, 500, 500)   // 配置裁剪功能的参数
            .isShowCamera(true)                     // 是否显示相机按钮
            .filePath(Config.PATH_ADDRESS)          // 图片存放路径
            .build()
    }

    override fun onStart() {
        super.onStart()
        // Preview, scan frame and recognition start in this order each time the activity becomes
        // visible, and stopCamera in onStop undoes them.
        zxvScan.startCamera()
        zxvScan.showScanRect()
        zxvScan.startSpot();
    }

    override fun onStop() {
        zxvScan.stopCamera()
        // Cleared with the camera stopped so that, after the next onStart, a dark reading turns
        // the flash on again instead of being skipped.
        isFlashlightOn = false
        super.onStop()
    }

    override fun onDestroy() {
        zxvScan.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // The caller reads the decoded text under the "result" key, with result code Config.SCAN.
        // The text may be null.
        setResult(Config.SCAN,Intent().putExtra("result",result))
        finish();
    }

    /**
     * The flashlight follows the ambient brightness reported by the camera: on when dark, off
     * otherwise. Once on, it stays on, since its own light makes the scene look bright.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        if(isDark){
            if (!isFlashlightOn) {
                zxvScan.openFlashlight();
                isFlashlightOn = true
            }
        }else if (!isFlashlightOn) {
            zxvScan.closeFlashlight();
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        // Only a toast is shown; the activity stays open, so the gallery button can still be used.
        ToastUtils.showToastShort("相机打开失败")
    }

    // Downscales the picked image off the main thread, then decodes the QR code on the main thread
    private fun getBitmap(imgPath: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val bitmap = BitmapUtils.getSmallBitmap(imgPath, 200, 200)
            withContext(Dispatchers.Main) {
                // A null bitmap ends the flow with a toast; otherwise the view decodes it and
                // reports the outcome through the same delegate callbacks as a live scan.
                if (bitmap == null) {
                    ToastUtils.showToastShort("图片解析失败");
                } else {
                    zxvScan.decodeQRCode(bitmap)
                }
            }
        }
    }

    override fun isSetStatusColor(): Boolean = false
    companion object {
        /**
         * Message codes for MyHandler; they only need to differ from each other.
         */
        private const val WHAT_SUCCESS = 0x01
        private const val WHAT_COMPRESS_FAIL = 0x67

        // Holds the activity weakly so pending messages don't keep it alive
        class MyHandler(activity: ScanActivity) : Handler() {
            private val reference: WeakReference<ScanActivity>
            override fun handleMessage(msg: Message) {
                val activity = reference.get()
                // If the activity has already been collected, the message is dropped and no dialog
                // or decode is touched.
                activity?.let {
                    activity.dismissDialog()
                    when (msg.what) {
                        WHAT_SUCCESS -> {
                            // msg.obj carries the compressed file path set in the Luban success
                            // callback.
                            it.getBitmap(CommonUtils.formatNull(msg.obj))
                        }
                        WHAT_COMPRESS_FAIL -> {
                            ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片")
                        }
                    }
                }

            }

            init {
                reference = WeakReference(activity)
            }
        }
    }
}
