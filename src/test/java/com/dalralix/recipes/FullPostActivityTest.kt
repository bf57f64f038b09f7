/*
 * Walks the full recipe screen through its data sources and toolbar actions. These are a recipe
 * read from Firebase, the favourite flag kept in the index database, copies saved to the local
 * recipe database, notes kept in shared preferences and the banner's consent-driven ad request.
 * Recipes open either through the main and category lists or by an intent carrying a "title"
 * extra, and Firebase answers are posted to the main looper. Firebase reads come from the JSON
 * file named by the firebase.database.file property, so that property decides what a screen can
 * load.
 */
package com.dalralix.recipes

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalralix.recipes.Activities.CategoryActivity
import com.dalralix.recipes.Activities.FavoriteActivity
import com.dalralix.recipes.Activities.FullPostActivity
import com.dalralix.recipes.Activities.SavedActivity
import com.dalralix.recipes.Data.DbRecipeHandler
import com.dalralix.recipes.Data.DbRecipeIndex
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FullPostActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The first start copies the index; then the recipe opens as a tapped row opens it. */
    private fun open(title: String): FullPostActivity {
        launch<MainActivity>()
        return launch(Intent(app, FullPostActivity::class.java).putExtra("title", title))
    }

    private fun FullPostActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads the HTML last handed to the ingredients WebView through loadDataWithBaseURL, which
     * holds the ingredients, description, method and tips.
     */
    private fun FullPostActivity.page() = shadowOf(findViewById<WebView>(R.id.webViewIngredients)).lastLoadDataWithBaseURL.data

    private fun FullPostActivity.item(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    @Test
    fun aTappedRecipeShowsInFullFromFirebase() {
        val main = launch<MainActivity>()
        // Row 0 of the main list is Main course, whose first indexed recipe is Lemon roast
        // chicken.
        main.list(R.id.recyclerViewMain).rows()[0].performClick()
        val category = follow<CategoryActivity>(main)
        category.list(R.id.recyclerViewCategory).rows()[0].performClick()

        val post = follow<FullPostActivity>(category)

        assertEquals("Lemon roast chicken", post.text(R.id.tvTitleFullPost))
        assertEquals("1 hour 30 mins", post.text(R.id.tvCookingTime))
        assertEquals("4", post.text(R.id.tvServe))
        assertEquals("Main course", post.text(R.id.tvCategory))
        // The preparation time is shown with a label prefix, unlike the cooking time and serves.
        assertEquals("Preparation time: 15 mins", post.text(R.id.tvPreparationTime))
        val page = post.page()
        assertTrue(page.contains("<li>2 lemons</li>"))
        assertTrue(page.contains("A golden chicken roasted over lemon and garlic."))
        assertTrue(page.contains("<li>Heat the oven to 190C.</li>"))
        assertTrue(page.contains("Rest the chicken for 10 minutes before carving."))
        assertEquals(View.GONE, post.findViewById<View>(R.id.google_progress).visibility)
        assertEquals(View.VISIBLE, post.findViewById<View>(R.id.scrollView2).visibility)
        // The favourite button becomes visible only after main-looper time passes; a second of
        // idling is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, post.findViewById<View>(R.id.favoriteBtn).visibility)
        assertEquals(View.VISIBLE, post.findViewById<View>(R.id.favoriteBtnWrapper).visibility)
    }

    @Test
    fun theFavouriteButtonTogglesTheFlagThatTheFavouritesScreenLists() {
        val post = open("Apple crumble")
        val button = post.findViewById<View>(R.id.favoriteBtn)
        // Reads the resource id that the star image was created from, to tell the unselected and
        // selected drawables apart.
        val star = { shadowOf(post.findViewById<ImageView>(R.id.ivFavorite).drawable).createdFromResId }
        assertEquals(R.drawable.star_white_border_unselected_24dp, star())

        // The toggle is driven by a raw touch-down event at (1, 1) rather than by a click.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))

        assertEquals("In Favorite", post.text(R.id.tvFavorite))
        assertEquals(R.drawable.star_yellow_selected_24dp, star())
        post.pickDrawerItem(R.id.nav_favorite)
        // The favourites screen lists recipes by the index's favorite flag, so the newly set flag
        // shows up there at once.
        assertEquals(listOf("Apple crumble"), follow<FavoriteActivity>(post).list(R.id.recyclerViewCategory).texts())

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))

        assertEquals("Add to Favorite", post.text(R.id.tvFavorite))
        assertEquals(R.drawable.star_white_border_unselected_24dp, star())
        // The second touch sets the flag back to 0 in the index database.
        assertEquals(0, DbRecipeIndex(app).getOneRecipe("Apple crumble")!!.favorite)
    }

    @Test
    fun theSaveItemSavesTheRecipeThatTheSavedListOpensFromTheLocalDatabase() {
        // Beef and carrot stew has no tips.
        val post = open("Beef and carrot stew")
        assertTrue(post.item(R.id.save_unsaved).isVisible)

        post.tapToolbarItem(R.id.save_unsaved)

        assertEquals("The recipe has been saved!", ShadowToast.getTextOfLatestToast())
        // Saving swaps the pair: the saved item shows and the unsaved one hides.
        assertTrue(post.item(R.id.save_saved).isVisible)
        assertFalse(post.item(R.id.save_unsaved).isVisible)
        // From here a read from Firebase would fail.
        System.setProperty("firebase.database.file", "missing.json")
        // The finally block clears the property, so later steps and tests read the default JSON
        // file again.
        try {
            post.pickDrawerItem(R.id.nav_saved)
            val saved = follow<SavedActivity>(post)
            val list = saved.list(R.id.recyclerViewCategory)
            assertEquals(listOf("Beef and carrot stew"), list.texts())
            list.rows()[0].performClick()
            // With Firebase reads failing, the title, serves and ingredients here come from the
            // saved copy in the local database.
            val offline = follow<FullPostActivity>(saved)
            assertEquals("Beef and carrot stew", offline.text(R.id.tvTitleFullPost))
            assertEquals("4", offline.text(R.id.tvServe))
            assertTrue(offline.page().contains("<li>3 carrots</li>"))
            // A recipe saved without tips must not print the text "null" in the tips part of the
            // page.
            assertFalse(offline.page().substringAfter("Tips").contains("null"))
        } finally {
            System.clearProperty("firebase.database.file")
        }

        // Tapping the saved item deletes the local copy and swaps the pair back.
        post.tapToolbarItem(R.id.save_saved)

        assertEquals("The recipe has been deleted from save list!", ShadowToast.getTextOfLatestToast())
        assertNull(DbRecipeHandler(app).getSavedRecipe("Beef and carrot stew"))
        assertTrue(post.item(R.id.save_unsaved).isVisible)
        assertFalse(post.item(R.id.save_saved).isVisible)
    }

    @Test
    fun theSaveItemDoesNothingBeforeTheRecipeArrives() {
        // Firebase has no such recipe, so none arrives.
        val post = open("Pavlova")

        // No recipe has arrived, so the save does nothing and the unsaved item stays.
        post.tapToolbarItem(R.id.save_unsaved)

        assertNull(DbRecipeHandler(app).getSavedRecipe("Pavlova"))
        assertTrue(post.item(R.id.save_unsaved).isVisible)
    }

    @Test
    fun aNoteIsSavedUnderTheTitleAndShownAgain() {
        val post = open("Tomato soup")
        val panel = post.findViewById<View>(R.id.noteAddWrapper)
        // The add_note item shows the note panel; saving stores the text in the "Note" preferences
        // under the recipe title.
        post.tapToolbarItem(R.id.add_note)
        assertEquals(View.VISIBLE, panel.visibility)

        post.findViewById<EditText>(R.id.editTextNote).setText("Less salt")
        post.findViewById<Button>(R.id.btnSave).performClick()

        assertEquals("The note has been added!", ShadowToast.getTextOfLatestToast())
        assertEquals("Less salt", app.getSharedPreferences("Note", Context.MODE_PRIVATE).getString("Tomato soup", null))
        // After a non-empty save, the panel hides and the toolbar swaps add_note for has_add_note.
        assertEquals(View.GONE, panel.visibility)
        assertTrue(post.item(R.id.has_add_note).isVisible)
        assertFalse(post.item(R.id.add_note).isVisible)

        // A fresh screen for the same title reads the note back into the field.
        val again = open("Tomato soup")
        again.tapToolbarItem(R.id.has_add_note)
        val note = again.findViewById<EditText>(R.id.editTextNote)
        assertEquals("Less salt", note.text.toString())
        // btnClear empties the field; tapping has_add_note again hides the panel.
        again.findViewById<Button>(R.id.btnClear).performClick()
        assertEquals("", note.text.toString())
        again.tapToolbarItem(R.id.has_add_note)
        assertEquals(View.GONE, again.findViewById<View>(R.id.noteAddWrapper).visibility)
    }

    @Test
    fun anEmptyNoteIsStoredWithoutAToast() {
        val post = open("Tomato soup")
        post.tapToolbarItem(R.id.add_note)

        // Saving an empty field still writes "" under the title, but it shows no toast and leaves
        // add_note in place.
        post.findViewById<Button>(R.id.btnSave).performClick()

        assertNull(ShadowToast.getLatestToast())
        assertEquals("", app.getSharedPreferences("Note", Context.MODE_PRIVATE).getString("Tomato soup", null))
        assertTrue(post.item(R.id.add_note).isVisible)
    }

    /**
     * Sets the consent instance's region flag and stored status before the screen opens, and can
     * tap a button of the consent dialog and idle so the posted callbacks run. It then returns the
     * banner request's "npa" extra under AdMobAdapter, or null when there is no such bundle or
     * key.
     */
    private fun adRequest(inEea: Boolean, status: ConsentStatus, pick: Int? = null): String? {
        ConsentInformation.getInstance(app).isRequestLocationInEeaOrUnknown = inEea
        ConsentInformation.getInstance(app).consentStatus = status
        val post = open("Fresh lemonade")
        if (pick != null) {
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(pick).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return post.findViewById<AdView>(R.id.adView).request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")
    }

    @Test
    fun theBannerLoadsTheAdRequestThatConsentAllows() {
        // Outside the EEA, the request carries no npa extra even with a non-personalised status;
        // inside it, a personalised status also gives none.
        assertNull(adRequest(false, ConsentStatus.NON_PERSONALIZED))
        assertNull(adRequest(true, ConsentStatus.PERSONALIZED))
        // Inside the EEA, a non-personalised status, whether stored or picked in the dialog, gives
        // npa "1"; an unknown status shows the dialog, and picking personalised gives no extra.
        assertEquals("1", adRequest(true, ConsentStatus.NON_PERSONALIZED))
        assertEquals("1", adRequest(true, ConsentStatus.UNKNOWN, AlertDialog.BUTTON_NEGATIVE))
        assertNull(adRequest(true, ConsentStatus.UNKNOWN, AlertDialog.BUTTON_POSITIVE))
    }
}
