/*
 * Holds methods meant for page JavaScript in a WebView. Only @JavascriptInterface methods are
 * callable, and showToast displays its text briefly.
 */
package com.dalralix.recipes.Adapters

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast

class JavaScript internal constructor(internal var mContext: Context) {



    @JavascriptInterface
    fun showToast(toast: String) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun getSomeData(str: String){

    }

}
