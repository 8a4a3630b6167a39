/*
 * One account record; dynamics defaults to an empty string when not given.
 */
package com.obbeza.colombia.data

data class Account(
    val code: String,
    val name: String,
    val description: String,
    val dynamics: String = ""
)
