package com.quatelix.instaStalker

import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.common.core.util.PremiumStatus
import com.quatelix.instaStalker.ApiStandIn.User
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val api = ApiStandIn()
    private val server = MockWebServer().apply { setDispatcher(api) }
    private var error: Throwable? = null

    @After
    fun reset() {
        server.shutdown()
        assertNull(error)
        // PremiumStatus and the cookie store outlive a test, so a leftover flag or sessionid would
        // change the next test.
        PremiumStatus.isPremium = false
        PremiumStatus.isSubscribed = false
        CookieManager.getInstance().removeAllCookies(null)
    }

    private fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()

    private fun launch(ready: View.() -> Boolean = { true }): View {
        val url = server.url("/").toString()
        // Rx errors that reach no handler are collected here; reset then fails the test.
        RxJavaPlugins.setErrorHandler { error = it }
        // Both hosts are sent to the mock server through the URL manager's property lookup.
        System.setProperty("randomuser.me", url)
        System.setProperty("i.instagram.com", url)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // Polls for up to 10 s, draining the main looper, because responses arrive from IO
        // threads.
        val end = System.currentTimeMillis() + 10_000
        // A timeout returns silently; the assertions that follow report the failure.
        while (!home.ready() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        return home
    }

    private fun View.destination() = findViewById<View>(R.id.navHost).findNavController().currentDestination!!.id

    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Counts only laid-out children, so rows beyond the screen are not included.
     */
    private fun View.visitors() = findViewById<RecyclerView>(R.id.rvVisitor).let { list -> List(list.childCount) { list.getChildAt(it) } }

    @Test
    fun signedOutPremiumHomeShowsRandomVisitorsDialogAndLogin() {
        PremiumStatus.isPremium = true
        // Waits until all 20 random visitors are on screen.
        val home = launch { visitors().size == 20 }
        val welcome = ShadowDialog.getLatestDialog()
        welcome.window!!.decorView.click(R.id.btOk)
        assertFalse(welcome.isShowing)
        assertTrue(home.textOf(R.id.tvName).split(" ")[1] in ApiStandIn.LAST)
        assertFalse(home.findViewById<View>(R.id.btPremium).isShown || home.findViewById<View>(R.id.lineAdsContainer).isShown)

        val row = home.visitors()[0]
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(row.textOf(R.id.tvName), dialog.window!!.decorView.textOf(R.id.tvVisitorName))
        dialog.window!!.decorView.click(R.id.btOk)
        assertFalse(dialog.isShowing)

        home.click(R.id.tvLogin)
        assertEquals(R.id.webViewFragment, home.destination())
    }

    @Test
    fun unpaidStartOpensPremiumPageThenSignedInHomeShowsAccountFollowersInboxAndAd() {
        // With neither premium nor a subscription, start-up lands on the premium page.
        assertEquals(R.id.premiumFragment, launch().destination())
        PremiumStatus.isSubscribed = true
        api.accounts["s1"] = ApiStandIn.Account(42, User("jo", "Jo Park"), 7, 3, listOf(User("al", "Al Ng")), listOf(listOf(User("cy", "Cy Ho"))))
        // sessionid=s1 picks the account registered just above.
        CookieManager.getInstance().setCookie("https://instagram.com", "sessionid=s1")
        val home = launch { visitors().size == 2 && textOf(R.id.tvPostNumber) == "3" }
        assertEquals(listOf("Jo Park", "@jo", "7", "1", "Jo Park", "See who looked at your profile", "Ad"),
            listOf(R.id.tvName, R.id.tvUsername, R.id.tvFollowNumber, R.id.tvFollowerNumber, R.id.tvHeaderName, R.id.tvLogin, R.id.adView).map { home.textOf(it) })
        // Followers appear as GHOST and inbox users as FRIEND; comparing sets ignores row order.
        assertEquals(setOf("Al Ng GHOST", "Cy Ho FRIEND"), home.visitors().map { it.textOf(R.id.tvName) + " " + it.textOf(R.id.tvType) }.toSet())

        home.click(R.id.btPremium)
        assertEquals(R.id.premiumFragment, home.destination())
    }
}
