/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday and phone, plus two
 * pictures, the avatar in ivHeader and a second image in ivContent. Initial values come from the
 * AccountEntity in ObjectBox whose id is stored under "account_id", and edits collect in
 * editParams, which the confirm button hands to the presenter. A picture from the gallery, the
 * camera or the crop step is compressed with Luban and uploaded with HttpClientUtil. The OkHttp
 * callbacks then post a message to MyHandler, which stores the returned source_id in editParams
 * and shows the local file. requestManager carries which of the two pictures is being replaced: it
 * is saved as true for the header and false for ivContent before picking starts, and read again
 * when uploading and when displaying.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.EditUserInfoBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.UserInfoEntity
import com.lorvevia.massiveoffer.data.network.HttpClientUtil
import com.lorvevia.massiveoffer.data.network.result.BaseResult
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.UploadPicResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.UserPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.UserInfoView
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.DateFormatUtil
import com.lorvevia.massiveoffer.util.MemetoManager
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.DatePickDialog
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.OnSureLisener
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.bean.DateType
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GlideGalleyLoader
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryConfig
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.config.GalleryPick
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.inter.IHandlerCallBack
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils.FileUtils
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.utils.UCropUtils
import com.lorvevia.massiveoffer.util.ui.widgets.popup.ChooseImgPopupWindow

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.objectbox.Box

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Implements UserInfoView for its own presenter and also acts as the click listener passed as
 * `this` in initView. Those clicks are routed through onClick below.
 */
class UserInfoActivity :
    BaseActivity<UserPresenterImpl, UserInfoView>(),
    UserInfoView {

    /**
     * 接收图片上传结果的Handler
     */
    private lateinit var mHandler: UserInfoActivity.Companion.MyHandler

    /**
     * 图片选择工具类配置对象
     */
    private lateinit var galleryConfig: GalleryConfig

    /**
     * 图片选择工具类的回调接口
     */
    private lateinit var iHandlerCallBack: IHandlerCallBack

    /*View*/
    private lateinit var ivHeader: NiceImageView
    private lateinit var etName: EditText
    private lateinit var tvGender: TextView
    private lateinit var llGender: LinearLayout
    private lateinit var tvBirthday: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvChange: TextView
    private lateinit var ivContent: NiceImageView
    private lateinit var llBirthday: LinearLayout
    /*Data*/
    /**生日选项弹出视图*/
    private lateinit var datePick: DatePickDialog

    /**参数*/
    private var editParams = EditUserInfoBean()

    /**
     * 账户数据Box
     */
    private val box: Box<AccountEntity> =
        BaseApplication.boxStore.boxFor(AccountEntity::class.java)

    /**
     * 存放选择的图片的集合
     */
    val receivePicture = arrayListOf<String>()

    /**
     * 本地路径
     */
    var picture_path = ""

    /**
     * 拍照生成的文件对象
     */
    private lateinit var cameraTempFile: File

    /**
     * 裁剪过后生成的文件对象
     */
    private lateinit var cropTempFile: File

    /**
     * 记录当前上传的图片是否为头像
     */
    val requestManager = MemetoManager<Boolean>()

    override fun initPresenter(): UserPresenterImpl {
        return UserPresenterImpl()
    }

    /**
     * initData reads these lateinit views, so this method has to run before it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun initView(savedInstanceState: Bundle) {
        setNavigationIconClickListener {
            finish()
        }
        setTitle("我的资料")
        ivHeader=find(R.id.niv_header)
        ivHeader.setOnClickListener(this)
        etName=find(R.id.et_name)
        // The watcher writes to whatever bean editParams points at when the text changes. After
        // initData replaces the bean, later edits therefore land in the new one.
        etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes "", so clearing the field sends an empty nickname rather
                // than keeping the old one.
                editParams.nickname=s?.toString()?:""
            }

        })
        tvGender=find(R.id.tv_gender)
        llGender=find(R.id.ll_gender)
        llGender.setOnClickListener(this)
        tvBirthday=find(R.id.tv_birthday)
        llBirthday=find(R.id.ll_birthday)
        llBirthday.setOnClickListener(this)
        tvPhone=find(com.lorvevia.massiveoffer.R.id.tv_phone)
        tvChange=find(R.id.tv_change)
        tvChange.setOnClickListener(this)
        ivContent=find(R.id.niv_content)
        ivContent.setOnClickListener(this)
        // Confirm uses a lambda instead of onClick. It sends the bean as built so far: the stored
        // values from initData, any edits, and avatar_img or wechat_img only if an upload has
        // succeeded.
        val tvConfirm=findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setOnClickListener {
            presenter!!.editUserInfo(editParams)
        }
        initDatePicker()
    }

    /**
     * 初始化生日选项弹出视图
     */
    private fun initDatePicker() {
        datePick = DatePickDialog(mActivity)
        datePick.setYearEarliestAndLast(100, 1)
        datePick.setTitle(getString(R.string.year_month_day))
        datePick.setType(DateType.TYPE_YMD)
        datePick.setMessageFormat(DateFormatUtil.YMD)
        datePick.setOnChangeLisener(null)
        // The picked date is formatted with DateFormatUtil.YMD in the default locale, and
        // editParams.birthday copies the displayed text, so the label and the parameter always
        // match.
        datePick.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                tvBirthday.text = SimpleDateFormat(DateFormatUtil.YMD, Locale.getDefault()).format(date)
                editParams.birthday=tvBirthday.text.toString()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle) {
        // SPUtil returns 0L when nothing is stored; the cast assumes the stored value is a Long.
        val accountId = SPUtil.get("account_id", 0L) as Long
        // The profile is the target of the account's userInfo to-one relation, not a separate
        // lookup.
        val userInfo: UserInfoEntity = box.get(accountId).userInfo.target
        userInfo.apply {
            ImgLoaderUtils.displayImage(headerImg, ivHeader)
            etName.setText(nickname)
            // Gender code 2 shows the female label; any other value, 0 and 1 included, shows the
            // male label.
            tvGender.text=if (gender==2) "女" else "男"
            tvBirthday.text=birthday
            tvPhone.text=phone
            // The second image is loaded only when wechatImg is non-empty; otherwise ivContent
            // keeps what the layout gives it.
            if (wechatImg.isNotEmpty()) ImgLoaderUtils.displayImage(wechatImg,ivContent)
            // This runs after etName.setText, which already fired the watcher on the previous
            // bean. The new bean carries the stored nickname, the gender as a string and the
            // birthday, so confirming without edits resends the current values.
            editParams=EditUserInfoBean(
                nickname = nickname,
                gender = gender.toString(),
                birthday = birthday)
        }
        // initGallery creates mHandler, which is lateinit. Every upload callback sends to it, so
        // it must run before any picture is picked.
        initGallery()
    }
    /***
     *  初始化相册
     */
    private fun initGallery() {
        /*创建handler，用于接收回调信息*/
        mHandler = Companion.MyHandler(this)
        /*图片选择器回调*/
        iHandlerCallBack = object : IHandlerCallBack {
            // Only the first path is used. receivePicture is also the pathList given to the
            // gallery config, so clearing and refilling it updates the list the gallery holds.
            override fun onSuccess(photoList: List<String>) {
                receivePicture.clear()
                receivePicture.addAll(photoList)
                if (receivePicture.isNotEmpty()) {
                    val imageUrl = receivePicture[0]
                    Log.d("TAG", "imageUrl = $imageUrl")
                    // The progress dialog shown here is dismissed by MyHandler for every message
                    // it handles, or by onError or onCancel below.
                    showDialog(false)
                    /*Luban鲁班工具压缩图片以后回调结果*/
                    Luban.with(BaseApplication.application())
                        .load(File(imageUrl))
                        .ignoreBy(50)
                        .setCompressListener(object : OnCompressListener {
                            // picture_path keeps the compressed file's path so MyHandler can show
                            // the local image once the upload succeeds. requestManager picks the
                            // upload type: true gives "user_avatar", false gives "default".
                            override fun onSuccess(file: File) {
                                picture_path = CommonUtils.formatNull(file.absolutePath)
                                val type=if (requestManager.restore()) "user_avatar" else "default"
                                Log.d("TAG", "type = $type; picture_path = $picture_path")

                                // OkHttp calls back off the main thread, so outcomes are posted to
                                // mHandler rather than touching views here.
                                HttpClientUtil.upload(file, type, "0", object : Callback {
                                    override fun onFailure(call: Call, e: IOException) {
                                        // A network failure becomes WHAT_UPLOAD_FAIL, which
                                        // MyHandler turns into a toast.
                                        mHandler.sendEmptyMessage(
                                            WHAT_UPLOAD_FAIL
                                        )
                                        e.printStackTrace()
                                    }

                                    @Throws(IOException::class)
                                    override fun onResponse(call: Call, response: Response) {
                                        var value = CommonUtils.formatNull(response.body()!!.string())
                                        Log.d(
                                            "TAG", "value = $value"
                                        )
                                        // The TypeToken keeps the generic type that Gson needs
                                        // despite erasure. For example, a reply whose code is "1"
                                        // but whose data is [] still ends in WHAT_UPLOAD_FAIL.
                                        val result = Gson()
                                            .fromJson<BaseResult<List<UploadPicResult>>>(
                                                value,
                                                object :
                                                    TypeToken<BaseResult<List<UploadPicResult>>>() {}.type)
                                        // Only the string "1" counts as success; any other code,
                                        // including null, no answer or an answer without data,
                                        // is reported as an upload failure. On success only
                                        // data[0] is forwarded.
                                        if (result == null || "1" != result.code || result.data.isNullOrEmpty()) {
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                        } else {
                                            // message.obj carries the UploadPicResult, which
                                            // MyHandler casts back when it handles WHAT_SUCCESS.
                                            val message = Message.obtain()
                                            message.what = UserInfoActivity.WHAT_SUCCESS
                                            message.obj = result.data[0]
                                            mHandler.sendMessage(message)
                                        }
                                    }
                                })
                            }

                            // A compression failure never reaches the network; it is reported as
                            // WHAT_COMPRESS_FAIL.
                            override fun onError(e: Throwable?) {
                                mHandler.sendEmptyMessage(
                                    WHAT_COMPRESS_FAIL
                                )
                            }

                            override fun onStart() {}
                        }).launch()
                }
            }

            override fun onFinish() {}
            override fun onStart() {}
            // If the gallery fails or is cancelled, no message reaches MyHandler, so the dialog
            // opened before picking is dismissed here instead.
            override fun onError() {
                dismissDialog()
            }

            override fun onCancel() {
                dismissDialog()
            }
        }
        // One config is built once and serves both picture targets; requestManager, not the
        // config, tells them apart.
        val builder = GalleryConfig.Builder().imageLoader(GlideGalleyLoader())
        // The crop(false, 1f, 1f, 500, 500) values are stored even with cropping off.
        // onActivityResult passes them to UCropUtils when isCrop is true, and filePath is where
        // the camera and crop temp files are created.
        galleryConfig = builder
            .iHandlerCallBack(iHandlerCallBack)
            .provider(Config.FILE_PROVIDER) // provider(必填)
            .pathList(receivePicture) // 记录已选的图片
            .multiSelect(false) // 是否多选
            .multiSelect(false, 1) // 配置是否多选的同时 配置多选数量
            .maxSize(1) // 配置多选时 的多选数量
            .crop(false) // 快捷开启裁剪功能
            .crop(false, 1f, 1f, 500, 500) // 配置裁剪功能的参数
            .isShowCamera(true) // 是否显示相机按钮
            .filePath(Config.PATH_ADDRESS) // 图片存放路径
            .build()
    }
    /**
     * When permission is granted, a chooser offers gallery or camera for the avatar; when it is
     * denied, only a toast is shown.
     */
    override fun initHeaderPermissions(success: Boolean) {
        if (success) {
            val window=ChooseImgPopupWindow(mActivity)
            window.onActionCancel = {

            }
            // Saving true before the gallery opens makes the upload use "user_avatar" and makes
            // MyHandler update ivHeader.
            window.onActionGallery = {
                showDialog(false)
                val builder = galleryConfig.builder!!
                builder.maxSize(1).build()
                requestManager.save(true)
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity)
            }
            // The camera route also saves true, but it shows no progress dialog before the camera
            // starts; MyHandler still calls dismissDialog when the upload ends.
            window.onActionTakePhoto = {
                requestManager.save(true)
                showCameraAction()
            }
           // ivContent only supplies the window token; Gravity.CENTER with 0,0 offsets centers the
           // chooser in the window.
           window.showAtLocation(ivContent,Gravity.CENTER,0,0)
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限")
        }
    }
    /**
     * 启动拍照
     */
    private fun showCameraAction() {
        //跳转到调用系统相机
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app can handle the capture intent, which leads to
        // the toast in the else branch.
        if (intent.resolveActivity(mActivity.packageManager) != null) { //设置系统相机拍照后的输出路径
            //创建临时文件
            cameraTempFile = FileUtils.createTmpFile(mActivity, galleryConfig.filePath!!)
            val mUri = FileProvider.getUriForFile(
                mActivity,
                Config.FILE_PROVIDER,
                cameraTempFile
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
            // The intent flag grants read access only. The loop below therefore grants read and
            // write on the URI to every package that can handle the intent, so the camera can
            // write the photo.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val resInfoList = mActivity.packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                mActivity.grantUriPermission(
                    packageName,
                    mUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // Request code Config.SHOW_CAMERA is matched in onActivityResult. cameraTempFile is
            // always assigned just above before this call, which the Config.SHOW_CAMERA branch
            // relies on.
            startActivityForResult(intent, Config.SHOW_CAMERA)
        } else {
            Toast.makeText(
                mActivity,
                R.string.gallery_msg_no_camera,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * This mirrors the avatar gallery route for ivContent: saving false makes the upload use
     * "default" and makes MyHandler update ivContent. It offers no camera choice.
     */
    override fun initQrCodePermissions(success: Boolean) {
        if (success) {
            showDialog(false)
            val builder = galleryConfig.builder!!
            builder.maxSize(1).build()
            requestManager.save(false)
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity)
        }else{
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限")
        }
    }

    /**
     * Loads the image from a local path into the avatar view.
     */
    override fun showHeader(url: String) {
        ImgLoaderUtils.displayImageLocalhost(url, ivHeader)
    }

    /**
     * Copies the server's profile into the local UserInfoEntity only; the AccountEntity is not
     * written here. The updated entity is then broadcast and the screen closes.
     */
    override fun editUserInfo(baseResult: LoginResult) {
        val accountId = SPUtil.get("account_id", 0L) as Long
        val account=box.get(accountId)
        val userInfo = account.userInfo.target
        userInfo.nickname=baseResult.nickname
        userInfo.age=baseResult.age
        userInfo.birthday=baseResult.birthday
        userInfo.gender= baseResult.gender
        userInfo.headerImg=baseResult.avatar_img
        userInfo.phone=baseResult.phone
        userInfo.wechatImg=baseResult.wechat_img
        // Putting into the UserInfoEntity box saves the related entity directly; account.phone is
        // left as it was.
        val userInfoBox=BaseApplication.boxStore.boxFor(UserInfoEntity::class.java)
        userInfoBox.put(userInfo)
        // Event code NEED_REFRESH_USER carries the updated entity to RxBus subscribers before the
        // screen closes.
        RxBus.instance.post(Config.NEED_REFRESH_USER,userInfo)
        finish()
    }

    /**
     * Used after the phone is rebound. It stores the same fields as editUserInfo, also updates
     * account.phone and saves the AccountEntity, then refreshes only tvPhone and keeps the screen
     * open. editParams and the other views are not changed.
     */
    override fun getUserInfo(baseResult: LoginResult) {
        val accountId = SPUtil.get("account_id", 0L) as Long
        val account=box.get(accountId)
        val userInfo = account.userInfo.target
        userInfo.nickname=baseResult.nickname
        userInfo.age=baseResult.age
        userInfo.birthday=baseResult.birthday
        userInfo.gender=baseResult.gender
        userInfo.headerImg=baseResult.avatar_img
        userInfo.phone=baseResult.phone
        userInfo.wechatImg=baseResult.wechat_img
        val userInfoBox=BaseApplication.boxStore.boxFor(UserInfoEntity::class.java)
        userInfoBox.put(userInfo)
        account.phone= baseResult.phone
        box.put(account)
        tvPhone.text=baseResult.phone
    }

    /**
     * Handles the views registered with setOnClickListener(this) in initView; ids not listed fall
     * through with no action.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_birthday -> {
                datePick.show()
            }
            R.id.ll_gender -> {
                showGenderPop(view)
            }
            R.id.niv_content -> {
                // Only a permission check starts here; the picking itself begins in
                // initQrCodePermissions once access is granted.
                presenter!!.initQrCodePermissions(mActivity)
            }
            R.id.niv_header -> {
                presenter!!.initHeaderPermissions(mActivity)
            }
            R.id.tv_change -> {
                // Request code 0x01 is matched in onActivityResult to reload the profile after a
                // phone change.
                startActivityForResult(Intent(mActivity,BindPhoneActivity::class.java),0x01)
            }
        }
    }

    /**
     * Each option sets the label and the gender code, "1" for man and "2" for woman. These match
     * initData, where 2 shows the female label.
     */
    private fun showGenderPop(view: View) {
        val window=BasePopWindow(mActivity)
        val contentView=LayoutInflater.from(mActivity).inflate(R.layout.layout_pop_select_sex,null)
        window.contentView = contentView
        contentView.apply {
            findViewById<TextView>(R.id.tv_man).setOnClickListener {
                tvGender.setText(R.string.gender_man)
                editParams.gender="1"
                window.dismiss()
            }
            findViewById<TextView>(R.id.tv_woman).setOnClickListener {
                tvGender.setText(R.string.gender_women)
                editParams.gender="2"
                window.dismiss()
            }
        }
        window.showAtLocation(view,Gravity.CENTER,0,0)
    }

    /**
     * Handles three request codes: 0x01 from phone binding, Config.SHOW_CAMERA from the camera and
     * Config.SHOW_CROP from the crop screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0x01->{
                // 0x01 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1). A refresh happens
                // only when BindPhoneActivity returns 1, so a cancelled result of 0 changes
                // nothing.
                if(resultCode==0x01){
                  presenter!!.getUserInfo()
                }
            }
            Config.SHOW_CAMERA -> {  //相机返回的操作
                    when(resultCode){
                        Activity.RESULT_OK->{
                            /*如果配置了裁剪功能，则生成裁剪对象进行裁剪操作*/
                            if (galleryConfig.isCrop) {
                                // The crop output file is created before UCrop starts, so the
                                // SHOW_CROP branch can compress it later.
                                cropTempFile = FileUtils.getCorpFile(galleryConfig.filePath!!)
                                UCropUtils.start(
                                    Config.SHOW_CROP,
                                    mActivity,
                                    cameraTempFile,
                                    cropTempFile,
                                    galleryConfig.aspectRatioX,
                                    galleryConfig.aspectRatioY,
                                    galleryConfig.maxWidth,
                                    galleryConfig.maxHeight
                                )
                            } else {
                                // Same compress-and-upload sequence as the gallery callback in
                                // initGallery, but starting from the camera's temp file. Changes
                                // to upload type, message codes or result checks apply to all
                                // three copies.
                                Luban.with(BaseApplication.application()).load(cameraTempFile).ignoreBy(50).setCompressListener(object : OnCompressListener {
                                    override fun onSuccess(file: File) {
                                        picture_path = CommonUtils.formatNull(file.absolutePath)
                                        val type=if (requestManager.restore()) "user_avatar" else "default"
                                        Log.d("TAG", "type = $type; picture_path = $picture_path")
                                        HttpClientUtil.upload(
                                            file, type, "0", object : Callback {
                                                override fun onFailure(call: Call, e: IOException) {
                                                    mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                                    e.printStackTrace()
                                                }

                                                @Throws(IOException::class)
                                                override fun onResponse(
                                                    call: Call,
                                                    response: Response
                                                ) {
                                                    val value =
                                                        CommonUtils.formatNull(response.body()!!.string())
                                                    Log.d("TAG", "value = $value")
                                                    val result = Gson()
                                                        .fromJson<BaseResult<List<UploadPicResult>>>(
                                                            value,
                                                            object :
                                                                TypeToken<BaseResult<List<UploadPicResult>>>() {}.type
                                                        )
                                                    // Same rule as the gallery path: only code "1" with
                                                    // non-empty data counts as success, and only data[0]
                                                    // is sent on.
                                                    if (result == null || result.code != "1" || result.data.isNullOrEmpty()) {
                                                        mHandler.sendEmptyMessage(
                                                            WHAT_UPLOAD_FAIL
                                                        )
                                                    } else {
                                                        val message = Message.obtain()
                                                        message.what =
                                                            WHAT_SUCCESS
                                                        message.obj = result.data[0]
                                                        mHandler.sendMessage(message)
                                                    }
                                                }
                                            })
                                    }

                                    override fun onStart() {}
                                    override fun onError(e: Throwable?) {
                                        mHandler.sendEmptyMessage(
                                            WHAT_COMPRESS_FAIL
                                        )
                                    }
                                }).launch()
                            }
                        }
                        else->{
                            //相机操作未完成，删除已经生成的临时文件
                            if (cameraTempFile.exists()) cameraTempFile.delete()
                            if (galleryConfig.isOpenCamera) {
                            }
                        }
                    }
                }
                // Request code Config.SHOW_CROP is the crop started above. The cropped file is
                // compressed and uploaded the same way as a gallery or camera image.
                Config.SHOW_CROP -> {
                    //裁剪完成后，先进行压缩
                    val mCompressListener= object : OnCompressListener {
                        // Same upload sequence again, applied to the cropped and compressed file;
                        // requestManager still decides the type.
                        override fun onSuccess(file: File) {
                            /*处理上传操作*/
                            picture_path = CommonUtils.formatNull(file.absolutePath)
                                val type=if (requestManager.restore()) "user_avatar" else "default"
                                Log.d("TAG", "type = $type; picture_path = $picture_path")
                                HttpClientUtil.upload(
                                    file, type, "0", object : Callback {
                                        override fun onFailure(call: Call, e: IOException) {
                                            mHandler.sendEmptyMessage(WHAT_UPLOAD_FAIL)
                                            e.printStackTrace()
                                        }

                                        @Throws(IOException::class)
                                        override fun onResponse(
                                            call: Call,
                                            response: Response
                                        ) {
                                            val value =
                                                CommonUtils.formatNull(response.body()!!.string())
                                            Log.d("TAG", "value = $value")
                                            val result = Gson()
                                                .fromJson<BaseResult<List<UploadPicResult>>>(
                                                    value,
                                                    object :
                                                        TypeToken<BaseResult<List<UploadPicResult>>>() {}.type)
                                            if (result == null || "1" != result.code || result.data.isNullOrEmpty()) {
                                                mHandler.sendEmptyMessage(
                                                    WHAT_UPLOAD_FAIL
                                                )
                                            } else {
                                                val message = Message.obtain()
                                                message.what =
                                                    WHAT_SUCCESS
                                                message.obj = result.data[0]
                                                mHandler.sendMessage(message)
                                            }
                                        }
                                    })
                        }

                        override fun onError(e: Throwable?) {
                            mHandler.sendEmptyMessage(
                                WHAT_COMPRESS_FAIL
                            )
                        }

                        override fun onStart() {

                        }
                    }

                    // cropTempFile was assigned in the SHOW_CAMERA branch just before the crop
                    // screen started, and that branch is what reaches this code.
                    Luban.with(BaseApplication.application())
                        .load(cropTempFile)
                        .ignoreBy(50)
                        .setCompressListener(mCompressListener)
                        .launch()
                }
            }
    }

    /**
     * The three codes only need to be distinct from each other; MyHandler reacts to nothing else
     * apart from dismissing the dialog.
     */
    companion object {
        private const val WHAT_SUCCESS = 1
        private const val WHAT_COMPRESS_FAIL = 103
        private const val WHAT_UPLOAD_FAIL = 101

        /**
         * Handler() with no Looper binds to the looper of the thread that constructs it.
         * initGallery creates it from initData, so handleMessage can touch views.
         */
        class MyHandler(activity: UserInfoActivity) : Handler() {
            /**
             * The weak reference keeps queued messages from holding a finished activity; if it has
             * already been collected, the message is dropped.
             */
            private val reference = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                val mActivity = reference.get()
                if (null == mActivity) {
                    return
                }
                // The dialog is dismissed before the code is checked, so success and both failure
                // codes all close it.
                mActivity.dismissDialog()
                when(msg.what){
                    WHAT_SUCCESS->{
                        val result = msg.obj as UploadPicResult
                        // requestManager picks the target: true stores source_id as avatar_img and
                        // updates ivHeader; false stores it as wechat_img and updates ivContent.
                        if (mActivity.requestManager.restore()) {
                            mActivity.editParams.avatar_img=result.source_id
                            // The view shows the local compressed file at picture_path, not a
                            // server copy; the server's source_id is only kept for the next
                            // confirm.
                            ImgLoaderUtils.displayImageLocalhost(mActivity.picture_path, mActivity.ivHeader)
                        }else{
                            mActivity.editParams.wechat_img=result.source_id
                            ImgLoaderUtils.displayImageLocalhost(mActivity.picture_path, mActivity.ivContent)
                        }
                    }
                    WHAT_UPLOAD_FAIL->{
                        ToastUtils.showToastShort("图片上传失败，请重新选择图片上传")
                    }
                    WHAT_COMPRESS_FAIL->{
                        ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片")
                    }
                }
            }

        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_user_info
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
