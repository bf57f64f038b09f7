/*
 * Shows recipe previews from a list of RecipeIndex, each row holding a title, a cooking time and
 * an image that Picasso loads from imgDonor. SearchActivity creates a new instance for each set of
 * search results. Tapping a row starts FullPostActivity with the row's displayed title as the
 * "title" extra, so the title text serves as the key for the full recipe.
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
import com.dalralix.recipes.Models.RecipeIndex
import com.dalralix.recipes.R
import java.util.ArrayList

class PreviewAdapter(var context: Context, var recipes: ArrayList<RecipeIndex>) : RecyclerView.Adapter<PreviewAdapter.RecipeHolder>() {


    /**
     * The holder keeps the Context so it can start the activity when its row is tapped.
     */
    class RecipeHolder : RecyclerView.ViewHolder, View.OnClickListener {

        val tvCookingTimerText: TextView
        val tvTitleOneItemTextView: TextView
        val ivPreviewImage: ImageView
        var context: Context

        constructor(itemView: View, context: Context) : super(itemView) {

            this.tvCookingTimerText = itemView.findViewById(R.id.cookingTimerText)
            this.tvTitleOneItemTextView = itemView.findViewById(R.id.my_menu_one_item)
            this.ivPreviewImage = itemView.findViewById(R.id.my_menu_one_image)
            this.context = context
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val intent = Intent(context, FullPostActivity::class.java)
            // The value is the TextView's CharSequence, taken from the row as bound at the time of
            // the tap.
            intent.putExtra("title", tvTitleOneItemTextView.text)
            context.startActivity(intent)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeHolder {
        // The row layout one_item_category_search supplies the title, timer and image views looked
        // up in the holder.
        val view = LayoutInflater.from(context).inflate(R.layout.one_item_category_search, parent, false)
        return RecipeHolder(view, context)
    }

    override fun getItemCount(): Int {
        return recipes.size
    }

    override fun onBindViewHolder(holder: RecipeHolder, position: Int) {

        val recipe = recipes[position]
        holder.tvTitleOneItemTextView.text = recipe.title
        holder.tvCookingTimerText.text = recipe.cookingTime
       // Picasso loads the image asynchronously and shows img_cooking if loading fails. fit()
       // waits for the ImageView to be measured and resizes to it, and centerCrop fills the view
       // and crops any overflow. Loading into a recycled holder replaces any earlier request for
       // that same ImageView.
       Picasso.with(context).load(recipe.imgDonor).error(R.drawable.img_cooking).centerCrop().fit().into(holder.ivPreviewImage)
    }


}
