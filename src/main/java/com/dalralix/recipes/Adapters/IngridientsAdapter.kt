/*
 * Shows a list of ingredient strings, one row per entry inflated from one_item_ingridients with
 * the text placed in its TextView. Each holder registers itself as the click listener for its row,
 * and onClick takes no action.
 */
package com.dalralix.recipes.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.recipes.R
import java.util.ArrayList

/**
 * The item count is read from ingridientsList whenever RecyclerView asks, so an empty list shows
 * no rows.
 */
class IngridientsAdapter(var context: Context, var ingridientsList: ArrayList<String>) : RecyclerView.Adapter<IngridientsAdapter.IngridientsHolder>() {


    class IngridientsHolder : RecyclerView.ViewHolder, View.OnClickListener {

        var titleOneItemTextView: TextView
        var context: Context

        constructor(itemView: View, context: Context) : super(itemView) {

            this.titleOneItemTextView = itemView.findViewById(R.id.one_item_ingredients_text)
            this.context = context

            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngridientsHolder {
        // The parent is passed only to supply layout params, and attachToRoot stays false because
        // RecyclerView adds the view itself.
        var view = LayoutInflater.from(context).inflate(R.layout.one_item_ingridients, parent, false)
        return IngridientsHolder(view, context)
    }

    override fun getItemCount(): Int {
        return ingridientsList.size
    }

    override fun onBindViewHolder(holder: IngridientsHolder, position: Int) {

        // RecyclerView passes only positions from 0 to getItemCount() - 1, so this index stays
        // inside the list.
        val ingridients = ingridientsList[position]
        holder.titleOneItemTextView.text = ingridients

    }


}
