/*
 * Keeps a searchable index of recipes in its own SQLite database, with one lightweight RecipeIndex
 * row per recipe and a favorite flag. Each list query first selects matching rows and reads the
 * title from column 3 of the full row. It then calls getOneRecipe, which re-queries that title
 * with an explicit column order and builds the RecipeIndex in getRecipeFromSql. That builder
 * closes the cursor it is given. Title and uri are unique, and ingredientsString is indexed for
 * ingredient search.
 */
package com.dalralix.recipes.Data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.dalralix.recipes.Models.Recipe
import com.dalralix.recipes.Models.RecipeIndex

class DbRecipeIndex(context: Context) :
    SQLiteOpenHelper(
        context,
        Util.DATABASE_NAME,
        null,
        Util.DATABASE_VERSION
    ) {

    class Util {
        companion object {

            const val DATABASE_NAME = "recipesIndexDb"
            const val DATABASE_VERSION = 1

            const val TABLE_NAME = "recipesIndex"

            const val KEY_ID = "id"

        }
    }

    /**
     * Because title and uri are both UNIQUE, an insert that repeats either one fails. The index is
     * named after the database.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE ${Util.TABLE_NAME} ( ${Util.KEY_ID} INTEGER PRIMARY KEY, serves STRING, cookingTime STRING, title STRING UNIQUE, category STRING, uri STRING UNIQUE, imgDonor STRING, img STRING, ingredientsString STRING, favorite INTEGER)")
        db.execSQL("CREATE INDEX IF NOT EXISTS ${Util.DATABASE_NAME} ON ${Util.TABLE_NAME} (ingredientsString)")
    }


    /**
     * Drops every indexed row, favorites included, and rebuilds the table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS ${Util.TABLE_NAME}")
        onCreate(db)
    }

    /**
     * On a UNIQUE clash, SQLiteDatabase.insert returns -1 instead of throwing, and no row is
     * added.
     */
    fun saveRecipeIndex(recipe: RecipeIndex) {
        val db = this.writableDatabase
        db.insert(Util.TABLE_NAME, null, contentValues(recipe))
        db.close()
    }

    fun getOneRecipe(title: String): RecipeIndex? {
        val db = this.readableDatabase
        // This projection order sets the indices getRecipeFromSql reads, from 0 id, 1 title, 2 uri
        // and 3 category through to 9 favorite.
        val cursor = db.query(
            Util.TABLE_NAME,
            arrayOf(
                Util.KEY_ID,
                "title",
                "uri",
                "category",
                "imgDonor",
                "cookingTime",
                "serves",
                "ingredientsString",
                "img",
                "favorite"
            ),
            "title=?",
            arrayOf(title),
            null,
            null,
            null,
            null
        )
        // On a match the cursor stays open, and getRecipeFromSql closes it. No match gives null.
        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }
        return getRecipeFromSql(cursor)
    }

    /**
     * Skips rows whose imgDonor holds the text "null". contentValues stores imgDonor.toString(),
     * so a null imgDonor is written as exactly that text.
     */
    fun getRecipesByCategory(category: String = "Light meals & snacks", limit: Int = 100)
    : ArrayList<RecipeIndex> {
        val db = this.readableDatabase
        val recipes = ArrayList<RecipeIndex>()
        val cursor = db.rawQuery(
            "select * from ${Util.TABLE_NAME} WHERE category = ? AND imgDonor != \"null\" LIMIT $limit",
            arrayOf(category)
        )
        if (cursor.moveToFirst()) {
            do {
                // In select * order the columns are id, serves, cookingTime, title, so index 3 is
                // the title. Titles are unique, so getOneRecipe finds the row the title came from.
                val title = cursor.getString(3)
                recipes.add(getOneRecipe(title)!!)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return recipes
    }

    /**
     * Favorites are rows whose favorite value is 1. Any other value counts as not favorite.
     */
    fun getFavoriteRecipes(limit: Int = 1000)
            : ArrayList<RecipeIndex> {
        val db = this.readableDatabase
        val recipes = ArrayList<RecipeIndex>()
        val cursor = db.rawQuery(
            "select * from ${Util.TABLE_NAME} WHERE favorite = 1 LIMIT $limit",
            null
        )
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(3)
                recipes.add(getOneRecipe(title)!!)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return recipes
    }

    /**
     * Uses the same category and limit as getRecipesByCategory's defaults, but without the
     * imgDonor filter.
     */
    fun getRecipes(): ArrayList<RecipeIndex> {
        val db = this.readableDatabase
        val recipes = ArrayList<RecipeIndex>()
        val cursor = db.rawQuery(
            "select * from ${Util.TABLE_NAME} WHERE category = \"Light meals & snacks\" LIMIT 100",
            null
        )
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(3)
                recipes.add(getOneRecipe(title)!!)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return recipes
    }

    /**
     * Matches by title, which is unique, and overwrites every stored field, favorite included.
     * Returns the number of rows changed, or 0 if the title is absent.
     */
    fun updateRecipe(recipe: RecipeIndex): Int {
        return this.writableDatabase.update(
            Util.TABLE_NAME,
            contentValues(recipe),
            "title=?",
            arrayOf(recipe.title)
        )
    }

    /**
     * Takes a Recipe rather than a RecipeIndex and matches its id against this table's id column.
     */
    fun deleteRecipe(recipe: Recipe) {
        val db = this.readableDatabase
        db.delete(
            Util.TABLE_NAME,
            "${Util.KEY_ID}=?",
            arrayOf(recipe.id.toString())
        )
        db.close()
    }

    /**
     * Matches any title containing the query and returns at most 15 results. For example, "egg"
     * becomes "%egg%" and matches any title that contains it. SQLite's LIKE ignores ASCII case,
     * and a % or _ in the query acts as a wildcard.
     */
    fun searchRecipes(query: String): ArrayList<RecipeIndex> {
        val db = this.readableDatabase
        val recipes = ArrayList<RecipeIndex>()
        val cursor = db.rawQuery(
            "select * from ${Util.TABLE_NAME} WHERE title LIKE ? LIMIT 15", arrayOf("%$query%")
        )
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(3)
                recipes.add(getOneRecipe(title)!!)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return recipes
    }

    /**
     * Applies the same substring match as searchRecipes to the ingredientsString text.
     */
    fun searchRecipesByIngredients(query: String): ArrayList<RecipeIndex> {
        val db = this.readableDatabase
        val recipes = ArrayList<RecipeIndex>()
        val cursor = db.rawQuery(
            "select * from ${Util.TABLE_NAME} WHERE ingredientsString LIKE ? LIMIT 15",
            arrayOf("%$query%")
        )
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(3)
                recipes.add(getOneRecipe(title)!!)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return recipes
    }

    /**
     * Arguments are passed in RecipeIndex's constructor order, which differs from the cursor's
     * column order, so both orders must be kept in step.
     */
    private fun getRecipeFromSql(cursor: Cursor): RecipeIndex {
        val id = cursor.getString(0).toInt()
        val title: String = cursor.getString(1)
        val uri = cursor.getString(2)
        val category: String = cursor.getString(3)
        val imgDonor = cursor.getString(4)
        val cookingTime = cursor.getString(5)
        val serves = cursor.getString(6)
        val ingredientsString: String = cursor.getString(7)
        val img = cursor.getString(8)
        val favorite = cursor.getInt(9)
        val recipe = RecipeIndex(
            title,
            uri,
            imgDonor,
            cookingTime,
            serves,
            category,
            ingredientsString,
            img,
            favorite,
            id
        )
        cursor.close()
        return recipe
    }

    /**
     * The id is omitted, so inserts get a new key and updates by title leave the key alone.
     * imgDonor is stored as trimmed text.
     */
    private fun contentValues(recipe: RecipeIndex): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("title", recipe.title)
        contentValues.put("category", recipe.category)
        contentValues.put("uri", recipe.uri)
        contentValues.put("imgDonor", recipe.imgDonor.toString().trim())
        contentValues.put("img", recipe.img)
        contentValues.put("serves", recipe.serves)
        contentValues.put("cookingTime", recipe.cookingTime)
        contentValues.put("ingredientsString", recipe.ingredientsString)
        contentValues.put("favorite", recipe.favorite)
        return contentValues
    }
}
