/*
 * Applies MaterialTheme with the default light color scheme to content, whatever the system dark
 * mode setting.
 */
package com.obbeza.colombia.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun PUCColombiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(),
        content = content
    )
}
