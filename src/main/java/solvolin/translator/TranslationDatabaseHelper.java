/*
 * Keeps saved translations in an SQLite file that ships in the app's assets and is copied to the
 * app's database path. ensureDatabase checks whether that copy opens. If it does not, the helper
 * creates the path, deletes an older "translations.db" (setting
 * TraductorActivity.instance.firstRun) and copies the asset over it. openDatabase must then fill
 * the public database field, because findTranslation, saveTranslation and getColumnValues all work
 * through it and return null or false while it is null. restoreDatabase copies the asset again,
 * replacing everything saved.
 */
package solvolin.translator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class TranslationDatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    public SQLiteDatabase database;

    public TranslationDatabaseHelper(Context context) {
        super(context, "translations_new.db", null, 1);
        this.context = context;
    }

    private void initializeDatabase() {
        if (!isDatabaseReady()) {
            // Opening the helper's own database first makes the file and its folder exist at the
            // path that the copy below writes to.
            this.getReadableDatabase();
            deleteOldDatabase();
            copyDatabaseFromAssets();
        }
    }

    private void deleteOldDatabase() {
        File file = context.getDatabasePath("translations.db");
        if (file.exists() && !file.isDirectory()) {
            file.delete();
            // Set only when an older file was actually found and removed.
            TraductorActivity.instance.firstRun = true;
        }
    }

    private boolean isDatabaseReady() {
        SQLiteDatabase checkDB = null;

        try {
            File dbFile = context.getDatabasePath("translations_new.db");
            if (dbFile.exists() && !dbFile.isDirectory()) {
                checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath("translations_new.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                checkDB = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("translations_new.db").getPath(), null, null);
                checkDB.setLocale(Locale.getDefault());

                checkDB.setLockingEnabled(true);
                // Version 1 matches the version passed to the constructor, so the helper sees no
                // upgrade to run on the copied file.
                checkDB.setVersion(1);
            }
        } catch (SQLiteException e) {
            Log.e("SqlHelper", "database not found");
        }

        if (checkDB != null) {
            checkDB.close();
        }
        // A missing file, or an SQLiteException before checkDB is assigned, leaves it null.
        // initializeDatabase then recopies the asset.
        return checkDB != null;
    }

    public String findTranslation(String fromLanguageCode, String toLanguageCode, String textToTranslate) {
        String translatedText = null;
        if (database != null) {
            // LIKE matches ASCII letters without regard to case, and % or _ in the text act as
            // wildcards. So the text "Hello" also finds a stored "hello".
            String query = "select * from saved_traductions where code_from = ? and code_to = ? and origin_text LIKE ?";

            Cursor c = database.rawQuery(query, new String[]{fromLanguageCode, toLanguageCode, textToTranslate});
            if (c.getCount() != 0 && c.moveToFirst()) {
                // Index 4 is the fifth column of select *, so this depends on the column order of
                // saved_traductions in the asset. Only the first matching row is used.
                translatedText = c.getString(4);
            } else {
                translatedText = null;
            }
            c.close();
        }
        return translatedText;
    }

    public ArrayList<String> getColumnValues(String columnName) {
        ArrayList<String> columnValues = null;
        Cursor c;
        if (database != null) {
            columnValues = new ArrayList<>();
            // Each distinct value appears once, the most counted first. saveTranslation adds a
            // spinnerTable row per save, so two saves from "en" and one from "fr" give ["en",
            // "fr"] for code_from.
            String query = "SELECT " + columnName + ", count(*) AS total FROM spinnerTable GROUP BY " + columnName + " ORDER BY total DESC";
            c = database.rawQuery(query, null);
            while (c.moveToNext()) {
                columnValues.add(c.getString(0));
            }
            c.close();
        }
        return columnValues;
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath("translations_new.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void restoreDatabase(Context appContext) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("translations_new.db");
            // Overwrites the file at the same path the database field was opened on with the asset
            // copy. Every saved translation and every pair count is dropped.
            OutputStream databaseFile = new FileOutputStream(context.getDatabasePath("translations_new.db"));
            byte[] buffer = new byte[20000];
            boolean transfer = true;
            while (transfer) {
                int readen = inputStream.read(buffer);
                if (readen > 0) {
                    databaseFile.write(buffer, 0, readen);
                } else {
                    transfer = false;
                }
            }
            databaseFile.flush();
            databaseFile.close();
            inputStream.close();
            Toast.makeText(appContext, appContext.getString(R.string.done), Toast.LENGTH_LONG).show();
        } catch (IOException ioe) {
            // The IOException becomes an Error, which is unchecked and passes through any catch of
            // Exception.
            throw new Error("Problem copying database from resource file.");
        }
    }

    public boolean saveTranslation(String fromLanguageCode, String toLanguageCode, String textToTranslate, String translatedText) {
        long rowId = -1L;
        if (database != null) {
            ContentValues languageValues = new ContentValues();
            languageValues.put("code_from", fromLanguageCode);
            languageValues.put("code_to", toLanguageCode);

            // A row goes into spinnerTable on every save, duplicates included, because
            // getColumnValues ranks codes by how many rows each one has.
            database.insert("spinnerTable", null, languageValues);

            ContentValues translationValues = new ContentValues();
            translationValues.put("code_from", fromLanguageCode);
            translationValues.put("code_to", toLanguageCode);
            translationValues.put("origin_text", textToTranslate);
            translationValues.put("translated_text", translatedText);
            // Only this second insert decides the result. insert returns -1 on failure, so true
            // means the translation row was written.
            rowId = database.insert("saved_traductions", null, translationValues);
        }
        return rowId != -1L;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public void ensureDatabase() {
        initializeDatabase();
    }

    /**
     * Left empty because the schema arrives with the copied asset rather than being created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        // Closes the connection from openDatabase, which the helper does not track itself, before
        // super.close closes any connection the helper opened.
        if (database != null) {
            database.close();
        }

        super.close();
    }

    /**
     * Writes to the path from getDatabasePath, like every other path here. read returns -1 at end
     * of stream, which ends the loop.
     */
    void copyDatabaseFromAssets() {
        String dbName = context.getDatabasePath("translations_new.db").toString();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("translations_new.db");
            OutputStream databaseFile = new FileOutputStream(dbName);
            byte[] buffer = new byte[1024];
            boolean transfer = true;
            while (transfer) {
                int readen = inputStream.read(buffer);
                if (readen > 0) {
                    databaseFile.write(buffer, 0, readen);
                } else {
                    transfer = false;
                }
            }
            databaseFile.flush();
            databaseFile.close();
            inputStream.close();
        } catch (IOException ioe) {
            // Like restoreDatabase, this turns an IOException into an unchecked Error, which
            // propagates out of ensureDatabase.
            throw new Error("Problem copying database from resource file.");
        }
    }
}
