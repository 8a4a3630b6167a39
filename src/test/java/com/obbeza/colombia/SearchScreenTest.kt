/*
 * Drives the search screen through its semantics tree under Robolectric. pick opens the type
 * dropdown and clicks a menu entry, and search replaces the field's text and presses the button.
 * listedTexts reads every text under the scrollable result list, header first. The tests cover the
 * type menu and what switching type clears, prefix and name search, empty and missing results, the
 * verification digit, the detail dialog and the interstitial count.
 */
package com.obbeza.colombia

import android.util.Log
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Assumes one editable field on screen; onNode fails if none or several match.
     */
    private val searchField get() = rule.onNode(hasSetTextAction())
    /**
     * Found by its DropdownList role, because the text it shows changes with the chosen type.
     */
    private val typeField get() = rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.DropdownList))
    /**
     * Only clickable nodes inside a popup count as menu entries, so the dropdown itself, which
     * shows the same label, does not match.
     */
    private val menuItems = hasAnyAncestor(isPopup()) and hasClickAction()

    private fun pick(type: String) {
        typeField.performClick()
        rule.onNode(menuItems and hasText(type)).performClick()
    }

    private fun search(term: String) {
        // Replacement clears the previous term; performTextInput, used further down, appends
        // instead.
        searchField.performTextReplacement(term)
        rule.onNode(hasText("Buscar") and hasClickAction() and !hasSetTextAction()).performClick()
    }

    /** The texts of the result list, its header's first, in order. */
    private fun listedTexts(): List<String> = rule.onAllNodes(hasAnyAncestor(hasScrollToIndexAction()))
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map(AnnotatedString::text) }

    @Test
    fun pickingATypeShowsItsLabelAndClearsTermAndDigit() {
        typeField.performClick()
        // A node can carry several texts, so they are joined into one label per entry, in menu
        // order.
        val labels = rule.onAllNodes(menuItems).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].joinToString { text -> text.text } }
        assertEquals(listOf("Dígito de Verificación", "Número de Cuenta", "Descripción de Cuenta"), labels)
        rule.onNode(menuItems and hasText("Dígito de Verificación")).performClick()
        search("800197268")
        rule.onNodeWithText("El digito de verificacion es 4").assertExists()

        pick("Descripción de Cuenta")
        rule.onNodeWithText("Descripción de Cuenta").assertExists()
        searchField.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
        rule.onNodeWithText("El digito de verificacion es 4").assertDoesNotExist()
    }

    @Test
    fun accountNumberSearchListsPrefixMatchesInCodeOrderAndRefusesNonDigits() {
        search("11")
        // Two header cells come first, then code and name pairs; 11 sorts before 1105 and 110505,
        // and take keeps only the first rows.
        assertEquals(
            listOf("Código", "Nombre", "11", "Disponible", "1105", "Caja", "110505", "Caja general"),
            listedTexts().take(8)
        )
        // Appending a letter in account-number mode leaves the field at 11, so non-digits are
        // refused on input.
        searchField.performTextInput("a")
        searchField.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("11")))
    }

    @Test
    fun nameSearchListsEveryNameHoldingTheTermInAnyCase() {
        pick("Descripción de Cuenta")
        search("caja")
        // There is no take here, because the whole list is exactly these rows: lowercase caja
        // matches Caja and Cajas menores.
        assertEquals(
            listOf("Código", "Nombre", "1105", "Caja", "110505", "Caja general", "110510", "Cajas menores"),
            listedTexts()
        )
    }

    @Test
    fun noMatchShowsTheMessageAndAnEmptyTermShowsNothing() {
        search("99999")
        rule.onNodeWithText("No se encontraron resultados.").assertExists()
        // An empty term after a miss removes both the message and the list header.
        search("")
        rule.onNodeWithText("No se encontraron resultados.").assertDoesNotExist()
        rule.onNodeWithText("Código").assertDoesNotExist()
    }

    @Test
    fun verificationDigitFollowsTheDian() {
        pick("Dígito de Verificación")
        search("899999068")
        rule.onNodeWithText("El digito de verificacion es 1").assertExists()
    }

    @Test
    fun tappingARowOpensItsDetailAndTheButtonClosesIt() {
        search("1105")
        rule.onNodeWithText("Caja general").performClick()
        rule.onNodeWithText("Efectivo y cheques recibidos en la caja principal.").assertExists()
        rule.onNodeWithText("Se debita por", substring = true).assertExists()
        rule.onNodeWithText("Cerrar").performClick()
        rule.onNodeWithText("Cerrar").assertDoesNotExist()
    }

    @Test
    fun everyThirdSearchShowsAnInterstitial() {
        // Counts INFO entries under the stub's InterstitialAd tag, one per show call.
        fun shown() = ShadowLog.getLogsForTag("InterstitialAd").count { it.type == Log.INFO }
        search("11")
        pick("Dígito de Verificación")
        search("12")
        // After two searches, with a type switch between them, nothing has been shown yet.
        assertEquals(0, shown())
        pick("Descripción de Cuenta")
        search("caja")
        // Lets work queued on the main thread run, such as the stub's posted load callback, before
        // counting.
        rule.waitForIdle()
        assertEquals(1, shown())
    }
}
