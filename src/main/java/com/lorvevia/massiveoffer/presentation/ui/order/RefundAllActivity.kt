/*
 * Builds and submits a full-refund request for the goods of one order. initData reads the goods
 * list, order id and received status from the intent, shows the summed price, serialises the goods
 * into goods_info and then calls initGallery. Picking a photo runs a chain: a permission check
 * through the presenter, the gallery picker, Luban compression, an upload through HttpClientUtil,
 * and then MyHandler, which hands the result to showHeader on the handler's thread. On confirm,
 * the reason, status, description and uploaded photo source ids are packed into ApplyRefundBean,
 * and the presenter's applyRefund callback returns a result and closes the screen.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.GridView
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
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.RefundAllPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundAllView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderDetailGoodsAdapter
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.PhotosAdapter
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NestedListView
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GlideGalleyLoader
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryConfig
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryPick
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.IHandlerCallBack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.math.RoundingMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 申请退款
 */
class RefundAllActivity : BaseActivity<RefundAllPresenterImpl, RefundAllView>(), RefundAllView {

    private lateinit var tvConfirm: TextView
    private lateinit var lvGoods: NestedListView
    /**
     * Shared with goodsAdapter, so it is filled in place in initData and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val mGoods = ArrayList<OrderGoodsResult>()
    private lateinit var goodsAdapter: OrderDetailGoodsAdapter
    private lateinit var gvPhotos: GridView
    private lateinit var photosAdapter: PhotosAdapter
    /**
     * The last entry is a placeholder with an empty UploadPicResult and empty local path;
     * showHeader keeps it last and onClick drops it before collecting source ids, so with no
     * uploads the list holds only this entry.
     */
    private val mPhotos = arrayListOf(
        PhotosAdapter.PicResultWithLocal(
            UploadPicResult(),
            ""
        )
    )
    private var order_id: Int = 0
    /**
     * JSON built from the intent's goods list in initData and sent unchanged in the refund
     * request.
     */
    private var goods_info: String = ""
    /**
     * Either 1 or 2: it starts from the intent extra (default 1) and the status menu sets 2 for
     * menu_receipted, 1 for any other item.
     */
    private var goods_status: Int = 1
    override fun initPresenter(): RefundAllPresenterImpl = RefundAllPresenterImpl()

    override fun getContentView(): Int = R.layout.activity_refund_all

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.refund_all)
        initGoodsView()
        initPhotosView()
        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)
        tvConfirm.setOnClickListener(this)
        // Only the label changes here; onClick later reads the reason back from this TextView's
        // text.
        findViewById<TextView>(R.id.tv_reason).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                PopupMenu(
                    this@RefundAllActivity,
                    findViewById(R.id.tv_reason),
                    Gravity.END
                ).apply {
                    menuInflater.inflate(R.menu.menu_refund_money_reason, menu)
                    setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            findViewById<TextView>(R.id.tv_reason).setText(item.title)
                            return true
                        }

                    })

                }.show()
            }
        })
        findViewById<TextView>(R.id.tv_status).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                PopupMenu(
                    this@RefundAllActivity,
                    findViewById(R.id.tv_status),
                    Gravity.END
                ).apply {
                    menuInflater.inflate(R.menu.menu_receiption_status, menu)
                    setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            findViewById<TextView>(R.id.tv_status).setText(item.title)
                            // The chosen item also becomes the request's goods_status, so the
                            // label and the sent value stay in step.
                            goods_status = if (item.itemId == R.id.menu_receipted) {
                                2
                            } else {
                                1
                            }

                            return true
                        }

                    })

                }.show()
            }
        })
    }

    private fun initGoodsView() {
        lvGoods = find(R.id.lv_list_goods)
        // The adapter holds the same mGoods list, which is why initData can add to it and only
        // notify.
        goodsAdapter = OrderDetailGoodsAdapter(mActivity, mGoods)
        lvGoods.adapter = goodsAdapter
        goodsAdapter.orderType = 1
    }

    private fun initPhotosView() {
        gvPhotos = find(R.id.gv_list)
        photosAdapter = PhotosAdapter(mActivity, mPhotos)
        // After removing an entry, the grid height is recalculated when the remaining count is a
        // multiple of 4; for example, 5 entries (4 photos plus placeholder) minus one leaves 4,
        // which triggers it.
        photosAdapter.onActionDelete = { position ->
            mPhotos.removeAt(position)
            if (mPhotos.size % 4 == 0) {
                UIUtils.setGridViewHeight(gvPhotos)
            }
            photosAdapter.notifyDataSetChanged()
        }
        // The presenter checks permissions and reports back through initPhotoPermissions, which
        // opens the picker.
        photosAdapter.onActionTakePhoto = {
            presenter!!.initPhotoPermissions(mActivity)
        }
        gvPhotos.adapter = photosAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        // The list must hold at least one item, because reduce below throws on an empty
        // collection.
        val goodsList = intent.getParcelableArrayListExtra<OrderGoodsResult>("list")
        order_id = intent.getIntExtra("order_id", 0)
        goods_status = intent.getIntExtra("goods_status", 1)
        goods_info = RefundGoodsInfo.toGoodsInfoJson(goodsList)
        // 总计的价格
        val totalPriceBD = goodsList.map {
            // 单个商品的总价
            val price = it.pay_single_price.toDouble() * it.goods_number.toDouble()
            price
        }.reduce { acc, double ->
            // 将所有的商品的价格求和
            acc + double
        }.toBigDecimal().setScale(2, RoundingMode.HALF_UP)
        findViewById<TextView>(R.id.tv_money).text = "¥" + totalPriceBD
        mGoods.addAll(goodsList)
        goodsAdapter.notifyDataSetChanged()
        // Must run before any photo pick, because initPhotoPermissions uses galleryConfig, which
        // is a lateinit set only here.
        initGallery()
    }

    /**
     * Replaced by each gallery result and also handed to the config as pathList, so the picker
     * sees the last selection.
     */
    val receivePicture = ArrayList<String>()
    private lateinit var galleryConfig: GalleryConfig
    private lateinit var iHandlerCallBack: IHandlerCallBack
    /**
     * Created in initGallery on the thread running initData, so its messages are handled there.
     */
    private lateinit var mHandler: MyHandler

    private fun initGallery() {
        mHandler = MyHandler(this)
        iHandlerCallBack = object : IHandlerCallBack {
            override fun onStart() {}
            override fun onSuccess(photoList: List<String>) {
                receivePicture.clear()
                receivePicture.addAll(photoList)
                // Only the first path is used, matching the single-select config below.
                if (receivePicture.isNotEmpty()) {
                    val imageUrl = receivePicture[0]
                    Log.d("TAG", "imageUrl = $imageUrl")
                    // The dialog stays up through compression and upload; MyHandler dismisses it
                    // on any message it handles.
                    showDialog(false)
                    // With ignoreBy(50), Luban leaves files under 50 KB uncompressed.
                    Luban.with(BaseApplication.application()).load(File(imageUrl)).ignoreBy(50)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {

                            }

                            // OkHttp invokes these callbacks off the main thread, so each outcome
                            // is posted to mHandler instead of touching views.
                            override fun onSuccess(file: File) {
                                val pic_path = CommonUtils.formatNull(file.absolutePath)
                                Log.d("TAG", "picture_path = $pic_path")
                                HttpClientUtil.upload(file, "default", "0", object : Callback {
                                    override fun onFailure(call: Call, e: IOException) {
                                        mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                        e.printStackTrace()
                                    }

                                    override fun onResponse(call: Call, response: Response) {
                                        try {
                                        // A missing body, unreadable JSON or empty data list
                                        // throws into the catch below and is reported as an upload
                                        // failure.
                                        val value = CommonUtils.formatNull(response.body()!!.string())
                                        Log.d("TAG", "value = $value")
                                        val result: BaseResult<List<UploadPicResult>> =
                                            Gson().fromJson(
                                                value,
                                                object :
                                                    TypeToken<BaseResult<List<UploadPicResult>>>() {}.type
                                            )
                                        // Only code "1" counts as success; the first returned item
                                        // is paired with the compressed local path for display.
                                        if (result.code == "1") {
                                            val message: Message = Message.obtain()
                                            message.what = WHAT_SUCCESS
                                            message.obj =
                                                PhotosAdapter.PicResultWithLocal(
                                                    result.data[0],
                                                    pic_path
                                                )
                                            mHandler.sendMessage(message)
                                        } else {
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                        }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                        }
                                    }

                                }
                                )

                            }

                            // A compression error skips the upload and is reported with its own
                            // message code.
                            override fun onError(e: Throwable?) {
                                mHandler.sendEmptyMessage(WHAT_COMPRESS_FAIL)
                            }
                        }).launch()
                }
            }

            override fun onCancel() {}
            override fun onFinish() {}
            override fun onError() {
            }
        }
        // Single selection with at most one image, no cropping and a camera button; the
        // FileProvider authority and file path come from Config.
        val builder = GalleryConfig.Builder()
            .imageLoader(GlideGalleyLoader()) // ImageLoader 加载框架
            .iHandlerCallBack(iHandlerCallBack) // 监听接口
            .provider(Config.FILE_PROVIDER)
            .pathList(receivePicture) // 记录已选的图片
            .multiSelect(false) // 是否多选
            .multiSelect(false, 1)  // 配置是否多选的同时 配置多选数量
            .maxSize(1) // 配置多选时 的多选数量
            .crop(false) // 是否开启裁剪功能
            .crop(false, 1f, 1f, 500, 500) // 配置裁剪功能的参数
            .isShowCamera(true) // 是否显示相机按钮
            .filePath(Config.PATH_ADDRESS)

        galleryConfig = builder.build()
    }

    companion object {
        /**
         * Message codes sent by the compress and upload callbacks and handled in
         * MyHandler.handleMessage.
         */
        private const val WHAT_SUCCESS = 1
        private const val WHAT_COMPRESS_FAIL = 103
        private const val WHAT_UPLOAD_FAIL = 101


        /**
         * It holds the activity weakly so a pending message does not keep a finished screen alive;
         * once the activity is gone, messages are ignored.
         */
        class MyHandler(activity: RefundAllActivity) : Handler() {
            private val reference: WeakReference<RefundAllActivity> = WeakReference(activity)

            /**
             * The dialog is dismissed before dispatch, so success and both failures all end the
             * loading state.
             */
            override fun handleMessage(msg: Message) {
                val activity = reference.get()
                if (activity != null) {
                    activity.dismissDialog()
                    when (msg.what) {
                        WHAT_SUCCESS -> activity.showHeader(msg.obj as PhotosAdapter.PicResultWithLocal)
                        WHAT_UPLOAD_FAIL -> ToastUtils.showToastShort("图片上传失败，请重新选择图片上传")
                        WHAT_COMPRESS_FAIL -> ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片")
                    }

                }
            }
        }
    }

    /**
     * On grant, it opens the picker with the config built in initGallery; on denial, it shows only
     * a toast.
     */
    override fun initPhotoPermissions(success: Boolean) {
        if (success) { // 有权限
            galleryConfig.builder!!.maxSize(1).build()
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity)
        } else { // 没有权限
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限")
        }
    }

    /**
     * It swaps out the placeholder, appends the upload and re-adds the placeholder; the 4th photo
     * makes the size 5, so (5−1) % 4 == 0 and the grid height is recalculated.
     */
    fun showHeader(url: PhotosAdapter.PicResultWithLocal) {
        mPhotos.removeAt(mPhotos.size - 1)
        mPhotos.add(url)
        mPhotos.add(PhotosAdapter.PicResultWithLocal(UploadPicResult(), ""))
        if ((mPhotos.size - 1) % 4 == 0) {
            UIUtils.setGridViewHeight(gvPhotos)
        }
        photosAdapter.notifyDataSetChanged()
    }

    /**
     * Called after the presenter submits the refund; the caller receives result code 1 with extra
     * type 5.
     */
    override fun applyRefund() {
        setResult(
            1, Intent()
                .putExtra("type", 5)
        )
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                // Photo ids exclude the trailing placeholder and are comma-joined; for example,
                // uploads with source ids 11 and 12 give "11,12", and none gives an empty string.
                presenter!!.applyRefund(
                    ApplyRefundBean(
                        2,
                        order_id,
                        goods_status,
                        findViewById<TextView>(R.id.tv_reason).text.toString(),
                        goods_info,
                        findViewById<EditText>(R.id.et_desc).text.toString(),
                        mPhotos.dropLast(1).map {
                            it.net.source_id
                        }.joinToString(",")
                    )
                )
            }
        }
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }
}
