/*
 * Fills a dropdown with one item per SearchType, each labelled by SearchTypeLabel. Selecting an
 * item calls onOptionSelected, which passes the chosen type, false, an empty string and null to
 * the setters for the four MutableState holders, so all four change together from one click.
 */
package com.obbeza.colombia

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.obbeza.colombia.data.SearchType

internal class SearchTypeMenuContent(
    private val selectedOption: MutableState<SearchType>,
    private val expanded: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val verificationDigit: MutableState<Char?>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Items appear in SearchType declaration order, and each click lambda is remembered per
        // type, so recomposition reuses it.
        SearchType.entries.forEach { type ->
            DropdownMenuItem(
                text = { SearchTypeLabel(type) },
                onClick = remember(type) {
                    { onOptionSelected(type, selectedOption, expanded, searchText, verificationDigit) }
                }
            )
        }
    }

    // Picking a type closes the menu and clears the current input.
    private fun onOptionSelected(
        type: SearchType,
        selectedOption: MutableState<SearchType>,
        expanded: MutableState<Boolean>,
        searchText: MutableState<String>,
        verificationDigit: MutableState<Char?>
    ) {
        setSelectedOption(selectedOption, type)
        setExpanded(expanded, false)
        setSearchText(searchText, "")
        setVerificationDigit(verificationDigit, null)
    }
}
