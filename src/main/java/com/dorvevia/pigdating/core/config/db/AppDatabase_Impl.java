/*
 * Builds the Room-backed SQLite database that holds chat messages and the chat list.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * two tables, then hands it to the configured SQLite open-helper factory. On a fresh file Room
 * calls createAllTables and then onCreate; on every open it calls onOpen, which stores the
 * database and starts the invalidation tracker before user callbacks run. The tracker watches both
 * tables so that observers hear about writes. Each DAO is created lazily, once per instance, and
 * shared by all callers.
 */
package com.dorvevia.pigdating.core.config.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvevia.pigdating.core.config.db.dao.ChatListDao;
import com.dorvevia.pigdating.core.config.db.dao.ChatListDao_Impl;
import com.dorvevia.pigdating.core.config.db.dao.ChatMessageDao;
import com.dorvevia.pigdating.core.config.db.dao.ChatMessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unsynchronized first read in getChatMessageDao sees a fully published
   * instance created on another thread.
   */
  private volatile ChatMessageDao _chatMessageDao;

  private volatile ChatListDao _chatListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The first string passed after the delegate is the same hash written
    // into room_master_table in createAllTables, and Room compares the stored hash against these
    // strings on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CHAT_ID is the text primary key, so a second message with an existing CHAT_ID conflicts;
        // the DAO's insert strategy decides how that conflict is resolved.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chat_message` (`CHAT_ID` TEXT NOT NULL, `SEND_TIME` INTEGER NOT NULL, `READ_TIME` INTEGER NOT NULL, `RECEIVE_TIME` INTEGER NOT NULL, `END_UPDATE_TIME` INTEGER NOT NULL, `CONTENT_TYPE` INTEGER NOT NULL, `CHARACTERS` TEXT, `PICTURE` TEXT, `VOICE` TEXT, `VIDEO` TEXT, `CONTENT_ACCESSORY` TEXT, `SEND_USERID` TEXT, `RECEIVE_USERID` TEXT, `IS_READ` TEXT, `IS_RECEIVE` TEXT, `IS_RECALL` TEXT, `CHAT_TYPE` TEXT, `SEND_STATE` TEXT, `IM_KEY` TEXT, PRIMARY KEY(`CHAT_ID`))");
        // The name and column order of this index must match onValidateSchema exactly, or opening
        // fails validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_chat_message_CHAT_ID_SEND_USERID_RECEIVE_USERID_SEND_TIME` ON `tb_chat_message` (`CHAT_ID`, `SEND_USERID`, `RECEIVE_USERID`, `SEND_TIME`)");
        // CHAT_TYPE is INTEGER here but TEXT in tb_chat_message, so the same concept is stored
        // differently in the two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_chat_list` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CHAT_USER_ID` TEXT, `NICKNAME` TEXT, `HEAD_PORTRAIT` TEXT, `CREATETIME` INTEGER NOT NULL, `LAST_UPDATE_TIME` INTEGER NOT NULL, `STATE` INTEGER NOT NULL, `CHAT_TYPE` INTEGER NOT NULL, `IM_KEY` TEXT, `USERID` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tb_chat_list_CHAT_USER_ID_LAST_UPDATE_TIME_USERID_IM_KEY` ON `tb_chat_list` (`CHAT_USER_ID`, `LAST_UPDATE_TIME`, `USERID`, `IM_KEY`)");
        // Row 42 holds the schema identity hash that Room checks on later opens; it must stay
        // equal to the first hash passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36089d81f1190654790118058a9f0ea8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables and then notifies callbacks of a destructive migration; Room takes
        // this path when no migration covers a version change and destructive fallback is allowed.
        _db.execSQL("DROP TABLE IF EXISTS `tb_chat_message`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_chat_list`");
        // The null guard lets a database built without callbacks skip notification.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both see
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so that FTS sync triggers do not fire while tables are
        // being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema and compares it with TableInfo.read of the live file. Any
        // difference in column name, type, nullability, primary-key position or index fails the
        // open with an Expected/Found message. The capacity of 19 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsTbChatMessage = new HashMap<String, TableInfo.Column>(19);
        // The fourth argument is the column's position in the primary key: 1 for CHAT_ID and 0 for
        // every other column. The third is notNull, true for the key and the five INTEGER columns.
        _columnsTbChatMessage.put("CHAT_ID", new TableInfo.Column("CHAT_ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("SEND_TIME", new TableInfo.Column("SEND_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("READ_TIME", new TableInfo.Column("READ_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("RECEIVE_TIME", new TableInfo.Column("RECEIVE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("END_UPDATE_TIME", new TableInfo.Column("END_UPDATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("CONTENT_TYPE", new TableInfo.Column("CONTENT_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("CHARACTERS", new TableInfo.Column("CHARACTERS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("PICTURE", new TableInfo.Column("PICTURE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("VOICE", new TableInfo.Column("VOICE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("VIDEO", new TableInfo.Column("VIDEO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("CONTENT_ACCESSORY", new TableInfo.Column("CONTENT_ACCESSORY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("SEND_USERID", new TableInfo.Column("SEND_USERID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("RECEIVE_USERID", new TableInfo.Column("RECEIVE_USERID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("IS_READ", new TableInfo.Column("IS_READ", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("IS_RECEIVE", new TableInfo.Column("IS_RECEIVE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("IS_RECALL", new TableInfo.Column("IS_RECALL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("CHAT_TYPE", new TableInfo.Column("CHAT_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("SEND_STATE", new TableInfo.Column("SEND_STATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatMessage.put("IM_KEY", new TableInfo.Column("IM_KEY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected; the empty set must still equal what TableInfo.read finds.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChatMessage = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, which matches the CREATE INDEX without UNIQUE in
        // createAllTables.
        _indicesTbChatMessage.add(new TableInfo.Index("index_tb_chat_message_CHAT_ID_SEND_USERID_RECEIVE_USERID_SEND_TIME", false, Arrays.asList("CHAT_ID", "SEND_USERID", "RECEIVE_USERID", "SEND_TIME")));
        final TableInfo _infoTbChatMessage = new TableInfo("tb_chat_message", _columnsTbChatMessage, _foreignKeysTbChatMessage, _indicesTbChatMessage);
        final TableInfo _existingTbChatMessage = TableInfo.read(_db, "tb_chat_message");
        // The message table is checked first, and a mismatch returns at once without inspecting
        // tb_chat_list.
        if (! _infoTbChatMessage.equals(_existingTbChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chat_message(com.dorvevia.pigdating.core.config.db.table.TbChatMessage).\n"
                  + " Expected:\n" + _infoTbChatMessage + "\n"
                  + " Found:\n" + _existingTbChatMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsTbChatList = new HashMap<String, TableInfo.Column>(10);
        // ID is notNull with primary-key position 1, which mirrors INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL.
        _columnsTbChatList.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("CHAT_USER_ID", new TableInfo.Column("CHAT_USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("NICKNAME", new TableInfo.Column("NICKNAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("HEAD_PORTRAIT", new TableInfo.Column("HEAD_PORTRAIT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("CREATETIME", new TableInfo.Column("CREATETIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("LAST_UPDATE_TIME", new TableInfo.Column("LAST_UPDATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("STATE", new TableInfo.Column("STATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("CHAT_TYPE", new TableInfo.Column("CHAT_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("IM_KEY", new TableInfo.Column("IM_KEY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbChatList.put("USERID", new TableInfo.Column("USERID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChatList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChatList = new HashSet<TableInfo.Index>(1);
        _indicesTbChatList.add(new TableInfo.Index("index_tb_chat_list_CHAT_USER_ID_LAST_UPDATE_TIME_USERID_IM_KEY", false, Arrays.asList("CHAT_USER_ID", "LAST_UPDATE_TIME", "USERID", "IM_KEY")));
        final TableInfo _infoTbChatList = new TableInfo("tb_chat_list", _columnsTbChatList, _foreignKeysTbChatList, _indicesTbChatList);
        final TableInfo _existingTbChatList = TableInfo.read(_db, "tb_chat_list");
        if (! _infoTbChatList.equals(_existingTbChatList)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_chat_list(com.dorvevia.pigdating.core.config.db.table.TbChatList).\n"
                  + " Expected:\n" + _infoTbChatList + "\n"
                  + " Found:\n" + _existingTbChatList);
        }
        // Both tables matched, so Room goes on to open the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "36089d81f1190654790118058a9f0ea8", "4400ba5e7aaf80c7f102f8c4c7b997b4");
    // Takes the context and file name from the Room configuration; the factory decides which
    // SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because there are no FTS shadow tables and no views, so the tracker
    // watches the two listed tables directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_chat_message","tb_chat_list");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_chat_message`");
      _db.execSQL("DELETE FROM `tb_chat_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletes into the main file.
      // VACUUM then reclaims space, but only when no outer transaction is still open, because
      // SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatMessageDao getChatMessageDao() {
    // Uses double-checked locking. The fast path skips the lock once the DAO exists, and the
    // second null check inside the lock stops two threads from each creating one.
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public ChatListDao getChatListDao() {
    // Uses the same lazy, once-per-instance creation as getChatMessageDao, with the same lock on
    // this.
    if (_chatListDao != null) {
      return _chatListDao;
    } else {
      synchronized(this) {
        if(_chatListDao == null) {
          _chatListDao = new ChatListDao_Impl(this);
        }
        return _chatListDao;
      }
    }
  }
}
