/*
 * Share action for the goods details screen that sends the current goods to a group target. It
 * fetches the goods' original image off the main thread, then picks a share call on the main
 * thread. The shared item carries the goods id, the user id, the image and a title made of the
 * name and a price. It reads `activity.goodDetails` when the coroutine runs, so that data must
 * already be loaded by then.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.BitmapUtils
import com.lorvevia.massiveoffer.util.share.ShareUtil

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareGroupAction(
    private val activity: GoodDetailsActivity,
    private val account: AccountEntity
) : () -> Unit {
    override fun invoke() {
        // `GlobalScope` ties the job to no lifecycle, so it can still run after the activity has
        // closed. `getNetBitmap` runs on the IO dispatcher, and `withContext` moves the share onto
        // Main.
        GlobalScope.launch(Dispatchers.IO) {
            val bitmap = BitmapUtils.getNetBitmap(activity.goodDetails.goods_info.original_img)
            withContext(Dispatchers.Main) {
                // A flag of 1 selects the rush-buy share; any other value uses the ordinary goods
                // share.
                if (activity.goodDetails.goods_info.is_flash == 1) {
                    // The price's string form is rounded to two decimals with HALF_UP. For
                    // example, "12.5" becomes "12.50", giving "Name  ¥12.50", and "9.995" becomes
                    // "10.00".
                    ShareUtil.shareRushBGroup(
                        activity.goodDetails.goods_info.goods_id,
                        account.userInfo.target.user_id,
                        bitmap,
                        activity.goodDetails.goods_info.goods_name + "  ¥" + BigDecimal(
                            activity.goodDetails.goods_info.getPrice4UserRole(
                                BaseApplication.userRole
                            ).toString()
                        ).setScale(2, RoundingMode.HALF_UP),
                        "这是描述"
                    )
                } else {
                    ShareUtil.shareGoodDetailsGroup(
                        activity.goodDetails.goods_info.goods_id,
                        account.userInfo.target.user_id,
                        bitmap,
                        activity.goodDetails.goods_info.goods_name + "  ¥" + BigDecimal(
                            activity.goodDetails.goods_info.getPrice4UserRole(
                                BaseApplication.userRole
                            ).toString()
                        ).setScale(2, RoundingMode.HALF_UP),
                        "这是描述"
                    )
                }
            }
        }
    }
}
