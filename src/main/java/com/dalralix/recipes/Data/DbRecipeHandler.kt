/*
 * Stores full recipes the user has saved in a SQLite table whose columns are generated from
 * Recipe's properties. Plain fields are stored as text, and list or map fields as Gson JSON
 * strings. contentValues writes the fields, and getRecipeFromSql reads them back by cursor
 * position. getSavedRecipe loads one row by title with a fixed column order that getRecipeFromSql
 * relies on, and getSavedRecipes walks all rows and re-fetches each one through getSavedRecipe.
 * SQLite assigns each row's id on insert, but lookups and deletes go by title.
 */
package com.dalralix.recipes.Data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.dalralix.recipes.Models.Recipe

import kotlin.reflect.full.memberProperties

class DbRecipeHandler(context: Context) :
    SQLiteOpenHelper(
        context,
        Util.DATABASE_NAME,
        null,
        Util.DATABASE_VERSION
    ) {

    /**
     * Names shared by the helper: the database file, its schema version, and the table with its
     * key column. Raising DATABASE_VERSION makes onUpgrade run.
     */
    class Util {
        companion object {

            const val DATABASE_NAME = "recipesDb"
            const val DATABASE_VERSION = 1

            const val TABLE_NAME = "savedRecipes"

            const val KEY_ID = "id"

        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // One TEXT column for every Recipe property except the id
        var sql = ""
        Recipe::class.memberProperties.forEach {
            if (it.name != Util.KEY_ID) sql += " ${it.name} TEXT,"
        }
        // The loop leaves a trailing comma, and the replace removes it. With properties title and
        // uri the text is "( id INTEGER PRIMARY KEY,  title TEXT, uri TEXT,)", which becomes "...
        // uri TEXT)".
        db.execSQL(
            "CREATE TABLE ${Util.TABLE_NAME} ( ${Util.KEY_ID} INTEGER PRIMARY KEY, $sql)"
                .replace(",)", ")")
        )
    }

    /**
     * Drops every saved recipe and rebuilds the table from the current Recipe properties.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS ${Util.TABLE_NAME}")
        onCreate(db)
    }

    /**
     * The id is not among the values, so SQLite assigns a new key. Title is not unique in this
     * table, so saving the same title twice makes two rows.
     */
    fun saveRecipe(recipe: Recipe) {
        val db = this.writableDatabase
        db.insert(Util.TABLE_NAME, null, contentValues(recipe))
        db.close()
    }

    fun getSavedRecipe(title: String): Recipe? {
        val db = this.readableDatabase
        // This projection order fixes the cursor indices that getRecipeFromSql reads, so adding or
        // moving a name here needs the same change there. If several rows share the title, only
        // the first is returned.
        val cursor = db.query(Util.TABLE_NAME,
            arrayOf(
                Util.KEY_ID,
                "title",
                "uri",
                "methodArray",
                "donor",
                "category",
                "imgDonor",
                "preparationTime",
                "cookingTime",
                "serves",
                "recipeDescriptionText",
                "ingredientStringHtml",
                "ingredientsArray",
                "ingredientsArrayList",
                "method",
                "recipeTipsArray",
                "dietary",
                "img"
            ), "title=?",
            arrayOf(title), null, null, null, null
        )

        if (cursor.moveToFirst()) {
            val recipe = getRecipeFromSql(cursor)
            cursor.close()
            return recipe
        }
        cursor.close()
        return null
    }

    fun getSavedRecipes(): ArrayList<Recipe?> {
        val db = this.readableDatabase
        val recipes = ArrayList<Recipe?>()
        // select * returns columns in CREATE TABLE order: id first, then Recipe's properties. The
        // value at index 16 is passed as the title to getSavedRecipe, which reloads the full row.
        val cursor = db.rawQuery("select * from \"${Util.TABLE_NAME}\"", null)
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(16)
                recipes.add(getSavedRecipe(title))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return recipes
    }

    /**
     * Matches by id, unlike getSavedRecipe and deleteRecipe, which match by title. Returns the
     * number of rows changed.
     */
    fun updateRecipe(recipe: Recipe): Int =
        this.writableDatabase.update(
            Util.TABLE_NAME,
            contentValues(recipe),
            "${Util.KEY_ID}=?",
            arrayOf(recipe.id.toString())
        )

    /**
     * Removes every row with this title.
     */
    fun deleteRecipe(recipe: Recipe) {
        val db = this.readableDatabase
        db.delete(
            Util.TABLE_NAME,
            "title=?",
            arrayOf(recipe.title)
        )
        db.close()
    }

    /**
     * Indices follow getSavedRecipe's projection: 0 id, 1 title, 3 methodArray, 12
     * ingredientsArray, 13 ingredientsArrayList, 15 recipeTipsArray, 16 dietary, 17 img. The JSON
     * is parsed without element types, so lists come back as ArrayList and objects as
     * LinkedTreeMap.
     */
    private fun getRecipeFromSql(cursor: Cursor): Recipe? {
        val methodArray = Gson().fromJson(cursor.getString(3).toString(), ArrayList::class.java)
                as ArrayList<String>

        // Gson writes a null list as the text "null", so missing tips come back as an empty list.
        val recipeTipsArray = if (cursor.getString(15) != "null") Gson().fromJson(
            cursor.getString(15), ArrayList::class.java
        ) as ArrayList<String>
        else arrayListOf()

        val ingredientsArrayNotTransformed =
            Gson().fromJson(cursor.getString(12), ArrayList::class.java) as ArrayList<String>

        val ingredientsArrayList = HashMap<String, ArrayList<String>>()

        val ingredientsArrayTransformed =
            Gson().fromJson(cursor.getString(13), LinkedTreeMap::class.java)

        // Copies the parsed map into a HashMap with string keys, casting each value to a list of
        // strings. Each value is an ArrayList because Gson read it from a JSON array.
        ingredientsArrayTransformed.entries.forEach {
            ingredientsArrayList[it.key.toString()] = it.value as ArrayList<String>
        }

        val title = cursor.getString(1).toString()
        val uri = cursor.getString(2).toString()
        val donor = cursor.getString(4).toString()
        val category = cursor.getString(5)
        val imgDonor = cursor.getString(6)
        val preparationTime = cursor.getString(7)
        val cookingTime = cursor.getString(8).toString()
        val serves = cursor.getString(9).toString()
        val recipeDescriptionText = cursor.getString(10)
        val ingredientStringHtml = cursor.getString(11).toString()
        val method = cursor.getString(14).toString()
        val dietary = cursor.getString(16)
        val img = cursor.getString(17)
        val id = cursor.getInt(0)

        return Recipe(
            title = title,
            uri = uri,
            methodArray = methodArray,
            donor = donor,
            category = category,
            imgDonor = imgDonor,
            preparationTime = preparationTime,
            cookingTime = cookingTime,
            serves = serves,
            recipeDescriptionText = recipeDescriptionText,
            ingredientStringHtml = ingredientStringHtml,
            ingredientsArray = ingredientsArrayNotTransformed,
            ingredientsArrayList = ingredientsArrayList,
            method = method,
            recipeTipsArray = recipeTipsArray,
            dietary = dietary,
            img = img,
            id = id
        )

    }

    /**
     * Lists and the ingredient map go in as Gson JSON so each fits in a single TEXT column. The id
     * is left out, so inserts get a fresh key and updates keep the row's key.
     */
    private fun contentValues(recipe: Recipe): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("title", recipe.title)
        contentValues.put("category", recipe.category)
        contentValues.put("uri", recipe.uri)
        contentValues.put("donor", recipe.donor)
        contentValues.put("imgDonor", recipe.imgDonor)
        contentValues.put("method", recipe.method)
        contentValues.put("img", recipe.img)
        contentValues.put("methodArray", Gson().toJson(recipe.methodArray))
        contentValues.put("cookingTime", recipe.cookingTime)
        contentValues.put("preparationTime", recipe.preparationTime)
        contentValues.put("ingredientsArrayList", Gson().toJson(recipe.ingredientsArrayList))
        contentValues.put("ingredientStringHtml", recipe.ingredientStringHtml)
        contentValues.put("ingredientsArray", Gson().toJson(recipe.ingredientsArray))
        contentValues.put("recipeDescriptionText", recipe.recipeDescriptionText)
        contentValues.put("dietary", recipe.dietary)
        contentValues.put("serves", recipe.serves)
        contentValues.put("recipeTipsArray", Gson().toJson(recipe.recipeTipsArray))
        return contentValues
    }

}
