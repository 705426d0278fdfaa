/*
 * Defines the Room database that stores reader editions, reader pages, popup pages, page-zero
 * records and template editions, pages, sections, articles and pullouts, and carries the schema
 * from version 1 up to 19. create() builds the database with all seventeen migration objects and a
 * callback, keeps it in a static field, and getInstance() hands that same object out afterwards.
 * Room opens the file on first use. It then either creates the version 19 tables from the entity
 * classes or runs the chain of migrations from the stored version, and the callback fires around
 * those events. Each migration edits tables with raw SQL, and showDBInfo logs the version and
 * schema at most of these points when debug mode is on. Room checks the migrated tables against
 * the entity classes after migrating, so each CREATE or ALTER here has to produce the columns,
 * keys and indices those classes declare.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.util.PSUtils;

/**
 * ContentDatabase, extends RoomDatabase and enabled migration
 */
@Database(entities = {ReaderPage.class, ReaderEdition.class, PopupPage.class, PageZero.class, TemplateEdition.class,
        TemplatePage.class, TemplateSection.class, TemplateArticle.class, TemplatePullout.class}, version = 19, exportSchema = false)
public abstract class ContentDatabase extends RoomDatabase {

   /**
    * ReaderEdition dao to perform db transactions
    *
    * @return ReaderEditionDao
    */
   public abstract ReaderEditionDao getReaderEditionDao();

   /**
    * ReaderPage dao to perform db transactions
    *
    * @return ReaderPageDao
    */
   public abstract ReaderPageDao getReaderPageDao();

   /**
    * TemplateEdition dao to perform db transactions
    *
    * @return TemplateEditionDao
    */
   public abstract TemplateEditionDao getTemplateEditionDao();

   /**
    * TemplatePage dao to perform db transactions
    *
    * @return TemplatePageDao
    */
   public abstract TemplatePageDao getTemplatePageDao();

   /**
    * TemplateArticle dao to perform db transactions
    *
    * @return TemplateArticleDao
    */
   public abstract TemplateArticleDao getTemplateArticleDao();

   /**
    * TemplateSection dao to perform db transactions
    *
    * @return TemplateSectionDao
    */
   public abstract TemplateSectionDao getTemplateSectionDao();

   // TemplatePullout dao to perform db transactions; Room generates the implementation, and it
   // reads and writes the TemplatePullout table created in MIGRATION_6_7.
   public abstract TemplatePulloutDao getTemplatePulloutDao();

   /**
    * PopupPage dao to perform db transactions
    *
    * @return PopupPageDao
    */
   public abstract PopupPageDao getPopupDao();

   /**
    * PageZero dao to perform db transactions
    *
    * @return PageZeroDao
    */
   public abstract PageZeroDao getPageZeroDao();

   // File name Room opens in the app's database directory. Changing it makes Room open a
   // different, new file, so the data already stored under this name would no longer be found.
   private static final String DB_NAME = "contentDatabase.db";

   // Written by create() and read by getInstance(). volatile makes a write from one thread visible
   // to a reader on another without extra locking on the write side.
   private static volatile ContentDatabase instance;

    // Builds the database, registers the migrations and the logging callback, stores the result in
    // instance and returns it. Each call builds a fresh object and replaces the stored one, and
    // getInstance returns whichever was stored last.
    public static ContentDatabase create(Context context) {
        // The class argument must be this abstract class, so Room can load its generated subclass
        // that implements the DAO getters above.
        Builder<ContentDatabase> builder = Room.databaseBuilder(
                context,
                ContentDatabase.class,
                DB_NAME
        );
        //  Keeping the migrations added in growing order
        builder.addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_9,
                MIGRATION_9_10,
                MIGRATION_10_11,
                MIGRATION_11_12,
                MIGRATION_12_13,
                MIGRATION_13_14,
                MIGRATION_14_15,
                MIGRATION_15_16,
                MIGRATION_16_17,
                MIGRATION_17_18,
                MIGRATION_18_19);
        // One anonymous callback covers the three lifecycle hooks. Each hook logs which event
        // fired and then dumps the current version and schema through showDBInfo.
        builder.addCallback(new RoomDatabase.Callback() {
            // Runs only when the database file does not exist yet. Room then builds the version 19
            // tables straight from the entity classes, so none of the migrations below run for
            // that install.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                super.onCreate(db);
                Log.d("DBCALLBACK","onCreate CallBack Invoked");
                // Shows the schema Room has just created, which is useful for comparing against
                // the tables the migrations produce for an upgraded install.
                showDBInfo(db);
            }
            // Runs after Room has dropped all tables and recreated them from the entities instead
            // of migrating them. Any schema logged here is therefore the fresh version 19 one,
            // with no old rows.
            @Override
            public void onDestructiveMigration(@NonNull final SupportSQLiteDatabase db) {
                super.onDestructiveMigration(db);
                Log.d("DBCALLBACK","onDestructive CallBack Invoked");
                showDBInfo(db);
            }

            // Runs every time Room opens the file, after any creation or migration has finished.
            // The schema logged here is the one the DAOs will work against.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                super.onOpen(db);
                Log.d("DBCALLBACK","onOpen CallBack Invoked");
                showDBInfo(db);
            }
        });
        // build() only sets the object up. Room opens the file, and so runs the callbacks and any
        // migrations, on the first DAO call or other access that needs a connection.
        instance = builder.build();
        return instance;
    }

   // Returns whatever create() stored last, or null if create() has not run in this process.
   // Callers therefore need create() to have been called first.
   public static synchronized ContentDatabase getInstance() {
      return instance;
   }

   // Debug aid called from the callbacks and from the start of most migrations. It writes the
   // stored schema version and the CREATE statement of every app-defined table and index to the
   // log.
   private static void showDBInfo(final SupportSQLiteDatabase db) {
      // When PSUtils.isDebug() returns false, no query is made and nothing is logged.
      if(PSUtils.isDebug()) {
          // getVersion reads the user_version stored in the file, which Room uses as the schema
          // version. Inside a migration it shows where the database stands before that step.
          Log.d("DBVERSIONINFO","Actual Database Version is " + db.getVersion() + ", Build Version is 1");
          // Filters out SQLite's own rows, Room's bookkeeping table and the Android metadata
          // table. In LIKE the underscore matches any one character, so 'sqlite_%' removes a name
          // such as sqlite_autoindex_ReaderPage_1, while ReaderPage or
          // index_TemplateArticle_editionGuid are kept.
          Cursor cursor = db.query("SELECT * FROM sqlite_master WHERE name NOT LIKE 'sqlite_%' AND name NOT LIKE 'room_%' AND name NOT LIKE 'android_%'");
          while (cursor.moveToNext()) {
              // The sql column holds the CREATE statement SQLite stored for each remaining table
              // or index, so the log shows the schema exactly as it stands at this moment.
              Log.d("DBSCHEMA", cursor.getString(cursor.getColumnIndex("sql")));
          }
      }
   }

   /**
    * Migration from version 1 to 2
    * - Rebuild `ReaderEdition` and `ReaderPage` tables (adding thumbsPageId to ReaderPage).
    * - Recreate BaseContent and BaseReaderPage tables
    *
    */
   public static final Migration MIGRATION_1_2 = new Migration(1, 2) {

      // Rebuilds ReaderEdition and ReaderPage as copies under a temporary name, then swaps them
      // in. ReaderPage gains thumbsPageId on the way. BaseContent and BaseReaderPage are recreated
      // with no rows.
      @Override
      public void migrate(final SupportSQLiteDatabase database) {
         // Logging before any change records the version 1 schema, which can be compared with the
         // dump taken at the start of the next step.
         showDBInfo(database);

         database.execSQL("BEGIN TRANSACTION;");

         // Create new ReaderEdition table
         database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (" +
            "`id` TEXT NOT NULL, " +
            "`date` TEXT, " +
            "`lastModified` INTEGER NOT NULL, " +
            "`lastModifiedString` TEXT, " +
            "`name` TEXT, " +
            "`pageCount` INTEGER NOT NULL, " +
            "`popupListFileName` TEXT, " +
            "`popupListUrl` TEXT, " +
            "`publicationId` TEXT, " +
            "`publicationName` TEXT, " +
            "`sections` TEXT, " +
            "`zipUrl` TEXT, " +
            "`displayName` TEXT, " +
            "`contentDir` TEXT, " +
            "`contentType` TEXT, " +
            "`fileName` TEXT, " +
            "`isBookmarked` INTEGER NOT NULL, " +
            "`isDownloaded` INTEGER NOT NULL, " +
            "`pageType` TEXT, " +
            "`url` TEXT, " +
            "`key` TEXT, " +
            "`isFromZip` INTEGER NOT NULL, " +
            "`isEncrypted` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`))");

         // Copies by position, not by name. The old ReaderEdition must have the same 23 columns in
         // this same order for each value to reach its matching column; a different column count
         // makes the insert fail.
         database.execSQL("INSERT INTO `ReaderEdition_new` " +
            "SELECT * FROM `ReaderEdition`");

         // The old table is moved aside first because the rebuilt table cannot take the name
         // ReaderEdition while another table still holds it.
         database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
         database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
         // The drop comes only after both renames, so the copied rows already sit under the real
         // name when the old table goes.
         database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");

         database.execSQL("COMMIT;");

         database.execSQL("BEGIN TRANSACTION;");

         // Create new ReaderPage table
         database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (" +
            "`id` TEXT NOT NULL, " +
            "`loadedSafely` INTEGER NOT NULL, " +
            "`mediaObjects` TEXT, " +
            "`mediaObjectsFileName` TEXT, " +
            "`mediaObjectsUrl` TEXT, " +
            "`pageFileName` TEXT, " +
            "`preview` INTEGER NOT NULL, " +
            "`suggestDoublePageMode` INTEGER NOT NULL, " +
            "`thumbnailFileName` TEXT, " +
            "`thumbnailUrl` TEXT, " +
            "`thumbsPageId` TEXT, " +
            "`viewId` TEXT, " +
            "`editionGuid` TEXT, " +
            "`name` TEXT, " +
            "`pageCount` INTEGER NOT NULL, " +
            "`pageNum` INTEGER NOT NULL, " +
            "`parentPage` INTEGER NOT NULL, " +
            "`uniqueId` TEXT, " +
            "`iosPid` TEXT, " +
            "`displayName` TEXT, " +
            "`contentDir` TEXT, " +
            "`contentType` TEXT, " +
            "`fileName` TEXT, " +
            "`isBookmarked` INTEGER NOT NULL, " +
            "`isDownloaded` INTEGER NOT NULL, " +
            "`pageType` TEXT, " +
            "`url` TEXT, " +
            "`key` TEXT, " +
            "`isFromZip` INTEGER NOT NULL, " +
            "`isEncrypted` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`))");

         // Both lists name every column except thumbsPageId, so the new column is NULL in each
         // copied row. The other 29 values map by name, so a different column order in the old
         // table does not matter here.
         database.execSQL("INSERT INTO `ReaderPage_new` (" +
            "id, loadedSafely, mediaObjects, mediaObjectsFileName, " +
            "mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, " +
            "thumbnailFileName, thumbnailUrl, " +
            "viewId, editionGuid, name, pageCount, pageNum, parentPage, " +
            "uniqueId, iosPid, displayName, contentDir, contentType, " +
            "fileName, isBookmarked, isDownloaded, pageType, url, " +
            "key, isFromZip, isEncrypted) " +
            "SELECT " +
            "id, loadedSafely, mediaObjects, mediaObjectsFileName, " +
            "mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, " +
            "thumbnailFileName, thumbnailUrl, " +
            "viewId, editionGuid, name, pageCount, pageNum, parentPage, " +
            "uniqueId, iosPid, displayName, contentDir, contentType, " +
            "fileName, isBookmarked, isDownloaded, pageType, url, " +
            "key, isFromZip, isEncrypted " +
            "FROM ReaderPage");

         // Same rename-aside, rename-in, drop order as for ReaderEdition above.
         database.execSQL("ALTER TABLE `ReaderPage` RENAME TO `ReaderPage_old`");
         database.execSQL("ALTER TABLE `ReaderPage_new` RENAME TO `ReaderPage`");
         database.execSQL("DROP TABLE IF EXISTS `ReaderPage_old`");

         database.execSQL("COMMIT;");

         // BaseContent is dropped and recreated empty, so any rows it held are discarded rather
         // than copied. Neither this table nor BaseReaderPage is among the entities listed in
         // @Database.
         database.execSQL("DROP TABLE IF EXISTS BaseContent");

         // Create new BaseContent table
         database.execSQL("CREATE TABLE IF NOT EXISTS `BaseContent` (" +
            "`id` TEXT NOT NULL, " +
            "`displayName` TEXT, " +
            "`contentDir` TEXT, " +
            "`contentType` TEXT, " +
            "`fileName` TEXT, " +
            "`isBookmarked` INTEGER NOT NULL, " +
            "`isDownloaded` INTEGER NOT NULL, " +
            "`pageType` TEXT, " +
            "`url` TEXT, " +
            "`key` TEXT, " +
            "`isFromZip` INTEGER NOT NULL, " +
            "`isEncrypted` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`))");

         // Same as BaseContent: old rows are discarded and an empty table with the page columns is
         // created in its place.
         database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");

         // Create new BaseReaderPage table
         database.execSQL("CREATE TABLE IF NOT EXISTS `BaseReaderPage` (" +
            "`id` TEXT NOT NULL, " +
            "`editionGuid` TEXT, " +
            "`name` TEXT, " +
            "`pageCount` INTEGER NOT NULL, " +
            "`pageNum` INTEGER NOT NULL, " +
            "`parentPage` INTEGER NOT NULL, " +
            "`uniqueId` TEXT, " +
            "`iosPid` TEXT, " +
            "`displayName` TEXT, " +
            "`contentDir` TEXT, " +
            "`contentType` TEXT, " +
            "`fileName` TEXT, " +
            "`isBookmarked` INTEGER NOT NULL, " +
            "`isDownloaded` INTEGER NOT NULL, " +
            "`pageType` TEXT, " +
            "`url` TEXT, " +
            "`key` TEXT, " +
            "`isFromZip` INTEGER NOT NULL, " +
            "`isEncrypted` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`))");
      }
   };


   /**
    * Migration from version 2 to 3
    * - Create separate `ReaderPage` table.
    * - Create separate `PopupPage` table.
    * - Drop BaseReaderPage and BaseContent tables.
    *
    */
   public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
       // Moves popup pages out of ReaderPage into their own PopupPage table, keeps only normal
       // pages in ReaderPage, and reorders the ReaderEdition columns.
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database){
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");

           // Create new ReaderEdition table
           database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (" +
                   "`id` TEXT NOT NULL, " +
                   "`lastModifiedString` TEXT, " +
                   "`popupListFileName` TEXT, " +
                   "`popupListUrl` TEXT, " +
                   "`publicationName` TEXT, " +
                   "`sections` TEXT, " +
                   "`date` TEXT, " +
                   "`lastModified` INTEGER NOT NULL, " +
                   "`name` TEXT, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`publicationId` TEXT, " +
                   "`zipUrl` TEXT, " +
                   "`displayName` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`contentType` TEXT, " +
                   "`pageType` TEXT, " +
                   "`fileName` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`url` TEXT, " +
                   "`key` TEXT, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`id`))");

           // Column lists on both sides map values by name. The reordered layout of
           // ReaderEdition_new, with lastModifiedString now second for example, therefore shifts
           // no value.
           database.execSQL("INSERT INTO ReaderEdition_new (id, lastModified, lastModifiedString," +
                   " popupListFileName, popupListUrl, publicationName, sections, date, name," +
                   " pageCount, publicationId, zipUrl, displayName, contentDir, contentType," +
                   " pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip," +
                   " isEncrypted) " +
                   "SELECT id, lastModified, lastModifiedString, popupListFileName, popupListUrl," +
                   " publicationName, sections, date, name, pageCount, publicationId, zipUrl," +
                   " displayName, contentDir, contentType, pageType, fileName, isBookmarked," +
                   " isDownloaded, url, key, isFromZip, isEncrypted " +
                   "FROM ReaderEdition");

           // Same rename-aside, rename-in, drop order as MIGRATION_1_2 uses.
           database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
           database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
           database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");
           database.execSQL("COMMIT;");

           // The PopupPage table starts with the same 30 columns as ReaderPage and is filled from
           // it before ReaderPage itself is rebuilt. The order matters, because the popup rows are
           // only readable while the old ReaderPage still exists.
           database.execSQL("BEGIN TRANSACTION;");

           // Create new PopupPage table from the popup pages in ReaderPage
           database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (" +
                   "`id` TEXT NOT NULL, " +
                   "`loadedSafely` INTEGER NOT NULL, " +
                   "`mediaObjects` TEXT, " +
                   "`mediaObjectsFileName` TEXT, " +
                   "`mediaObjectsUrl` TEXT, " +
                   "`pageFileName` TEXT, " +
                   "`preview` INTEGER NOT NULL, " +
                   "`suggestDoublePageMode` INTEGER NOT NULL, " +
                   "`thumbnailFileName` TEXT, " +
                   "`thumbnailUrl` TEXT, " +
                   "`thumbsPageId` TEXT, " +
                   "`viewId` TEXT, " +
                   "`editionGuid` TEXT, " +
                   "`name` TEXT, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`pageNum` INTEGER NOT NULL, " +
                   "`parentPage` INTEGER NOT NULL, " +
                   "`uniqueId` TEXT, " +
                   "`iosPid` TEXT, " +
                   "`contentType` TEXT, " +
                   "`pageType` TEXT, " +
                   "`displayName` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`fileName` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`url` TEXT, " +
                   "`key` TEXT, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`id`))");

           // SELECT * feeds values by position. The insert list follows the column order of the
           // version 2 ReaderPage built in MIGRATION_1_2, so each value lands in its same-named
           // column even though PopupPage declares contentType and pageType earlier. Only rows
           // whose pageType equals exactly 'popup' are copied; = compares text case-sensitively,
           // so 'Popup' would not match.
           database.execSQL("INSERT INTO PopupPage (id, loadedSafely, mediaObjects," +
                   " mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview," +
                   " suggestDoublePageMode, thumbnailFileName, thumbnailUrl," +
                   " thumbsPageId, viewId, editionGuid, name, pageCount, pageNum," +
                   " parentPage, uniqueId, iosPid, displayName, contentDir," +
                   " contentType, fileName, isBookmarked, isDownloaded, pageType," +
                   " url, key, isFromZip, isEncrypted) " +
                   "SELECT * " +
                   "FROM ReaderPage WHERE pageType='popup'");
           database.execSQL("COMMIT;");

           database.execSQL("BEGIN TRANSACTION;");
           // Create new ReaderPage table
           database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (" +
                   "`id` TEXT NOT NULL, " +
                   "`loadedSafely` INTEGER NOT NULL, " +
                   "`mediaObjects` TEXT, " +
                   "`mediaObjectsFileName` TEXT, " +
                   "`mediaObjectsUrl` TEXT, " +
                   "`pageFileName` TEXT, " +
                   "`preview` INTEGER NOT NULL, " +
                   "`suggestDoublePageMode` INTEGER NOT NULL, " +
                   "`thumbnailFileName` TEXT, " +
                   "`thumbnailUrl` TEXT, " +
                   "`thumbsPageId` TEXT, " +
                   "`viewId` TEXT, " +
                   "`editionGuid` TEXT, " +
                   "`name` TEXT, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`pageNum` INTEGER NOT NULL, " +
                   "`parentPage` INTEGER NOT NULL, " +
                   "`uniqueId` TEXT, " +
                   "`iosPid` TEXT, " +
                   "`contentType` TEXT, " +
                   "`pageType` TEXT, " +
                   "`displayName` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`fileName` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`url` TEXT, " +
                   "`key` TEXT, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`id`))");

           // Same positional mapping as the popup copy. Together the two copies split the old
           // ReaderPage by pageType. A row whose pageType is anything other than 'normal' or
           // 'popup', including NULL, is copied to neither table and is gone once ReaderPage is
           // dropped next.
           database.execSQL("INSERT INTO ReaderPage_new (id, loadedSafely, mediaObjects," +
                   " mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview," +
                   " suggestDoublePageMode, thumbnailFileName, thumbnailUrl," +
                   " thumbsPageId, viewId, editionGuid, name, pageCount, pageNum," +
                   " parentPage, uniqueId, iosPid, displayName, contentDir," +
                   " contentType, fileName, isBookmarked, isDownloaded, pageType," +
                   " url, key, isFromZip, isEncrypted) " +
                   "SELECT * " +
                   "FROM ReaderPage WHERE pageType='normal'");
           // Here the old table is dropped before the rename, instead of being renamed aside, so
           // that ReaderPage_new can take the name ReaderPage.
           database.execSQL("DROP TABLE ReaderPage");
           database.execSQL("ALTER TABLE ReaderPage_new RENAME TO ReaderPage;");
           database.execSQL("COMMIT;");
           // Removes the two tables MIGRATION_1_2 recreated. IF EXISTS lets this step pass on a
           // database where they are already absent.
           database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
           database.execSQL("DROP TABLE IF EXISTS BaseContent");
       }
   };


   /**
    * Migration from version 3 to 4
    * - Added customUniqueId and author columns in popup table
    *
    */
   public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
       // Rebuilds PopupPage with two new nullable columns, customUniqueId and author, placed right
       // after id.
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database){
           // Logs the version 3 schema before PopupPage is rebuilt.
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");

           // Create new PopupPage table
           database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage_new` (" +
                   "`id` TEXT NOT NULL, " +
                   "`customUniqueId` TEXT, " +
                   "`author` TEXT, " +
                   "`loadedSafely` INTEGER NOT NULL, " +
                   "`mediaObjects` TEXT, " +
                   "`mediaObjectsFileName` TEXT, " +
                   "`mediaObjectsUrl` TEXT, " +
                   "`pageFileName` TEXT, " +
                   "`preview` INTEGER NOT NULL, " +
                   "`suggestDoublePageMode` INTEGER NOT NULL, " +
                   "`thumbnailFileName` TEXT, " +
                   "`thumbnailUrl` TEXT, " +
                   "`thumbsPageId` TEXT, " +
                   "`viewId` TEXT, " +
                   "`editionGuid` TEXT, " +
                   "`name` TEXT, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`pageNum` INTEGER NOT NULL, " +
                   "`parentPage` INTEGER NOT NULL, " +
                   "`uniqueId` TEXT, " +
                   "`iosPid` TEXT, " +
                   "`displayName` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`contentType` TEXT, " +
                   "`fileName` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`pageType` TEXT, " +
                   "`url` TEXT, " +
                   "`key` TEXT, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`id`))");

           // customUniqueId and author appear in neither list, so every copied popup row gets NULL
           // for both. The other 30 columns map by name.
           database.execSQL("INSERT INTO PopupPage_new (id, loadedSafely, mediaObjects," +
                   " mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview," +
                   " suggestDoublePageMode, thumbnailFileName, thumbnailUrl," +
                   " thumbsPageId, viewId, editionGuid, name, pageCount, pageNum," +
                   " parentPage, uniqueId, iosPid, displayName, contentDir," +
                   " contentType, fileName, isBookmarked, isDownloaded, pageType," +
                   " url, key, isFromZip, isEncrypted) " +
                   "SELECT id, loadedSafely, mediaObjects," +
                   " mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview," +
                   " suggestDoublePageMode, thumbnailFileName, thumbnailUrl," +
                   " thumbsPageId, viewId, editionGuid, name, pageCount, pageNum," +
                   " parentPage, uniqueId, iosPid, displayName, contentDir," +
                   " contentType, fileName, isBookmarked, isDownloaded, pageType," +
                   " url, key, isFromZip, isEncrypted " +
                   "FROM PopupPage");
           // Drop then rename, as for ReaderPage in MIGRATION_2_3: the rebuilt table takes over
           // the name PopupPage.
           database.execSQL("DROP TABLE PopupPage");
           database.execSQL("ALTER TABLE PopupPage_new RENAME TO PopupPage;");
           database.execSQL("COMMIT;");
       }
   };

   /**
    * Migration from version 4 to 5
    * - Added lastModified column for ReaderPage and PopupPage
    *
    */
   public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
       // Adds a column in place instead of rebuilding, because appending a column with a default
       // needs no copy.
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database){
           showDBInfo(database);

           // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 0 is
           // what lets this ALTER run. Every existing page row reads lastModified = 0 afterwards.
           database.execSQL("ALTER TABLE `ReaderPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
           // Same rule for popup pages: each existing popup row reads 0.
           database.execSQL("ALTER TABLE `PopupPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
       }
   };


   /**
    * Migration from version 5 to 6
    * - Add PageZero table
    *
    */
   public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
       // Adds the PageZero table only; no existing table changes.
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           // PageZero starts empty, and no rows are copied in from ReaderPage or PopupPage. Its
           // lastModified column is NOT NULL with no default, so every insert has to supply a
           // value.
           database.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (" +
                   "`offlineImage` TEXT, " +
                   "`editionGuid` TEXT, " +
                   "`name` TEXT, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`pageNum` INTEGER NOT NULL, " +
                   "`parentPage` INTEGER NOT NULL, " +
                   "`uniqueId` TEXT, " +
                   "`iosPid` TEXT, " +
                   "`id` TEXT NOT NULL, " +
                   "`displayName` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`contentType` TEXT, " +
                   "`fileName` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`pageType` TEXT, " +
                   "`url` TEXT, " +
                   "`key` TEXT, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "`lastModified` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`id`))");
           database.execSQL("COMMIT;");
       }
   };

   /**
    * Migration from version 6 to 7
    * - Add Templates tables
    *
    */
   public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
       // Extends PageZero and creates the five template tables. Sections, articles and pullouts
       // each reference a template edition through editionGuid.
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           // Nullable columns need no default, so existing PageZero rows read NULL for sections
           // and webviewUrl.
           database.execSQL("ALTER TABLE `PageZero` ADD sections TEXT;");
           database.execSQL("ALTER TABLE `PageZero` ADD webviewUrl TEXT;");

           // Its id is the target of the editionGuid foreign keys that TemplateSection,
           // TemplateArticle and TemplatePullout declare below.
           database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (" +
                   "`id` TEXT NOT NULL, " +
                   "`lastModifiedString` TEXT, " +
                   "`popupListFileName` TEXT, " +
                   "`popupListUrl` TEXT, " +
                   "`publicationName` TEXT, " +
                   "`sections` TEXT, " +
                   "`articlemode` TEXT, " +
                   "`applicationguid` TEXT, " +
                   "`datemode` TEXT, " +
                   "`editionRules` TEXT, " +
                   "`mPageBrowserSections` TEXT, " +
                   "`cache` TEXT, " +
                   "`image` TEXT, " +
                   "`key` TEXT, " +
                   "`flow` TEXT, " +
                   "`date` TEXT, " +
                   "`finishedprocessing` INTEGER NOt NULL, " +
                   "`islive` INTEGER NOT NULL, " +
                   "`lastprocessed` INTEGER NOT NULL, " +
                   "`epochPubDate` INTEGER NOT NULL, " +
                   "`lastModified` INTEGER NOT NULL, " +
                   "`name` TEXT, " +
                   "`silentpushsent` INTEGER NOT NULL, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`publicationId` TEXT, " +
                   "`zipUrl` TEXT, " +
                   "`displayName` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`contentType` TEXT, " +
                   "`pageType` TEXT, " +
                   "`fileName` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`url` TEXT, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`id`))");

           // No foreign key here: editionGuid is a plain text column. Deleting a template edition
           // therefore does not cascade to its pages, unlike the three tables that follow.
           database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (" +
                   "`customUniqueId` TEXT, " +
                   "`preview` INTEGER NOT NULL, " +
                   "`suggestDoublePageMode` INTEGER NOT NULL, " +
                   "`iosPid` TEXT, " +
                   "`thumbsPageId` TEXT, " +
                   "`isBookmarked` INTEGER NOT NULL, " +
                   "`fileName` TEXT, " +
                   "`isFullPage` INTEGER NOT NULL, " +
                   "`isDownloaded` INTEGER NOT NULL, " +
                   "`displayName` TEXT, " +
                   "`orderBy` INTEGER NOT NULL, " +
                   "`isFromZip` INTEGER NOT NULL, " +
                   "`section` TEXT, " +
                   "`contentDir` TEXT, " +
                   "`pageType` TEXT, " +
                   "`originalTemplateName` TEXT, " +
                   "`isEncrypted` INTEGER NOT NULL, " +
                   "`id` TEXT NOT NULL, " +
                   "`contentType` TEXT, " +
                   "`key` TEXT, " +
                   "`thumbnailUrl` TEXT, " +
                   "`pageCount` INTEGER NOT NULL, " +
                   "`level` TEXT, " +
                   "`author` TEXT, " +
                   "`loadedSafely` INTEGER NOT NULL, " +
                   "`thumbnailFileName` TEXT, " +
                   "`mediaObjectsUrl` TEXT, " +
                   "`platformId` INTEGER NOT NULL, " +
                   "`editionGuid` TEXT, " +
                   "`pageNum` INTEGER NOT NULL, " +
                   "`mediaObjects` TEXT, " +
                   "`url` TEXT, " +
                   "`mediaObjectsFileName` TEXT, " +
                   "`parentPage` INTEGER NOT NULL, " +
                   "`viewId` TEXT, " +
                   "`templateName` TEXT, " +
                   "`name` TEXT, " +
                   "`pageFileName` TEXT, " +
                   "`lastModified` INTEGER NOT NULL, " +
                   "`articles` TEXT, " +
                   "`sectionColour` TEXT, " +
                   "`uniqueId` TEXT, " +
                   "`isSectionPage` TEXT, " +
                   "PRIMARY KEY(`id`))");

           // Keyed by name alone at this version, so two sections with the same name cannot
           // coexist, even in different editions; MIGRATION_14_15 later moves the key to
           // sectionGuid. ON DELETE CASCADE removes a section when its TemplateEdition row is
           // deleted, provided SQLite foreign-key enforcement is on for the connection.
           database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (" +
                   "`name` TEXT NOT NULL, " +
                   "`adverts` TEXT, " +
                   "`colour` TEXT, " +
                   "`editionGuid` TEXT, " +
                   "`sectionGuid` TEXT, " +
                   "`logoUrl` TEXT, " +
                   "PRIMARY KEY(`name`), " +
                   "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

           // Index on the foreign-key column, named in the index_<table>_<column> form Room
           // generates for an indexed field. Without IF NOT EXISTS, this statement fails if an
           // index with this name already exists.
           database.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");

           // Keyed by articleGuid and tied to its edition with the same cascade rule as
           // TemplateSection. Later steps add label, publishDatetime, author, dropcapsDisabled and
           // authoremail.
           database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (" +
                   "`articleGuid` TEXT NOT NULL, " +
                   "`images` TEXT, " +
                   "`shareLink` TEXT, " +
                   "`description` TEXT, " +
                   "`videos` TEXT, " +
                   "`editionGuid` TEXT, " +
                   "`sectionName` TEXT, " +
                   "`descriptionNoScript` TEXT, " +
                   "`orderInSection` INTEGER NOT NULL, " +
                   "`dateCreated` TEXT, " +
                   "`articleTemplate` TEXT, " +
                   "`subHeadline` TEXT, " +
                   "`textDescription` TEXT, " +
                   "`shortHeadline` TEXT, " +
                   "`byline` TEXT, " +
                   "`headline` TEXT, " +
                   "`uniqueId` TEXT, " +
                   "`sectionColour` TEXT, " +
                   "PRIMARY KEY(`articleGuid`), " +
                   "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

           // Same naming form as the section index. MIGRATION_15_16 recreates this index after it
           // rebuilds the table.
           database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");

           // Keyed by sectionid, which is NOT NULL; name and thumbnail may be NULL. Pullout rows
           // also cascade away with their edition.
           database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (" +
                   "`name` TEXT, " +
                   "`thumbnail` TEXT, " +
                   "`sectionid` TEXT NOT NULL, " +
                   "`editionGuid` TEXT, " +
                   "`filtered` INTEGER NOT NULL, " +
                   "PRIMARY KEY(`sectionid`), " +
                   "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

           database.execSQL("CREATE INDEX index_TemplatePullout_editionGuid on `TemplatePullout`(`editionGuid`)");

           database.execSQL("COMMIT;");
       }
   };

   /**
    * Migration from version 7 to 9
    * - Add mPuzzles column in template page table
    *
    */
   public static final Migration MIGRATION_7_9 = new Migration(7, 9) {
       // Covers two versions in one step. Room uses this object for any database stored at version
       // 7, and the next step starts at 9.
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           // Existing template pages read NULL for mPuzzles.
           database.execSQL("ALTER TABLE `TemplatePage` ADD mPuzzles TEXT;");
           database.execSQL("COMMIT;");
       }
   };

   /**
    * Migration from version 9 to 10
    * - Add mHyperlinks column in template page table
    *
    */
   public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           // Existing template pages read NULL for mHyperlinks.
           database.execSQL("ALTER TABLE `TemplatePage` ADD mHyperlinks TEXT;");
           database.execSQL("COMMIT;");
       }
   };

   /**
    * Migration from version 10 to 11
    * - Add mAdverts, appendToUrl column template page table and label column in template article table
    *
    */
   public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
       @Override
       public void migrate(@NonNull final SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           // Both new TemplatePage columns and the TemplateArticle label are nullable text, so
           // existing rows read NULL in all three.
           database.execSQL("ALTER TABLE `TemplatePage` ADD mAdverts TEXT;");
           database.execSQL("ALTER TABLE `TemplatePage` ADD appendToUrl TEXT;");
           database.execSQL("ALTER TABLE `TemplateArticle` ADD label TEXT;");
           database.execSQL("COMMIT;");
       }
   };

   // Adds an integer pullout flag to TemplatePage. DEFAULT 0 is required for the NOT NULL column,
   // and it gives every existing page the value 0.
   public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
       @Override
       public void migrate(SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           database.execSQL("ALTER TABLE `TemplatePage` ADD pullout INTEGER NOT NULL DEFAULT 0;");
           database.execSQL("COMMIT;");
       }
   };

   // Adds publishDatetime and author to TemplateArticle as nullable text, so existing articles
   // read NULL for both.
   public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
       @Override
       public void migrate(SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           database.execSQL("ALTER TABLE `TemplateArticle` ADD publishDatetime TEXT;");
           database.execSQL("ALTER TABLE `TemplateArticle` ADD author TEXT;");
           database.execSQL("COMMIT;");
       }
   };

   // Adds dropcapsDisabled to TemplateArticle. As a NOT NULL column it needs the default, and
   // every existing article reads 0.
   public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
       @Override
       public void migrate(SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           database.execSQL("ALTER TABLE `TemplateArticle` ADD dropcapsDisabled INTEGER NOT NULL DEFAULT 0;");
           database.execSQL("COMMIT;");
       }
   };

   // Moves the TemplateSection primary key from name to sectionGuid. SQLite cannot change a
   // primary key in place, hence the create, copy, rename and drop sequence. After this step, two
   // sections both named Sport in different editions can coexist if their sectionGuid values
   // differ. The copy aborts if any old row has a NULL or repeated sectionGuid, since that column
   // is now the NOT NULL key.
   public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
           showDBInfo(database);
           database.execSQL("BEGIN TRANSACTION;");
           // Create new TemplateSection table
           database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection_new` ("
                 + "`name` TEXT NOT NULL, `editionGuid` TEXT, `colour` TEXT, `logoUrl` TEXT, "
                 + "`sectionGuid` TEXT NOT NULL, `adverts` TEXT, "
                 + "PRIMARY KEY(`sectionGuid`), "
                 + "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");

           // Copy data from old table by column name
           database.execSQL("INSERT INTO `TemplateSection_new`"
                 + " (name, editionGuid, colour, logoUrl, sectionGuid, adverts)"
                 + " SELECT name, editionGuid, colour, logoUrl, sectionGuid, adverts FROM `TemplateSection`");

           // Move old table aside
           database.execSQL("ALTER TABLE `TemplateSection` RENAME TO `TemplateSection_old`");

           // Rename new table
           database.execSQL("ALTER TABLE `TemplateSection_new` RENAME TO `TemplateSection`");
           // Dropping the old table also drops index_TemplateSection_editionGuid, which stayed
           // attached to it through the rename. That frees the index name for the next line.
           database.execSQL("DROP TABLE IF EXISTS `TemplateSection_old`");
           // This index is created only after the drop above. Creating it earlier would fail,
           // because the old index still held this name.
           database.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");
           database.execSQL("COMMIT;");
        }
    };

   /**
    * Migration from version 15 to 16
    */
   public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
      // Rebuilds TemplateArticle with the columns it has reached by version 15: the original set
      // plus label, publishDatetime, author and dropcapsDisabled. Every row is copied by name.
      // authoremail is not part of this list, because it only arrives in MIGRATION_17_18.
      @Override
      public void migrate(SupportSQLiteDatabase database) {
         // Logs the version 15 schema before TemplateArticle is rebuilt.
         showDBInfo(database);
         database.execSQL("BEGIN TRANSACTION;");
         try {
            // Create new TemplateArticle table
            database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle_new` ("
                  + "`articleGuid` TEXT NOT NULL, `images` TEXT, `shareLink` TEXT, "
                  + "`description` TEXT, `videos` TEXT, `editionGuid` TEXT, "
                  + "`sectionName` TEXT, `descriptionNoScript` TEXT, `orderInSection` INTEGER NOT NULL, "
                  + "`dateCreated` TEXT, `articleTemplate` TEXT, `subHeadline` TEXT, "
                  + "`textDescription` TEXT, `shortHeadline` TEXT, `byline` TEXT, `headline` TEXT, "
                  + "`uniqueId` TEXT, `sectionColour` TEXT, `label` TEXT, `publishDatetime` TEXT, "
                  + "`author` TEXT, `dropcapsDisabled` INTEGER NOT NULL DEFAULT 0, "
                  + "PRIMARY KEY(`articleGuid`), "
                  + "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");

            // Copy data from old table in order of creation
            database.execSQL("INSERT INTO TemplateArticle_new (articleGuid, images, shareLink, "
                  + "description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection,"
                  + "dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, "
                  + "byline, headline, uniqueId,sectionColour, label, publishDatetime, author, "
                  + "dropcapsDisabled)"
                  + "SELECT articleGuid, images, shareLink, description, videos, editionGuid, "
                  + "sectionName, descriptionNoScript, orderInSection,"
                  + "dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, "
                  + "byline, headline, uniqueId,sectionColour, label, publishDatetime, author, "
                  + "dropcapsDisabled FROM `TemplateArticle`"
            );

            // Move old table aside
            database.execSQL("ALTER TABLE `TemplateArticle` RENAME TO `TemplateArticle_old`");

            // Rename new table
            database.execSQL("ALTER TABLE `TemplateArticle_new` RENAME TO `TemplateArticle`");
            // As in MIGRATION_14_15, this drop also removes the editionGuid index, which moved
            // with the table when it was renamed to TemplateArticle_old.
            database.execSQL("DROP TABLE IF EXISTS `TemplateArticle_old`");
            // Recreated on the new table only now, once the drop above has freed the name.
            database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");
         }
         catch (Throwable e) {
            e.printStackTrace();
         }
         database.execSQL("COMMIT;");
      }
   };


   /**
    * Migration from version 16 to 17
    */
   public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
      // ADD and ADD COLUMN are the same statement in SQLite. customArticleId is nullable, so
      // existing popup and template page rows read NULL.
      @Override
      public void migrate(SupportSQLiteDatabase database) {
         database.execSQL("BEGIN TRANSACTION;");
         database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN customArticleId TEXT;");
         database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN customArticleId TEXT;");
         database.execSQL("COMMIT;");
      }
   };

   /**
    * Migration from version 17 to 18
    */
   public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
      // Adds one nullable column, so existing articles read NULL for authoremail.
      @Override
      public void migrate(@NonNull final SupportSQLiteDatabase database) {
         // Logs the version 17 schema before the column is added.
         showDBInfo(database);
         database.execSQL("BEGIN TRANSACTION;");
         database.execSQL("ALTER TABLE `TemplateArticle` ADD authoremail TEXT;");
         database.execSQL("COMMIT;");
      }
   };

   /**
    * Migration from version 18 to 19
    */
   public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
      // Adds four integer flags to TemplatePage. Each is NOT NULL, so each needs DEFAULT 0, and
      // every existing template page reads 0 for all four.
      @Override
      public void migrate(@NonNull final SupportSQLiteDatabase database) {
         // Logs the version 18 schema before the four columns are added.
         showDBInfo(database);
         database.execSQL("BEGIN TRANSACTION;");
         database.execSQL("ALTER TABLE `TemplatePage` ADD external INTEGER NOT NULL DEFAULT 0;");
         database.execSQL("ALTER TABLE `TemplatePage` ADD interactive INTEGER NOT NULL DEFAULT 0;");
         database.execSQL("ALTER TABLE `TemplatePage` ADD disableDoubleTap INTEGER NOT NULL DEFAULT 0;");
         database.execSQL("ALTER TABLE `TemplatePage` ADD disableLoadInAdvance INTEGER NOT NULL DEFAULT 0;");
         database.execSQL("COMMIT;");
      }
   };
}
