package com.dalralix.recipes

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start, not a test: Robolectric, the app's host, launches MainActivity (created,
 * started, resumed and visible) and this prints the toolbar's title and each row of the main list.
 * The README's start command runs it; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(activity.supportActionBar!!.title)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerViewMain)
        for (i in 0 until rows.childCount) {
            println("  " + rows.getChildAt(i).findViewById<TextView>(R.id.main_menu_one_item).text)
        }
    }
}
