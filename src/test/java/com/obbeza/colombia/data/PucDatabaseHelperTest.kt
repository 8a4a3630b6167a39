/*
 * Tests PucDatabaseHelper on Robolectric's app context. Opening must create puc.sqlite holding 71
 * rows in puc, a verification-digit search must yield no rows, and NULL columns must come back as
 * empty strings.
 */
package com.obbeza.colombia.data

import android.content.Context
import android.database.DatabaseUtils
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PucDatabaseHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun firstOpenCopiesTheRawDatabaseIntoPlace() {
        val file = context.getDatabasePath("puc.sqlite")
        assertFalse(file.exists())
        // Reading readableDatabase is what creates the file.
        val db = PucDatabaseHelper(context).readableDatabase
        assertTrue(file.exists())
        assertEquals(71, DatabaseUtils.queryNumEntries(db, "puc"))
    }

    @Test
    fun verificationDigitSearchReturnsNoRows() {
        assertTrue(PucDatabaseHelper(context).searchAccounts("11", SearchType.DIGITO_VERIFICACION).isEmpty())
    }

    @Test
    fun searchKeepsRowsWithNullColumns() {
        val helper = PucDatabaseHelper(context)
        helper.writableDatabase.apply {
            // The table is replaced by two known rows, one with NULL Descripcion and Dinamica.
            execSQL("DROP TABLE puc")
            execSQL("CREATE TABLE puc (Codigo TEXT, Nombre TEXT, Descripcion TEXT, Dinamica TEXT)")
            execSQL("INSERT INTO puc VALUES ('1105', 'Caja', NULL, NULL), ('110505', 'Caja general', 'd', 'x')")
        }
        val results = helper.searchAccounts("1105", SearchType.NUMERO_CUENTA)
        // Both codes start with 1105 and come back in that order, with NULLs as empty strings.
        assertEquals(listOf(Account("1105", "Caja", "", ""), Account("110505", "Caja general", "d", "x")), results)
    }
}
