/*
 * Exercises the two SQLite helpers and the ingredient adapter directly against the Robolectric
 * application, with no activity started. The index helper is checked for storing, single lookup,
 * category, title and ingredient search, favourite updates and deletion. The saved-recipe helper
 * is checked for a round trip of its lists, section map and tips, then for update and delete. Each
 * test inserts its own rows through the index and recipe helpers, so every result depends only on
 * what that test wrote.
 */
package com.dalralix.recipes

import android.widget.FrameLayout
import com.dalralix.recipes.Adapters.IngridientsAdapter
import com.dalralix.recipes.Data.DbRecipeHandler
import com.dalralix.recipes.Data.DbRecipeIndex
import com.dalralix.recipes.Models.Recipe
import com.dalralix.recipes.Models.RecipeIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds an index row whose URL and default imgDonor come from the title; passing imgDonor =
     * null covers the case that the helper stores as the text "null".
     */
    private fun index(title: String, category: String, ingredients: String, imgDonor: String? = "https://img.example/$title.jpg") =
        RecipeIndex(title, "https://recipes.example/$title", imgDonor, "10 mins", "2", category, ingredients, null, 0)

    /**
     * Builds a full recipe with a two-section ingredient map; tips are set after construction so a
     * test can pass null for them.
     */
    private fun recipe(title: String, tips: ArrayList<String>?) = Recipe(
        title, "https://recipes.example/$title", arrayListOf("Mix.", "Bake."), "Kitchen", "Brunch", null, "5 mins", "20 mins",
        "2", "Short.", "<h2>Ingredients</h2><ul><li>eggs</li></ul>", arrayListOf("2 eggs", "milk"),
        hashMapOf("For the batter" to arrayListOf("2 eggs", "milk"), "For the pan" to arrayListOf("butter")),
        "<ol><li>Mix.</li></ol>", arrayListOf(), "Vegetarian", null, null
    ).apply { recipeTipsArray = tips }

    @Test
    fun theIndexSavesFindsUpdatesAndDeletesRows() {
        val db = DbRecipeIndex(app)
        db.saveRecipeIndex(index("Scones", "Cakes and baking", "flour, butter, milk"))
        db.saveRecipeIndex(index("Rock cakes", "Cakes and baking", "flour, raisins", imgDonor = null))
        db.saveRecipeIndex(index("Omelette", "Light meals & snacks", "eggs, butter"))

        // A null imgDonor comes back as the four-letter string "null", not as null.
        assertEquals("null", db.getOneRecipe("Rock cakes")!!.imgDonor)
        assertNull(db.getOneRecipe("Pavlova"))
        // The category lookup leaves out Rock cakes, whose imgDonor is "null", while the title
        // search below still finds it, regardless of case.
        assertEquals(listOf("Scones"), db.getRecipesByCategory("Cakes and baking").map { it.title })
        assertEquals(listOf("Omelette"), db.getRecipes().map { it.title })
        assertEquals(listOf("Rock cakes"), db.searchRecipes("CAKE").map { it.title })
        // Ingredient search matches a substring of the ingredients text and returns rows in
        // insertion order.
        assertEquals(listOf("Scones", "Omelette"), db.searchRecipesByIngredients("butter").map { it.title })

        // updateRecipe returns the count of changed rows, here 1.
        assertEquals(1, db.updateRecipe(db.getOneRecipe("Omelette")!!.apply { favorite = 1 }))
        assertEquals(listOf("Omelette"), db.getFavoriteRecipes().map { it.title })
        // Deletion goes by id alone: a blank Recipe carrying the index row's id removes it.
        db.deleteRecipe(Recipe().apply { id = db.getOneRecipe("Omelette")!!.id })
        assertEquals(emptyList<String>(), db.getFavoriteRecipes().map { it.title })
    }

    @Test
    fun aSavedRecipeComesBackWithItsListsAndMap() {
        val db = DbRecipeHandler(app)
        db.saveRecipe(recipe("Pancakes", arrayListOf("Rest the batter.")))
        db.saveRecipe(recipe("Waffles", null))

        val pancakes = db.getSavedRecipe("Pancakes")!!
        assertEquals(arrayListOf("Mix.", "Bake."), pancakes.methodArray)
        assertEquals(arrayListOf("2 eggs", "milk"), pancakes.ingredientsArray)
        assertEquals(mapOf("For the batter" to listOf("2 eggs", "milk"), "For the pan" to listOf("butter")), pancakes.ingredientsArrayList)
        assertEquals(listOf("Rest the batter."), pancakes.recipeTipsArray)
        assertEquals("<ol><li>Mix.</li></ol>", pancakes.method)
        assertEquals("Vegetarian", pancakes.dietary)
        // Without tips, no tips come back.
        assertEquals(emptyList<String>(), db.getSavedRecipe("Waffles")!!.recipeTipsArray)
        // getSavedRecipes reads each title from the table's own column order.
        assertEquals(listOf("Pancakes", "Waffles"), db.getSavedRecipes().map { it!!.title })

        // The update reports 1 changed row, and a fresh read shows the new cooking time.
        assertEquals(1, db.updateRecipe(pancakes.apply { cookingTime = "25 mins" }))
        assertEquals("25 mins", db.getSavedRecipe("Pancakes")!!.cookingTime)
        db.deleteRecipe(pancakes)
        assertNull(db.getSavedRecipe("Pancakes"))
        assertEquals(listOf("Waffles"), db.getSavedRecipes().map { it!!.title })
    }

    @Test
    fun ingredientRowsShowOneIngredientEachInOrder() {
        val adapter = IngridientsAdapter(app, arrayListOf("2 eggs", "300ml milk", "200g flour"))
        val parent = FrameLayout(app)

        // Each position gets a freshly created holder bound by hand, so no RecyclerView layout is
        // needed to read the text.
        val texts = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.titleOneItemTextView.text
        }

        assertEquals(listOf("2 eggs", "300ml milk", "200g flour"), texts)
    }
}
