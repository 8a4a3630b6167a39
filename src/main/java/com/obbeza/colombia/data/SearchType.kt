/*
 * Lists the three search modes and the labels shown in the dropdown.
 */
package com.obbeza.colombia.data

enum class SearchType(val label: String) {
    DIGITO_VERIFICACION("Dígito de Verificación"),
    NUMERO_CUENTA("Número de Cuenta"),
    DESCRIPCION_CUENTA("Descripción de Cuenta")
}
