/*
 * Tests the wallet screens of a shop owner. wallet() seeds the user with a pay password, books
 * 300.00 of income through WalletApi and adds one bank card, then opens the wallet from the My tab
 * and waits for the balance. cash() goes on to the withdrawal screen, whose card list has one row
 * per card plus a last row with the add and delete buttons. Tests then withdraw, add or remove
 * cards and browse income records, checking both the screen text and the server state.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.presentation.ui.my.MyFragment
import com.lorvevia.massiveoffer.util.crypto.MD5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.BankCard
import shopserver.User
import shopserver.WalletApi
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WalletTest : AppTest() {

    /**
     * Set by wallet(); tests read the user's balance and select tabs on main after it runs.
     */
    private lateinit var user: User
    private lateinit var main: MainActivity

    /** The wallet of a shop owner with 300.00, pay password 123456 and one bank card, opened from the My tab. */
    private fun wallet(role: Int = 2): MyWalletActivity {
        user = server.state.newUser("13800000071").apply {
            user_role = role
            pay_password = MD5.getMd5("123456")!!
        }
        // Books 300.00 as an entry of type 1, which the wallet shows as both the balance and the
        // total income.
        WalletApi.book(server.state, user, BigDecimal("300.00"), 1, "分销收益", "订单收益")
        server.state.bankCards.add(BankCard(server.state.nextId(), user.user_id, "6222020200001234567", "工商银行", "张三"))
        main = loggedInMain("13800000071")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        main.supportFragmentManager.fragments.first { it is MyFragment }.requireView().findViewById<View>(R.id.tv_tab_transaction).performClick()
        val wallet = opened(main, MyWalletActivity::class.java)
        idleUntil { wallet.findViewById<TextView>(R.id.tv_remain).text == "¥300.00" }
        return wallet
    }

    private fun cash(): GetCashActivity {
        val wallet = wallet()
        click(wallet, R.id.tv_get_cash)
        val cash = opened(wallet, GetCashActivity::class.java)
        // Two children: the one card and the row with the add and delete buttons; a ¥ text shows
        // the amount has loaded.
        idleUntil { cards(cash).childCount == 2 && texts(cash.window.decorView).any { it.startsWith("¥") } }
        return cash
    }

    private fun cards(cash: GetCashActivity) = cash.findViewById<RecyclerView>(R.id.rv_list)

    /**
     * Waits for the keypad's 9 before tapping each digit by its text; it serves both the popup and
     * the pay-password screen.
     */
    private fun keypad(root: View, digits: String) {
        idleUntil { texts(root).contains("9") }
        digits.forEach { clickText(root, it.toString()) }
    }

    @Test
    fun theWalletShowsTheBalanceAndGoesShopping() {
        val wallet = wallet()
        assertEquals("¥300.00", wallet.findViewById<TextView>(R.id.tv_income_all).text.toString())
        // Moves the main tabs off position 0 first, so reaching 0 afterwards can only come from
        // the shopping button.
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(2)!!.select()
        click(wallet, R.id.tv_shopping)
        assertTrue(wallet.isFinishing)
        idleUntil { main.findViewById<TabLayout>(R.id.tl_main_tab).selectedTabPosition == 0 }
    }

    @Test
    fun cashIsWithdrawnToABankCardInWholeHundreds() {
        val cash = cash()
        click(cash, R.id.tv_confirm)
        // Without a selected card, the withdrawal is refused before the amount is checked.
        assertEquals("请先选择银行卡", toast())
        cards(cash).getChildAt(0).performClick()
        type(cash, R.id.et_money, "150")
        click(cash, R.id.tv_confirm)
        // 150 is not a multiple of 100, so it is refused.
        assertEquals("输入金额必须整百起", toast())
        click(cash, R.id.tv_get_all)
        // Withdraw-all fills in the whole 300.00 balance as 300.
        assertEquals("300", cash.findViewById<TextView>(R.id.et_money).text.toString())
        click(cash, R.id.tv_confirm)
        keypad(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "123456")
        idleUntil { cash.isFinishing }
        assertEquals("提现申请提交成功", toast())
        // Withdrawing everything leaves 0.00, and the server holds one message, of type 2.
        assertEquals("0.00", user.balance.toPlainString())
        assertEquals(2, server.state.messages.single().type)
    }

    @Test
    fun aBankCardIsAddedAfterThePayPassword() {
        val cash = cash()
        // The add button sits in the row after the single card.
        cards(cash).getChildAt(1).findViewById<View>(R.id.tv_add).performClick()
        val pwd = opened(cash, InputPayPwdActivity::class.java)
        // The pay password must be entered before the add-card form opens.
        keypad(pwd.window.decorView, "123456")
        val add = opened(pwd, AddBankCardActivity::class.java)
        type(add, R.id.et_bank_name, "建设银行")
        type(add, R.id.et_id_no, "12ab")
        type(add, R.id.et_name, "张三")
        click(add, R.id.tv_confirm)
        // A card number containing letters is refused and the form stays open for another try.
        assertEquals("非法银行卡号", toast())
        type(add, R.id.et_id_no, "6217000010001234567")
        click(add, R.id.tv_confirm)
        idleUntil { add.isFinishing }
        // The new card is added after the existing one.
        assertEquals(listOf("6222020200001234567", "6217000010001234567"), server.state.bankCards.map { it.bank_no })
        // Handing the form's result back finishes the password screen; its result then reaches the
        // withdrawal screen, which reloads to two cards plus the button row.
        returnResult(pwd, add)
        assertTrue(pwd.isFinishing)
        returnResult(cash, pwd)
        idleUntil { cards(cash).childCount == 3 }
    }

    @Test
    fun aBankCardIsRemoved() {
        val cash = cash()
        cards(cash).getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        // Deleting needs a selected card first.
        assertEquals("请先选择需要删除的银行卡", toast())
        cards(cash).getChildAt(0).performClick()
        cards(cash).getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        // After deletion the server has no cards and the list keeps only the button row.
        idleUntil { server.state.bankCards.isEmpty() && cards(cash).childCount == 1 }
    }

    @Test
    fun incomeRecordsAreBrowsedByTypeAndOneIsOpened() {
        val wallet = wallet()
        // A type 2 entry of 20.00; with it, the all tab shows three rows and the income tab two.
        WalletApi.book(server.state, user, BigDecimal("20.00"), 2, "订单支付", "订单支付")
        click(wallet, R.id.tv_income_details)
        val income = opened(wallet, IncomeDetailsActivity::class.java)
        val rows = income.findViewById<RecyclerView>(R.id.rv_content_list)
        idleUntil { rows.adapter!!.itemCount == 3 }
        click(income, R.id.tv_tab_income)
        idleUntil { rows.adapter!!.itemCount == 2 && rows.childCount == 2 }
        // Row 1 on the income tab is the 300.00 that wallet() booked.
        rows.getChildAt(1).findViewById<View>(R.id.tv_money).performClick()
        val bill = opened(income, BillingDetailsActivity::class.java)
        assertEquals("+300.00", bill.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("分销收益", bill.findViewById<TextView>(R.id.tv_status).text.toString())

        // eleven income rows: after a load-more, a month picked starts again at page 1
        repeat(10) { WalletApi.book(server.state, user, BigDecimal("1.00"), 1, "分销收益", "分销收益") }
        // After ten more type 1 entries, a refresh shows 11 rows and one load-more brings the
        // count to 12.
        income.refresh()
        idleUntil { rows.adapter!!.itemCount == 11 }
        income.loadMore()
        idleUntil { rows.adapter!!.itemCount == 12 }
        // Confirming the month dialog drops the extra loaded page, bringing the count back to 11
        // rows.
        click(income, R.id.tv_select_month)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        idleUntil { rows.adapter!!.itemCount == 11 }
    }
}
