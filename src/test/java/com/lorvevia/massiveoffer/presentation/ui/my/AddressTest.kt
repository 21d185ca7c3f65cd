/*
 * Drives the address book reached from the My tab's settings. A first address must have a region
 * picked before it saves, and it becomes the default. A rename keeps its region and default. A
 * second address can then be made default and deleted. save fills the name, phone and street,
 * optionally confirms the region dialog, then presses save; each finished edit screen hands its
 * result back to the manage list.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddressTest : AppTest() {

    private fun save(edit: EditAddressActivity, name: String, pickRegion: Boolean) {
        type(edit, R.id.et_name, name)
        type(edit, R.id.et_phone, "13800000062")
        type(edit, R.id.et_address_details, "中山路1号")
        if (pickRegion) {
            click(edit, R.id.tv_address)
            // The region picker is an AlertDialog that may appear after a delay, so it is awaited
            // before its positive button accepts the dialog's current choice.
            idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { edit.findViewById<TextView>(R.id.tv_address).text.isNotEmpty() }
        }
        click(edit, R.id.tv_save)
    }

    @Test
    fun addressesAreAddedEditedMadeDefaultAndDeleted() {
        val user = server.state.newUser("13800000061")
        val main = loggedInMain("13800000061")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        main.supportFragmentManager.fragments.first { it is MyFragment }.requireView().findViewById<View>(R.id.ibtn_setting).performClick()
        val settings = opened(main, SettingActivity::class.java)
        // Row 3 of the settings list opens address management, and the id passed equals the
        // position.
        settings.findViewById<ListView>(R.id.lv_list).performItemClick(null, 3, 3)
        val manage = opened(settings, AddressManageActivity::class.java)
        val list = manage.findViewById<ListView>(R.id.lv_list)

        click(manage, R.id.tv_add_address)
        var edit = opened(manage, EditAddressActivity::class.java)
        save(edit, "张三", pickRegion = false)
        // Without a region the save is refused with a toast and the screen stays open, so the same
        // screen is used for the second try.
        assertEquals("请选择完整的省市区地址", toast())
        save(edit, "张三", pickRegion = true)
        idleUntil { edit.isFinishing }
        val first = server.state.addresses.single()
        // The user's first address is stored with is_default set to 1.
        assertEquals(1, first.is_default)
        returnResult(manage, edit)
        idleUntil { list.childCount == 1 }

        // an edit keeps the region and the default
        list.getChildAt(0).findViewById<View>(R.id.tv_edit).performClick()
        edit = opened(manage, EditAddressActivity::class.java)
        save(edit, "张三丰", pickRegion = false)
        idleUntil { edit.isFinishing }
        // first is the server's own record, so the rename shows on it directly, and this save
        // passed without picking the region again.
        assertEquals("张三丰", first.fields["name"])
        assertEquals(1, first.is_default)
        returnResult(manage, edit)

        click(manage, R.id.tv_add_address)
        edit = opened(manage, EditAddressActivity::class.java)
        save(edit, "李四", pickRegion = true)
        idleUntil { edit.isFinishing }
        returnResult(manage, edit)
        idleUntil { list.childCount == 2 }
        val second = server.state.addresses[1]
        // The row is matched by its text, so the test does not depend on the list's order after
        // the second save.
        val row = (0 until 2).map { list.getChildAt(it) }.first { texts(it).contains("李四") }
        row.findViewById<View>(R.id.ll_choose).performClick()
        // Choosing a row moves the default: the new address becomes 1 and the old one becomes 0.
        idleUntil { second.is_default == 1 && first.is_default == 0 }
        row.findViewById<View>(R.id.tv_delete).performClick()
        idleUntil { server.state.addresses == listOf(first) && list.childCount == 1 }
        assertTrue(user.user_id == first.user)
    }
}
