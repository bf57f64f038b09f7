/*
 * Checks SearchActivity's live search as the query text changes: title matches by default,
 * ingredient matches with the checkbox ticked, a minimum query length and the trimming of spaces.
 */
package com.dalralix.recipes

import android.widget.CheckBox
import android.widget.EditText
import com.dalralix.recipes.Activities.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun searchFindsTitlesOrWithTheBoxTickedIngredients() {
        val main = launch<MainActivity>()
        main.tapToolbarItem(R.id.search)
        val search = follow<SearchActivity>(main)
        val text = search.findViewById<EditText>(R.id.searchText)
        val results = search.list(R.id.searchRecyclerView)

        // "lemo" matches titles that contain it, regardless of case.
        text.setText("lemo")
        assertEquals(listOf("Lemon roast chicken", "Lemon drizzle cake", "Fresh lemonade"), results.texts())

        // Ticking the box switches the same field to ingredient search.
        search.findViewById<CheckBox>(R.id.checkBoxSearch).isChecked = true
        text.setText("garlic")
        assertEquals(listOf("Lemon roast chicken", "Tomato soup", "Garlic mushrooms"), results.texts())
    }

    @Test
    fun threeCharactersOrFewerSearchNothingAndTheQueryIsTrimmed() {
        launch<MainActivity>()
        val search = launch<SearchActivity>()

        search.findViewById<EditText>(R.id.searchText).setText("bre")

        // A three-character query leaves the list without any adapter.
        assertNull(search.list(R.id.searchRecyclerView).adapter)
        // Surrounding spaces are trimmed, so " bread " finds Banana bread.
        search.findViewById<EditText>(R.id.searchText).setText(" bread ")
        assertEquals(listOf("Banana bread"), search.list(R.id.searchRecyclerView).texts())
    }
}
