/*
 * Shows the recipes of one category, named by the "category" intent extra, in a list whose items
 * slide in from the right. onCreate builds the left menu and queries DbRecipeIndex once for that
 * category. It then hands the rows to a PreviewAdapter wrapped in an animation adapter, and the
 * options menu adds search and back entries.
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
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter

class CategoryActivity : CommonMenuLeft() {

    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var adapter:RecyclerView.Adapter<*>

    lateinit var recipesArrayList: ArrayList<RecipeIndex>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)

        leftMenuInit()

        recyclerView = findViewById(R.id.recyclerViewCategory)
        layoutManager = LinearLayoutManager(this)

        // The extra is required: without it the !! throws and the activity fails to start. The
        // same string titles the screen and selects the rows.
        val category = intent.getStringExtra("category")!!
        setTitle(category)

        recipesArrayList = DbRecipeIndex(this).getRecipesByCategory(category)

        adapter = PreviewAdapter(this, recipesArrayList);

        //для красивого анимегированного появления item в списке
        var slideInAdapter: SlideInRightAnimationAdapter = SlideInRightAnimationAdapter(adapter);

        slideInAdapter.setDuration(1000);
        // With false, items animate again on every bind while scrolling, not only on first
        // appearance; each animation runs 1000 ms.
        slideInAdapter.setFirstOnly(false);

        //set adapter
        recyclerView.adapter = slideInAdapter;
        //set layoutManager
        recyclerView.layoutManager = layoutManager;

    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search, menu);
        menuInflater.inflate(R.menu.back, menu);
        return true
    }


}
