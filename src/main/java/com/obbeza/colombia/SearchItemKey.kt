/*
 * Turns a list index into an item key by applying key to that account.
 */
package com.obbeza.colombia

import com.obbeza.colombia.data.Account

class SearchItemKey(
    private val key: (Int, Account) -> Any,
    private val items: List<Account>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
