/*
 * Builds WeChat share requests for the app's mini program and for a composed picture, then hands
 * them to the app-wide WeChat API object that BaseApplication provides. Most public methods are
 * thin wrappers. Each picks a mini program page path, a query string and the chat or Moments
 * scene, then calls shareWechatMiniProgram. That method assembles a WXMiniProgramObject, a
 * WXMediaMessage with a scaled thumbnail and a SendMessageToWX.Req. shareImg first draws a picture
 * through createShareQRCode and sends it as an image message. The bitmaps handed to these methods
 * are recycled on the normal path, so callers must not draw or reuse them after a share call.
 */
package com.lorvevia.massiveoffer.util.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

/**
 * Stateless singleton: every share reads only the constants below and the shared WeChat API
 * object, so calls need no setup order beyond BaseApplication being initialised.
 */
object ShareUtil {
    private const val APP_ID = "YOUR_WECHAT_APP_ID"//微信小程序的appId

    /**
     * Page paths inside the mini program; a query string is appended after "?" by
     * shareWechatMiniProgram, so these must not already contain one.
     */
    const val PATH_MAIN_PAGE = "pages/index/index"// 小程序跳转的页面的路径
    const val PATH_GOODS_DETAILS = "pages/Particulars_page/Particulars_page"// 小程序跳转的页面的路径 商品详情
    const val PATH_GOOD_LIST = "pages/spliebiao/spliebiao"// 小程序跳转的页面的路径 商品列表
    const val PATH_RECOMMENDS = "pages/sptg/sptg" // 小程序跳转的页面的路径 商品推广
    const val PATH_NEW_GOODS = "pages/xinpinzhaunqu/xinpinzhaunqu" // 小程序跳转的页面的路径 新品专区
    const val PATH_RUSH_B = "pages/miaosha/miaosha"// 小程序跳转的页面的路径 秒杀B
    private const val USER_NAME = "YOUR_MINI_PROGRAM_ID"// 小程序的原始id
    /**
     * Fallback web address passed to every wrapper as webpageUrl; it embeds APP_ID through string
     * interpolation when the object is initialised.
     */
    private const val WEBPAGE_URL = "https://open.weixin.qq.com/sns/getexpappinfo?appid=${APP_ID}&path=pages%2Fdengl%2Fdengl.html#wechat-redirect"// 网页地址
    // 0表示正式版，1表示开发版，2表示体验版
    const val PROGRAM_TYPE = 0

    /**
     * 分享至微信
     * @param webpageUrl 微信小程序的对应的网页版链接地址
     * @param programType 	小程序版本：0为正式版、1为开发版、2为体验版
     * @param userName 小程序的原始id
     * @param path 小程序路径，有参数时以 path?params 的形式拼接
     * @param params 参数 如：key1=value1&key2=value2&...
     * @param isSession true为会话，false为朋友圈
     * @param img 封面图片，为空时使用应用图标；会被回收
     * @param title 分享名称，默认为 “这是标题”
     * @param desc 分享描述，默认为 “这是描述”
     */
    fun shareWechatMiniProgram(
        webpageUrl: String?,
        programType: Int,
        userName: String,
        path: String,
        params: String?,
        isSession: Boolean,
        img: Bitmap?,
        title: String = "这是标题",
        desc: String = "这是描述"
    ) {
        // Fields are filled step by step, and the message is built only once the object is
        // complete.
        val miniProgram = WXMiniProgramObject()
        // A null webpageUrl leaves the SDK object's own default in place rather than setting null.
        if (webpageUrl != null){
            miniProgram.webpageUrl = webpageUrl // 网页链接
        }
        miniProgram.miniprogramType = programType // 小程序版本：0为正式版、1为开发版、2为体验版
        miniProgram.userName = userName // 小程序的原始id
        // Example: shareGoodDetailsSession(5, 7, ...) gives path
        // "pages/Particulars_page/Particulars_page?id=5&share_user_id=7&fenxiang=1"; params are
        // joined verbatim with no URL encoding.
        if (params != null){
            miniProgram.path =
                path + "?" + params // 小程序路径
        }else{
            miniProgram.path = path // 小程序路径
        }
        val msg = WXMediaMessage(miniProgram)
        msg.title = title // 小程序消息title
        msg.description = desc // 小程序消息desc
        // With no image, the app's R.mipmap.logo2 is decoded; if that decode yields null, the !!
        // below throws NullPointerException.
        val srcBitmap = img ?: BitmapFactory.decodeResource(
            BaseApplication.application().resources,
            R.mipmap.logo2
        )
        // The cover is always resized to 300x240 with filtering, whatever the source aspect ratio,
        // so non-matching images are stretched.
        val thumbBitmap = Bitmap.createScaledBitmap(srcBitmap!!, 300, 240, true)
        // Recycles the source right after scaling, including a bitmap the caller passed in; the
        // scaled copy is what the message keeps.
        srcBitmap.recycle()
        msg.setThumbImage(thumbBitmap) // 小程序消息封面图片

        val req = SendMessageToWX.Req()
        // Uniqueness rests only on the millisecond clock, so two requests built within the same
        // millisecond get the same transaction value.
        req.transaction = "这里要保证唯一" + System.currentTimeMillis() //transaction字段用于唯一标识一个请求
        req.message = msg
        // true targets a one-to-one or group chat (WXSceneSession), false targets Moments
        // (WXSceneTimeline).
        if (isSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession //目标场景 SendMessageToWX.Req.WXSceneTimeline 分享到朋友圈
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline//目标场景 SendMessageToWX.Req.WXSceneTimeline 分享到朋友圈
        }

        // Sends through the shared API object; this method neither returns nor checks the result
        // of sendReq.
        BaseApplication.mWxApi().sendReq(req)
    }
    /**
     * 分享图片
     *
     * */

    fun shareImg(img: Bitmap, desc: String, isSession: Boolean) {
        // Any exception in composing or sending is caught and only printed, so a failed share is
        // silent to the caller.
        try {
            // createShareQRCode recycles img, so the caller's bitmap is unusable after this line.
            val bit = createShareQRCode(img, desc)
            val imgObj = WXImageObject(bit)
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            // Thumbnail is a square 200x200 copy; the full composed bitmap is recycled once
            // WXImageObject has been built from it.
            val thumb = Bitmap.createScaledBitmap(bit, 200, 200, true)
            bit.recycle()
            msg.setThumbImage(thumb)

            val req = SendMessageToWX.Req()
            req.transaction = "这里要保证唯一" + System.currentTimeMillis() //transaction字段用于唯一标识一个请求
            req.message = msg
            if (isSession) {
                req.scene = SendMessageToWX.Req.WXSceneSession //目标场景 SendMessageToWX.Req.WXSceneTimeline 分享到朋友圈
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline//目标场景 SendMessageToWX.Req.WXSceneTimeline 分享到朋友圈
            }

            BaseApplication.mWxApi().sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 分享小程序：主页-会话
     * @param img 图片
     * */
    fun shareWechatMainPageSession(img: Bitmap) {
        // Main page shares always carry "fenxiang=1" and the fixed title, and desc falls back to
        // the default.
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_MAIN_PAGE,
            "fenxiang=1",
            true,
            img,
            title = "海惠爆品"
        )
    }

    /**
     * 分享小程序：主页-朋友圈
     * @param img 图片
     * */
    fun shareWechatMainPageGroup(img: Bitmap) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_MAIN_PAGE,
            "fenxiang=1",
            false,
            img,
            title = "海惠爆品"
        )
    }

    /**
     * 分享小程序：商品详情-会话
     * @param desc 分享描述
     * @param id 商品id
     * @param userId 用户id
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareGoodDetailsSession(
        id: Int,
        userId: Int,
        img: Bitmap,
        title: String,
        desc: String
    ) {
        // Chat and Moments variants differ only in the isSession flag; the query carries the goods
        // id, the sharing user and the share marker.
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_GOODS_DETAILS,
            "id=$id&share_user_id=$userId&fenxiang=1",
            true,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：商品详情-朋友圈
     * @param desc 分享描述
     * @param id 商品id
     * @param userId 用户id
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareGoodDetailsGroup(
        id: Int,
        userId: Int,
        img: Bitmap,
        title: String,
        desc: String
    ) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_GOODS_DETAILS,
            "id=$id&share_user_id=$userId&fenxiang=1",
            false,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：秒杀商品详情-会话
     * @param desc 分享描述
     * @param id 商品id
     * @param userId 用户id
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareRushBSession(
        id: Int,
        userId: Int,
        img: Bitmap,
        title: String,
        desc: String
    ) {
        // Flash-sale shares reuse the goods-details path and add "miaosha=1" to the same query
        // shape.
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_GOODS_DETAILS,
            "id=$id&miaosha=1&share_user_id=$userId&fenxiang=1",
            true,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：秒杀商品详情-朋友圈
     * @param desc 分享描述
     * @param id 商品id
     * @param userId 用户id
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareRushBGroup(
        id: Int,
        userId: Int,
        img: Bitmap,
        title: String,
        desc: String
    ) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_GOODS_DETAILS,
            "id=$id&miaosha=1&share_user_id=$userId&fenxiang=1",
            false,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：商品列表-会话
     * @param id 分类id
     * @param title 列表标题，作为参数传递
     * */
    fun shareGoodListSession(
        id: Int,
        title: String
    ) {
        // No image is passed, so the logo resource becomes the cover; title is inserted raw into
        // the query string.
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_GOOD_LIST,
            "category_id=$id&title=$title&fenxiang=1",
            true,
            null
        )
    }

    /**
     * 分享小程序：商品列表-朋友圈
     * @param id 分类id
     * @param title 列表标题，作为参数传递
     * */
    fun shareGoodListGroup(
        id: Int,
        title: String
    ) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_GOOD_LIST,
            "category_id=$id&title=$title&fenxiang=1",
            false,
            null
        )
    }

    /**
     * 分享图片-会话
     * @param img 分享的图片
     * @param desc 图片下方的描述文字
     * */
    fun shareImgSession(img: Bitmap, desc: String) {
        shareImg(img, desc, true)
    }

    /**
     * 分享图片-朋友圈
     * @param img 分享的图片
     * @param desc 图片下方的描述文字
     * */
    fun shareImgGroup(img: Bitmap, desc: String) {
        shareImg(img, desc, false)
    }

    /**
     * 分享小程序：商品推广-会话
     * @param ids 分享时的商品id 集
     * */
    fun shareRecommendsSession(ids: String) {
        // ids is sent as one raw query value, so any separators inside it reach the mini program
        // unchanged.
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_RECOMMENDS,
            "ids=$ids&fenxiang=1",
            true,
            null
        )
    }

    /**
     * 分享小程序：商品推广-朋友圈
     * @param ids 分享时的商品id 集
     * */
    fun shareRecommendsGroup(ids: String) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_RECOMMENDS,
            "ids=$ids&fenxiang=1",
            false,
            null
        )
    }

    /**
     * 分享小程序：新品专区-会话
     * @param desc 分享描述
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareNewGoodsSession(
        img: Bitmap,
        title: String,
        desc: String
    ) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_NEW_GOODS,
            "fenxiang=1",
            true,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：新品专区-朋友圈
     * @param desc 分享描述
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareNewGoodsGroup(
        img: Bitmap,
        title: String,
        desc: String
    ) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_NEW_GOODS,
            "fenxiang=1",
            false,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：秒杀B 特价专区-会话
     * @param desc 分享描述
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareRushBZoneSession(
        img: Bitmap,
        title: String,
        desc: String
    ) {
        // Opens the PATH_RUSH_B page with both the share marker and "tejia=1".
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_RUSH_B,
            "fenxiang=1&tejia=1",
            true,
            img,
            title,
            desc
        )
    }

    /**
     * 分享小程序：秒杀B 特价专区-朋友圈
     * @param desc 分享描述
     * @param img 图片
     * @param title 分享名称
     * */
    fun shareRushBZoneGroup(
        img: Bitmap,
        title: String,
        desc: String
    ) {
        shareWechatMiniProgram(
            WEBPAGE_URL,
            PROGRAM_TYPE,
            USER_NAME,
            PATH_RUSH_B,
            "fenxiang=1&tejia=1",
            false,
            img,
            title,
            desc
        )
    }

    /**
     * 创建带二维码和描述文字的分享图片
     * */
    fun createShareQRCode(img: Bitmap, desc: String): Bitmap {
        // Canvas is 708 by 694 pixels; all positions below are absolute pixels on this canvas.
        val width = 475 + 233
        val height = 580 + 114

        // ARGB_8888 so the white fill and the anti-aliased text keep full colour precision.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint()

        // -0x1 is 0xFFFFFFFF, opaque white, filling the whole canvas as the background.
        paint.color = -0x1
        val dst = Rect(0, 0, width, height)
        canvas.drawRect(dst, paint)

        //图片缩放
        val matrix = Matrix()
        // Scales each axis separately to 334 px. Example: a 668x1002 image gives factors 0.5 and
        // 0.333, so it becomes a 334x334 square, and non-square inputs are distorted.
        val iw = 334f / img.width
        val ih = 334f / img.height
        matrix.postScale(iw, ih)

        //缩放后的图片
        val zoomImgBmp = Bitmap.createBitmap(
            img,
            0,
            0,
            img.width,
            img.height,
            matrix,
            false
        )

        //回收
        if (!img.isRecycled) {
            // The caller's bitmap is recycled as soon as the scaled copy exists.
            img.recycle()
        }

        val imgCanvasPaint = Paint()
        imgCanvasPaint.isDither = true
        imgCanvasPaint.isFilterBitmap = true
        // Draws the 334x334 copy at x 187..521, y 36..370; 187 + 334 + 187 = 708, so it is centred
        // horizontally.
        canvas.drawBitmap(
            zoomImgBmp,
            Rect(0, 0, 334, 334),
            Rect(187, 36, 521, 370),
            imgCanvasPaint
        )

        //二维码回收
        if (!zoomImgBmp.isRecycled) {
            // The scaled copy has already been drawn into bmp, so freeing it does not affect the
            // result.
            zoomImgBmp.recycle()
        }

        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = 24f
        //文字
        val layout: StaticLayout
        // StaticLayout.Builder exists from API 23 (M); older devices use the constructor with
        // normal alignment, spacing multiplier 1 and no extra spacing. Both wrap at 519 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(desc, 0, desc.length, textPaint, 519)
                .build()
        } else {
            layout = StaticLayout(desc, textPaint, 519, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, false)
        }
        // StaticLayout draws from the canvas origin, so the canvas is shifted to place the text
        // block at (106, 418), below the image; the block spans x 106..625.
        canvas.translate(106f, 418f)
        layout.draw(canvas)

        // Only the composed bitmap leaves this method; the caller owns it and must recycle it.
        return bmp
    }

}
