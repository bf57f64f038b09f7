// Stand-in for Google's Consent SDK, which no registry serves here: a plain replacement that lets
// the app's consent code run. Where the request comes from (EEA or unknown) and the stored
// status are settable, as the SDK's debug settings allow; the answer comes later on the main
// thread, and the form is a plain dialog that closes with the status the user picks.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

enum class ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

class ConsentInformation private constructor(private val context: Context) {

    var isRequestLocationInEeaOrUnknown = false
    var consentStatus = ConsentStatus.UNKNOWN

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(consentStatus) }
    }

    companion object {
        private var instance: ConsentInformation? = null

        /** One instance for each application, as the SDK keeps one for the app. */
        @JvmStatic
        fun getInstance(context: Context): ConsentInformation {
            if (instance?.context != context.applicationContext) {
                instance = ConsentInformation(context.applicationContext)
            }
            return instance!!
        }
    }
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

class ConsentForm private constructor(
    private val context: Context,
    private val listener: ConsentFormListener?,
    private val options: List<ConsentStatus>
) {

    fun load() {
        Handler(Looper.getMainLooper()).post { listener?.onConsentFormLoaded() }
    }

    fun show() {
        val dialog = AlertDialog.Builder(context).setMessage("Show personalised ads?").setCancelable(false)
        if (ConsentStatus.PERSONALIZED in options) dialog.setPositiveButton("Personalised") { _, _ -> close(ConsentStatus.PERSONALIZED) }
        if (ConsentStatus.NON_PERSONALIZED in options) dialog.setNegativeButton("Non-personalised") { _, _ -> close(ConsentStatus.NON_PERSONALIZED) }
        dialog.show()
        listener?.onConsentFormOpened()
    }

    private fun close(status: ConsentStatus) {
        ConsentInformation.getInstance(context).consentStatus = status
        listener?.onConsentFormClosed(status, false)
    }

    class Builder(private val context: Context, privacyUrl: URL) {
        private var listener: ConsentFormListener? = null
        private val options = ArrayList<ConsentStatus>()

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }

        fun withPersonalizedAdsOption() = apply { options.add(ConsentStatus.PERSONALIZED) }

        fun withNonPersonalizedAdsOption() = apply { options.add(ConsentStatus.NON_PERSONALIZED) }

        fun build() = ConsentForm(context, listener, options)
    }
}
