// Stand-in for the view accessor that the retired Kotlin Android Extensions plug-in generated
// for activity_policy.xml, written as the plug-in would: a findViewById on the activity.
package kotlinx.android.synthetic.main.activity_policy

import android.app.Activity
import android.webkit.WebView
import com.dalralix.recipes.R

val Activity.webViewPolicy: WebView get() = findViewById(R.id.webViewPolicy)
