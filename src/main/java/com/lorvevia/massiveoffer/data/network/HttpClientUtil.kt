/*
 * Sends a file upload as a multipart form POST through a shared OkHttp client. upload reads the
 * stored account id from SPUtil and loads that account from the object box store to get the user
 * id and token. It adds these with client, version, usage and key id as form fields, attaches the
 * file as an octet-stream part, and enqueues the call so the callback runs asynchronously.
 * setTimeout replaces the shared client with a copy that has 10-second connect, write and read
 * timeouts; only calls made afterward use it.
 */
package com.lorvevia.massiveoffer.data.network

import android.util.Log

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.storage.SPUtil

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object HttpClientUtil {

    /**
     * Reassigned rather than changed by setTimeout, so calls already started keep the client they
     * were made with.
     */
    var mOkHttpClient = OkHttpClient()

    /**
     * 上传文件
     */
    fun upload(file: File, type: String,key_id: String, callback: Callback) {

        //取出用户id和token
        val s = SPUtil.get("account_id", 0L) as Long
        // If no account id was saved, the lookup uses key 0.
        val boxFor = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val accountEntity = boxFor.get(s)
        //用户id
        val user_id = accountEntity.userInfo.target.user_id
        //token
        val token = accountEntity.token


        //设置请求参数
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("client", Config.client)//客户端
        builder.addFormDataPart("version",Config.version)//版本号
        builder.addFormDataPart("user_id",user_id.toString())//用户ID
        builder.addFormDataPart("token",token)//用户token
        builder.addFormDataPart("usage",type)//用途
        builder.addFormDataPart("key_id",key_id)//唯一id
        //设定文件类型
        val fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        Log.d("TAG", "upload request fileBody user_id = $user_id, client = ${Config.client}," +
                " version = ${Config.version}, usage = $type, key_id = $key_id, sourceFile = ${file.name}" +
                ", ")
        //添加文件
        builder.addFormDataPart("sourceFile", file.name, fileBody)

        val request = Request.Builder()
            .url(Config.BASE_URL + "api/index/upload")
            .post(builder.build())
            .build()
        Log.d("TAG", "upload request = $request")

        // enqueue returns at once; the result or failure is delivered to callback on an OkHttp
        // worker thread.
        mOkHttpClient.newCall(request).enqueue(callback)
    }

    fun setTimeout(){
        mOkHttpClient = mOkHttpClient.newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
