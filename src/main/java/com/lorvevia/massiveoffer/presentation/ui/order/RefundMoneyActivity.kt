/*
 * Lets the user file a money refund for order goods passed in through the intent: it lists those
 * goods, shows their summed price, offers refund reasons in a popup menu, collects pictures and
 * submits the request. A picked picture is compressed with Luban and uploaded over HTTP on
 * background callbacks, and the outcome is posted through MyHandler to showHeader, which adds it
 * to mPhotos. showHeader and onClick treat the last entry of mPhotos as the empty add-photo slot,
 * so appends go in front of it and submission skips it. Submitting goes through the presenter,
 * which calls applyRefund back to close the screen with a result.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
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
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.RefundMoneyPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundMoneyView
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
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.activity_refund_money.*
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class RefundMoneyActivity:BaseActivity<RefundMoneyPresenterImpl,RefundMoneyView>(),RefundMoneyView {

    override fun initPresenter(): RefundMoneyPresenterImpl {
        return RefundMoneyPresenterImpl()
    }

    companion object {
        private const val WHAT_SUCCESS= 1
        private const val WHAT_UPLOAD_FAIL= 101
        private const val WHAT_COMPRESS_FAIL= 103
        /**
         * Holds the activity through a weak reference, so a late message is dropped once the
         * activity is gone. Every message first dismisses the loading dialog that onSuccess opens
         * before compressing, so success and both failures all close it. It is built with the
         * no-argument Handler constructor inside initGallery, so it runs on the looper of the
         * thread that calls initData.
         */
        class MyHandler(activity:RefundMoneyActivity) :Handler(){
            private val reference: WeakReference<RefundMoneyActivity?> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                val activity = reference.get() ?: return
                activity.dismissDialog()
                when (msg.what) {
                    WHAT_SUCCESS -> activity.showHeader(msg.obj as PhotosAdapter.PicResultWithLocal)
                    WHAT_UPLOAD_FAIL -> ToastUtils.showToastShort("图片上传失败，请重新选择图片上传")
                    WHAT_COMPRESS_FAIL ->ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片")
                }
            }
        }
    }

    /**
     * initData notifies goodsAdapter, so this setup has to run before initData.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.refund_money)
        initGoodsView()
        initPhotosView()
        tvConfirm=find(R.id.tv_confirm)
        tvConfirm.setOnClickListener(this)
        // The chosen menu title becomes tv_reason's text, and onClick sends that text as the
        // reason, so if nothing is picked, the view's initial text is sent.
        tv_reason.setOnClickListener{
            val popupMenu= PopupMenu(this,tv_reason, Gravity.END)
            popupMenu.menuInflater.inflate(R.menu.menu_refund_money_reason,popupMenu.menu)
            popupMenu.setOnMenuItemClickListener {
                it ->
                tv_reason.text=it.title
                true
            }
            popupMenu.show()
        }
    }
    private lateinit var tvConfirm: TextView

    private lateinit var lvGoods: NestedListView
    private lateinit var goodsAdapter: OrderDetailGoodsAdapter
    private  val mGoods=java.util.ArrayList<OrderGoodsResult>()
    private fun initGoodsView() {
        lvGoods=find(R.id.lv_list_goods)
        goodsAdapter= OrderDetailGoodsAdapter(mActivity,mGoods)
        lvGoods.adapter=goodsAdapter
        goodsAdapter.orderType = 1
    }

    private lateinit var gvPhotos : GridView
    private lateinit var photosAdapter: PhotosAdapter

    /**
     * Starts with only the placeholder, an empty UploadPicResult with an empty local path, which
     * PhotosAdapter shows as the add-photo slot.
     */
    private val mPhotos= arrayListOf(PhotosAdapter.PicResultWithLocal(UploadPicResult(),""))
    private fun initPhotosView() {
        gvPhotos=find(R.id.gv_list)
        photosAdapter= PhotosAdapter(mActivity,mPhotos)
        photosAdapter.onActionDelete = {
                position ->
            mPhotos.removeAt(position)
            if(mPhotos.size%4==0){
                UIUtils.setGridViewHeight(gvPhotos)
            }
            photosAdapter.notifyDataSetChanged()
        }
        photosAdapter.onActionTakePhoto = {
            //检查读取手机SD卡或拍照权限
            presenter!!.initPhotoPermissions(mActivity)
        }
        gvPhotos.adapter=photosAdapter
    }

    private  var order_id:Int=0
    private  var goods_status:Int=1
    private var goods_info: String = ""
    override fun initData(savedInstanceState: Bundle) {
        val list= intent.getParcelableArrayListExtra<OrderGoodsResult>("list")
        order_id= intent.getIntExtra("order_id",0)
        goods_status= intent.getIntExtra("goods_status",1)
        // Serialised once here and sent unchanged as goods_info when the refund is submitted.
        goods_info= RefundGoodsInfo.toGoodsInfoJson(list)
        // Sums price times quantity over all goods, for example 12.5 × 2 + 3 × 1 gives 28.0.
        val total=list.map {
            it.pay_single_price.toDouble()*it.goods_number.toDouble()
        }.reduce{acc,b ->
            acc+b
        }
        // Building the BigDecimal from the double's text keeps its short decimal form rather than
        // its binary expansion, so 10.005 rounds HALF_UP to 10.01 and 28.0 shows as 28.00.
        val tempMoney = BigDecimal(total.toString())
        val money = tempMoney.setScale(2, RoundingMode.HALF_UP)
        tv_money.text = "¥${money}"
        mGoods.addAll(list)
        goodsAdapter.notifyDataSetChanged()
        initGallery()
    }
    private lateinit var mHandler:MyHandler
    private lateinit var iHandlerCallBack: IHandlerCallBack
    private lateinit var galleryConfig: GalleryConfig
   /**
    * The same list is handed to galleryConfig as its pathList and is refilled with each selection.
    */
   internal val receivePicture = ArrayList<String>()
    private fun initGallery() {
        mHandler= MyHandler(this)
        iHandlerCallBack=object :IHandlerCallBack{
            // Only the first selected path is used, which matches the one-picture limit set on
            // galleryConfig.
            override fun onSuccess(photoList: List<String>) {
                receivePicture.clear()
                receivePicture.addAll(photoList)
                if(receivePicture.isNotEmpty()){
                    val localPicPath = receivePicture[0]
                    showDialog(false)
                    Luban.with(BaseApplication.application())
                        .load(File(localPicPath))
                        .ignoreBy(50)
                        .setCompressListener(object :OnCompressListener{
                            override fun onStart() {

                            }

                            override fun onSuccess(file: File) {
                                val picturePath = CommonUtils.formatNull(file.absolutePath)
                                Log.d("TAG", "picture_path = $picturePath")
                                // OkHttp runs these callbacks off the main thread, so each outcome
                                // is sent through mHandler rather than touching views here.
                                HttpClientUtil.upload(file,"default","0",object :Callback{
                                    override fun onFailure(call: Call, e: IOException) {
                                        mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                        e.printStackTrace()
                                    }
                                    override fun onResponse(call: Call, response: Response) {
                                        try {
                                        // A missing body, unreadable JSON or empty data all throw
                                        // inside this try and end as WHAT_UPLOAD_FAIL.
                                        val value = CommonUtils.formatNull(response.body()!!.string())
                                        Log.d("TAG", "value = $value")
                                        val result = Gson().fromJson<BaseResult<List<UploadPicResult>>>(value, object : TypeToken<BaseResult<List<UploadPicResult>>>() {}.type)
                                        // Only a code of "1" counts as success; any other code is
                                        // reported as an upload failure.
                                        if(result.code!="1") {
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                            return
                                        }
                                        val message= Message.obtain()
                                        message.what= WHAT_SUCCESS
                                        // Pairs the first server entry with the compressed file's
                                        // path, not the original picture's path.
                                        message.obj= PhotosAdapter.PicResultWithLocal(result.data!![0],picturePath)
                                        mHandler.sendMessage(message)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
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

            }

            override fun onFinish() {
            }

            override fun onError() {
            }

            override fun onStart() {
            }

        }
        // pathList shares receivePicture, the picker allows one picture with the camera offered,
        // and camera files go under Config.PATH_ADDRESS.
        galleryConfig= GalleryConfig.Builder()
            .imageLoader(GlideGalleyLoader())
            .iHandlerCallBack(iHandlerCallBack)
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
        if(success){
            // Resets the maximum to one picture on the stored builder before each open.
            galleryConfig.builder!!.maxSize(1).build()
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity)
        }else{
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限")
        }
    }
    fun showHeader(url: PhotosAdapter.PicResultWithLocal) {
        // Drop the trailing "add photo" slot, append the picture, then put the slot back at the end
        mPhotos.removeAt(mPhotos.size-1)
        mPhotos.add(url)
        mPhotos.add(PhotosAdapter.PicResultWithLocal(UploadPicResult(),""))
        // The count without the slot is checked, so adding a fourth picture (5 entries, 4
        // pictures) triggers a height recompute.
        if((mPhotos.size-1)%4==0){
            UIUtils.setGridViewHeight(gvPhotos)
        }
        photosAdapter.notifyDataSetChanged()
    }

    override fun applyRefund() {
        // Returns result code 1 with type 5 to the calling screen, then closes.
        setResult(1,Intent().putExtra("type",5))
        finish()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_confirm->{
              val text=et_desc.text.toString()
              val reason=tv_reason.text.toString()
              // Joins each entry's source_id with commas, for example "12,34". The trailing slot
              // is left out, so no pictures gives an empty string.
              val ids=mPhotos.dropLast(1).map {
                  // Every entry before the slot was added by showHeader from a successful upload,
                  // so its net result is filled in.
                  it.net!!.source_id
              }.joinToString(",")
                // The description and reason are sent as typed, without checks; order_id and
                // goods_info come from initData.
                presenter!!.applyRefund(ApplyRefundBean(1,order_id,1,reason,goods_info,text,ids))
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_refund_money
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }
}
