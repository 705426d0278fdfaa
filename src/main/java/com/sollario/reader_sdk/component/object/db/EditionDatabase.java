/*
 * Defines the Room database for DownloadEntry rows, with Converters registered for column types,
 * and keeps one shared instance in a static volatile field. initDb builds the database on its
 * first call, and getInstance returns whatever has been built, which is null before that. Four
 * migrations take an existing file from schema version 1, 2, 3 or 4 up to 5. Two rebuild the table
 * by copying rows into a new DownloadEntry table, one renames a state value, and one rewrites a
 * class name inside the options text.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.dao.EditionDao;

@Database(entities = {DownloadEntry.class}, version = 5, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class EditionDatabase extends RoomDatabase {

    // Always builds a new database object and replaces the shared instance, even when one exists.
    // The migrations are chained so Room can step an older file up one version at a time.
    public static EditionDatabase create(final Context context) {
        instance = Room.databaseBuilder(
                context,
                EditionDatabase.class, DB_NAME)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .build();
        return instance;
    }

    // Builds only when no instance exists yet; later calls return the same object and ignore their
    // context.
    public static EditionDatabase initDb(final Context context) {
        if(instance==null){
            instance = create(context);
        }
        return instance;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Cursor cursor = database.query("SELECT * FROM DownloadEntry");
            // Any column count other than three leaves the table as it is.
            if(cursor!=null && cursor.getColumnCount() == 3){
                //A three-column table lacks the options and zipLocation columns
                database.execSQL("BEGIN TRANSACTION;");

                database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntry_new` (`editionGuid` TEXT NOT NULL, `state` TEXT, `timestamp` INTEGER NOT NULL, `options` TEXT, `zipLocation` TEXT, PRIMARY KEY(`editionGuid`))");

                // SELECT * fills the three named columns by position, so the old columns must be
                // in the order editionGuid, state, timestamp; options and zipLocation start as
                // null.
                database.execSQL("INSERT INTO DownloadEntry_new (editionGuid, state, timestamp) SELECT * FROM `DownloadEntry`");

                // The old table is renamed out of the way first so the new one can take the
                // DownloadEntry name, and only then is it dropped.
                database.execSQL("ALTER TABLE `DownloadEntry` RENAME TO `DownloadEntry_old`");

                database.execSQL("ALTER TABLE `DownloadEntry_new` RENAME TO `DownloadEntry`");

                database.execSQL("DROP TABLE IF EXISTS `DownloadEntry_old`");


                database.execSQL("COMMIT;");
            }
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Rebuild the table with the current schema, keeping all rows
            database.execSQL("BEGIN TRANSACTION;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntry_new` (`editionGuid` TEXT NOT NULL, `state` TEXT, `timestamp` INTEGER NOT NULL, `options` TEXT, `zipLocation` TEXT, PRIMARY KEY(`editionGuid`))");

            // With no column list, SELECT * maps columns by position, so the old table must
            // already have exactly these five columns in this order.
            database.execSQL("INSERT INTO `DownloadEntry_new` SELECT * FROM `DownloadEntry`");

            database.execSQL("ALTER TABLE `DownloadEntry` RENAME TO `DownloadEntry_old`");

            database.execSQL("ALTER TABLE `DownloadEntry_new` RENAME TO `DownloadEntry`");

            database.execSQL("DROP TABLE IF EXISTS `DownloadEntry_old`");


            database.execSQL("COMMIT;");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The double quotes are part of the stored value being matched: JSON string text, the
            // form Gson writes for an enum constant, so a row holding a bare SUCCESS is left
            // unchanged.
            database.execSQL("BEGIN TRANSACTION;");


            //Convert SUCCESS to COMPLETED
            database.execSQL("UPDATE `DownloadEntry` SET state='\"COMPLETED\"' WHERE state='\"SUCCESS\"' ");


            database.execSQL("COMMIT;");

        }
    };



    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Any failure is printed and swallowed, so the upgrade to version 5 still completes
            // even if some options rows were not rewritten.
            try {
                Cursor cursor = database.query("SELECT * FROM DownloadEntry");
                // An empty table skips the rewrite and the transaction altogether.
                if (cursor != null && cursor.getCount() > 0) {
                    database.execSQL("BEGIN TRANSACTION;");
                    // Column indexes are looked up once from the result set and reused for every
                    // row.
                    final int optionsColumnIndex = cursor.getColumnIndex("options");
                    final int editionGuidColumnIndex = cursor.getColumnIndex("editionGuid");

                    while (cursor.moveToNext()) {
                        String options = cursor.getString(optionsColumnIndex);
                        // Rows with null options are skipped. Every other row has each occurrence
                        // of the old class name replaced and is written back by its primary key,
                        // using bound arguments.
                        if (options == null) continue;
                        options = options.replace("com.sollario.reader_sdk.fragment.reader.PSPopupsReader",
                                "com.sollario.reader_sdk.fragment.reader.PSPopupReader");
                        database.execSQL("UPDATE `DownloadEntry` SET options=? WHERE editionGuid=?",
                                new Object[]{options, cursor.getString(editionGuidColumnIndex)});
                    }
                    database.execSQL("COMMIT;");
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    };


    // Returns the shared instance, or null if neither create nor initDb has run yet.
    static synchronized EditionDatabase getInstance() {
        return instance;
    }

    public abstract EditionDao editionDao();

    private static volatile EditionDatabase instance;
    private static final String DB_NAME = "editionDatabase.db";
}
