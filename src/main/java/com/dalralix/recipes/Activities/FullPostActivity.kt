/*
 * Shows one recipe in full. It loads the recipe either from the local saved-recipe database or
 * from a Firebase "Recipes" query by title, then fills the header image, the text fields and an
 * ingredients WebView whose script lets the user tick off items. The title from the launching
 * intent keys everything: the note in the "Note" preferences, the saved-recipe lookups behind the
 * menu's save icons, and the favorite flag in DbRecipeIndex. Before loading an ad, it asks the
 * consent SDK for the user's status and then loads a personalized ad, a non-personalized one, or a
 * consent form first. Menu items and the note panel track stored state after each save, delete or
 * note write.
 */
package com.dalralix.recipes.Activities

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.FirebaseError
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable
import com.squareup.picasso.Picasso
import com.dalralix.recipes.Adapters.JavaScript
import com.dalralix.recipes.Data.DbRecipeHandler
import com.dalralix.recipes.Data.DbRecipeIndex
import com.dalralix.recipes.Menu.CommonMenuLeft
import com.dalralix.recipes.Models.Recipe
import com.dalralix.recipes.R

import java.net.URL

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class FullPostActivity : CommonMenuLeft() {

    /**
     * Writes notes into sharedPreferencesNote, keyed by recipe title; created in onCreate before
     * any note button can fire.
     */
    private lateinit var editorNote: SharedPreferences.Editor
    private lateinit var title: String


    /**
     * These four menu items are only assigned in onCreateOptionsMenu, so setNoteVisibility and
     * setSavedVisibility must not run before the menu exists.
     */
    private lateinit var saved: MenuItem
    private lateinit var unsaved: MenuItem
    private lateinit var noteAdd: MenuItem
    private lateinit var noteHasBeenAdded: MenuItem
    private lateinit var sharedPreferencesNote: SharedPreferences


    /**
     * Assigned by getRecipeSaved or getRecipeFireBase; the save menu branches check isInitialized
     * because the Firebase result arrives asynchronously.
     */
    lateinit var recipe: Recipe


    private lateinit var mAdView : AdView

    /**
     * Null until formBuilder builds it; the load callback reads it to show the form.
     */
    private var form: ConsentForm? = null
    /**
     * True while the note panel is shown; the menu toggle flips it and save or dismissing the
     * panel resets it.
     */
    private var isNoteOpen=false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_post)
        // The consent result arrives through a listener whose ad paths call mAdView.loadAd, and
        // mAdView is assigned on the next line.
        requestConsent()
        mAdView = findViewById<AdView>(R.id.adView)



        leftMenuInit()

        // Toggles the favorite flag on press. It reads recipe.title, and showRecipe is what makes
        // this button visible.
        findViewById<FlexboxLayout>(R.id.favoriteBtn).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Darkens the button with a translucent tint as press feedback; the delayed
                    // runnable below removes it.
                    v.background.setColorFilter(Color.parseColor("#20020202"), PorterDuff.Mode.SRC_ATOP)
                    val index= DbRecipeIndex(this@FullPostActivity)
                    // A recipe missing from the index gives nothing to toggle, so the touch is
                    // passed on unhandled.
                    val oneRecipe= index.getOneRecipe(recipe.title) ?: return false

                    // favorite is 1 for favorites and 0 otherwise; the icon, label and stored row
                    // are flipped together so the UI matches the index.
                    if (oneRecipe.favorite==1){
                        findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.star_white_border_unselected_24dp)
                        oneRecipe.favorite=0
                        findViewById<TextView>(R.id.tvFavorite).text="Add to Favorite"
                        index.updateRecipe(oneRecipe)

                    }else{
                        findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.star_yellow_selected_24dp)
                        oneRecipe.favorite=1

                        findViewById<TextView>(R.id.tvFavorite).text="In Favorite"

                        index.updateRecipe(oneRecipe)
                    }
                    // Clears the press tint 300 ms later, so the highlight shows briefly whatever
                    // the length of the touch.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            v.background.clearColorFilter()
                            v.invalidate()
                        }
                    }, 300)

                    v.invalidate()

                }

                // Returning false leaves the event to the view's own touch handling, even after a
                // toggle.
                return false
            }
        })





        // Notes live in a private "Note" file with one string per recipe title.
        sharedPreferencesNote = getSharedPreferences("Note", Context.MODE_PRIVATE)
        editorNote = sharedPreferencesNote.edit()

        findViewById<Button>(R.id.btnSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toast appears only for a non-empty note, but the text is written either way,
                // so saving an empty box stores "" and setNoteVisibility then treats it as no
                // note.
                if (findViewById<EditText>(R.id.editTextNote).text.toString() != ""){
                    showToast("The note has been added!")
                }
                editorNote.putString(title, findViewById<EditText>(R.id.editTextNote).text.toString())
                editorNote.apply()
                findViewById<FlexboxLayout>(R.id.noteAddWrapper).visibility = View.GONE
                UIUtil.hideKeyboard(this@FullPostActivity)
                isNoteOpen = false
                // Refreshes the menu so the note-added icon replaces the add-note icon, or the
                // reverse for an empty note.
                setNoteVisibility(title)
            }

        })

        findViewById<Button>(R.id.btnClear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Only empties the text box; nothing is stored until btnSave is pressed.
                findViewById<EditText>(R.id.editTextNote).editableText.clear()

            }

        })

        // Tapping the panel wrapper closes it without saving, and the typed text is kept in the
        // box.
        findViewById<FlexboxLayout>(R.id.noteAddWrapper).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<FlexboxLayout>(R.id.noteAddWrapper).visibility = View.GONE
                UIUtil.hideKeyboard(this@FullPostActivity)
                isNoteOpen = false
            }

        })



        val mProgressBar = findViewById<ProgressBar>(R.id.google_progress)
        // These four colors are handed to FoldingCirclesDrawable as the indeterminate animation
        // shown until showRecipe hides the bar.
        val colors = intArrayOf(Color.parseColor("#008577"),
                Color.parseColor("#00574B"),
                Color.parseColor("#D81B60"),
                Color.parseColor("#F4511E"))
        val foldingCirclesDrawable = FoldingCirclesDrawable(colors)
        mProgressBar.setIndeterminateDrawable(foldingCirclesDrawable)
        mProgressBar.buildLayer()
        // The title extra is required, and the !! fails if it is absent. The note, save and
        // favorite lookups all use this value as their key.
        title = intent.getStringExtra("title")!!

        // Only the exact string "true" selects the local copy; a missing extra or any other value
        // goes to Firebase.
        if (intent.getStringExtra("hasSaved") != "true") {
            getRecipeFireBase(title)

        } else {

            getRecipeSaved(title)
        }


    }

    /**
     * Reached only when the user's consent status is UNKNOWN. It builds a form that offers both
     * personalized and non-personalized ads, then loads it.
     */
    private fun formBuilder() {
        val privacyUrl = URL("https://recipes.example/privacy_policy.html")
        form = ConsentForm.Builder(this, privacyUrl)
                .withListener(object : ConsentFormListener() {
                    // Loading is asynchronous, so the form is shown here rather than right after
                    // load().
                    override fun onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form?.show()
                    }

                    override fun onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    override fun onConsentFormClosed(
                            consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
                        // A NON_PERSONALIZED choice adds the npa=1 network extra so AdMob serves
                        // non-personalized ads; any other status, including null, gets a plain
                        // request.
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {

                            val extras = Bundle()
                            extras.putString("npa", "1")

                            val adRequest = AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()

                            mAdView.loadAd(adRequest);

                            // Consent form was closed.
                        } else {

                            val adRequest = AdRequest.Builder().build();
                            mAdView.loadAd(adRequest)
                        }
                    }

                    override fun onConsentFormError(errorDescription: String?) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
        // Starts the asynchronous load whose success callback shows the form.
        form?.load()
    }

    /**
     * Asks the consent SDK for the current status of the listed publisher ID. Outside the EEA, or
     * with a known non-EEA location, ads are always personalized. Inside it or when unknown, the
     * stored status picks the path.
     */
    private fun requestConsent(){
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf("pub-0000000000000000")

        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
                if (consentInformation.isRequestLocationInEeaOrUnknown) {
                    // UNKNOWN means the user has not chosen yet, so the form is built and shown
                    // before any ad loads.
                    when (consentStatus) {
                        ConsentStatus.PERSONALIZED -> {
                            showPersonalizedAds()
                        }
                        ConsentStatus.NON_PERSONALIZED -> {
                            showNonPersonalizedAds()
                        }
                        ConsentStatus.UNKNOWN -> {
                            formBuilder()
                        }
                    }
                } else {
                    showPersonalizedAds()
                }
            }


            // On failure no ad request is made, so the ad view stays empty.
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {

                // User's consent status failed to update.
            }

        })


    }

    /**
     * Records PERSONALIZED with the consent SDK, then loads an ordinary request.
     */
    private fun showPersonalizedAds(){
        val consentInformation = ConsentInformation.getInstance(this)
        consentInformation.consentStatus = ConsentStatus.PERSONALIZED
        val adRequest = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)
    }

    /**
     * Records NON_PERSONALIZED and loads a request carrying npa=1, the same extra formBuilder uses
     * after the form is closed.
     */
    private fun showNonPersonalizedAds(){
        val consentInformation = ConsentInformation.getInstance(this)
        consentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED
        val extras = Bundle()
        extras.putString("npa", "1")
        val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()

        mAdView.loadAd(adRequest)
    }


    /**
     * Used when the intent says the recipe was saved; the !! assumes a saved row with this title
     * exists.
     */
    private fun getRecipeSaved(title: String) {

        recipe = DbRecipeHandler(this).getSavedRecipe(title)!!
        showRecipe(recipe)

    }


    /**
     * Queries Recipes for children whose title equals query. It reads once, and the listener is
     * not kept for later changes.
     */
    private fun getRecipeFireBase(query: String) {
        FirebaseDatabase.getInstance().getReference("Recipes").orderByChild("title").equalTo(query)
                .addListenerForSingleValueEvent(object : ValueEventListener {


                    override fun onCancelled(error: DatabaseError) {
                        TODO("not implemented")
                    }


                    // Each matching child replaces recipe and is shown, so with several matches
                    // the last one stays. With none, the progress bar keeps spinning.
                    override fun onDataChange(dataSnapshot: DataSnapshot) {

                        dataSnapshot.children.forEach{
                            recipe = it.getValue<Recipe>(Recipe::class.java)!!

                            showRecipe(recipe)
                        }


                                       }

                    fun onCancelled(firebaseError: FirebaseError) {

                    }
                })


    }


    /**
     * Three menu resources are inflated into one menu, and the four state icons are then found and
     * shown or hidden to match stored data.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.search, menu)
        menuInflater.inflate(R.menu.main, menu)
        menuInflater.inflate(R.menu.back, menu)

        saved = menu.findItem(R.id.save_saved)
        unsaved = menu.findItem(R.id.save_unsaved)
        noteAdd = menu.findItem(R.id.add_note)
        noteHasBeenAdded = menu.findItem(R.id.has_add_note)
        // title was set in onCreate, so the note and save lookups have their key here.
        setNoteVisibility(title)
        setSavedVisibility(title)
        return true

    }

    /**
     * Handles the note toggle and the two save/unsave items, then always reports the item as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        // Menu items are matched by their title
        when (item.toString()) {

            "noteHasBeenAdd", "addNote" -> {
                // The same menu item both opens and closes the note panel, with the keyboard shown
                // or hidden to match.
                if (!isNoteOpen) {
                    findViewById<FlexboxLayout>(R.id.noteAddWrapper).visibility = View.VISIBLE
                    UIUtil.showKeyboard(this, findViewById<EditText>(R.id.editTextNote))
                    isNoteOpen = true

                } else {
                    findViewById<FlexboxLayout>(R.id.noteAddWrapper).visibility = View.GONE
                    UIUtil.hideKeyboard(this)
                    isNoteOpen = false
                }

                // "false" is the default for a missing note and "" means a cleared note; only
                // other values are copied into the box.
                if (sharedPreferencesNote.getString(title, "false") != "") {
                    if ((sharedPreferencesNote.getString(title, "false") != "false")) {
                        findViewById<EditText>(R.id.editTextNote).setText(sharedPreferencesNote.getString(title, "false"))
                        // Puts the cursor after the existing text so typing continues the note.
                        findViewById<EditText>(R.id.editTextNote).setSelection(findViewById<EditText>(R.id.editTextNote).text.length)
                    }
                }

            }
            "hasBeenSaved" -> {
                // Nothing to save before the recipe has arrived.
                if (!::recipe.isInitialized) return true
                val db = DbRecipeHandler(this)

                // Acts as a toggle: a recipe not yet saved is stored, and an already saved one is
                // deleted. The saved/unsaved icons swap so exactly one shows.
                if (db.getSavedRecipe(recipe.title) == null) {
                    showToast("The recipe has been saved!")
                    saved.isVisible = true
                    unsaved.isVisible = false
                    db.saveRecipe(recipe)

                } else {
                    showToast("The recipe has been deleted from save list!")
                    saved.isVisible = false
                    unsaved.isVisible = true
                    db.deleteRecipe(recipe)

                }

            }

            "save" -> {
                // Nothing to save before the recipe has arrived.
                if (!::recipe.isInitialized) return true
                val db = DbRecipeHandler(this)

                // Same toggle as the hasBeenSaved branch, reached through the other save icon's
                // title.
                if (db.getSavedRecipe(recipe.title) == null) {
                    showToast("The recipe has been saved!")
                    saved.isVisible = true
                    unsaved.isVisible = false
                    db.saveRecipe(recipe)


                } else {
                    showToast("The recipe has been deleted from save list!")
                    saved.isVisible = false
                    unsaved.isVisible = true
                    db.deleteRecipe(recipe)

                }


            }

        }
        // The result of the super call above is ignored, and every item, matched or not, is
        // reported as consumed.
        return true
    }


    private fun showToast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the note-added icon only when a real note exists, meaning neither the missing default
     * "false" nor an empty string; otherwise the add-note icon shows.
     */
    private fun setNoteVisibility(title: String) {

        if ((sharedPreferencesNote.getString(title, "false") != "false") && sharedPreferencesNote.getString(title, "") != "") {

            noteHasBeenAdded.isVisible = true
            noteAdd.isVisible = false
        } else {

            noteHasBeenAdded.isVisible = false
            noteAdd.isVisible = true

        }

    }

    /**
     * A row in the saved-recipe database shows the saved icon; no row shows the unsaved icon.
     */
    private fun setSavedVisibility(title: String) {

        if (DbRecipeHandler(this).getSavedRecipe(title) == null) {
            saved.isVisible = false
            unsaved.isVisible = true

        } else {
            saved.isVisible = true
            unsaved.isVisible = false

        }

    }

    /**
     * Needs recipe to be set, so it is only called from showRecipe.
     */
    private fun setFavoriteVisibility(){

        val index= DbRecipeIndex(this)
        // A recipe absent from the index gives null here, which fails the == 1 test and shows the
        // unselected star.
        if (index.getOneRecipe(recipe.title)?.favorite==1){
            findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.star_yellow_selected_24dp)
            findViewById<TextView>(R.id.tvFavorite).text="In Favorite"
        }else{
            findViewById<TextView>(R.id.tvFavorite).text="Add To Favorite"
            findViewById<ImageView>(R.id.ivFavorite).setImageResource(R.drawable.star_white_border_unselected_24dp)
        }

    }






    /**
     * Fills every view from recipe. The ingredients page is loaded only when ingredientStringHtml
     * is not null, and the scroll view is then revealed in place of the progress bar.
     */
    fun showRecipe(recipe:Recipe){

        val instance = this@FullPostActivity


                // Picasso shows the placeholder while imgDonor downloads; fit with centerCrop
                // scales the image to the ImageView's size.
                Picasso.with(instance).load(recipe.imgDonor)
                        .placeholder(R.drawable.img_cooking)
                        .noFade()
                        .centerCrop()
                        .fit()
                        .into(findViewById<ImageView>(R.id.fullPostImage))

        findViewById<TextView>(R.id.tvTitleFullPost).setText(recipe.title)
        findViewById<TextView>(R.id.tvCookingTime).setText(recipe.cookingTime)


        findViewById<TextView>(R.id.tvServe).setText(recipe.serves)
        findViewById<TextView>(R.id.tvCategory).setText(recipe.category)
        findViewById<TextView>(R.id.tvPreparationTime).setText("Preparation time: ${recipe.preparationTime}")


            // When ingredientStringHtml is null, the WebView is neither set up nor loaded, so
            // description, method and tips stay hidden too.
            if (recipe.ingredientStringHtml != null) {
                // The template below adds its own heading
                val ingredients = recipe.ingredientStringHtml.replace("<h2>Ingredients</h2>", "")


        // The page script needs JavaScript, and the JavaScript object is exposed to it under the
        // name AndroidFunction.
        findViewById<WebView>(R.id.webViewIngredients).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webViewIngredients).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webViewIngredients).addJavascriptInterface(JavaScript(instance), "AndroidFunction")



        // On load, the script appends a plus-button div and a hidden tick div to each li under
        // div.body. Clicking an item toggles its green background and the tick. Rebuilding a as a
        // new object each pass gives every click handler its own index. Null description or method
        // become empty strings. Tips use their toString form with square brackets removed, so a
        // list shown as [a, b] reads a, b.
        findViewById<WebView>(R.id.webViewIngredients).loadDataWithBaseURL(null, """
                                    <html>
<head>

    <script>
        
         window.onload = function () {
    for (var b = window.document.querySelectorAll("div.body li"), a = {a: 0}; a.a <= b.length - 1; a = {a: a.a}, a.a++) {
        var c = document.createElement("div");
        c.classList.add("squer");
        var d = document.createElement("div");
        d.classList.add("plusBtn");
        b[a.a].appendChild(d);
        b[a.a].appendChild(c);
        b[a.a].addEventListener("click", function (e) {
            return function () {
                b[e.a].classList.toggle("addGreen");
                b[e.a].lastElementChild.classList.toggle("squerDisplay")
            }
        }(a))
    }
};
    </script>
    <style>
    html, body{
    margin: 0;
    padding: 0;
    }
        .body {
            display: flex;
            width: 100%;
            flex-direction: column;
        }
        .body > h3, h2, h1 {
            margin: 0;
            text-align: center;
            color: rgba(0, 0, 0, 0.72);
            font-size: 1.4rem;
            width: 100%;
            font-family: Narkisim;
        }
        .plusBtn {

            height: 20px;
            width: 20px;
            background-image: url(data:image/svg+xml;utf8;base64,PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iaXNvLTg4NTktMSI/Pgo8IS0tIEdlbmVyYXRvcjogQWRvYmUgSWxsdXN0cmF0b3IgMTkuMC4wLCBTVkcgRXhwb3J0IFBsdWctSW4gLiBTVkcgVmVyc2lvbjogNi4wMCBCdWlsZCAwKSAgLS0+CjxzdmcgeG1sbnM9Imh0dHA6Ly93d3cudzMub3JnLzIwMDAvc3ZnIiB4bWxuczp4bGluaz0iaHR0cDovL3d3dy53My5vcmcvMTk5OS94bGluayIgdmVyc2lvbj0iMS4xIiBpZD0iQ2FwYV8xIiB4PSIwcHgiIHk9IjBweCIgdmlld0JveD0iMCAwIDUyIDUyIiBzdHlsZT0iZW5hYmxlLWJhY2tncm91bmQ6bmV3IDAgMCA1MiA1MjsiIHhtbDpzcGFjZT0icHJlc2VydmUiIHdpZHRoPSI1MTJweCIgaGVpZ2h0PSI1MTJweCI+CjxnPgoJPHBhdGggZD0iTTI2LDBDMTEuNjY0LDAsMCwxMS42NjMsMCwyNnMxMS42NjQsMjYsMjYsMjZzMjYtMTEuNjYzLDI2LTI2UzQwLjMzNiwwLDI2LDB6IE0yNiw1MEMxMi43NjcsNTAsMiwzOS4yMzMsMiwyNiAgIFMxMi43NjcsMiwyNiwyczI0LDEwLjc2NywyNCwyNFMzOS4yMzMsNTAsMjYsNTB6IiBmaWxsPSIjMDAwMDAwIi8+Cgk8cGF0aCBkPSJNMzguNSwyNUgyN1YxNGMwLTAuNTUzLTAuNDQ4LTEtMS0xcy0xLDAuNDQ3LTEsMXYxMUgxMy41Yy0wLjU1MiwwLTEsMC40NDctMSwxczAuNDQ4LDEsMSwxSDI1djEyYzAsMC41NTMsMC40NDgsMSwxLDEgICBzMS0wLjQ0NywxLTFWMjdoMTEuNWMwLjU1MiwwLDEtMC40NDcsMS0xUzM5LjA1MiwyNSwzOC41LDI1eiIgZmlsbD0iIzAwMDAwMCIvPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+Cjwvc3ZnPgo=);
            background-size: 20px 20px;
            position: absolute;
            z-index: 1;
            right: 10px;
            top: 20%;
            display: block;

        }
        .squer {

            height: 22px;
            width: 22px;
            /*background: green;*/
            background-image: url(data:image/svg+xml;utf8;base64,PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iaXNvLTg4NTktMSI/Pgo8IS0tIEdlbmVyYXRvcjogQWRvYmUgSWxsdXN0cmF0b3IgMTkuMC4wLCBTVkcgRXhwb3J0IFBsdWctSW4gLiBTVkcgVmVyc2lvbjogNi4wMCBCdWlsZCAwKSAgLS0+CjxzdmcgeG1sbnM9Imh0dHA6Ly93d3cudzMub3JnLzIwMDAvc3ZnIiB4bWxuczp4bGluaz0iaHR0cDovL3d3dy53My5vcmcvMTk5OS94bGluayIgdmVyc2lvbj0iMS4xIiBpZD0iQ2FwYV8xIiB4PSIwcHgiIHk9IjBweCIgdmlld0JveD0iMCAwIDUwIDUwIiBzdHlsZT0iZW5hYmxlLWJhY2tncm91bmQ6bmV3IDAgMCA1MCA1MDsiIHhtbDpzcGFjZT0icHJlc2VydmUiIHdpZHRoPSI1MTJweCIgaGVpZ2h0PSI1MTJweCI+CjxjaXJjbGUgc3R5bGU9ImZpbGw6IzI1QUU4ODsiIGN4PSIyNSIgY3k9IjI1IiByPSIyNSIvPgo8cG9seWxpbmUgc3R5bGU9ImZpbGw6bm9uZTtzdHJva2U6I0ZGRkZGRjtzdHJva2Utd2lkdGg6MjtzdHJva2UtbGluZWNhcDpyb3VuZDtzdHJva2UtbGluZWpvaW46cm91bmQ7c3Ryb2tlLW1pdGVybGltaXQ6MTA7IiBwb2ludHM9IiAgMzgsMTUgMjIsMzMgMTIsMjUgIi8+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+CjxnPgo8L2c+Cjwvc3ZnPgo=);
            background-size: 22px 22px;
            position: absolute;
            z-index: 100;
            right: 9px;
            top: 19%;
            display: none;


        }
        .squerDisplay {
            display: block;
        }
        ul {
            margin-top: 4px;
            list-style: none;
            padding: 0;
        }
        li {
            position: relative;
            border-bottom: 1px solid rgba(0, 0, 0, 0.69);
            font-size: 18px;
            padding-top: 4px;
            padding-bottom: 4px;
            padding-right: 50px;
            padding-left: 24px;
        }
        li:last-child {
            border: none;
        }
        .addGreen {
            background: rgba(0, 128, 0, 0.33);
        }
        
        
        .description{
font-size: 18px;
display: flex;
flex-direction: column;
align-items: center;
}
.description p {
padding: 0 8px 0 8px
}
.description > .title{
width: 100%;
display: flex;
justify-content: center;
font-size: 1.5rem;
}
.text
{
    padding: 8px;
}


.method ul {
            list-style-type: decimal;
        }
        .method li {
            
            margin-bottom: 10px;
            padding-right: 4px;
        }
        .method > .title {
            width: 100%;
            display: flex;
            justify-content: center;
            font-size: 1.5rem;
        }
        
        .description{
padding: 16px
font-size: 18px;
display: flex;
flex-direction: column;
align-items: center;

}
.description p {
padding: 0 4px 0 4px
}
.description > .title{
width: 100%;
display: flex;
justify-content: center;
font-size: 1.5rem;
}
.text
{
    padding: 8px;
}
        
    </style>
</head>
<body>

<div class="body">
<h2>Ingredients</h2>
  $ingredients
</div>
<div class="description">
<div class="title">Description</div>
<div class="text">
 ${recipe.recipeDescriptionText ?: ""}
 </div>
</div>
<div class="method">
    <div class="title">Method</div>
    ${recipe.method ?: ""}
</div>
<div class="description">
<div class="title">Tips</div>
<div class="text">
   ${if (recipe.recipeTipsArray != null) recipe.recipeTipsArray.toString().replace("]", "").replace("[", "") else ""}
   </div>
</div>

</body>
</html>""".trimMargin(),
            "text/html; charset=utf-8",
            "utf-8", null)

            }


        // Scrolls to the top before the content is revealed and the loading spinner is hidden.
        findViewById<ScrollView>(R.id.scrollView2).smoothScrollTo(0,0)
        findViewById<ScrollView>(R.id.scrollView2).visibility=View.VISIBLE
        findViewById<ProgressBar>(R.id.google_progress).visibility=View.GONE
        // Sets the star and label from the index before the favorite button becomes visible.
        setFavoriteVisibility()
        // Shows the favorite button and its wrapper one second after the recipe is displayed.
        Handler().postDelayed(object : Runnable {
            override fun run() {

                findViewById<FlexboxLayout>(R.id.favoriteBtn).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.favoriteBtnWrapper).visibility=View.VISIBLE

            }
        }, 1000)

    }




}
