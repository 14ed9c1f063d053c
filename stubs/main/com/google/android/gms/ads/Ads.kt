// Stand-in for an ad service: an AdView shows a plain placeholder once loaded.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    /**
     * Sets text at once, unlike the real asynchronous load.
     */
    fun loadAd(request: AdRequest) {
        text = "Ad"
        setBackgroundColor(0xFFFFE082.toInt())
    }
}
