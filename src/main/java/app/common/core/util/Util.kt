package app.common.core.util

import android.content.Context
import android.util.Log
import android.webkit.CookieManager

object UserSession {
    /**
     * True only when the cookie string contains "sessionid"; no cookie at all counts as logged
     * out.
     */
    fun isLoggedIn() = CookieManager.getInstance().getCookie("https://instagram.com")?.contains("sessionid") == true
}

/** No purchase is made here: only a test sets these. */
object PremiumStatus {
    var isPremium = false
    var isSubscribed = false
    var adCounter = 0

    /**
     * True at counts 0, 3, 6 and so on, and never for premium users.
     */
    val showInterstitial get() = !isPremium && adCounter % 3 == 0
}

object Analytics {
    fun init(context: Context?) {}

    fun logEvent(name: String) {
        Log.i("Analytics", name)
    }
}

enum class VisitorType { FRIEND, GHOST, STALKER }
