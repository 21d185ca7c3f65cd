package com.lorvevia.massiveoffer.data.local.source

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * Id 0 marks an account not yet stored; ObjectBox assigns the id on put.
 */
@Entity
data class AccountEntity(
    @Id
    var id: Long = 0,//ID
    var phone: String = "",//电话
    var password: String = "",//密码
    var token: String = "",//token
    var isMember: Boolean = false,//是否是会员
    var member_level: Int = 1,//会员等级
    var name: String = "",//用户名
    var remain_day: Int = 0,//剩余天数
    var member_last_time: Long = 0,//会员到期时间
    var hasSetPwd: Boolean = false,//是否已经设置密码,true为已经设置
    var isAuth:Boolean=false,//是否已经认证
    var userRole:Int=0,//用户角色
    var recommendUserId: Long = 0,//推荐用户ID
    var isRecommend: Int = 0,//是否推荐会员
    var recommend_no: String = "",//推荐码
    var user_status: Int = 0,//用户状态
){
    /**
     * Reading this before it is set throws, since it is lateinit.
     */
    lateinit var userInfo: ToOne<UserInfoEntity>//关联的用户信息

    /**
     * Without ObjectBox's build plugin the relation is set up by hand: the ToOne made here and the
     * store that the cursor records after a put, which the ToOne reads to resolve its target.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    init {
        userInfo = ToOne(this, AccountEntity_.userInfo)
    }

    /**
     * Every field keeps its default, including id 0.
     */
    constructor() : this(phone = "", password = "", token = "")//添加无参构造
}
