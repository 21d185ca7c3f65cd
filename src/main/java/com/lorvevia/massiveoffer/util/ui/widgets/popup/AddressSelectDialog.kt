/*
 * Shows a three-column province, city and area picker in an AlertDialog and reports the chosen
 * triple through onActionConfirm. Callers fill the tree with initData, usually with output from
 * tranform, before calling createDialog, which inflates the layout, wires the pickers in init and
 * builds the dialog. Each picker's change listener updates its current selection and reloads the
 * columns below it, resetting them to their first entry, so the three selections always form one
 * path down the tree. An empty level shows a single placeholder row and leaves its selection null,
 * so confirming then shows a toast instead of calling back.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.ui.ProvinceDetails
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class AddressSelectDialog(private val context:Context) {

    private lateinit var provincePicker: NumberPicker
    private lateinit var cityPicker: NumberPicker
    private lateinit var areaPicker: NumberPicker
    /**
     * Current selections; each one is a child of the one above it, or null when that level has no
     * entries.
     */
    private var currProvince: AddressInterface? = null
    private var currCity: AddressInterface? = null
    private var currArea: AddressInterface? = null
    /**
     * Called only when all three selections are non-null at the moment confirm is pressed.
     */
    var onActionConfirm:((province: AddressInterface, city: AddressInterface, area: AddressInterface) -> Unit)?=null
    /**
     * Top level of the tree, filled by initData; list order is the same as the province picker's
     * indices.
     */
    private val province = mutableListOf<AddressInterface>()
    private lateinit var dialog: AlertDialog

    fun createDialog(): AlertDialog {
        val layout = LayoutInflater.from(context).inflate(R.layout.window_popup_address_scroll,null) as ConstraintLayout
        provincePicker = layout.findViewById(R.id.np_province)
        cityPicker = layout.findViewById(R.id.np_city)
        areaPicker = layout.findViewById(R.id.np_area)
        // init uses the pickers found above, so it must run after the findViewById calls.
        init()
        dialog = AlertDialog.Builder(context)
            .setView(layout)
            .setPositiveButton("确定"){ dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first; a province without cities or a city without areas
                // leaves a null selection, so only the toast is shown.
                if(currArea != null && currCity != null && currProvince != null){
                    onActionConfirm?.invoke(currProvince!!, currCity!!, currArea!!)
                }else
                    ToastUtils.showToastShort("无效地址")
            }
            .setNegativeButton("取消"){ dialog, _ ->
                dialog.dismiss()
            }
            .create()
        return dialog
    }

    private fun init() {
        this.provincePicker.wrapSelectorWheel = false // 省份数量默认不循环
        provincePicker.setOnValueChangedListener { _, _, newVal ->
            cityPicker.displayedValues = null
            areaPicker.displayedValues = null
            // newVal indexes province directly because setProvinceCount set the range from 0 to
            // size-1 in list order.
            currProvince = province[newVal]
            if (currProvince!!.children.isNotEmpty()) {
                setCityTextCount(currProvince!!.children.map { it.name }.toTypedArray())
                cityPicker.value = 0
                currCity = currProvince!!.children[0] // 第一位
                if (currCity!!.children.isNotEmpty()) {
                    setAreaTextCount(currCity!!.children.map { it.name }.toTypedArray())
                    areaPicker.value = 0
                    currArea = currCity!!.children[0] // 第一位
                } else {
                    setAreaTextCount(arrayOf())
                    currArea = null
                }
            } else { //  无市县
                currCity = null
                setCityTextCount(arrayOf())
                setAreaTextCount(arrayOf())
                currArea = null
            }
        }
        cityPicker.setOnValueChangedListener { _, _, newVal ->
            currCity = currProvince!!.children[newVal]
            areaPicker.displayedValues = null
            if (currCity!!.children.isNotEmpty()) {
                setAreaTextCount(currCity!!.children.map { it.name }.toTypedArray())
                areaPicker.value = 0
                currArea = currCity!!.children[0] // 第一位
            } else {
                setAreaTextCount(arrayOf())
                currArea = null
            }
        }
        areaPicker.setOnValueChangedListener { _, _, newVal ->
            currArea = currCity!!.children[newVal]
        }
        // 阻止子视图获取焦点
        cityPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        areaPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The initial state requires initData to have supplied at least one province, a first city
        // under it and a first area under that city; otherwise these indexes throw.
        setProvinceCount(province.map { it.name }.toTypedArray())
        setCityTextCount(province[0].children.map { it.name }.toTypedArray())
        setAreaTextCount(province[0].children[0].children.map { it.name }.toTypedArray())
    
        currProvince = province[0]
        currCity = currProvince!!.children[0]
        currArea = currCity!!.children[0]
    }

    private fun setProvinceCount(provinces: Array<String?>) {
        provincePicker.minValue = 0
        // For example, three provinces give the range 0..2, so each picker value maps directly to
        // a list index.
        provincePicker.maxValue = provinces.size - 1
        provincePicker.displayedValues = provinces
    }

    /**
     * 当城市数量为0时只显示一项“无”
     */
    private fun setCityTextCount(cities: Array<String?>) {
        // A single placeholder row keeps the range valid; an empty list would otherwise give a
        // maxValue of -1.
        if (cities.isEmpty()) {
            cityPicker.minValue = 0
            cityPicker.maxValue = 0
            cityPicker.displayedValues = arrayOf("无")
        } else {
            cityPicker.minValue = 0
            cityPicker.maxValue = cities.size - 1
            cityPicker.displayedValues = cities
        }
        cityPicker.wrapSelectorWheel = false // 城市数量默认不循环
    }

    private fun setAreaTextCount(area: Array<String?>) {
        if (area.isEmpty()) {
            areaPicker.minValue = 0
            areaPicker.maxValue = 0
            areaPicker.wrapSelectorWheel = false
            areaPicker.displayedValues = arrayOf("无")
        } else {
            areaPicker.minValue = 0
            areaPicker.maxValue = area.size - 1
            areaPicker.wrapSelectorWheel = false // 地区数量默认不循环
            areaPicker.displayedValues = area
        }
    }

    /**
     * 初始化数据
     */
    fun initData(list: List<AddressInterface>){
        // This appends rather than replaces, so a second call duplicates entries; it must run
        // before createDialog.
        this.province.addAll(list)
    }

    interface AddressInterface{
        val name: String
        val children: MutableList<AddressInterface>
    }

    /**
     * children is mutable so that tranform can fill it after the node is built.
     */
    data class Address(override val name: String, override val children: MutableList<AddressInterface>): AddressInterface

    companion object{
        /**
         * 转化为省市区
         */
        fun tranform(list: List<ProvinceDetails>):List<AddressInterface>{
            Log.d("TAG", list.toString())
            // Builds a three-level tree in which each ProvinceDetails becomes a node, its cities
            // become child nodes, and each area name becomes a leaf with an empty child list.
            return mutableListOf<AddressInterface>().also { arr ->
                list.forEach { details ->
                    arr.add(Address(details.name, mutableListOf<AddressInterface>()).also {
                        if(details.city.isNotEmpty()) details.city.forEach { city ->
                            it.children.add(
                                Address(city.name, mutableListOf<AddressInterface>()).also {
                                    if(city.area.isNotEmpty())city.area.forEach { area ->
                                        it.children.add(Address(area, mutableListOf()))
                                    }
                                }
                            )
                        }
                    })
                }
            }
        }
    }

}
