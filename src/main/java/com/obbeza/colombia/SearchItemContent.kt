/*
 * Renders one striped, clickable row of an account list inside a lazy list, with the account code
 * and name side by side. Tapping the row hands the account to the shared selectedAccount state
 * through SelectAccountAction.
 */
package com.obbeza.colombia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.obbeza.colombia.data.Account

class SearchItemContent(
    private val items: List<Account>,
    private val selectedAccount: MutableState<Account?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Alternating by index parity stripes the rows: rows 0, 2 and 4 share one colour, and rows
        // 1, 3 and 5 the other.
        val backgroundColor = if (index % 2 == 0) {
            Color(0xFFE0F2F1)
        } else {
            Color(0xFFE3F2FD)
        }
        // Keyed on item, so the action is rebuilt only when this slot shows a different account.
        val onClick = remember(item) { SelectAccountAction(item, selectedAccount) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .clickable(onClick = onClick)
                .padding(8.dp)
        ) {
            // Weights 1 and 2 give the code one third of the row width and the name two thirds.
            listOf(
                item.code to 1f,
                item.name to 2f
            ).forEach { (text, weight) ->
                Text(
                    text = text,
                    modifier = Modifier.weight(weight)
                )
            }
        }
    }
}
