package com.obbeza.colombia

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.google.android.gms.ads.MobileAds

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The ads SDK is initialized before the UI is set; its completion callback does nothing.
        MobileAds.initialize(this) {}
        setContent {
            App()
        }
    }
}
