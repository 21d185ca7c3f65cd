/*
 * Implements GoodModel by sending each request through an HttpService created from the HttpClient
 * with DEFAULT_FACTORY, with the call running on the RxJava io scheduler and results delivered on
 * the Android main thread. Every method takes the same path: GenerateParam turns the bean into
 * request parameters, BaseMapper converts the raw response into a BaseOutput carrying success,
 * extra, status and reason, and an optional map step then reshapes or edits extra. List methods
 * pair a small display object with the untouched result in OutputData so the screen can draw the
 * row and still reach the full record. Many methods rewrite price strings in place, parsing them
 * to Double and formatting them back, so "5" becomes "5.0". Apart from the lazily created
 * singleton there is no state shared between methods.
 */
package com.lorvevia.massiveoffer.data.network.map

import android.util.Log
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.output.SelectableStringData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.AdvWordResult
import com.lorvevia.massiveoffer.data.network.result.BannerResult
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.data.network.result.CollectResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.data.network.result.RushBBrandResult
import com.lorvevia.massiveoffer.data.network.result.RushBClassResult
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each method calls create on the client afresh and returns a cold Observable, so nothing is
 * requested until a caller subscribes.
 */
class RealGoodModel : GoodModel {

    companion object {
        /**
         * Built on first access; Kotlin's default lazy mode synchronizes that first creation, so
         * concurrent first callers get the same object.
         */
        val instance : RealGoodModel by lazy {
            RealGoodModel()
        }

        /**
         * On the JVM the property getter for instance is already named getInstance, so this
         * function is renamed to instanceOf for Java callers to avoid a signature clash; Kotlin
         * callers still write getInstance().
         */
        @JvmName("instanceOf") fun getInstance(): RealGoodModel = instance
    }

    /**
     * The bean argument is not read; the category request is always built from BaseBean(0), the
     * same value that selects top-level categories in tabs.
     */
    override fun getMainPage(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getAllCategory(GenerateParam.getAllCategory(BaseBean(0)))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodCategoryResult>>())
            .map { t ->
                ArrayList<OutputData<String, DataExtra>>().apply {
                    // An empty category list gives an empty ArrayList while success, status and
                    // reason are still copied, so callers must check success rather than list
                    // size.
                    t.extra.forEach {
                        // The category name is the display value and the whole category object
                        // rides along as DataExtra for click handling.
                        add(OutputData(it.name, it))
                    }
                }.let {
                    // BaseOutput is rebuilt around the reshaped list so the server's outcome
                    // fields reach the caller unchanged.
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * bean.data picks which level of categories becomes tabs: non-zero means the sub-menu of the
     * first returned category, zero means the returned categories themselves.
     */
    override fun tabs(bean: BaseBean<Int>): Observable<BaseOutput<ArrayList<OutputData<TabData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getAllCategory(GenerateParam.getAllCategory(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodCategoryResult>>())
            .map { t ->
                ArrayList<OutputData<TabData, DataExtra>>().apply {
                    // extra[0] assumes at least one category came back; an empty list throws
                    // IndexOutOfBoundsException inside map, which RxJava delivers to the
                    // subscriber as onError.
                    if (bean.data != 0) {
                        // Sub-menu entries use their image field, whereas top-level entries below
                        // use small_image.
                        t.extra[0].tmenu.forEach {
                            add(
                                OutputData(
                                    TabData(
                                        it.image,
                                        it.name
                                    ), it
                                )
                            )
                        }
                    } else {
                        // With data equal to 0 every returned category becomes one tab, in server
                        // order.
                        t.extra.forEach {
                            add(
                                OutputData(
                                    TabData(
                                        it.small_image,
                                        it.name
                                    ), it
                                )
                            )
                        }
                    }

                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same bean type feeds advWord further down, which also builds its parameters with
     * GenerateParam.getBanner.
     */
    override fun getBanner(bean: BaseBean<String>): Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getBanner(GenerateParam.getBanner(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<BannerResult>>())
            .map { t ->
                ArrayList<OutputData<String, DataExtra>>().apply {
                    t.extra.forEach {
                        // Only the banner image string is the display value; the full banner
                        // result is kept as DataExtra.
                        add(OutputData(it.img, it))
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Before wrapping each item, return_cash and market_price inside goods_info are normalized in
     * place, so later readers of DataExtra see the formatted strings.
     */
    override fun rushB(bean: BaseBean<RushBListBean>): Observable<BaseOutput<ArrayList<OutputData<RushBData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .rushBList(GenerateParam.rushBList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<RushBListItemResult>>())
            .map { t ->
                ArrayList<OutputData<RushBData, DataExtra>>().apply {
                    t.extra.forEach {
                        // A value such as "12" becomes 12.0 and is written back as "12.0"; a
                        // string that is not a number throws NumberFormatException, ending the
                        // stream with onError.
                        val cals = it.goods_info.return_cash.toDouble()
                        it.goods_info.return_cash = "$cals"
                        // For SKU goods (is_sku == 1) the lowest variant shop_price is shown, e.g.
                        // variants "19.9", "15" and "17.5" give 15.0; an SKU good with no variants
                        // gives 0.0; otherwise the good's own shop_price is used.
                        val marketPrice = if (it.goods_info.is_sku == 1 && it.sku_price_info.isNotEmpty()) {
                            // reduce throws on an empty list, which is why the isNotEmpty check
                            // guards this branch.
                            it.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                        } else if (it.goods_info.is_sku == 1) {
                            0.0
                        } else it.goods_info.shop_price.toDouble()
                        // The Double is stored back as a string, so the market_price sent by the
                        // server is replaced by the computed lowest price.
                        it.goods_info.market_price = "$marketPrice"
                        add(
                            OutputData(
                                RushBData(
                                    it.img,
                                    it.title
                                ), it
                            )
                        )
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each class name starts unselected; selection state is left to whoever consumes the
     * SelectableStringData.
     */
    override fun rushBClassList(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<SelectableStringData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .rushBClassList(GenerateParam.rushBClassList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<RushBClassResult>>())
            .map { t ->
                ArrayList<OutputData<SelectableStringData, DataExtra>>().apply {
                    t.extra.forEach {
                        add(OutputData(SelectableStringData(it.name, false), it))
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same mapping as rushBClassList, but over brand results from the rushBBrandList endpoint.
     */
    override fun rushBBrandList(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<SelectableStringData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .rushBBrandList(GenerateParam.rushBBrandList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<RushBBrandResult>>())
            .map { t ->
                ArrayList<OutputData<SelectableStringData, DataExtra>>().apply {
                    t.extra.forEach {
                        add(OutputData(SelectableStringData(it.name, false), it))
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Computes three numbers per good, namely normalized return_cash, lowest market price and
     * lowest VIP-aware price, and passes them to NewGoodData together with the good itself.
     */
    override fun newGoods(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<OutputData<NewGoodData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getGoodsList(GenerateParam.getGoodList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodDetailsResult>>())
            .map { t ->
                ArrayList<OutputData<NewGoodData, DataExtra>>().apply {
                    t.extra.forEach {
                        // cals is kept as a Double for NewGoodData and also written back to the
                        // good as its string form.
                        val cals = it.return_cash.toDouble()
                        it.return_cash = "$cals"

                        val marketPrice = if (it.is_sku == 1 && it.sku_price_info.isNotEmpty()) {
                            it.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                        } else if (it.is_sku == 1) {
                            0.0
                        } else it.shop_price.toDouble()

                        it.market_price = "$marketPrice"

                        // Non-SKU goods use vip_price when is_vip_price is 1 and shop_price
                        // otherwise. SKU goods take, per variant, vip_price if that variant's flag
                        // is 1 or else shop_price, then the minimum. Variants (flag 1, vip "8",
                        // shop "10") and (flag 0, shop "9") give 8.0, and no variants give 0.0.
                        val vipPrice = if (it.is_sku == 0 && it.is_vip_price == 1) it.vip_price.toDouble()
                                else if (it.is_sku == 0) it.shop_price.toDouble()
                                else {
                                    // Unlike market price, this VIP figure is not written back to
                                    // the good; it exists only in NewGoodData.
                                    it.sku_price_info.map { info -> if (info.is_vip_price == 1) info.vip_price.toDouble() else info.shop_price.toDouble()}.let { list ->
                                        if (list.isEmpty()) 0.0 else list.reduce { a, b -> Math.min(a, b) }
                                    }
                                }

                        // NewGoodData also carries introduction and is_on_sale, which ItemData in
                        // recommends and guessLike does not include.
                        add(
                            OutputData(
                                NewGoodData(
                                    it.original_img,
                                    it.goods_name,
                                    it.introduction,
                                    marketPrice,
                                    vipPrice,
                                    cals,
                                    it.is_on_sale
                                ), it
                            )
                        )
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same request and price rules as newGoods, but each row becomes an ItemData, which has no
     * introduction.
     */
    override fun recommends(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getGoodsList(GenerateParam.getGoodList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodDetailsResult>>())
            .map { t ->
                ArrayList<OutputData<ItemData, DataExtra>>().apply {
                    t.extra.forEach {
                        // cals is taken before any write, so writing return_cash after
                        // market_price below gives the same result as the order used in newGoods.
                        val cals = it.return_cash.toDouble()

                        val marketPrice = if (it.is_sku == 1 && it.sku_price_info.isNotEmpty()) {
                            it.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                        } else if (it.is_sku == 1) {
                            0.0
                        } else it.shop_price.toDouble()

                        it.market_price = "$marketPrice"
                        it.return_cash = "$cals"

                        val vipPrice = if (it.is_sku == 0 && it.is_vip_price == 1) it.vip_price.toDouble()
                        else if (it.is_sku == 0) it.shop_price.toDouble()
                        else {
                            it.sku_price_info.map { info -> if (info.is_vip_price == 1) info.vip_price.toDouble() else info.shop_price.toDouble()}.let { list ->
                                if (list.isEmpty()) 0.0 else list.reduce { a, b -> Math.min(a, b) }
                            }
                        }

                        // Debug output for every item, with its normalized strings and computed
                        // prices, under the tag "TAG".
                        Log.d("TAG", "item = $it")
                        Log.d("TAG", "newGoods return_cash = ${it.return_cash}, cal = $cals, marketPrice = $marketPrice, vipPrice = $vipPrice")

                        add(
                            OutputData(
                                ItemData(
                                    it.original_img,
                                    it.goods_name,
                                    marketPrice,
                                    vipPrice,
                                    cals,
                                    it.is_on_sale
                                ), it
                            )
                        )
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the GoodDetailsResult objects themselves rather than OutputData pairs, after the
     * same in-place return_cash and market_price normalization; no VIP price is computed here.
     */
    override fun getGoodList(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<GoodDetailsResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getGoodsList(GenerateParam.getGoodList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodDetailsResult>>())
            .map { t ->
                ArrayList<GoodDetailsResult>().apply {
                    t.extra.let { list ->
                        list.forEach {
                            // Same parse-and-reformat step as in the other list methods, e.g. "3"
                            // becomes "3.0".
                            it.return_cash = "${it.return_cash.toDouble()}"
                            // Same lowest-variant rule as elsewhere: minimum SKU shop_price, 0.0
                            // for an SKU good with no variants, else the good's own shop_price.
                            it.market_price = "${if (it.is_sku == 1 && it.sku_price_info.isNotEmpty()) {
                                it.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                            } else if (it.is_sku == 1) {
                                0.0
                            } else it.shop_price.toDouble()}"
                        }
                        // The edited objects are copied into a new ArrayList because the returned
                        // type is ArrayList while BaseMapper yields a List.
                        addAll(list)
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same per-item price handling and ItemData output as recommends, but requested through the
     * guessLike endpoint with an Int bean.
     */
    override fun guessLike(bean: BaseBean<Int>): Observable<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .guessLike(GenerateParam.guessLike(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodDetailsResult>>())
            .map { t ->
                ArrayList<OutputData<ItemData, DataExtra>>().apply {
                    t.extra.forEach {
                        val cals = it.return_cash.toDouble()
                        it.return_cash = "$cals"
                        val marketPrice = if (it.is_sku == 1 && it.sku_price_info.isNotEmpty()) {
                            it.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                        } else if (it.is_sku == 1) {
                            0.0
                        } else it.shop_price.toDouble()
                        it.market_price = "$marketPrice"

                        val vipPrice = if (it.is_sku == 0 && it.is_vip_price == 1) it.vip_price.toDouble()
                        else if (it.is_sku == 0) it.shop_price.toDouble()
                        else {
                            it.sku_price_info.map { info -> if (info.is_vip_price == 1) info.vip_price.toDouble() else info.shop_price.toDouble()}.let { list ->
                                if (list.isEmpty()) 0.0 else list.reduce { a, b -> Math.min(a, b) }
                            }
                        }


                        add(
                            OutputData(
                                ItemData(
                                    it.original_img,
                                    it.goods_name,
                                    marketPrice,
                                    vipPrice,
                                    cals,
                                    it.is_on_sale
                                ), it
                            )
                        )
                    }
                }.let {
                    BaseOutput(
                        t.success,
                        it,
                        t.status,
                        t.reason
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * market_price is recomputed only when success is true; a failed response passes through
     * untouched, so its extra is not read for prices.
     */
    override fun getGoodDetails(bean: BaseBean<Int>): Observable<BaseOutput<GoodInfoResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getGoodDetails(GenerateParam.getGoodDetails(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<GoodInfoResult>())
            .map {
                if (it.success) {
                    // Uses the same lowest-variant rule as the list methods, applied to the single
                    // goods_info of the detail result.
                    it.extra.goods_info.market_price = "${if (it.extra.goods_info.is_sku == 1 && it.extra.goods_info.sku_price_info.isNotEmpty()) {
                        it.extra.goods_info.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                    } else if (it.extra.goods_info.is_sku == 1) {
                        0.0
                    } else it.extra.goods_info.shop_price.toDouble()}"
                }
                // The same BaseOutput object is returned, now holding the edited goods_info.
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The result holds true when the server's flag is non-zero, e.g. 1 gives true and 0 gives
     * false; success, status and reason are copied unchanged.
     */
    override fun switchCollection(bean: BaseBean<String>): Observable<BaseOutput<Boolean>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .collectGoods(GenerateParam.collectGoods(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<CollectResult>())
            .map {
                BaseOutput<Boolean>(
                    it.success,
                    it.extra.flag != 0,
                    it.status,
                    it.reason
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns BaseMapper's output as is; unlike tabs and getMainPage, no reshaping into OutputData
     * happens.
     */
    override fun getAllCategory(bean: BaseBean<Int>): Observable<BaseOutput<List<GoodCategoryResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getAllCategory(GenerateParam.getAllCategory(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodCategoryResult>>())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Plain pass-through: parameters from GenerateParam, BaseMapper conversion and the thread
     * switch only.
     */
    override fun getBrandList(bean: BaseBean<Int>): Observable<BaseOutput<List<BrandListItemResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getBrandList(GenerateParam.getBrandList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<BrandListItemResult>>())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Plain pass-through returning the same category type as getAllCategory, but from the
     * getAllCategoryByBrand endpoint and its own parameter builder.
     */
    override fun getAllCategoryByBrand(bean: BaseBean<Int>): Observable<BaseOutput<List<GoodCategoryResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getAllCategoryByBrand(GenerateParam.getAllCategoryByBrand(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<GoodCategoryResult>>())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * When success is true, each entry's nested goods_info gets its market_price replaced by the
     * lowest-variant price; return_cash is left as the server sent it.
     */
    override fun getCollectGoodList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<CollectGoodInfoResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .collectGoodList(GenerateParam.collectGoodList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<CollectGoodInfoResult>>())
            .map {
                if (it.success) it.extra.forEach {result ->
                    result.goods_info.market_price = "${if (result.goods_info.is_sku == 1 && result.goods_info.sku_price_info.isNotEmpty()) {
                        result.goods_info.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                    } else if (result.goods_info.is_sku == 1) {
                        0.0
                    } else result.goods_info.shop_price.toDouble()}"
                }
                // The mutated BaseOutput is returned itself, not a copy.
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same market_price rewrite as getCollectGoodList, applied to the goods_info of each discount
     * entry and only on success.
     */
    override fun getDiscountList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<DiscountResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .discountList(GenerateParam.getDiscountList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<List<DiscountResult>>())
            .map {
                if (it.success) it.extra.forEach {result ->
                    result.goods_info.market_price = "${if (result.goods_info.is_sku == 1 && result.goods_info.sku_price_info.isNotEmpty()) {
                        result.goods_info.sku_price_info.map { info -> info.shop_price.toDouble()}.reduce { a, b -> Math.min(a, b) }
                    } else if (result.goods_info.is_sku == 1) {
                        0.0
                    } else result.goods_info.shop_price.toDouble()}"
                }
                // Returns the original BaseOutput with its entries edited in place.
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parameters are built with GenerateParam.getBanner rather than a builder of its own, and the
     * result is returned without reshaping.
     */
    override fun advWord(bean: BaseBean<String>): Observable<BaseOutput<AdvWordResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .advWord(GenerateParam.getBanner(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper<AdvWordResult>())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
