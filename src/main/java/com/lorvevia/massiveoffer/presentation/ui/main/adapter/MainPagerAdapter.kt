/*
 * Supplies a fixed list of fragments to a pager through FragmentPagerAdapter, using the list index
 * as the page position.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(val fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    //解决FragmentPagerAdapter动态刷新问题
    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for fragments that are not added or not in the list makes
        // notifyDataSetChanged remove and recreate their pages.
        return if ((`object` as Fragment).isAdded && fragments.contains(`object`)) {
            super.getItemPosition(`object`)
        } else POSITION_NONE
    }

    /**
     * Null means no adapter state is saved for restoration.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
