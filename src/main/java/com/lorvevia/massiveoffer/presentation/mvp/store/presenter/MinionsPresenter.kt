/*
 * Presenter contract for three paged lists (direct stores, agents and partners), each taking a
 * PageBean.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean

interface MinionsPresenter {
    fun directStoreList(bean: PageBean)
    fun directAgentList(bean: PageBean)
    fun directPartnerList(bean: PageBean)
}
