/*
 * Shows saved recipes in a RecyclerView, one card per Recipe, and opens FullPostActivity when a
 * card is tapped. The adapter fills each card with its title, cooking time and a Picasso image.
 * Each holder looks up its views once and handles its own clicks using the title shown on it.
 */
package com.dalralix.recipes.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.dalralix.recipes.Activities.FullPostActivity
import com.dalralix.recipes.Models.Recipe
import com.dalralix.recipes.R

class SavedAdapter(
    var context: Context,
    var recipes: ArrayList<Recipe?>
) : RecyclerView.Adapter<SavedAdapter.RecipeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.one_item_category_search, parent, false)
        return RecipeHolder(view, context)
    }

    override fun getItemCount(): Int = recipes.size

    /**
     * Holders are reused across positions, so every view is overwritten here. The error drawable
     * appears if the image fails to load, and centerCrop with fit scales it to fill the view once
     * its size is known.
     */
    override fun onBindViewHolder(holder: RecipeHolder, position: Int) {
        val recipe = recipes[position]
        holder.tvTitleOneItemTextView.text = recipe?.title
        holder.tvCookingTimerText.text = recipe?.cookingTime
        Picasso.with(context)
            .load(recipe?.imgDonor)
            .error(R.drawable.img_cooking)
            .centerCrop()
            .fit()
            .into(holder.ivPreviewImage)
    }

    class RecipeHolder(view: View, var context: Context) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        val tvCookingTimerText: TextView = view.findViewById(R.id.cookingTimerText)
        val tvTitleOneItemTextView: TextView = view.findViewById(R.id.my_menu_one_item)
        val ivPreviewImage: ImageView = view.findViewById(R.id.my_menu_one_image)

        init {
            view.setOnClickListener(this)
        }

        /**
         * The card's title and a "hasSaved" flag sent as the text "true" are all the intent
         * carries. Saved rows are looked up by that title in DbRecipeHandler.getSavedRecipe.
         */
        override fun onClick(view: View?) {
            val intent = Intent(context, FullPostActivity::class.java)
            intent.putExtra("hasSaved", "true")
            intent.putExtra("title", tvTitleOneItemTextView.text)
            context.startActivity(intent)
        }

    }

}
