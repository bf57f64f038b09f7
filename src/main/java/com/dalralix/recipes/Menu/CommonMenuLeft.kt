/*
 * Supplies a shared base activity that wires a toolbar and a left navigation drawer, and sends
 * their clicks to other screens. Subclasses call leftMenuInit after their layout is set. That call
 * makes the toolbar the action bar and registers this class as the drawer's item listener. Drawer
 * clicks go through onNavigationItemSelected, which starts the matching activity, passing a
 * category name for recipe categories, and then closes the drawer. Toolbar items go through
 * onOptionsItemSelected, and the back key first closes an open drawer before leaving the screen.
 */
package com.dalralix.recipes.Menu

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.dalralix.recipes.Activities.CategoryActivity
import com.dalralix.recipes.Activities.FavoriteActivity
import com.dalralix.recipes.Activities.PolicyActivity
import com.dalralix.recipes.Activities.SavedActivity
import com.dalralix.recipes.Activities.SearchActivity
import com.dalralix.recipes.MainActivity
import com.dalralix.recipes.R

/**
 * Declared open so screens can extend it. Every method here looks up views by fixed ids, so a
 * subclass layout must contain drawer_layout, and leftMenuInit also needs toolbar and nav_view;
 * otherwise the lookup returns null and the call made on it fails.
 */
open class CommonMenuLeft : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private var selectedStar: MenuItem? = null
    private var currentMenuItem: MenuItem? = null
    private var blockAddToFavorite = false

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back closes an open drawer first, so one press only hides the drawer; when the drawer is
        // already closed, the default back handling runs and leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Three menu resources are inflated into the same menu in this order, so their items are
        // appended one after another; returning true lets the menu be shown.
        menuInflater.inflate(R.menu.main, menu)
        menuInflater.inflate(R.menu.search, menu)
        menuInflater.inflate(R.menu.back,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items are matched by their string form, not by id, so these labels must equal what the
        // inflated items yield; any other item just falls through to the superclass call below.
        when (item.toString()) {
            "searchWhite" -> {
                val intent = Intent(this@CommonMenuLeft, SearchActivity::class.java)
                startActivity(intent)
            }

            "BackArrowWhite"->{
                // Reuses the back logic above, so the toolbar arrow also closes an open drawer
                // before leaving the screen.
                onBackPressed()
            }

        }
        // Reached for every item, including the handled ones, so a started activity is still
        // followed by the default handling, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        // Each recipe category id opens CategoryActivity with a display name under the "category"
        // extra, e.g. R.id.Desserts sends "Desserts" and R.id.Starters_nibbles sends "Starters &
        // nibbles". The other ids open their own screens with no extras, and an unknown id starts
        // nothing.
        when (id) {
            R.id.Cakes_baking -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Cakes and baking")
                startActivity(intent)
            }
            R.id.Desserts -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Desserts")
                startActivity(intent)
            }
            R.id.Starters_nibbles -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Starters & nibbles")
                startActivity(intent)
            }
            R.id.Main_course -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Main course")
                startActivity(intent)
            }
            R.id.Light_snacks -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Light meals & snacks")
                startActivity(intent)
            }
            R.id.Drinks_cocktails -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Drinks and cocktails")
                startActivity(intent)
            }
            R.id.Side_dishes -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Side dishes")
                startActivity(intent)
            }
            R.id.Other -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Other")
                startActivity(intent)
            }
            R.id.Brunch -> {
                val intent = Intent(this@CommonMenuLeft, CategoryActivity::class.java)
                intent.putExtra("category", "Brunch")
                startActivity(intent)
            }
            R.id.nav_home -> {
                val intent = Intent(this@CommonMenuLeft, MainActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_search -> {
                val intent = Intent(this@CommonMenuLeft, SearchActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_policy -> {
                val intent = Intent(this@CommonMenuLeft, PolicyActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_favorite -> {
                val intent = Intent(this@CommonMenuLeft, FavoriteActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_saved -> {
                val intent = Intent(this@CommonMenuLeft, SavedActivity::class.java)
                startActivity(intent)
            }
        }
        // The drawer is closed for every item, matched or not, and returning true marks the
        // clicked item as the selected one.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    fun leftMenuInit() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Making the toolbar the support action bar is what lets onCreateOptionsMenu place its
        // items on it.
        setSupportActionBar(toolbar)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // The toggle ties the toolbar's navigation button to the drawer; the two strings are the
        // descriptions announced for opening and closing it.
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // syncState sets the button icon to match the drawer's current open or closed state.
        toggle.syncState()
        // Registering this activity routes drawer item clicks to onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(this)

    }
}
