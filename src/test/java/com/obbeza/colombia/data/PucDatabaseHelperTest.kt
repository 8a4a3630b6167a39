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
        val db = PucDatabaseHelper(context).readableDatabase
        assertTrue(file.exists())
        assertEquals(71, DatabaseUtils.queryNumEntries(db, "puc"))
    }

    @Test
    fun verificationDigitSearchReturnsNoRows() {
        assertTrue(PucDatabaseHelper(context).searchAccounts("11", SearchType.DIGITO_VERIFICACION).isEmpty())
    }
}
