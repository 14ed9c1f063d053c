package com.quatelix.instaStalker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class MainActivity : AppCompatActivity(R.layout.activity_main)

class PremiumFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(requireContext()).apply { setText(R.string.premium) }
}

class WebViewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // A default WebViewClient keeps page navigation inside this WebView instead of opening
            // a browser.
            webViewClient = WebViewClient()
            // UserSession and ApiService read the cookies this login leaves in CookieManager.
            loadUrl("https://www.instagram.com/accounts/login/")
        }
}
