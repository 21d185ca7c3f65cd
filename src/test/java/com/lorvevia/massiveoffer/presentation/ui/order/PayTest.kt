/*
 * Tests paying one unpaid order of 59.00. pay() seeds a shop owner with a 100.00 wallet and a
 * hashed pay password, logs in and starts PayActivity directly with the order extras.
 * payFromWallet() drives the keypad popup. The wallet, WeChat and Alipay paths are each checked
 * for whether the screen closes, which toast shows and the order's status on the server.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.Order
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class PayTest : AppTest() {

    /** A shop owner with 100.00 in the wallet and pay password 123456, paying an unpaid order of 59.00. */
    private fun pay(): Pair<PayActivity, Order> {
        val user = server.state.newUser("13800000021").apply {
            user_role = 2
            balance = BigDecimal("100.00")
            // Stored as the MD5 hash, so the digits entered on the keypad must hash to the same
            // value.
            pay_password = MD5.getMd5("123456")!!
        }
        val order = server.order(user)
        loggedInMain("13800000021")
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)
            .putExtra("is_order", true).putExtra("order_id", order.order_id.toString()).putExtra("money", 59.0)
        return Robolectric.buildActivity(PayActivity::class.java, intent).setup().get() to order
    }

    /**
     * Taps each digit by its text on the keypad, one click per character.
     */
    private fun enter(popup: View, digits: String) = digits.forEach { clickText(popup, it.toString()) }

    /** Pays [pay] from the wallet with the keypad's [digits]. */
    private fun payFromWallet(pay: PayActivity, digits: String) {
        // Waits for the wallet balance to show before confirming.
        idleUntil { pay.findViewById<TextView>(R.id.tv_remain).text.contains("100") }
        click(pay, R.id.tv_confirm)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The keypad popup is ready once its digit 9 is shown.
        idleUntil { texts(popup).contains("9") }
        enter(popup, digits)
    }

    @Test
    fun anOrderIsPaidFromTheWalletWithThePayPassword() {
        val (pay, order) = pay()
        payFromWallet(pay, "123456")
        idleUntil { pay.isFinishing }
        // 5000 is the result code the test expects after a successful payment.
        assertEquals(5000, shadowOf(pay).resultCode)
        assertEquals(2, order.order_status)
        // The balance drops by the order amount: 100.00 − 59.00 = 41.00.
        assertEquals("41.00", server.state.users[order.user]!!.balance.toPlainString())
    }

    @Test
    fun aWrongPayPasswordLeavesTheOrderUnpaid() {
        val (pay, order) = pay()
        payFromWallet(pay, "654321")
        idleUntil { toast() == "支付密码错误" }
        assertFalse(pay.isFinishing)
        // A wrong password keeps the screen open and the order at status 1.
        assertEquals(1, order.order_status)
    }

    @Test
    fun withoutTheWeChatAppAPaymentFails() {
        val (pay, order) = pay()
        click(pay, R.id.tv_payment_wechat)
        click(pay, R.id.tv_confirm)
        // Without the WeChat app, the payment fails and the screen closes while the order stays
        // unpaid.
        idleUntil { pay.isFinishing }
        assertEquals("支付失败", toast())
        assertEquals(1, order.order_status)
    }

    @Test
    fun weChatsAnswerThatItPaidClosesThePayment() {
        val (pay, _) = pay()
        // The entry activity is only built, not set up; onResp is called on it directly with
        // errCode 0.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).get()
        entry.onResp(PayResp().apply { errCode = 0 })
        assertTrue(entry.isFinishing)
        idleUntil { pay.isFinishing }
        assertEquals("支付成功", toast())
        // The open PayActivity closes with the same result code as a wallet payment.
        assertEquals(5000, shadowOf(pay).resultCode)
    }

    @Test
    fun alipayAnswersUnpaidAndThePaymentStaysOpen() {
        val (pay, order) = pay()
        click(pay, R.id.tv_payment_alipay)
        click(pay, R.id.tv_confirm)
        // toast()?. allows for no toast having shown yet; the Alipay failure text ends in 支付失败.
        idleUntil { toast()?.endsWith("支付失败") == true }
        assertFalse(pay.isFinishing)
        assertEquals(1, order.order_status)
    }
}
