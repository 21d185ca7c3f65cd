/*
 * Searches for a keyword after a login and checks that only matching goods are shown. It also
 * checks that the keyword is saved once in the search history, and that a new search screen lists
 * it.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.SearchHistoryEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    @Test
    fun aKeywordFindsGoodsAndStaysInTheHistory() {
        loggedInMain()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        type(search, R.id.et_search, "面霜")
        click(search, R.id.tv_confirm)
        idleUntil { texts(search.window.decorView).contains("保湿面霜") }
        assertFalse(texts(search.window.decorView).contains("坚果礼盒"))
        // The history box must hold exactly this one entry, so a duplicate save would fail the
        // comparison.
        assertEquals(listOf("面霜"), BaseApplication.boxStore.boxFor(SearchHistoryEntity::class.java).all.map { it.content })

        // A second SearchActivity reads the history back and shows the keyword.
        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { texts(again.window.decorView).contains("面霜") }
    }
}
