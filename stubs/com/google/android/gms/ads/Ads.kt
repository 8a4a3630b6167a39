// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls. It fetches no ads; the banner is a plain solid placeholder of the requested size.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    /**
     * The listener runs at once with no arguments, whereas the SDK's completion listener receives
     * an initialization status.
     */
    @JvmStatic
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError

/** Width and height in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Adaptive banners are about 50dp high per 320dp of width, between 50 and 90dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width * 50 / 320).coerceIn(50, 90))
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    fun loadAd(request: AdRequest) {
        setBackgroundColor(0xFF90A4AE.toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val size = adSize ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
