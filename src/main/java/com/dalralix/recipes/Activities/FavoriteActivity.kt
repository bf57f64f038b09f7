/*
 * Lists the recipes marked as favorite, with the same PreviewAdapter and left menu as the category
 * screen but no animation. The list is read from DbRecipeIndex once in onCreate, so favorites
 * changed elsewhere appear only when the activity is created again.
 */
package com.dalralix.recipes.Activities

import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.recipes.Adapters.PreviewAdapter
import com.dalralix.recipes.Data.DbRecipeIndex
import com.dalralix.recipes.Menu.CommonMenuLeft
import com.dalralix.recipes.Models.RecipeIndex
import com.dalralix.recipes.R

class FavoriteActivity : CommonMenuLeft() {

    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var adapter:RecyclerView.Adapter<*>

    lateinit var recipesArrayList: ArrayList<RecipeIndex>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)

        leftMenuInit()

        // The favorite layout reuses the recyclerViewCategory id, so renaming it in that layout
        // must be matched here.
        recyclerView = findViewById(R.id.recyclerViewCategory)
        layoutManager = LinearLayoutManager(this)

        setTitle("Favorite")

        recipesArrayList = DbRecipeIndex(this).getFavoriteRecipes()

        adapter = PreviewAdapter(this, recipesArrayList);

        //set adapter
        recyclerView.adapter = adapter;
        //set layoutManager
        recyclerView.layoutManager = layoutManager;

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search, menu);
        // Both menu resources go into one menu, search first and then back; returning true makes
        // the menu show.
        menuInflater.inflate(R.menu.back, menu);
        return true
    }


}
