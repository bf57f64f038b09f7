/*
 * Checks MainActivity's menu list and its first-start work of filling the index database. This
 * covers the nine category rows, the copy of the recipesIndexDb asset, a second start leaving
 * existing rows alone, and jsonFromFile building the same rows that the asset holds. A category
 * row is also followed into CategoryActivity to check what its list shows.
 */
package com.dalralix.recipes

import android.database.sqlite.SQLiteDatabase
import android.widget.ImageView
import android.widget.TextView
import com.dalralix.recipes.Activities.CategoryActivity
import com.dalralix.recipes.Data.DbRecipeIndex
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mainMenuShowsTheNineCategoriesAndCopiesTheIndexOnFirstStart() {
        val main = launch<MainActivity>()

        assertEquals("Recipes", main.supportActionBar!!.title)
        val rows = main.list(R.id.recyclerViewMain).rows()
        // Each row shows the first element of its titlesArrayList pair as text and the second as
        // its image resource, in list order.
        assertEquals(main.titlesArrayList.map { it.first }, rows.map { it.findViewById<TextView>(R.id.main_menu_one_item).text })
        assertEquals(main.titlesArrayList.map { it.second },
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.main_menu_one_item_image).drawable).createdFromResId })
        // Without the copy, DbRecipeIndex would make an empty database.
        assertEquals(listOf("Lemon roast chicken", "Beef and carrot stew"), DbRecipeIndex(app).getRecipesByCategory("Main course").map { it.title })
    }

    @Test
    fun theIndexIsCopiedOnlyOnce() {
        launch<MainActivity>()
        val index = DbRecipeIndex(app)
        // A favourite set after the first start must survive a second start, so the copy is not
        // repeated over existing data.
        index.updateRecipe(index.getOneRecipe("Banana bread")!!.apply { favorite = 1 })

        launch<MainActivity>()

        assertEquals(1, DbRecipeIndex(app).getOneRecipe("Banana bread")!!.favorite)
    }

    @Test
    fun aMainMenuRowOpensItsCategoryWithoutRecipesThatHaveNoImage() {
        val main = launch<MainActivity>()
        // Row 2 is Desserts.
        main.list(R.id.recyclerViewMain).rows()[2].performClick()

        val category = follow<CategoryActivity>(main)

        assertEquals("Desserts", category.title)
        val list = category.list(R.id.recyclerViewCategory)
        // The category list's adapter is wrapped in the slide-in animation adapter.
        assertTrue(list.adapter is SlideInRightAnimationAdapter)
        // Chocolate mousse has no imgDonor, stored as "null", so the list leaves it out.
        assertEquals(listOf("Apple crumble"), list.texts())
        assertEquals(listOf("40 mins"), list.texts(R.id.cookingTimerText))
    }

    @Test
    fun jsonFromFileBuildsTheRowsThatTheAssetDatabaseHolds() {
        // get() without setup() gives an activity that was never created, so only jsonFromFile
        // fills the index database here.
        Robolectric.buildActivity(MainActivity::class.java).get().jsonFromFile()

        val asset = File(app.cacheDir, "asset.db")
        // The asset is copied to a file first because SQLiteDatabase.openDatabase needs a path.
        app.assets.open("recipesIndexDb").use { input -> asset.outputStream().use { input.copyTo(it) } }
        val built = rows(DbRecipeIndex(app).readableDatabase)
        assertEquals(13, built.size)
        // Every column of every row, ordered by id, must match the asset's copy.
        assertEquals(rows(SQLiteDatabase.openDatabase(asset.path, null, SQLiteDatabase.OPEN_READONLY)), built)
    }

    /**
     * Reads each row's columns as strings until moveToNext fails; use closes the cursor.
     */
    private fun rows(db: SQLiteDatabase) = db.rawQuery("select * from recipesIndex order by id", null).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
    }
}
