/*
 * Drives RealAccountModel's requests against the test shop server, with no screens. await
 * subscribes to an Observable and runs the main looper until a value or an error arrives. logIn
 * signs in with an SMS code read from the server's state. The tests check that a wrong code is
 * refused and that a token the server no longer knows asks for a new login.
 */
package com.lorvevia.massiveoffer.data

import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.network.ApiException
import com.lorvevia.massiveoffer.data.network.ErrorType
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.storage.SPUtil
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountNetworkTest : AppTest() {

    private val model = RealAccountModel()
    private val phone = "13800000001"

    private fun <T> await(call: Observable<T>): Result<T> {
        var result: Result<T>? = null
        // Both outcomes are kept in a Result, so a failing call hands back its exception instead
        // of throwing inside the subscriber.
        call.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        idleUntil { result != null }
        return result!!
    }

    private fun logIn(): AccountEntity {
        assertTrue(await(model.getSmsCode(BaseBean(GetSmsCodeBean(phone)))).getOrThrow().success)
        // The server keeps each code it sends under the pair of phone and purpose, here "login".
        val code = server.state.smsCodes[phone to "login"]!!
        val out: BaseOutput<*> = await(model.login(LoginBean(phone, true, code))).getOrThrow()
        assertTrue(out.success)
        // Finds the stored account through the id that the login saved under account_id in SPUtil;
        // 0 is the default when nothing was saved.
        return BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(SPUtil["account_id", 0L] as Long)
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
        // After its token is replaced on the server, the next authenticated request fails with
        // ErrorType.LOGIN_ERROR.
        server.state.userByPhone(phone)!!.token = "expired"
        val error = await(model.setLoginPwd(BaseBean("123456"))).exceptionOrNull() as ApiException
        assertEquals(ErrorType.LOGIN_ERROR, error.code)
    }
}
