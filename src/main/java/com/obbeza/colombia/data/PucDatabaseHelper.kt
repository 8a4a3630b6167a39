/*
 * Ships a prebuilt SQLite database as the raw resource puc and searches it for accounts.
 * getReadableDatabase and getWritableDatabase first copy that resource to the app's database path
 * when no file is there, then let SQLiteOpenHelper open the copy, which is why onCreate builds
 * nothing. searchAccounts finds the first user table, filters it by code prefix or name text,
 * orders the rows by code and maps each row to an Account.
 */
package com.obbeza.colombia.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.obbeza.colombia.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PucDatabaseHelper(private val context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    companion object {
        /**
         * The same name is used for the copied file and for the database SQLiteOpenHelper opens,
         * so both refer to one file.
         */
        private const val DB_NAME = "puc.sqlite"
        /**
         * When this is higher than the version stored in the file, opening the database calls
         * onUpgrade, which deletes the file and copies the resource again.
         */
        private const val DB_VERSION = 1
    }

    private val dbPath: String by lazy {
        context.getDatabasePath(DB_NAME).path
    }

    /**
     * Only existence is checked, not contents. copyDatabase deletes the file when a copy fails, so
     * a half-written file is not taken as present next time.
     */
    private fun checkDatabase(): Boolean {
        return try {
            File(dbPath).exists()
        } catch (e: Exception) {
            false
        }
    }

    private fun copyDatabase() {
        try {
            val file = File(dbPath)
            // The databases directory may not exist yet on a fresh install, and FileOutputStream
            // would fail without it.
            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            context.resources.openRawResource(R.raw.puc).use { inputStream ->
                FileOutputStream(dbPath).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the length bytes actually read.
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                }
            }
        } catch (e: Exception) {
            // The error is only printed, so the caller still goes on to open the database.
            File(dbPath).delete()
            e.printStackTrace()
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // The database is copied from the raw resource before it is opened
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (newVersion > oldVersion) {
            try {
                context.deleteDatabase(DB_NAME)
                copyDatabase()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun getReadableDatabase(): SQLiteDatabase {
        // The copy must come before super, since SQLiteOpenHelper would otherwise create an empty
        // database file that this check would then find and accept.
        if (!checkDatabase()) {
            copyDatabase()
        }
        return super.getReadableDatabase()
    }

    override fun getWritableDatabase(): SQLiteDatabase {
        if (!checkDatabase()) {
            copyDatabase()
        }
        return super.getWritableDatabase()
    }

    fun searchAccounts(query: String, searchType: SearchType): List<Account> {
        val results = mutableListOf<Account>()
        try {
            val db = readableDatabase
            
            // Used when the lookup below finds no table or fails.
            var tableName = "puc"
            try {
                // Takes the first table sqlite_master returns that is neither internal nor
                // android_metadata, so the search does not depend on a fixed table name.
                val tableCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)
                if (tableCursor.moveToFirst()) {
                    tableName = tableCursor.getString(0)
                }
                tableCursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val selection: String
            val selectionArgs: Array<String>

            when (searchType) {
                SearchType.NUMERO_CUENTA -> {
                    selection = "Codigo LIKE ?"
                    // Prefix match: query "11" becomes "11%", which matches codes such as "1105"
                    // but not "2110".
                    selectionArgs = arrayOf("$query%") // Search from beginning
                }
                SearchType.DESCRIPCION_CUENTA -> {
                    selection = "Nombre LIKE ?"
                    // The text is bound as an argument, but % and _ in it still act as LIKE
                    // wildcards.
                    selectionArgs = arrayOf("%$query%") // Match anywhere in the name
                }
                SearchType.DIGITO_VERIFICACION -> {
                    // Not supported
                    return emptyList()
                }
            }

            try {
                val cursor = db.query(
                    tableName,
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "Codigo ASC"
                )
                try {
                    // getColumnIndex returns -1 for a column the table lacks, and that field then
                    // becomes an empty string.
                    val codeIndex = cursor.getColumnIndex("Codigo")
                    val nameIndex = cursor.getColumnIndex("Nombre")
                    val descIndex = cursor.getColumnIndex("Descripcion")
                    val dynIndex = cursor.getColumnIndex("Dinamica")

                    while (cursor.moveToNext()) {
                        val code = if (codeIndex >= 0) cursor.getString(codeIndex) else ""
                        val name = if (nameIndex >= 0) cursor.getString(nameIndex) else ""
                        val desc = if (descIndex >= 0) cursor.getString(descIndex) else ""
                        val dyn = if (dynIndex >= 0) cursor.getString(dynIndex) else ""
                    
                        // SQL NULL values read as null and are turned into empty strings as well.
                        results.add(Account(code ?: "", name ?: "", desc ?: "", dyn ?: ""))
                    }
                } finally {
                    cursor.close()
                }
            } catch (e: Exception) {
                 e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Holds the rows read before any error, so a failure partway through returns a partial
        // list.
        return results
    }
}
