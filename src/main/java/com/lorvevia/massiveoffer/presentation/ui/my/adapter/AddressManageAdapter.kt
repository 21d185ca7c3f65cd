/*
 * A ListView adapter for the shipping addresses, one row each. getView fills the row and connects
 * its controls to the callbacks the screen has set. Each callback is optional, and a tap does
 * nothing while its callback is null.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

/**
 * The shipping addresses: name, phone and full address a row, with actions to make one the
 * default, edit it or delete it; a tap on the row reports the address.
 */
class AddressManageAdapter(context: Context, list: List<AddressResult>) : CustomBaseAdapter<AddressResult>(context, list) {
    /**
     * Called with the whole address when the row itself is tapped.
     */
    var onActionItemClick: ((AddressResult) -> Unit)? = null
    private var onSelectAction: ((AddressResult) -> Unit)? = null
    private var onEditAction: ((AddressResult) -> Unit)? = null
    /**
     * Receives only the address_id, not the address.
     */
    private var onDeleteAction: ((Int) -> Unit)? = null

    fun setOnSelectAction(action: (AddressResult) -> Unit) {
        onSelectAction = action
    }

    fun setOnEditAction(action: (AddressResult) -> Unit) {
        onEditAction = action
    }

    fun setOnDeleteAction(action: (addressId: Int) -> Unit) {
        onDeleteAction = action
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when there is one. Every field and listener is set again, so
        // nothing from the row's previous address remains.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_address_manage, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.tv_name).text = item.name
        view.findViewById<TextView>(R.id.tv_phone).text = item.phone
        view.findViewById<TextView>(R.id.tv_address).text = item.full_address
        // is_default is 1 for the default address; any other value shows the unchecked mark.
        view.findViewById<ImageView>(R.id.iv_choose).setImageResource(if (item.is_default == 1) R.mipmap.gou2 else R.mipmap.gou1)
        // Tapping the already default address does nothing; only a non-default one is reported.
        view.findViewById<View>(R.id.ll_choose).setOnClickListener { if (item.is_default != 1) onSelectAction?.invoke(item) }
        view.findViewById<View>(R.id.tv_edit).setOnClickListener { onEditAction?.invoke(item) }
        view.findViewById<View>(R.id.tv_delete).setOnClickListener { onDeleteAction?.invoke(item.address_id) }
        view.setOnClickListener { onActionItemClick?.invoke(item) }
        return view
    }
}
