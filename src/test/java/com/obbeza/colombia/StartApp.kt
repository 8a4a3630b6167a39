/*
 * Dumps the launched screen. After the app settles, it walks the unmerged semantics tree depth
 * first, printing each non-empty editable text and every text, then renders the decor view into a
 * bitmap saved as a PNG.
 */
package com.obbeza.colombia

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric, the host: launches MainActivity, prints the texts on its
 * screen and writes a PNG of its window. Run by the README's start command; plain test runs skip it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // The unmerged tree keeps each text on its own node instead of folding it into its parent.
        val root = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        fun print(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.takeIf { it.isNotEmpty() }?.let { println(it) }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it) }
            node.children.forEach { print(it) }
        }
        print(root)
        val view = rule.activity.window.decorView
        // createBitmap throws for a zero width or height, so the window must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screen.png").absoluteFile
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $file")
    }
}
