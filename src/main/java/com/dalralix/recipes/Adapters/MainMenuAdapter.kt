/*
 * Shows the main-menu grid of entries. Each entry is a pair of label text and a drawable resource
 * id, bound to the row's TextView and ImageView. Tapping a row starts CategoryActivity. The holder
 * reads the label back from its own TextView at click time and passes it as the "category" extra,
 * so the category sent is whatever text the row currently shows.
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
import com.dalralix.recipes.Activities.CategoryActivity
import com.dalralix.recipes.R
import kotlin.Pair

/**
 * For example, a pair with label "Soups" and a drawable id fills one row with that text and that
 * icon.
 */
class MainMenuAdapter(var context: Context, var menuItemsArray: Array<Pair<String, Int>>) : RecyclerView.Adapter<MainMenuAdapter.MainMenuHolder>(){


    class MainMenuHolder : RecyclerView.ViewHolder, View.OnClickListener{

        val ivMainIconImage : ImageView
        var titleOneItemTextView : TextView
        var context : Context

        constructor(itemView: View, context: Context) : super(itemView){

            this.context = context
            this.ivMainIconImage = itemView.findViewById(R.id.main_menu_one_item_image)
            this.titleOneItemTextView = itemView.findViewById(R.id.main_menu_one_item)

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

            val intent = Intent(context, CategoryActivity::class.java)
            // TextView.text is a CharSequence, so this extra is stored as a CharSequence rather
            // than a String.
            intent.putExtra("category", titleOneItemTextView.text)
            context.startActivity(intent)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainMenuHolder {

        // attachToRoot is false because RecyclerView attaches the row itself, and the parent
        // supplies only layout params.
        var view = LayoutInflater.from(context).inflate(R.layout.one_item_main_menu, parent, false)
        return MainMenuHolder(view, context)
    }

    override fun getItemCount(): Int {
        return menuItemsArray.size
    }

    override fun onBindViewHolder(holder: MainMenuHolder, position: Int) {

        holder.titleOneItemTextView.text = menuItemsArray[position].first
        // The second value of each pair must be a drawable resource id, because setImageResource
        // resolves it as one.
        holder.ivMainIconImage.setImageResource(menuItemsArray[position].second)

    }
}
