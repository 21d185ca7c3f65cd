/*
 * Screen for applying to exchange goods from an order: it lists the goods passed in the intent,
 * lets the user choose a reason from a popup menu, write a description and attach photos, then
 * sends everything to the presenter. A photo is picked one at a time from the gallery, compressed
 * with Luban, uploaded on a background thread, and the outcome is passed back to the UI thread
 * through MyHandler. The photo list always ends with an empty placeholder entry, which showHeader,
 * the delete callback and onClick all rely on. initData uses goodsAdapter, which initView creates,
 * so initView must run first.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity.END
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean
import com.lorvevia.massiveoffer.data.local.source.RefundGoodsInfo
import com.lorvevia.massiveoffer.data.network.HttpClientUtil
import com.lorvevia.massiveoffer.data.network.result.BaseResult
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.data.network.result.UploadPicResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.ChangeGoodsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.ChangeGoodsView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderDetailGoodsAdapter
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.PhotosAdapter
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GlideGalleyLoader
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryConfig
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryPick
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.IHandlerCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_refund_change_goods.*
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 申请换货
 */
class ChangeGoodsActivity : BaseActivity<ChangeGoodsPresenterImpl, ChangeGoodsView>(), ChangeGoodsView {

    /**
     * Message codes sent from the compression and upload callbacks to MyHandler.
     */
    companion object {
        private const val WHAT_SUCCESS = 1
        private const val WHAT_UPLOAD_FAIL = 101
        private const val WHAT_COMPRESS_FAIL = 103

        /**
         * Holds the activity only weakly, so messages still pending after the activity is gone are
         * dropped instead of keeping it alive; the no-argument Handler binds to the looper of the
         * thread that builds it in initGallery.
         */
        class MyHandler(activity: ChangeGoodsActivity) : Handler() {

            private val reference: WeakReference<ChangeGoodsActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                val activity = reference.get() ?: return
                // Every outcome closes the progress dialog that was opened before compression
                // started.
                activity.dismissDialog()
                when (msg.what) {
                    WHAT_SUCCESS -> {
                        // The cast holds because only WHAT_SUCCESS messages carry a
                        // PicResultWithLocal in obj.
                        activity.showHeader(msg.obj as PhotosAdapter.PicResultWithLocal)

                    }
                    WHAT_UPLOAD_FAIL -> {
                        ToastUtils.showToastShort("图片上传失败，请重新选择图片上传")
                    }
                    WHAT_COMPRESS_FAIL -> {
                        ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片")
                    }
                }
            }
        }
    }

    /**
     * Filled once in initData and shared by reference with goodsAdapter, so adding to it and
     * notifying is enough to refresh the list.
     */
    private val mGoods: MutableList<OrderGoodsResult> = ArrayList()
    /**
     * Starts with one placeholder (empty upload result and empty local path) that backs the
     * add-photo cell; it must stay the last element.
     */
    private val mPhotos = arrayListOf(
            PhotosAdapter.PicResultWithLocal(UploadPicResult(), ""))

    private lateinit var lvGoods: ListView
    private lateinit var gvPhotos: GridView
    private lateinit var tvConfirm: TextView

    private lateinit var goodsAdapter: OrderDetailGoodsAdapter
    private lateinit var photosAdapter: PhotosAdapter

    private lateinit var galleryConfig: GalleryConfig
    private lateinit var iHandlerCallBack: IHandlerCallBack
    /**
     * Assigned in initGallery before any gallery or upload callback can post to it.
     */
    lateinit var mHandler: MyHandler//压缩图片

    /**
     * Stays 0 if the intent carries no order_id; goods_status falls back to 1 in the same way.
     */
    private var order_id: Int = 0    //订单id
    private var goods_status: Int = 1    //服务状态
    /**
     * JSON built once from the incoming goods list and sent unchanged on confirm.
     */
    private var goods_info: String = ""

    override fun getContentView(): Int {
        return R.layout.activity_refund_change_goods
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun initPresenter(): ChangeGoodsPresenterImpl = ChangeGoodsPresenterImpl()

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.refund_change_goods)

        initGoodsView()
        initPhotosView()

        tvConfirm = find(R.id.tv_confirm)
        // Clicks are routed to onClick, which submits the request.
        tvConfirm.setOnClickListener(this)

        //退款原因
        tv_reason.setOnClickListener {
            val popupMenu = PopupMenu(this, tv_reason, END)//在控件上显示弹出菜单，gravity指定Menu的对齐参数，我用的是右边对齐
            // 填充菜单
            popupMenu.menuInflater.inflate(R.menu.menu_refund_money_reason, popupMenu.menu)
            // Returning true consumes the click; the chosen title becomes the reason text that
            // onClick sends as a plain string.
            popupMenu.setOnMenuItemClickListener { item ->
                tv_reason.text = item.title
                true
            }
            popupMenu.show()
        }
    }

    private fun initGoodsView() {
        lvGoods = find(R.id.lv_list_goods)
        goodsAdapter = OrderDetailGoodsAdapter(mActivity, mGoods)
        lvGoods.adapter = goodsAdapter
        goodsAdapter.orderType = 1
    }

    private fun initPhotosView() {
        gvPhotos = find(R.id.gv_list)
        photosAdapter = PhotosAdapter(mActivity, mPhotos)
        // After a removal, a size that is a multiple of 4 means one grid row was freed; for
        // example 5 entries become 4 and the height is recomputed.
        photosAdapter.onActionDelete = { position ->
            mPhotos.removeAt(position)
            if (mPhotos.size % 4 == 0) {
                UIUtils.setGridViewHeight(gvPhotos)
            }
            photosAdapter.notifyDataSetChanged()
        }
        // The permission result comes back through initPhotoPermissions, which opens the gallery.
        photosAdapter.onActionTakePhoto = {
            presenter!!.initPhotoPermissions(mActivity)
        }
        gvPhotos.adapter = photosAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        val list = intent.getParcelableArrayListExtra<OrderGoodsResult>("list")
        order_id = intent.getIntExtra("order_id", 0)
        goods_status = intent.getIntExtra("goods_status", 1)
        // Converts the whole incoming list before it is copied into mGoods.
        goods_info = RefundGoodsInfo.toGoodsInfoJson(list)
        mGoods.addAll(list)
        goodsAdapter.notifyDataSetChanged()
        initGallery()
    }

    private fun initGallery() {
        mHandler = MyHandler(this)
        iHandlerCallBack = object : IHandlerCallBack {
            override fun onStart() {
                // 开启
            }

            // Refills receivePicture, the same list given to the gallery config as pathList; only
            // the first path is used because selection is limited to one image.
            override fun onSuccess(photoList: List<String>) {
                // 图库选择结果回调
                receivePicture.clear()
                receivePicture.addAll(photoList)
                if (receivePicture.isNotEmpty()) {
                    val item = receivePicture[0]
                    val imageUrl = item
                    Log.d("TAG", "imageUrl = $imageUrl")
                    // Shown before compression and dismissed by MyHandler on success or any
                    // failure.
                    showDialog(false)
                    Luban.with(BaseApplication.application())
                            .load(File(imageUrl))
                            .ignoreBy(50)
                            .setCompressListener(object : OnCompressListener {
                                override fun onStart() {
                                }

                                override fun onSuccess(file: File) {
                                    val picturePath = CommonUtils.formatNull(file.absolutePath)
                                    Log.d("TAG", "picture_path = $picturePath")
                                    // The upload callback runs on an OkHttp worker thread, so
                                    // results go through mHandler instead of touching views.
                                    HttpClientUtil.upload(file, "default", "0", object : Callback {
                                        override fun onFailure(call: Call, e: IOException) {
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                            e.printStackTrace()
                                        }

                                        override fun onResponse(call: Call, response: Response) {
                                            try {
                                            // A null body, bad JSON or empty data list all throw
                                            // and end in the catch block as an upload failure.
                                            val value = CommonUtils.formatNull(response.body()!!.string())
                                            Log.d("TAG", "value = $value")
                                            val result: BaseResult<List<UploadPicResult>> = Gson().fromJson(value,
                                                    object : TypeToken<BaseResult<List<UploadPicResult>>>() {}.type)
                                            // Any code other than "1" is treated as a failed
                                            // upload.
                                            if (result.code != "1") {
                                                mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                                return
                                            }

                                            val message = Message.obtain()
                                            message.what = WHAT_SUCCESS
                                            // Pairs the first returned upload result with the
                                            // compressed file's local path for display and later
                                            // submission.
                                            message.obj = PhotosAdapter.PicResultWithLocal(result.data[0], picturePath)
                                            mHandler.sendMessage(message)
                                            } catch (e: Exception) {
                                                mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                                }

                                override fun onError(e: Throwable?) {
                                    mHandler.sendEmptyMessage(WHAT_COMPRESS_FAIL)
                                }
                            }).launch()
                }
            }

            override fun onCancel() {
                // 用户取消操作
            }

            override fun onFinish() {
                // 关闭
            }

            override fun onError() {
                // 错误
            }
        }
        // Single selection, at most one image, no cropping, camera shown; compressed files are
        // written under Config.PATH_ADDRESS.
        val builder = GalleryConfig.Builder().imageLoader(GlideGalleyLoader())
        galleryConfig = builder.iHandlerCallBack(iHandlerCallBack)
                .provider(Config.FILE_PROVIDER)
                .pathList(receivePicture)
                .multiSelect(false)
                .multiSelect(false, 1)
                .maxSize(1)
                .crop(false)
                .crop(false, 1f, 1f, 500, 500)
                .isShowCamera(true)
                .filePath(Config.PATH_ADDRESS)
                .build()
    }

    override fun initPhotoPermissions(success: Boolean) {
        if (success) {
            // Reapplies the one-image limit on the stored builder before opening the picker.
            val builder = galleryConfig.builder!!
            builder.maxSize(1).build()
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity)
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限")
        }
    }

    /**
     * Paths chosen in the gallery; cleared and refilled on each selection.
     */
    val receivePicture = ArrayList<String>()
    /**
     * Replaces the trailing placeholder with the new photo and appends a fresh one, so the
     * placeholder stays last: [P] becomes [A, P].
     */
    fun showHeader(url: PhotosAdapter.PicResultWithLocal) {
        mPhotos.removeAt(mPhotos.size - 1)
        mPhotos.add(url)
        mPhotos.add(PhotosAdapter.PicResultWithLocal(UploadPicResult(), ""))
        // Counting photos without the placeholder, a multiple of 4 means the placeholder now
        // starts a new row; after the fourth photo, size 5 gives 4 and the grid height is
        // recomputed.
        if ((mPhotos.size - 1) % 4 == 0) {
            UIUtils.setGridViewHeight(gvPhotos)
        }
        photosAdapter.notifyDataSetChanged()
    }

    /**
     * Called by the presenter once the request is accepted; the caller receives result code 1 with
     * type 5 and the screen closes.
     */
    override fun applyRefund() {
        setResult(1, Intent().putExtra("type", 5))
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                // Drops the trailing placeholder and joins the uploaded source ids with commas, so
                // photos with ids 7 and 9 give "7,9" and no photos give an empty string.
                presenter!!.applyRefund(ApplyRefundBean(3, order_id, goods_status, tv_reason.text.toString(),
                        goods_info, et_desc.text.toString(), mPhotos.dropLast(1).map { it.net.source_id }.joinToString(",")))
            }
        }
    }
}
