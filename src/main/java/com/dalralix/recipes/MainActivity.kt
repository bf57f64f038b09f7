/*
 * Start screen: lists the fixed recipe categories with their pictures and, on first start, copies
 * a prebuilt index database from the app assets into the database folder. onCreate fills the list
 * from titlesArrayList through MainMenuAdapter and then runs the copy, which is skipped once the
 * file exists. jsonFromFile is a separate way to fill the index: it parses a JSON asset and saves
 * each entry through DbRecipeIndex.
 */
package com.dalralix.recipes

import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dalralix.recipes.Adapters.MainMenuAdapter
import com.dalralix.recipes.Data.DbRecipeIndex
import com.dalralix.recipes.Menu.CommonMenuLeft
import com.dalralix.recipes.Models.RecipeIndex
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

class MainActivity : CommonMenuLeft() {

    /**
     * Each pair is a category title with its drawable id, and MainMenuAdapter receives them in
     * this order.
     */
    var titlesArrayList = arrayOf(
        "Main course" to R.drawable.main_course_dish,
        "Cakes and baking" to R.drawable.main_menu_cake,
        "Desserts" to R.drawable.main_menu_desserts,
        "Light meals & snacks" to R.drawable.main_menu_snacks,
        "Starters & nibbles" to R.drawable.main_menu_satarters,
        "Side dishes" to R.drawable.main_menu_side_dishes,
        "Brunch" to R.drawable.main_menu_brunch,
        "Drinks and cocktails" to R.drawable.main_menu_drink_coktail,
        "Other" to R.drawable.main_manu_othre_dishes

    )
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var adapter:RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        leftMenuInit()

        recyclerView = findViewById(R.id.recyclerViewMain)
        layoutManager = LinearLayoutManager(this)
        adapter = MainMenuAdapter(this, titlesArrayList)

        //set adapter
        recyclerView.adapter = adapter;
        //set layoutManager
        recyclerView.layoutManager = layoutManager;

        fileUploadFromAssets()
    }



    @Throws(IOException::class, JSONException::class)
    fun jsonFromFile(){
        // The whole asset is read into one string, and use closes the reader even if reading
        // fails.
        var jsonString = applicationContext.assets.open("finalIndexDb.json").bufferedReader().use { it.readText() }

        // keep only the outermost JSON object
        val firstIndex = jsonString.indexOf("{")
        // The +1 keeps the closing brace: for text x{...}y the slice starts at the brace at index
        // 1 and ends with the last brace included. If the text has no opening brace, firstIndex is
        // -1 and substring throws.
        val lastIndex = jsonString.lastIndexOf("}")+1

        jsonString = jsonString.substring(firstIndex, lastIndex)

        val jObject = JSONObject(jsonString)

        val parsed = jObject.getJSONArray("Recipes")

        val gson = Gson() //назначаем инстанс GSON

        for (i in 0 until parsed.length()){
            // Each array element is turned back into JSON text so Gson can map its fields onto
            // RecipeIndex.
            var index = gson.fromJson(parsed.getJSONObject(i).toString(), RecipeIndex::class.java)
            var dbRecipeIndex = DbRecipeIndex(this)
            dbRecipeIndex.saveRecipeIndex(index)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.

        menuInflater.inflate(R.menu.search, menu)

        return true
    }


    // copies the prebuilt index database from assets on first start
    fun fileUploadFromAssets(){

        if (!applicationContext.getDatabasePath("recipesIndexDb").exists())
        {
            val assetManager = applicationContext.assets
            val myInput: InputStream = assetManager.open("recipesIndexDb")

            // getDatabasePath(" ") gives the database folder plus a name of one space; trim leaves
            // the folder path, which mkdir creates if it is missing.
            File(applicationContext.getDatabasePath(" ").toString().trim()).mkdir()
            val myOutput = FileOutputStream(File(applicationContext.getDatabasePath(" ").toString().trim(), "recipesIndexDb"))

            try
            {
                myInput.copyTo(myOutput, 1024)
            }
            catch (e: IOException)
            {
                // A partial copy is removed, or later starts would take it for the database.
                applicationContext.getDatabasePath("recipesIndexDb").delete()
                throw e
            }
            finally
            {
                myInput.close()
                // This runs after both a full and a failed copy, so the output is flushed and
                // closed before the method returns or rethrows.
                myOutput.flush()
                myOutput.close()
            }
        }
    }

}
