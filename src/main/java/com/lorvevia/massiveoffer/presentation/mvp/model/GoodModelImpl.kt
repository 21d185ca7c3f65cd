/*
 * Wraps a GoodModel passed in as client and forwards each call to it unchanged. Every method
 * returns exactly the Observable the client produces, with no mapping, caching or error handling
 * added here.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.local.output.ZoneData

import io.reactivex.Observable

/**
 * Because every override delegates, this class behaves only as well as client does. Passing
 * another GoodModelImpl as client simply adds one more forwarding layer.
 */
class GoodModelImpl(private val client: GoodModel) : GoodModel {

    /**
     * Returns its argument as is. It neither reads nor replaces client, so calling it has no
     * effect on this instance.
     */
    fun source(source: GoodModel): GoodModel = source

    override fun getMainPage(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        return client.getMainPage(bean)
    }

    override fun getBanner(bean: BaseBean<String>): Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        return client.getBanner(bean)
    }

    /**
     * The RushBListBean payload and the RushBData result type pass through untouched, like every
     * other request bean and result here.
     */
    override fun rushB(bean: BaseBean<RushBListBean>): Observable<BaseOutput<ArrayList<OutputData<RushBData, DataExtra>>>> {
        return client.rushB(bean)
    }

    override fun chosenZone(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<ZoneData, DataExtra>>>> {
        return client.chosenZone(bean)
    }

    override fun newGoods(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<OutputData<NewGoodData, DataExtra>>>> {
        return client.newGoods(bean)
    }

    override fun tabs(bean: BaseBean<Int>): Observable<BaseOutput<ArrayList<OutputData<TabData, DataExtra>>>> {
        return client.tabs(bean)
    }

    override fun recommends(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
        return client.recommends(bean)
    }
}
