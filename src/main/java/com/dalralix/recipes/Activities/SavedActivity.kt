/*
 * Shows the recipes returned by DbRecipeHandler.getSavedRecipes as a vertical list through
 * SavedAdapter, with the left menu from CommonMenuLeft and search and back items in the action
 * bar. In this class the list is read from the database only in onCreate.
 */
package com.dalralix.recipes.Activities

import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.recipes.Adapters.SavedAdapter
import com.dalralix.recipes.Data.DbRecipeHandler
import com.dalralix.recipes.Menu.CommonMenuLeft
import com.dalralix.recipes.Models.Recipe
import com.dalralix.recipes.R
import java.util.ArrayList

class SavedActivity : CommonMenuLeft() {

    lateinit var adapter: RecyclerView.Adapter<*>
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var recyclerView: RecyclerView
    lateinit var recipesArrayList: ArrayList<Recipe?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved)
        // Runs after setContentView, so the left menu is set up on the inflated layout.
        leftMenuInit()
        val dbHandler = DbRecipeHandler(this)

        recyclerView = findViewById(R.id.recyclerViewCategory)
        layoutManager = LinearLayoutManager(this)

        title = "Saved"

        // The list is passed to SavedAdapter as is, and its element type allows null recipes.
        recipesArrayList = dbHandler.getSavedRecipes()
        adapter = SavedAdapter(this, recipesArrayList)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        // Both menu resources inflate into the same menu, search items first and then back, and
        // returning true lets the menu show.
        menuInflater.inflate(R.menu.back, menu)
        return true
    }
}
