/*
 * Click handler that passes its fixed account and the shared selection state to
 * setSelectedAccount.
 */
package com.obbeza.colombia

import androidx.compose.runtime.MutableState
import com.obbeza.colombia.data.Account

internal class SelectAccountAction(
    private val account: Account,
    private val selectedAccount: MutableState<Account?>
) : () -> Unit {
    override fun invoke() {
        setSelectedAccount(selectedAccount, account)
    }
}
