/*
 * Checks the privacy policy screen: how the drawer opens it, its full-screen window and up button,
 * the JavaScript-enabled page it loads, and the Android interface that page scripts call.
 */
package com.dalralix.recipes

import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import com.dalralix.recipes.Activities.PolicyActivity
import com.dalralix.recipes.Adapters.JavaScript
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PolicyActivityTest {

    @Test
    fun theDrawerOpensThePolicyPageFullScreenAndUpGoesBack() {
        val main = launch<MainActivity>()
        main.pickDrawerItem(R.id.nav_policy)

        val policy = follow<PolicyActivity>(main)

        assertEquals("Privacy Policy", policy.supportActionBar!!.title)
        // This check and the next each test a single bit, of the action bar options and of the
        // window flags.
        assertTrue(policy.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertTrue(policy.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        val page = policy.findViewById<WebView>(R.id.webViewPolicy)
        assertTrue(page.settings.javaScriptEnabled)
        assertEquals("https://recipes-app.example/privacy_policy.html", shadowOf(page).lastLoadedUrl)
        // Up finishes the screen.
        policy.onSupportNavigateUp()
        assertTrue(policy.isFinishing)
    }

    @Test
    fun pageScriptsShowAToastThroughAndroidFunction() {
        launch<MainActivity>()
        val policy = launch<PolicyActivity>()

        (shadowOf(policy.findViewById<WebView>(R.id.webViewPolicy)).getJavascriptInterface("AndroidFunction") as JavaScript).showToast("Saved")

        // The object registered as "AndroidFunction" shows its argument as a toast, as a page
        // script calling it would see.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }
}
