package com.lorvevia.massiveoffer.data

import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.network.ApiException
import com.lorvevia.massiveoffer.data.network.ErrorType
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.map.BaseMapper
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.data.network.HttpClientUtil
import io.reactivex.Observable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class AccountNetworkTest : AppTest() {

    private val model = RealAccountModel()
    private val phone = "13800000001"

    private fun <T> await(call: Observable<T>): Result<T> {
        var result: Result<T>? = null
        call.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        idleUntil { result != null }
        return result!!
    }

    private fun logIn(): AccountEntity {
        assertTrue(await(model.getSmsCode(BaseBean(GetSmsCodeBean(phone)))).getOrThrow().success)
        val code = server.state.smsCodes[phone to "login"]!!
        val out: BaseOutput<*> = await(model.login(LoginBean(phone, true, code))).getOrThrow()
        assertTrue(out.success)
        return BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(SPUtil["account_id", 0L] as Long)
    }

    @Test
    fun logsInBySmsCodeAndStoresTheAccount() {
        val account = logIn()
        val user = server.state.userByPhone(phone)!!
        assertEquals(phone, account.phone)
        assertEquals(user.token, account.token)
        assertEquals(user.user_id, account.userInfo.target.user_id)
        assertEquals(user.recommend_no, account.recommend_no)
    }

    @Test
    fun aPictureIsUploadedForTheAccount() {
        logIn()
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        var answer: String? = null
        HttpClientUtil.upload(picture, "user_avatar", "0", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer = e.toString()
            }

            override fun onResponse(call: Call, response: Response) {
                answer = response.body()!!.string()
            }
        })
        idleUntil { answer != null }
        val upload = server.state.uploads.values.single()
        assertEquals(server.state.userByPhone(phone)!!.user_id, upload.owner)
        assertTrue(answer!!.contains("\"source_id\""))
    }

    @Test
    fun aWrongSmsCodeIsRefused() {
        await(model.getSmsCode(BaseBean(GetSmsCodeBean(phone))))
        val error = await(model.login(LoginBean(phone, true, "000000x"))).exceptionOrNull() as ApiException
        assertEquals("验证码错误", error.cause!!.message)
        assertTrue(server.state.users.isEmpty())
    }

    @Test
    fun aBadTokenAsksForANewLogin() {
        logIn()
        server.state.userByPhone(phone)!!.token = "expired"
        val error = await(model.setLoginPwd(BaseBean("123456"))).exceptionOrNull() as ApiException
        assertEquals(ErrorType.LOGIN_ERROR, error.code)
    }

    @Test
    fun aRequestAlteredAfterSigningIsRefused() {
        val sealed = GenerateParam.sendSmsCode(BaseBean(GetSmsCodeBean(phone)))
        val plain = MyAes.DecryptWithBase64(URLDecoder.decode(sealed, "UTF-8"))!!
        val altered = URLEncoder.encode(MyAes.EncryptWithBase64(plain.replace(phone, "13800000002")), "UTF-8")
        val service = HttpClient.getInstance(HttpClient.DEFAULT_FACTORY).create(HttpService::class.java)
        val error = await(service.sendSmsCode(altered).map(BaseMapper())).exceptionOrNull() as ApiException
        assertEquals(ErrorType.NETWORK_ERROR, error.code)
        assertEquals("签名错误", error.cause!!.message)
        assertTrue(server.state.smsCodes.isEmpty())
    }
}
