package com.dorvevia.pigdating.core.config.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvevia.pigdating.core.config.db.model.UpdateChatListTimeModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatList;
import com.dorvevia.pigdating.service.model.ChatListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes run inside a transaction so that a failure leaves no partial change. Reads take a pooled
 * RoomSQLiteQuery and release it in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatListDao_Impl implements ChatListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TbChatList> __insertionAdapterOfTbChatList;

  private final EntityDeletionOrUpdateAdapter<UpdateChatListTimeModel> __updateAdapterOfUpdateChatListTimeModelAsTbChatList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // The adapters and the shared statement are built once per DAO and reused across calls.
  public ChatListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbChatList = new EntityInsertionAdapter<TbChatList>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an ID of 0 into NULL so SQLite assigns the key. OR ABORT throws on a
        // constraint violation instead of replacing the row.
        return "INSERT OR ABORT INTO `tb_chat_list` (`ID`,`CHAT_USER_ID`,`NICKNAME`,`HEAD_PORTRAIT`,`CREATETIME`,`LAST_UPDATE_TIME`,`STATE`,`CHAT_TYPE`,`IM_KEY`,`USERID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbChatList value) {
        // Bind indices 1 to 10 must follow the column list in createQuery exactly. Reordering one
        // side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getID());
        if (value.getCHAT_USER_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCHAT_USER_ID());
        }
        if (value.getNICKNAME() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNICKNAME());
        }
        if (value.getHEAD_PORTRAIT() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHEAD_PORTRAIT());
        }
        // Primitive fields are bound directly and need no null branch.
        stmt.bindLong(5, value.getCREATETIME());
        stmt.bindLong(6, value.getLAST_UPDATE_TIME());
        stmt.bindLong(7, value.getSTATE());
        stmt.bindLong(8, value.getCHAT_TYPE());
        if (value.getIM_KEY() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIM_KEY());
        }
        if (value.getUSERID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUSERID());
        }
      }
    };
    this.__updateAdapterOfUpdateChatListTimeModelAsTbChatList = new EntityDeletionOrUpdateAdapter<UpdateChatListTimeModel>(__db) {
      @Override
      public String createQuery() {
        // SET lists only the columns carried by UpdateChatListTimeModel, so CREATETIME, STATE and
        // CHAT_TYPE keep their stored values. If no row has this ID, nothing changes and no error
        // is raised.
        return "UPDATE OR ABORT `tb_chat_list` SET `ID` = ?,`CHAT_USER_ID` = ?,`NICKNAME` = ?,`HEAD_PORTRAIT` = ?,`LAST_UPDATE_TIME` = ?,`IM_KEY` = ?,`USERID` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateChatListTimeModel value) {
        stmt.bindLong(1, value.getID());
        if (value.getCHAT_USER_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCHAT_USER_ID());
        }
        if (value.getNICKNAME() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNICKNAME());
        }
        if (value.getHEAD_PORTRAIT() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHEAD_PORTRAIT());
        }
        stmt.bindLong(5, value.getLAST_UPDATE_TIME());
        if (value.getIM_KEY() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIM_KEY());
        }
        if (value.getUSERID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUSERID());
        }
        // Index 8 binds the ID a second time for the WHERE clause. Index 1 only rewrites ID to the
        // same value.
        stmt.bindLong(8, value.getID());
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One compiled statement is shared across calls. Every acquire() must be matched by a
        // release().
        String _query = "DELETE FROM tb_chat_list where CHAT_USER_ID = ? and IM_KEY = ? and USERID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final TbChatList... chatLists) {
    // Throws if called inside a suspending Room transaction, where a blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
      // whole batch, including rows already inserted.
      __insertionAdapterOfTbChatList.insert(chatLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLastTime(final UpdateChatListTimeModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of affected rows returned by handle is ignored, so a missing ID goes unnoticed.
      __updateAdapterOfUpdateChatListTimeModelAsTbChatList.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(String imKey, String mineUserId, String userId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    // Arguments are bound in placeholder order (userId, imKey, mineUserId), not in parameter
    // order.
    int _argIndex = 1;
    // A null argument binds NULL. Since `= NULL` is never true in SQL, the delete then removes
    // nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (imKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imKey);
    }
    _argIndex = 3;
    if (mineUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mineUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so that the shared statement goes back even when the delete throws.
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<TbChatList> getAll() {
    final String _sql = "SELECT * FROM tb_chat_list b where b.STATE = 0 order by b.LAST_UPDATE_TIME desc";
    // This query has no placeholders, hence 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, without copying. null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once, before the loop. A missing column throws here rather
      // than on a later row.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfCHATUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_USER_ID");
      final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICKNAME");
      final int _cursorIndexOfHEADPORTRAIT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_PORTRAIT");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATETIME");
      final int _cursorIndexOfLASTUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_UPDATE_TIME");
      final int _cursorIndexOfSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USERID");
      // getCount() only presizes the list. With no rows, an empty list is returned, never null.
      final List<TbChatList> _result = new ArrayList<TbChatList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatList _item;
        final String _tmpCHAT_USER_ID;
        _tmpCHAT_USER_ID = _cursor.getString(_cursorIndexOfCHATUSERID);
        final String _tmpNICKNAME;
        _tmpNICKNAME = _cursor.getString(_cursorIndexOfNICKNAME);
        final String _tmpHEAD_PORTRAIT;
        _tmpHEAD_PORTRAIT = _cursor.getString(_cursorIndexOfHEADPORTRAIT);
        final long _tmpCREATETIME;
        _tmpCREATETIME = _cursor.getLong(_cursorIndexOfCREATETIME);
        final long _tmpLAST_UPDATE_TIME;
        _tmpLAST_UPDATE_TIME = _cursor.getLong(_cursorIndexOfLASTUPDATETIME);
        final int _tmpSTATE;
        _tmpSTATE = _cursor.getInt(_cursorIndexOfSTATE);
        final int _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getInt(_cursorIndexOfCHATTYPE);
        // The constructor takes seven fields. ID, IM_KEY and USERID are set through setters
        // afterwards.
        _item = new TbChatList(_tmpCHAT_USER_ID,_tmpNICKNAME,_tmpHEAD_PORTRAIT,_tmpCREATETIME,_tmpLAST_UPDATE_TIME,_tmpSTATE,_tmpCHAT_TYPE);
        _item.setID(_cursor.getInt(_cursorIndexOfID));
        _item.setIM_KEY(_cursor.getString(_cursorIndexOfIMKEY));
        _item.setUSERID(_cursor.getString(_cursorIndexOfUSERID));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query is not reused
      // while still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatListModel> getAllInfo(String imKey, String userId) {
    // This string must match the query on ChatListDao.getAllInfo. "*" supplies the tb_chat_list
    // columns, and the aliases add the message columns read below.
    final String _sql = "SELECT *,(select CONTENT_TYPE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_TYPE,(select CHARACTERS from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CHARACTERS,(select PICTURE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as PICTURE,(select VOICE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VOICE,(select VIDEO from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VIDEO,(select count(CHAT_ID) from tb_chat_message where SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID and IM_KEY = b.IM_KEY and IS_READ = 'N' and IS_RECALL = 'N') as UNREAD_COUNT,(select CONTENT_ACCESSORY from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_ACCESSORY FROM tb_chat_list b where b.STATE = 0 and b.USERID = ? and b.IM_KEY = ? order by b.LAST_UPDATE_TIME desc limit 0,500";
    // The acquire size of 2 equals the number of ? placeholders: USERID first, then IM_KEY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // userId fills the first placeholder because b.USERID comes before b.IM_KEY in the WHERE
    // clause.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (imKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfCHATUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_USER_ID");
      final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICKNAME");
      final int _cursorIndexOfHEADPORTRAIT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_PORTRAIT");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATETIME");
      final int _cursorIndexOfLASTUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_UPDATE_TIME");
      final int _cursorIndexOfSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USERID");
      // These columns come from the subquery aliases. Renaming an alias in the SQL makes this
      // lookup throw.
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfUNREADCOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "UNREAD_COUNT");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      // Rows arrive ordered by LAST_UPDATE_TIME descending, at most 500 of them, and the list
      // keeps that order.
      final List<ChatListModel> _result = new ArrayList<ChatListModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatListModel _item;
        _item = new ChatListModel();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpCHAT_USER_ID;
        _tmpCHAT_USER_ID = _cursor.getString(_cursorIndexOfCHATUSERID);
        _item.setCHAT_USER_ID(_tmpCHAT_USER_ID);
        final String _tmpNICKNAME;
        _tmpNICKNAME = _cursor.getString(_cursorIndexOfNICKNAME);
        _item.setNICKNAME(_tmpNICKNAME);
        final String _tmpHEAD_PORTRAIT;
        _tmpHEAD_PORTRAIT = _cursor.getString(_cursorIndexOfHEADPORTRAIT);
        _item.setHEAD_PORTRAIT(_tmpHEAD_PORTRAIT);
        final long _tmpCREATETIME;
        _tmpCREATETIME = _cursor.getLong(_cursorIndexOfCREATETIME);
        _item.setCREATETIME(_tmpCREATETIME);
        final long _tmpLAST_UPDATE_TIME;
        _tmpLAST_UPDATE_TIME = _cursor.getLong(_cursorIndexOfLASTUPDATETIME);
        _item.setLAST_UPDATE_TIME(_tmpLAST_UPDATE_TIME);
        final int _tmpSTATE;
        _tmpSTATE = _cursor.getInt(_cursorIndexOfSTATE);
        _item.setSTATE(_tmpSTATE);
        final int _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getInt(_cursorIndexOfCHATTYPE);
        _item.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _item.setIM_KEY(_tmpIM_KEY);
        final String _tmpUSERID;
        _tmpUSERID = _cursor.getString(_cursorIndexOfUSERID);
        _item.setUSERID(_tmpUSERID);
        final int _tmpCONTENTTYPE;
        // When the peer has no message at all, every latest-message subquery yields NULL, this one
        // included.
        _tmpCONTENTTYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _item.setCONTENT_TYPE(_tmpCONTENTTYPE);
        final String _tmpCHARACTERS;
        _tmpCHARACTERS = _cursor.getString(_cursorIndexOfCHARACTERS);
        _item.setCHARACTERS(_tmpCHARACTERS);
        final String _tmpPICTURE;
        _tmpPICTURE = _cursor.getString(_cursorIndexOfPICTURE);
        _item.setPICTURE(_tmpPICTURE);
        final String _tmpVOICE;
        _tmpVOICE = _cursor.getString(_cursorIndexOfVOICE);
        _item.setVOICE(_tmpVOICE);
        final String _tmpVIDEO;
        _tmpVIDEO = _cursor.getString(_cursorIndexOfVIDEO);
        _item.setVIDEO(_tmpVIDEO);
        final int _tmpUNREAD_COUNT;
        // count() always yields a number, 0 when nothing is unread, so this column is never NULL.
        _tmpUNREAD_COUNT = _cursor.getInt(_cursorIndexOfUNREADCOUNT);
        _item.setUNREAD_COUNT(_tmpUNREAD_COUNT);
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _item.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TbChatList> findByUserId(String imKey, String mineUserId, String userId) {
    // Placeholders in order: CHAT_USER_ID, IM_KEY, USERID.
    final String _sql = "SELECT * FROM tb_chat_list b where b.STATE = 0 and b.CHAT_USER_ID = ? and b.IM_KEY = ? and b.USERID = ? order by b.LAST_UPDATE_TIME desc";
    // The acquire size of 3 equals the number of ? placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The bind order follows the WHERE clause: userId, then imKey, then mineUserId.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (imKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imKey);
    }
    _argIndex = 3;
    if (mineUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mineUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfCHATUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_USER_ID");
      final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICKNAME");
      final int _cursorIndexOfHEADPORTRAIT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_PORTRAIT");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATETIME");
      final int _cursorIndexOfLASTUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_UPDATE_TIME");
      final int _cursorIndexOfSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USERID");
      // Several rows can match the same peer, newest LAST_UPDATE_TIME first.
      final List<TbChatList> _result = new ArrayList<TbChatList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatList _item;
        final String _tmpCHAT_USER_ID;
        _tmpCHAT_USER_ID = _cursor.getString(_cursorIndexOfCHATUSERID);
        final String _tmpNICKNAME;
        _tmpNICKNAME = _cursor.getString(_cursorIndexOfNICKNAME);
        final String _tmpHEAD_PORTRAIT;
        _tmpHEAD_PORTRAIT = _cursor.getString(_cursorIndexOfHEADPORTRAIT);
        final long _tmpCREATETIME;
        _tmpCREATETIME = _cursor.getLong(_cursorIndexOfCREATETIME);
        final long _tmpLAST_UPDATE_TIME;
        _tmpLAST_UPDATE_TIME = _cursor.getLong(_cursorIndexOfLASTUPDATETIME);
        final int _tmpSTATE;
        _tmpSTATE = _cursor.getInt(_cursorIndexOfSTATE);
        final int _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getInt(_cursorIndexOfCHATTYPE);
        _item = new TbChatList(_tmpCHAT_USER_ID,_tmpNICKNAME,_tmpHEAD_PORTRAIT,_tmpCREATETIME,_tmpLAST_UPDATE_TIME,_tmpSTATE,_tmpCHAT_TYPE);
        _item.setID(_cursor.getInt(_cursorIndexOfID));
        _item.setIM_KEY(_cursor.getString(_cursorIndexOfIMKEY));
        _item.setUSERID(_cursor.getString(_cursorIndexOfUSERID));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatListModel findByUserIdForLast(String imKey, String mineUserId, String userId) {
    // Same projection as getAllInfo, but the WHERE order is CHAT_USER_ID, USERID, IM_KEY, which
    // sets the bind order below.
    final String _sql = "SELECT *,(select CONTENT_TYPE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_TYPE,(select CHARACTERS from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CHARACTERS,(select PICTURE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as PICTURE,(select VOICE from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VOICE,(select VIDEO from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as VIDEO,(select count(CHAT_ID) from tb_chat_message where SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID and IM_KEY = b.IM_KEY and IS_READ = 'N' and IS_RECALL = 'N') as UNREAD_COUNT,(select CONTENT_ACCESSORY from tb_chat_message where IM_KEY = b.IM_KEY and ((SEND_USERID = b.CHAT_USER_ID and RECEIVE_USERID = b.USERID) or (SEND_USERID = b.USERID and b.CHAT_USER_ID = RECEIVE_USERID)) order by SEND_TIME desc limit 0,1) as CONTENT_ACCESSORY FROM tb_chat_list b where b.CHAT_USER_ID = ? and b.USERID = ? and b.IM_KEY = ? and b.STATE = 0 order by b.LAST_UPDATE_TIME desc limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // userId, mineUserId, imKey are bound here to match the WHERE clause, unlike the order used in
    // findByUserId.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (mineUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mineUserId);
    }
    _argIndex = 3;
    if (imKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfCHATUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_USER_ID");
      final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICKNAME");
      final int _cursorIndexOfHEADPORTRAIT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_PORTRAIT");
      final int _cursorIndexOfCREATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATETIME");
      final int _cursorIndexOfLASTUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "LAST_UPDATE_TIME");
      final int _cursorIndexOfSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "STATE");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USERID");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfUNREADCOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "UNREAD_COUNT");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final ChatListModel _result;
      // LIMIT 0,1 leaves at most one row, so only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new ChatListModel();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _result.setID(_tmpID);
        final String _tmpCHAT_USER_ID;
        _tmpCHAT_USER_ID = _cursor.getString(_cursorIndexOfCHATUSERID);
        _result.setCHAT_USER_ID(_tmpCHAT_USER_ID);
        final String _tmpNICKNAME;
        _tmpNICKNAME = _cursor.getString(_cursorIndexOfNICKNAME);
        _result.setNICKNAME(_tmpNICKNAME);
        final String _tmpHEAD_PORTRAIT;
        _tmpHEAD_PORTRAIT = _cursor.getString(_cursorIndexOfHEADPORTRAIT);
        _result.setHEAD_PORTRAIT(_tmpHEAD_PORTRAIT);
        final long _tmpCREATETIME;
        _tmpCREATETIME = _cursor.getLong(_cursorIndexOfCREATETIME);
        _result.setCREATETIME(_tmpCREATETIME);
        final long _tmpLAST_UPDATE_TIME;
        _tmpLAST_UPDATE_TIME = _cursor.getLong(_cursorIndexOfLASTUPDATETIME);
        _result.setLAST_UPDATE_TIME(_tmpLAST_UPDATE_TIME);
        final int _tmpSTATE;
        _tmpSTATE = _cursor.getInt(_cursorIndexOfSTATE);
        _result.setSTATE(_tmpSTATE);
        final int _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getInt(_cursorIndexOfCHATTYPE);
        _result.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _result.setIM_KEY(_tmpIM_KEY);
        final String _tmpUSERID;
        _tmpUSERID = _cursor.getString(_cursorIndexOfUSERID);
        _result.setUSERID(_tmpUSERID);
        final int _tmpCONTENTTYPE;
        _tmpCONTENTTYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _result.setCONTENT_TYPE(_tmpCONTENTTYPE);
        final String _tmpCHARACTERS;
        _tmpCHARACTERS = _cursor.getString(_cursorIndexOfCHARACTERS);
        _result.setCHARACTERS(_tmpCHARACTERS);
        final String _tmpPICTURE;
        _tmpPICTURE = _cursor.getString(_cursorIndexOfPICTURE);
        _result.setPICTURE(_tmpPICTURE);
        final String _tmpVOICE;
        _tmpVOICE = _cursor.getString(_cursorIndexOfVOICE);
        _result.setVOICE(_tmpVOICE);
        final String _tmpVIDEO;
        _tmpVIDEO = _cursor.getString(_cursorIndexOfVIDEO);
        _result.setVIDEO(_tmpVIDEO);
        final int _tmpUNREAD_COUNT;
        _tmpUNREAD_COUNT = _cursor.getInt(_cursorIndexOfUNREADCOUNT);
        _result.setUNREAD_COUNT(_tmpUNREAD_COUNT);
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _result.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
      } else {
        // Returns null when the peer has no row with STATE = 0, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
