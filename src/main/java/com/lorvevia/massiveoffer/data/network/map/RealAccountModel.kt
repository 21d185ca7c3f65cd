/*
 * Implements the account model by sending each account request through the shared HTTP service and
 * returning an Observable that delivers the result on the Android main thread. Every method
 * follows the same chain: build parameters with GenerateParam, subscribe on the IO scheduler, pass
 * the reply through BaseMapper, and optionally write to ObjectBox before switching threads. Login
 * writes the account and user info rows and saves the row id under the "account_id" key in SPUtil.
 * Later calls such as setLoginPwd, getUserInfo and resetPwd read that key back to find the row to
 * update, so they rely on a successful login having run first.
 */
package com.lorvevia.massiveoffer.data.network.map

import android.util.Log

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ChangePhoneBean
import com.lorvevia.massiveoffer.data.local.input.EditUserInfoBean
import com.lorvevia.massiveoffer.data.local.input.ForgetPwdBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.input.ResetPwdBean
import com.lorvevia.massiveoffer.data.local.input.SetPayPwdBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.AccountEntity_
import com.lorvevia.massiveoffer.data.local.source.UserInfoEntity
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModel
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.storage.SPUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stateless apart from the ObjectBox store and SPUtil preferences it reaches through
 * BaseApplication; callers normally use the shared instance from the companion object.
 */
class RealAccountModel : AccountModel {
    /**
     * Chooses the SMS-code endpoint when withPhone is true and the password endpoint otherwise.
     * Both branches then handle the reply the same way: a successful reply is saved locally, and
     * the LoginResult is replaced by EmptyData so callers only see success, status and reason.
     */
    override fun login(bean: LoginBean): Observable<BaseOutput<EmptyData>> {


        return if (bean.withPhone) {
            val output: Observable<BaseOutput<LoginResult>> =HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .login4Sms(GenerateParam.login4Sms(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
            output
                .map { receive: BaseOutput<LoginResult> ->
                    if (receive.success) {
                        // The local write runs inside map, before observeOn, so it happens before
                        // the result moves to the main thread; any exception it throws reaches the
                        // subscriber as an error.
                        updateAccount(bean, receive.extra)
                    }
                    // The server status and reason are copied over even on failure, so the caller
                    // can still show why the login failed.
                    val result = BaseOutput(
                        success = receive.success,
                        extra = EmptyData.EMPTY,
                        status = receive.status,
                        reason = receive.reason
                    )
                    result
                }
                .observeOn(AndroidSchedulers.mainThread())
        }else{
            val output: Observable<BaseOutput<LoginResult>> =HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .login(GenerateParam.login(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
            output
                .map { receive: BaseOutput<LoginResult> ->
                    if (receive.success) {
                        updateAccount(bean, receive.extra)
                    }
                    val result = BaseOutput(
                        success = receive.success,
                        extra = EmptyData.EMPTY,
                        status = receive.status,
                        reason = receive.reason
                    )
                    result
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

    }

    /**
     * The new password is sent to the server, and on success it is stored locally as an MD5 hash
     * together with the server's set_password flag.
     */
    override fun setLoginPwd(bean: BaseBean<String>): Observable<BaseOutput<EmptyData>> {
        val output = HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .setLoginPwd(GenerateParam.setLoginPwd(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())

        return output
            .map { receive ->
                if (receive.success) {
                    // This reads the row id saved by updateAccount during login; it defaults to 0L
                    // if no login has stored one.
                    val accountId = SPUtil.get("account_id", 0L) as Long
                    val boxAccount = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                    val account = boxAccount[accountId]
                    // If the hash helper returns null, an empty string is stored instead of null.
                    account.password = MD5.getMd5(bean.data) ?: ""
                    account.hasSetPwd = (receive.extra.set_password) != 0
                    boxAccount.put(account)
                }
                BaseOutput(
                    success = receive.success,
                    extra = EmptyData.EMPTY,
                    status = receive.status,
                    reason = receive.reason
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No local state changes here; the reply is only reduced to EmptyData, keeping its success,
     * status and reason.
     */
    override fun forgetPwd(bean: BaseBean<ForgetPwdBean>): Observable<BaseOutput<EmptyData>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .forgetPassword(GenerateParam.forgetPassword(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .map {
                BaseOutput<EmptyData>(
                    success = it.success,
                    extra = EmptyData.EMPTY,
                    status = it.status,
                    reason = it.reason
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes the mapped reply straight to the main thread without touching local storage, as
     * bindInviteCode, editUserInfo, logout, changePhone and setPayPwd also do.
     */
    override fun getSmsCode(bean: BaseBean<GetSmsCodeBean>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .sendSmsCode(GenerateParam.sendSmsCode(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun bindInviteCode(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .bindInviteCode(GenerateParam.bindInviteCode(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * On success this refreshes the recommendation, password-set and role fields of the logged-in
     * account row. It also updates the application-wide user role so the in-memory value matches
     * the stored one.
     */
    override fun getUserInfo(bean: BaseBean<EmptyData>): Observable<BaseOutput<LoginResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getUserInfo(GenerateParam.getUserInfo(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .map { receive ->
                if (receive.success) {
                    val accountId = SPUtil.get("account_id", 0L) as Long
                    val boxAccount = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                    val account = boxAccount[accountId]
                    account.isRecommend = receive.extra.is_recommend
                    account.recommend_no = receive.extra.recommend_no
                    // The server sends set_password as a number; any non-zero value counts as a
                    // password being set.
                    account.hasSetPwd = receive.extra.set_password != 0
                    account.userRole = receive.extra.user_role
                    BaseApplication.setUserRole(receive.extra.user_role)
                    boxAccount.put(account)
                }
                // The reply goes back unchanged, so callers still receive the full LoginResult.
                receive
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun editUserInfo(bean: BaseBean<EditUserInfoBean>): Observable<BaseOutput<LoginResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .editUserInfo(GenerateParam.editUserInfo(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun logout(bean: BaseBean<Unit>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .logout(GenerateParam.logout(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun changePhone(bean: BaseBean<ChangePhoneBean>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .changePhone(GenerateParam.changePhone(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun setPayPwd(bean: BaseBean<SetPayPwdBean>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .setPayPwd(GenerateParam.setPayPwd(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Works like setLoginPwd, but hashes newPwd from the reset request and returns the server's
     * LoginResult instead of EmptyData.
     */
    override fun resetPwd(bean: BaseBean<ResetPwdBean>): Observable<BaseOutput<LoginResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .resetPwd(GenerateParam.resetPwd(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .map { receive ->
                if (receive.success) {
                    val accountId = SPUtil.get("account_id", 0L) as Long
                    val boxAccount = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                    val account = boxAccount[accountId]
                    account.password = MD5.getMd5(bean.data.newPwd) ?: ""
                    account.hasSetPwd = receive.extra.set_password != 0
                    boxAccount.put(account)
                }
                receive
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Finds the local account by the phone number the user typed and either creates a new account
     * and user info pair or updates the existing pair in place. Both paths end by saving the
     * account id under "account_id" and updating the in-memory user role, which later calls depend
     * on.
     */
    private fun updateAccount(input: LoginBean, receive: LoginResult) {
        val boxAccount = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val boxUserInfo = BaseApplication.boxStore.boxFor(UserInfoEntity::class.java)
        // The query is closed right after findFirst so its native resources are released before
        // either branch writes to the boxes.
        val accountDb = boxAccount.query().equal(AccountEntity_.phone, input.phone).build()
        val account = accountDb.findFirst()
        accountDb.close()
        // No stored account has this phone yet, so new rows are created. For an SMS login the
        // stored password is "", and for a password login it is input.second as entered.
        if (account == null) {
            /**
             * 用户信息，个人信息表
             */
            val userInfo = UserInfoEntity(
                user_id = receive.user_id,
                phone = receive.phone,
                user_show_id = receive.user_show_id,
                nickname = receive.nickname,
                birthday = receive.birthday,
                age = receive.age,
                gender = receive.gender,
                headerImg = receive.avatar_img,
                wechatImg = receive.wechat_img,
                email = receive.email,
                personal_sign = receive.personal_sign
            )
            // The user info is stored before the account so it already has its own id when it is
            // linked below.
            boxUserInfo.put(userInfo)
            /**
             * 登录信息，包含用户信息
             */
            val account = AccountEntity(
                password = if (input.withPhone) "" else input.second,
                phone = input.phone,
                name = receive.nickname,
                hasSetPwd = receive.set_password != 0,
                isAuth = receive.is_auth != 0,
                recommendUserId = receive.recommend_user_id,
                userRole = receive.user_role,
                user_status = receive.user_status,
                isRecommend = receive.is_recommend,
                token = receive.token,
                recommend_no = receive.recommend_no
            )
            account.userInfo.target = userInfo
            // put returns the id assigned to the new account row, and that id becomes the value
            // saved under "account_id".
            val accountId = boxAccount.put(account)
            SPUtil.put("account_id", accountId)
            BaseApplication.setUserRole(receive.user_role)
            Log.d("TAG", "account_id = $accountId")
        } else {
            // Only user_id and phone are refreshed on the linked user info; the profile fields
            // written when the row was created stay as they are.
            val user = account.userInfo.target
            user.user_id = receive.user_id
            user.phone = receive.phone
            boxUserInfo.put(user)

            account.recommendUserId = receive.recommend_user_id
            account.userRole = receive.user_role
            account.hasSetPwd = receive.set_password != 0
            account.isRecommend = receive.is_recommend
            account.recommend_no = receive.recommend_no
            account.token = receive.token
            // An SMS login carries no password, so the stored one is left unchanged; a password
            // login overwrites it with input.second.
            if(!input.withPhone){
                account.password = input.second
            }
            boxAccount.put(account)
            // The id is saved again because the phone lookup may match a different account than
            // the one last saved under "account_id".
            SPUtil.put("account_id", account.id)
            BaseApplication.setUserRole(receive.user_role)
            Log.d("TAG", "updateAccount account_id = " + account.id + "; user = " + account.userInfo)
        }

    }

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized initialization, so every caller gets the same
         * single RealAccountModel.
         */
        val instance: RealAccountModel by lazy { RealAccountModel() }
    }
}
