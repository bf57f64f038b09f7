/*
 * Searches recipes as the user types. Each text change whose length is over three characters
 * builds a DbRecipeIndex and runs either searchRecipesByIngredients, when the checkbox is ticked,
 * or searchRecipes otherwise. The results then replace the RecyclerView's adapter with a new
 * PreviewAdapter. The checkbox is read only inside afterTextChanged, so ticking it alone starts no
 * new search. When the text drops to three characters or fewer, the last results stay on screen.
 */
package com.dalralix.recipes.Activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.recipes.Adapters.PreviewAdapter
import com.dalralix.recipes.Data.DbRecipeIndex
import com.dalralix.recipes.Menu.CommonMenuLeft
import com.dalralix.recipes.Models.RecipeIndex
import com.dalralix.recipes.R
import java.util.ArrayList

class SearchActivity : CommonMenuLeft() {

    lateinit var recipesArrayList: ArrayList<RecipeIndex>
    lateinit var adapter: RecyclerView.Adapter<*>
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var recyclerView: RecyclerView




override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search)

    // The title is left blank on this screen.
    title = ""

    leftMenuInit()

    recyclerView = findViewById(R.id.searchRecyclerView)
    layoutManager = LinearLayoutManager(this)

    val searchText = findViewById<EditText>(R.id.searchText)
    searchText.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // A new database helper is created on every text change, including changes that are
            // too short to search.
            val dbHandler = DbRecipeIndex(this@SearchActivity)
            // Search only once more than three characters are entered
            if (s.length > 3) {
                val checkBox = findViewById<CheckBox>(R.id.checkBoxSearch)
                if(checkBox.isChecked){
                    // The length test above counts the untrimmed text, so "  egg" (5 characters)
                    // passes it, while the trimmed query sent here is only "egg" (3 characters).
                    recipesArrayList = dbHandler.searchRecipesByIngredients(s.trim().toString())
                    adapter = PreviewAdapter(this@SearchActivity, recipesArrayList)
                    recyclerView.adapter = adapter
                    // The same LinearLayoutManager instance is assigned again on each search,
                    // along with the new adapter.
                    recyclerView.layoutManager = layoutManager
                }else{
                    recipesArrayList = dbHandler.searchRecipes(s.trim().toString())
                    adapter = PreviewAdapter(this@SearchActivity, recipesArrayList)
                    recyclerView.adapter = adapter
                    recyclerView.layoutManager = layoutManager
                }
            }
        }
    })
}


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.back, menu)
        return true

    }

}
