/*
 * Launches MainActivity under Robolectric for each test and checks the start screen texts, that a
 * banner AdView was laid out with a height, and that the close icon finishes the activity.
 */
package com.obbeza.colombia

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Checks the view itself, then each child depth first, and returns the first AdView found, or
     * null when there is none.
     */
    private fun View.findAdView(): AdView? =
        this as? AdView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findAdView() }

    @Test
    fun startsAndShowsTheSearchScreenWithItsBanner() {
        rule.onNodeWithText("PUC Colombia").assertExists()
        rule.onNodeWithText("Número de Cuenta").assertExists()
        // !hasSetTextAction drops any text field showing the same text, since onNode fails when
        // more than one node matches.
        rule.onNode(hasText("Buscar") and hasClickAction() and !hasSetTextAction()).assertExists()
        val banner = rule.activity.window.decorView.findAdView()
        assertNotNull(banner)
        assertTrue(banner!!.height > 0)
    }

    @Test
    fun closeButtonEndsTheActivity() {
        rule.onNodeWithContentDescription("Close").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
