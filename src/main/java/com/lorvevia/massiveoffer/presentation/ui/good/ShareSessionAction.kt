/*
 * Share action for the goods details screen that sends the current goods to a chat-session target.
 * The goods' original image is fetched on the IO dispatcher, and the share runs on Main. The title
 * joins the goods name with a price rounded for the current user role. `activity.goodDetails` is
 * read when the coroutine runs rather than when `invoke` is called.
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

class ShareSessionAction(
    private val activity: GoodDetailsActivity,
    private val account: AccountEntity
) : () -> Unit {
    override fun invoke() {
        // The launch returns at once, and nothing cancels it if the activity is finished while the
        // image is still being fetched.
        GlobalScope.launch(Dispatchers.IO) {
            val bitmap = BitmapUtils.getNetBitmap(activity.goodDetails.goods_info.original_img)
            withContext(Dispatchers.Main) {
                // An `is_flash` of exactly 1 shares the rush-buy version; 0 or any other value
                // falls through to the plain goods share.
                if (activity.goodDetails.goods_info.is_flash == 1) {
                    // `BigDecimal` parses the price's `toString` output, then `setScale(2,
                    // HALF_UP)` rounds it. For example, "8" becomes "8.00" and "3.456" becomes
                    // "3.46".
                    ShareUtil.shareRushBSession(
                        activity.goodDetails.goods_info.goods_id,
                        account.userInfo.target.user_id,
                        bitmap,
                        activity.goodDetails.goods_info.goods_name + "  ¥" + BigDecimal(
                            activity.goodDetails.goods_info.getPrice4UserRole(
                                BaseApplication.userRole
                            )
                                .toString()
                        ).setScale(2, RoundingMode.HALF_UP),
                        "这是描述"
                    )
                } else {
                    // Same arguments as the rush-buy branch, but sent through the ordinary
                    // goods-details session share.
                    ShareUtil.shareGoodDetailsSession(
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
