/*
 * Shows the privacy policy page in a full-screen WebView under its own toolbar, with an Up arrow
 * that acts as the back button. Page scripts are enabled and can call into a JavaScript object
 * bound to this activity.
 */
package com.dalralix.recipes.Activities

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalralix.recipes.Adapters.JavaScript
import com.dalralix.recipes.R
import kotlinx.android.synthetic.main.activity_policy.*

class PolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_policy)

        val myToolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(myToolbar)

        setTitle("Privacy Policy")

        //enable back navigation on action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true);

        //enable JavaScript and set a WebChromeClient
        webViewPolicy.getSettings().setJavaScriptEnabled(true);
        webViewPolicy.webChromeClient = WebChromeClient()
        // Page scripts reach this object as AndroidFunction, and only its methods marked
        // @JavascriptInterface can be called.
        webViewPolicy.addJavascriptInterface(JavaScript(this), "AndroidFunction")

        webViewPolicy.loadUrl("https://recipes-app.example/privacy_policy.html")


    }

    // overriding functionality for Action bar back button
    override fun onSupportNavigateUp(): Boolean {
        // Up finishes this screen the way Back does; returning true marks the event handled.
        onBackPressed()
        return true
    }

}
