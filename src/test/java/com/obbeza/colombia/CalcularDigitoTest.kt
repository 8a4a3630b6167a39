/*
 * Checks calcularDigito, which returns a verification digit as a Char, against four known numbers
 * and against input that carries separators.
 */
package com.obbeza.colombia

import org.junit.Assert.assertEquals
import org.junit.Test

class CalcularDigitoTest {
    @Test
    fun weightsFromTheRightmostDigitAndKeepsARemainderOfOne() {
        assertEquals('4', calcularDigito("800197268"))
        assertEquals('1', calcularDigito("899999068"))
        assertEquals('8', calcularDigito("890903938"))
        // 2*3 + 3*7 + 4*13 + 5*17 + 6*19 + 7*23 + 8*29 + 9*37 = 1004, 1004 % 11 = 3, 11 - 3 = 8
        assertEquals('8', calcularDigito("98765432"))
    }

    @Test
    fun ignoresDotsDashesAndSpaces() {
        // The digits equal the first case's, so separators are dropped before weighting.
        assertEquals('4', calcularDigito("800.197 268-"))
    }
}
