/*
 * Drives the navigation drawer and toolbar through their menus and checks which activity each
 * choice starts. Category items are expected to start CategoryActivity with the category name as
 * the "category" extra, while the other items start their own screens. Back is checked to close an
 * open drawer before it finishes the activity.
 */
package com.dalralix.recipes

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dalralix.recipes.Activities.CategoryActivity
import com.dalralix.recipes.Activities.FavoriteActivity
import com.dalralix.recipes.Activities.PolicyActivity
import com.dalralix.recipes.Activities.SavedActivity
import com.dalralix.recipes.Activities.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @Test
    fun eachDrawerItemOpensItsScreenAndClosesTheDrawer() {
        val main = launch<MainActivity>()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Maps each drawer item either to the category string it should hand on or to the activity
        // class it should open; the value's type picks the check below.
        val items = mapOf(
            R.id.Main_course to "Main course", R.id.Cakes_baking to "Cakes and baking", R.id.Desserts to "Desserts",
            R.id.Light_snacks to "Light meals & snacks", R.id.Starters_nibbles to "Starters & nibbles",
            R.id.Side_dishes to "Side dishes", R.id.Brunch to "Brunch", R.id.Drinks_cocktails to "Drinks and cocktails",
            R.id.Other to "Other", R.id.nav_home to MainActivity::class.java, R.id.nav_search to SearchActivity::class.java,
            R.id.nav_policy to PolicyActivity::class.java, R.id.nav_favorite to FavoriteActivity::class.java,
            R.id.nav_saved to SavedActivity::class.java
        )
        for ((id, opens) in items) {
            // Opened without animation so each pick starts from an open drawer.
            drawer.openDrawer(GravityCompat.START, false)
            main.pickDrawerItem(id)
            // Runs the close animation out, so the check below sees the settled drawer.
            drawer.settle()

            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
            // nextStartedActivity takes the intent off Robolectric's queue, so each pass reads the
            // intent that its own pick started.
            val intent = shadowOf(main).nextStartedActivity
            if (opens is String) {
                assertEquals(CategoryActivity::class.java.name, intent.component!!.className)
                assertEquals(opens, intent.getStringExtra("category"))
            } else {
                assertEquals((opens as Class<*>).name, intent.component!!.className)
            }
        }
        // The category screen shows what the drawer hands on.
        main.pickDrawerItem(R.id.Light_snacks)
        // Light meals & snacks holds two indexed recipes, listed in this order.
        assertEquals(listOf("Cheese toastie", "Tomato soup"), follow<CategoryActivity>(main).list(R.id.recyclerViewCategory).texts())
    }

    @Test
    fun backClosesAnOpenDrawerFirst() {
        val main = launch<MainActivity>()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)

        // The first back press only closes the drawer; the second finishes the activity.
        main.onBackPressed()
        drawer.settle()

        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun toolbarSearchOpensSearchAndBackGoesBack() {
        val category = launch<CategoryActivity>(android.content.Intent().putExtra("category", "Brunch"))

        // Search opens over the category screen without finishing it, while the toolbar's back
        // item finishes it.
        category.tapToolbarItem(R.id.search)
        follow<SearchActivity>(category)
        assertFalse(category.isFinishing)

        category.tapToolbarItem(R.id.back)
        assertTrue(category.isFinishing)
    }
}
