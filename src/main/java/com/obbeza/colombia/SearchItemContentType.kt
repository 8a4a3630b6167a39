package com.obbeza.colombia

import com.obbeza.colombia.data.Account

class SearchItemContentType(private val items: List<Account>) : (Int) -> Any? {
    // The item is looked up, but no content type is reported.
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws, though the lookup's result is unused.
        items[index]
        return null
    }
}
