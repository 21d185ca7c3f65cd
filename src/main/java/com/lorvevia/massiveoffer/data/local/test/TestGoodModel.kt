/*
 * Answers seven GoodModel queries with lists built inline in code, so callers get data without any
 * request or I/O being made. Every override follows one pattern. It ignores its BaseBean argument
 * and builds an Observable with Observable.create. That Observable pushes a single BaseOutput
 * whose first argument is true and whose list is built inside the lambda. The work runs on the io
 * scheduler and is delivered on the Android main thread. The methods share no state and need no
 * call order, and each subscription rebuilds its list, so two subscribers get equal but separate
 * ArrayList instances.
 */
package com.lorvevia.massiveoffer.data.local.test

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
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Emits fixed sample data for some of the [GoodModel] calls; the others use the interface defaults.
 */
class TestGoodModel : GoodModel {
    /**
     * The bean argument is never read, so the result never depends on what the caller passes; its
     * EmptyData type already carries nothing to read.
     */
    override fun getMainPage(bean: BaseBean<EmptyData>):
            Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        // The create lambda runs once per subscription, on an io thread because of subscribeOn. It
        // calls onNext exactly once and calls neither onComplete nor onError, so a subscriber sees
        // one item and the stream stays open until it is disposed.
        return Observable.create<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
            // Seven OutputData entries all carry the same string, so a list bound to this result
            // shows seven identical rows; only one constructor argument is given to each
            // OutputData.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<String, DataExtra>>(
                    OutputData(
                            "美容护肤"
                    ), OutputData(
                    "美容护肤"
            ), OutputData(
                    "美容护肤"
            ), OutputData(
                    "美容护肤"
            ), OutputData(
                    "美容护肤"
            ), OutputData(
                    "美容护肤"
            ), OutputData(
                    "美容护肤"
            )
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The String inside bean is never read, so every banner request returns the same five entries
     * regardless of its value.
     */
    override fun getBanner(bean: BaseBean<String>):
            Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        // Placing observeOn after create means the emitted list reaches onNext handlers on the
        // Android main thread, where views can be touched directly; without observeOn, delivery
        // would happen on the io thread that subscribeOn chose.
        return Observable.create<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
            // Five image address strings in which the first, third, fourth and fifth are identical
            // and only the second differs, so code that keys or deduplicates banners by address
            // will see just two distinct values.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<String, DataExtra>>(
                    OutputData("https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg"),
                    OutputData("http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1110/17/c2/9295105_9295105_1318810334681.jpg"),
                    OutputData("https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg"),
                    OutputData(
                            "https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg"
                    ), OutputData(
                    "https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg"
            )
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The RushBListBean inside bean is ignored, so any paging or filter fields it holds have no
     * effect on the five items emitted.
     */
    override fun rushB(bean: BaseBean<RushBListBean>):
            Observable<BaseOutput<ArrayList<OutputData<RushBData, DataExtra>>>> {
        // Because the list is created inside the lambda rather than stored in a field, a
        // resubscription produces a new ArrayList instead of sharing one list across subscribers.
        return Observable.create<BaseOutput<ArrayList<OutputData<RushBData, DataExtra>>>> {
            // Each RushBData takes an image address followed by a text label; the five addresses
            // share one path and differ only in the file name.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<RushBData, DataExtra>>(
                    OutputData(RushBData(
                            "http://tx.haiqq.com/uploads/allimg/170505/0H94S4G-0.jpg", "是大城市"
                    )), OutputData(RushBData(
                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg", "擦快捷方式"
            )), OutputData(RushBData(
                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QT8-2.jpg", "华国锋的"
            )), OutputData(RushBData(
                    "http://tx.haiqq.com/uploads/allimg/170505/0H94W1B-3.jpg", "阿萨vara"
            )), OutputData(RushBData(
                    "http://tx.haiqq.com/uploads/allimg/170505/0H94V1C-4.jpg", "哦保持着v"
            ))
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns a nested structure: the outer list holds zones, and each zone holds its own ItemData
     * list that a caller has to iterate separately.
     */
    override fun chosenZone(bean: BaseBean<EmptyData>):
            Observable<BaseOutput<ArrayList<OutputData<ZoneData, DataExtra>>>> {
        // Nothing in this lambda can throw, so onError is never signalled, and caller
        // error-handling paths are not exercised by this model.
        return Observable.create<BaseOutput<ArrayList<OutputData<ZoneData, DataExtra>>>> {
            // Three ZoneData entries each pair a header image address with an item list of four,
            // three and two ItemData, nine items in total. Every ItemData repeats the same two
            // Double values, 188.00 and 88.00, so code comparing or formatting those numbers only
            // ever sees that one case.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<ZoneData, DataExtra>>(
                    OutputData(ZoneData(
                            "https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg",
                            arrayListOf<ItemData>(
                                    ItemData(
                                            "http://tx.haiqq.com/uploads/allimg/170416/012RV103-0-lp.jpg",
                                            "陈道明卡客车及虾洗净擦看到可是你的的",
                                            188.00, 88.00
                                    ), ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "就vidnccc看到对面残酷的大卡车",
                                    188.00, 88.00
                            ), ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0HZK915-0-lp.jpg",
                                    "差距vdjfcjmgkf  降低你的",
                                    188.00, 88.00
                            ), ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94VX5-5.jpg",
                                    "和vbuc的接口的大卡车",
                                    188.00, 88.00
                            )
                            )
                    )
                    ), OutputData(
                    ZoneData(
                            "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg",
                            arrayListOf<ItemData>(
                                    ItemData(
                                            "http://tx.haiqq.com/uploads/allimg/170505/0H94T2R-6.jpg",
                                            "叫法ienddc宽度分成两份尺寸",
                                            188.00, 88.00
                                    ), ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "处女膜思烦恼宽度你没看到",
                                    188.00, 88.00
                            ), ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94T414-7.jpg",
                                    "觉得美容哦的速度开始打开",
                                    188.00, 88.00
                            )
                            )
                    )
                    ), OutputData(
                    ZoneData(
                            "http://tx.haiqq.com/uploads/allimg/170505/0H94QT8-2.jpg",
                            arrayListOf<ItemData>(
                                    ItemData(
                                            "http://tx.haiqq.com/uploads/allimg/170416/012RV103-0-lp.jpg",
                                            "酒店客人的客人疯狂的的",
                                            188.00, 88.00
                                    ), ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "鸡蛋认可的疯狂",
                                    188.00, 88.00
                            )
                            )
                    )
                    )
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The GetGoodListBean in bean is not read, so requesting another page returns the same six
     * goods again, and a caller that appends pages will accumulate repeated entries.
     */
    override fun newGoods(bean: BaseBean<GetGoodListBean>):
            Observable<BaseOutput<ArrayList<OutputData<NewGoodData, DataExtra>>>> {
        // Although the lambda only constructs objects, it still runs on Schedulers.io() and is
        // delivered on the main thread, keeping this method's threading identical to the other
        // overrides so callers handle all of them the same way.
        return Observable.create<BaseOutput<ArrayList<OutputData<NewGoodData, DataExtra>>>> {
            // Six NewGoodData entries, each built from an image address, two text strings, then
            // the Doubles 188.00 and 88.00. Two of the second strings begin with a space, which a
            // view displays unless the text is trimmed.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<NewGoodData, DataExtra>>(
                    OutputData(
                            NewGoodData(
                                    "https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg",
                                    "健身房的的方式 跟对方反感对方感到对方的",
                                    "是的梵蒂冈规划规划馆 订单df感到反感感到反感的风格的人格对方",
                                    188.00,
                                    88.00
                            )
                    ),
                    OutputData(
                            NewGoodData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/012RV103-0-lp.jpg",
                                    "健身房的的方式 跟对方反感对方感到对方的",
                                    "是的梵蒂冈规划规划馆 订单df感到反感感到反感的风格的人格对方",
                                    188.00,
                                    88.00
                            )
                    ),
                    OutputData(
                            NewGoodData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QT8-2.jpg",
                                    "健身房的的方式 跟对方反感对方感到对方的",
                                    "是的梵蒂冈规划规划馆 ",
                                    188.00,
                                    88.00
                            )
                    ),
                    OutputData(
                            NewGoodData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg",
                                    "是的法热镀锌非常少格对方健身房的的方式 跟对方反感对方感到对方的",
                                    " 订单df感到反感感到反感的风格的人格对方",
                                    188.00,
                                    88.00
                            )
                    ),
                    OutputData(
                            NewGoodData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "是的方式的话 速度上限达成 跟对方反感对方感到对方的",
                                    "是的梵蒂冈规划规划馆 订单df感到反感感到反感的风格的人格对方",
                                    188.00,
                                    88.00
                            )
                    ),
                    OutputData(
                            NewGoodData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94VX5-5.jpg",
                                    "健身房的的方式 速度速度的风格对方个人人提出v都是对方说的法",
                                    " 对方会更加跟人体雕塑 订单df感到反感感到反感的风格的人格对方",
                                    188.00,
                                    88.00
                            )
                    )
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The Int carried in bean is ignored, so every tab request yields the same nine tabs whatever
     * number is passed.
     */
    override fun tabs(bean: BaseBean<Int>):
            Observable<BaseOutput<ArrayList<OutputData<TabData, DataExtra>>>> {
        // Observable.create is lazy: calling tabs without subscribing builds no list and runs
        // nothing on the io scheduler.
        return Observable.create<BaseOutput<ArrayList<OutputData<TabData, DataExtra>>>> {
            // Nine TabData entries, each an image address plus a label. Entries seven to nine
            // repeat entries four to six exactly, so code that treats the label or address as a
            // unique key will see collisions.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<TabData, DataExtra>>(
                    OutputData(
                            TabData(
                                    "https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg",
                                    "健身房的的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/012RV103-0-lp.jpg",
                                    "健身房的的对方感到对方的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QT8-2.jpg",
                                    "健身房的的方式 跟对方反感到对方的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg",
                                    "是的法热镀锌非常的的方式 跟对方反感对方感到对方的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "是的方式度上限达成 跟对方反感对方感到对方的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94VX5-5.jpg",
                                    "健身房"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg",
                                    "是的法热镀锌非常的的方式 跟对方反感对方感到对方的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "是的方式度上限达成 跟对方反感对方感到对方的"
                            )
                    ),
                    OutputData(
                            TabData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94VX5-5.jpg",
                                    "健身房"
                            )
                    )
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Like newGoods, it takes a GetGoodListBean and ignores it, returning the same nine ItemData
     * entries on every call.
     */
    override fun recommends(bean: BaseBean<GetGoodListBean>):
            Observable<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
        // As in every override, subscribeOn moves the list construction off the calling thread,
        // and observeOn moves the single onNext back to the main thread before subscribers see it.
        return Observable.create<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
            // Matches the tabs data item for item, with the same addresses and strings in the same
            // order, but wraps them in ItemData and adds the fixed Doubles 188.00 and 88.00.
            // Entries seven to nine again duplicate entries four to six.
            it.onNext(BaseOutput(true, arrayListOf<OutputData<ItemData, DataExtra>>(
                    OutputData(
                            ItemData(
                                    "https://abc.2008php.com/2011_Website_appreciate/2011-12-26/20111226222915.jpg",
                                    "健身房的的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/012RV103-0-lp.jpg",
                                    "健身房的的对方感到对方的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QT8-2.jpg",
                                    "健身房的的方式 跟对方反感到对方的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg",
                                    "是的法热镀锌非常的的方式 跟对方反感对方感到对方的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "是的方式度上限达成 跟对方反感对方感到对方的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94VX5-5.jpg",
                                    "健身房", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94QO3-1.jpg",
                                    "是的法热镀锌非常的的方式 跟对方反感对方感到对方的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170416/0129163451-0-lp.jpg",
                                    "是的方式度上限达成 跟对方反感对方感到对方的", 188.00, 88.00
                            )
                    ),
                    OutputData(
                            ItemData(
                                    "http://tx.haiqq.com/uploads/allimg/170505/0H94VX5-5.jpg",
                                    "健身房", 188.00, 88.00
                            )
                    )
            )))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
