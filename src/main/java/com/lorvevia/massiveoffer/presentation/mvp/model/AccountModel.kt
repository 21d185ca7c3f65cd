/*
 * Contract for account requests, each taking a request bean and returning an RxJava Observable of
 * BaseOutput. Only login is abstract. Every other method has a default body that throws
 * NotImplementedError, so an implementation supports only the calls it overrides. AccountModelImpl
 * implements this type by forwarding to a client of the same type.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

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
import com.lorvevia.massiveoffer.data.network.result.LoginResult

import io.reactivex.Observable

interface AccountModel {
  /**
   * The one abstract member, so every implementation must provide it; it also takes a bare
   * LoginBean rather than a BaseBean wrapper.
   */
  fun login(bean: LoginBean): Observable<BaseOutput<EmptyData>>
  fun logout(bean: BaseBean<Unit>): Observable<BaseOutput<List<EmptyData>>> {
    // The throw happens as soon as the method is called, before any Observable exists, so the
    // error reaches the caller directly instead of a subscriber's onError.
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 手机验证码
   */
  fun getSmsCode(bean: BaseBean<GetSmsCodeBean>): Observable<BaseOutput<List<EmptyData>>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 忘记密码或首次设置密码
   */
  fun forgetPwd(bean: BaseBean<ForgetPwdBean>): Observable<BaseOutput<EmptyData>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }
  /**
   * 设置登录密码
   */
  fun setLoginPwd(bean: BaseBean<String>): Observable<BaseOutput<EmptyData>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 设置支付密码
   */
  fun setPayPwd(bean: BaseBean<SetPayPwdBean>): Observable<BaseOutput<List<EmptyData>>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }
  /**
   * 更换手机号
   */
  fun changePhone(bean: BaseBean<ChangePhoneBean>): Observable<BaseOutput<List<EmptyData>>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 修改个人信息
   */
  fun editUserInfo(bean: BaseBean<EditUserInfoBean>): Observable<BaseOutput<LoginResult>> {
    // Responds with a LoginResult, the same type getUserInfo and resetPwd return, rather than
    // EmptyData.
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 获取用户信息
   */
  fun getUserInfo(bean: BaseBean<EmptyData>): Observable<BaseOutput<LoginResult>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 绑定邀请码
   */
  fun bindInviteCode(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>> {
    throw NotImplementedError("An operation is not implemented: 测试用")
  }

  /**
   * 忘记密码或首次设置密码
   */
  fun resetPwd(bean: BaseBean<ResetPwdBean>): Observable<BaseOutput<LoginResult>> {
    // Carries the same doc as forgetPwd but takes a ResetPwdBean and yields a LoginResult instead
    // of EmptyData.
    throw NotImplementedError("An operation is not implemented: 测试用")
  }
}
