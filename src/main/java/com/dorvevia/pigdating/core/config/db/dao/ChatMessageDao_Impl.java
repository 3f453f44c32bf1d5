/*
 * Reads and writes chat messages in the tb_chat_message SQLite table through Room, implementing
 * ChatMessageDao. The constructor builds entity adapters for insert, delete, full-row update and
 * two partial updates, plus three shared statements for bulk read-state, picture and
 * conversation-delete changes; all of them run against the one RoomDatabase kept in __db. Every
 * write method first checks that it is not inside a suspending transaction, then runs between
 * beginTransaction and endTransaction, so an exception rolls the change back. Every query binds
 * its arguments into a RoomSQLiteQuery taken from Room's pool, maps each cursor row to a
 * TbChatMessage by column name, and closes the cursor and releases the query in finally. Every
 * query filters on IM_KEY, and several also match a pair of user ids in either direction.
 */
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

import com.dorvevia.pigdating.core.config.db.model.ChatMessageReadStateModel;
import com.dorvevia.pigdating.core.config.db.model.ChatMessageSendStateModel;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method takes its SQL either from an adapter or statement prepared once in the constructor,
 * or from an inline string bound on every call; none keeps state between calls except those
 * prepared statements.
 */
public final class ChatMessageDao_Impl implements ChatMessageDao {
  /**
   * Database shared by every adapter and statement below; it supplies transactions, runs the
   * queries, and is the object the statements are compiled against.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole TbChatMessage rows with all 19 columns; insertAll is its only user.
   */
  private final EntityInsertionAdapter<TbChatMessage> __insertionAdapterOfTbChatMessage;

  /**
   * Removes one row matched by the entity's CHAT_ID; only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter<TbChatMessage> __deletionAdapterOfTbChatMessage;

  /**
   * Rewrites every column of the row whose CHAT_ID matches the entity's; used by update.
   */
  private final EntityDeletionOrUpdateAdapter<TbChatMessage> __updateAdapterOfTbChatMessage;

  /**
   * Updates only CHAT_ID, SEND_STATE and CHARACTERS from a ChatMessageSendStateModel, leaving the
   * other columns of the row as they were.
   */
  private final EntityDeletionOrUpdateAdapter<ChatMessageSendStateModel> __updateAdapterOfChatMessageSendStateModelAsTbChatMessage;

  /**
   * Updates only READ_TIME, IS_READ and CHAT_ID from a ChatMessageReadStateModel, leaving the
   * other columns of the row as they were.
   */
  private final EntityDeletionOrUpdateAdapter<ChatMessageReadStateModel> __updateAdapterOfChatMessageReadStateModelAsTbChatMessage;

  /**
   * Reusable statement that marks every unread message from one sender to one receiver as read in
   * a single UPDATE.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadState;

  /**
   * Reusable statement that replaces PICTURE on the row matching a CHAT_ID and IM_KEY.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePicture;

  /**
   * Reusable statement that deletes the whole conversation between two users under one IM_KEY.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  /**
   * Builds every adapter and shared statement up front. Each supplies its SQL text through
   * createQuery, and the entity adapters copy object fields into the placeholders in bind. The
   * object passed in must be the database the rest of the app uses for this table, because the
   * transactions opened in each method belong to it.
   */
  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTbChatMessage = new EntityInsertionAdapter<TbChatMessage>(__db) {
      @Override
      public String createQuery() {
        // The 19 columns are listed in the same order as the bind indexes 1 through 19 below;
        // adding or reordering a column here means renumbering every bind call to match. OR ABORT
        // makes any constraint violation throw instead of silently replacing or skipping the row.
        return "INSERT OR ABORT INTO `tb_chat_message` (`CHAT_ID`,`SEND_TIME`,`READ_TIME`,`RECEIVE_TIME`,`END_UPDATE_TIME`,`CONTENT_TYPE`,`CHARACTERS`,`PICTURE`,`VOICE`,`VIDEO`,`CONTENT_ACCESSORY`,`SEND_USERID`,`RECEIVE_USERID`,`IS_READ`,`IS_RECEIVE`,`IS_RECALL`,`CHAT_TYPE`,`SEND_STATE`,`IM_KEY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbChatMessage value) {
        // Every String field goes through the same null check: a null field is written as SQL NULL
        // with bindNull, and any other value is bound as text.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCHAT_ID());
        }
        // The four time fields and CONTENT_TYPE are bound with bindLong and have no null check, so
        // they always store a number.
        stmt.bindLong(2, value.getSEND_TIME());
        stmt.bindLong(3, value.getREAD_TIME());
        stmt.bindLong(4, value.getRECEIVE_TIME());
        stmt.bindLong(5, value.getEND_UPDATE_TIME());
        // CONTENT_TYPE is written as a long here but read back with getInt in the queries, so a
        // stored value must fit in an int to survive a round trip.
        stmt.bindLong(6, value.getCONTENT_TYPE());
        if (value.getCHARACTERS() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCHARACTERS());
        }
        if (value.getPICTURE() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPICTURE());
        }
        if (value.getVOICE() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVOICE());
        }
        if (value.getVIDEO() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVIDEO());
        }
        if (value.getCONTENT_ACCESSORY() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCONTENT_ACCESSORY());
        }
        if (value.getSEND_USERID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSEND_USERID());
        }
        if (value.getRECEIVE_USERID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRECEIVE_USERID());
        }
        // IS_READ is kept as text; the read-state SQL further down sets it to 'Y' and the unread
        // queries select rows where it is 'N'.
        if (value.getIS_READ() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIS_READ());
        }
        if (value.getIS_RECEIVE() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIS_RECEIVE());
        }
        // IS_RECALL is also text; both unread queries skip rows unless it equals 'N', so a null
        // here keeps a message out of those results.
        if (value.getIS_RECALL() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIS_RECALL());
        }
        if (value.getCHAT_TYPE() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCHAT_TYPE());
        }
        if (value.getSEND_STATE() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSEND_STATE());
        }
        if (value.getIM_KEY() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIM_KEY());
        }
      }
    };
    this.__deletionAdapterOfTbChatMessage = new EntityDeletionOrUpdateAdapter<TbChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Matches on CHAT_ID alone; unlike findByChatId and updatePicture, this statement has no
        // IM_KEY condition.
        return "DELETE FROM `tb_chat_message` WHERE `CHAT_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbChatMessage value) {
        // A null CHAT_ID binds NULL, and since CHAT_ID = NULL is never true in SQL, no row is
        // deleted in that case.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCHAT_ID());
        }
      }
    };
    this.__updateAdapterOfTbChatMessage = new EntityDeletionOrUpdateAdapter<TbChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders: nineteen for the SET list, in the same order as the insert, and a
        // twentieth for the WHERE. CHAT_ID is set to the same value it is matched on, so the key
        // itself never changes through this adapter.
        return "UPDATE OR ABORT `tb_chat_message` SET `CHAT_ID` = ?,`SEND_TIME` = ?,`READ_TIME` = ?,`RECEIVE_TIME` = ?,`END_UPDATE_TIME` = ?,`CONTENT_TYPE` = ?,`CHARACTERS` = ?,`PICTURE` = ?,`VOICE` = ?,`VIDEO` = ?,`CONTENT_ACCESSORY` = ?,`SEND_USERID` = ?,`RECEIVE_USERID` = ?,`IS_READ` = ?,`IS_RECEIVE` = ?,`IS_RECALL` = ?,`CHAT_TYPE` = ?,`SEND_STATE` = ?,`IM_KEY` = ? WHERE `CHAT_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TbChatMessage value) {
        // Indexes 1 to 19 mirror the insert binding exactly; only index 20 is new.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCHAT_ID());
        }
        stmt.bindLong(2, value.getSEND_TIME());
        stmt.bindLong(3, value.getREAD_TIME());
        stmt.bindLong(4, value.getRECEIVE_TIME());
        stmt.bindLong(5, value.getEND_UPDATE_TIME());
        stmt.bindLong(6, value.getCONTENT_TYPE());
        if (value.getCHARACTERS() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCHARACTERS());
        }
        if (value.getPICTURE() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPICTURE());
        }
        if (value.getVOICE() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVOICE());
        }
        if (value.getVIDEO() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVIDEO());
        }
        if (value.getCONTENT_ACCESSORY() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCONTENT_ACCESSORY());
        }
        if (value.getSEND_USERID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSEND_USERID());
        }
        if (value.getRECEIVE_USERID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRECEIVE_USERID());
        }
        if (value.getIS_READ() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIS_READ());
        }
        if (value.getIS_RECEIVE() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIS_RECEIVE());
        }
        if (value.getIS_RECALL() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIS_RECALL());
        }
        if (value.getCHAT_TYPE() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCHAT_TYPE());
        }
        if (value.getSEND_STATE() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSEND_STATE());
        }
        if (value.getIM_KEY() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIM_KEY());
        }
        // The WHERE placeholder repeats CHAT_ID as index 20; with a null CHAT_ID the comparison is
        // never true and the update changes nothing.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCHAT_ID());
        }
      }
    };
    this.__updateAdapterOfChatMessageSendStateModelAsTbChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessageSendStateModel>(__db) {
      @Override
      public String createQuery() {
        // Only three columns change; READ_TIME, IS_READ, PICTURE and the rest of the row keep
        // their stored values. The fourth placeholder is the WHERE key.
        return "UPDATE OR ABORT `tb_chat_message` SET `CHAT_ID` = ?,`SEND_STATE` = ?,`CHARACTERS` = ? WHERE `CHAT_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageSendStateModel value) {
        // Binding order follows the SET list: CHAT_ID at 1, SEND_STATE at 2, CHARACTERS at 3, then
        // CHAT_ID again at 4 for the WHERE.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCHAT_ID());
        }
        if (value.getSEND_STATE() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSEND_STATE());
        }
        // A null CHARACTERS in the model writes NULL over the stored text, because the column is
        // always part of the SET list.
        if (value.getCHARACTERS() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCHARACTERS());
        }
        // Repeating CHAT_ID for the WHERE means the model can only address the row it already
        // names; a model with an unknown CHAT_ID updates no row.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCHAT_ID());
        }
      }
    };
    this.__updateAdapterOfChatMessageReadStateModelAsTbChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessageReadStateModel>(__db) {
      @Override
      public String createQuery() {
        // The SET order here is READ_TIME, IS_READ, CHAT_ID, which differs from the send-state
        // adapter; the bind indexes below follow this order, not the other one.
        return "UPDATE OR ABORT `tb_chat_message` SET `READ_TIME` = ?,`IS_READ` = ?,`CHAT_ID` = ? WHERE `CHAT_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageReadStateModel value) {
        // READ_TIME has no null check and is written at index 1 on every call, so the model always
        // overwrites the stored read time.
        stmt.bindLong(1, value.getREAD_TIME());
        if (value.getIS_READ() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIS_READ());
        }
        // Index 3 sets CHAT_ID to the model's own value and index 4 uses that same value as the
        // key, so the row's CHAT_ID stays the same.
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCHAT_ID());
        }
        if (value.getCHAT_ID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCHAT_ID());
        }
      }
    };
    this.__preparedStmtOfUpdateReadState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows still marked 'N' are touched, so calling this again with a later time leaves
        // the first READ_TIME in place. For example, with three unread and one read message from
        // the sender to the receiver under the key, one call updates exactly the three unread
        // rows.
        final String _query = "update tb_chat_message set READ_TIME = ?, IS_READ = 'Y' where RECEIVE_USERID = ? and SEND_USERID = ? and IS_READ = 'N' and IM_KEY = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePicture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bind order is picture, chat id, then IM_KEY, matching the three placeholders left to
        // right.
        final String _query = "update tb_chat_message set PICTURE = ? where CHAT_ID = ? and IM_KEY = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first bracket matches messages from the first user to the second and the second
        // bracket the reverse, so both sides of the conversation under one IM_KEY go in one
        // statement.
        final String _query = "delete FROM tb_chat_message where  ((SEND_USERID  = ? and RECEIVE_USERID = ?) or (SEND_USERID = ? and RECEIVE_USERID = ?)) and IM_KEY = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given message inside one transaction, so a failure on any element rolls back the
   * ones already written in this call.
   */
  @Override
  public void insertAll(final TbChatMessage... tbChatMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per array element; an empty array runs
      // no insert and still commits an empty transaction.
      __insertionAdapterOfTbChatMessage.insert(tbChatMessages);
      // Reached only if every insert succeeded; without this call endTransaction rolls the whole
      // batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose CHAT_ID equals the message's CHAT_ID; if no such row exists nothing
   * changes and no error is raised.
   */
  @Override
  public void delete(final TbChatMessage tbChatMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's CHAT_ID and runs the DELETE; its affected-row count is discarded
      // here.
      __deletionAdapterOfTbChatMessage.handle(tbChatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the stored row that shares chat's CHAT_ID; fields left at their
   * default in chat are written as such, not merged with the stored values.
   */
  @Override
  public void update(final TbChatMessage chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTbChatMessage.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies only the send state and text from the model to the row with the model's CHAT_ID,
   * inside its own transaction.
   */
  @Override
  public void updateSendState(final ChatMessageSendStateModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatMessageSendStateModelAsTbChatMessage.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the model's READ_TIME and IS_READ to the row with the model's CHAT_ID, whatever IS_READ
   * held before.
   */
  @Override
  public void updateReadState(final ChatMessageReadStateModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatMessageReadStateModelAsTbChatMessage.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Bulk form of the read-state change: every unread message from senduserid to receiveuserid
   * under imkey gets readtime and 'Y'. The parameters are declared as imkey, receiveuserid,
   * senduserid, readtime, but the statement wants readtime first and imkey last, so the binding
   * below reorders them.
   */
  @Override
  public void updateReadState(String imkey, String receiveuserid, String senduserid,
      long readtime) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; acquire hands it out, and it must go back
    // through release in the finally at the end of the method.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadState.acquire();
    int _argIndex = 1;
    // Placeholder 1 is READ_TIME in the SET clause, so the time is bound before any of the WHERE
    // values.
    _stmt.bindLong(_argIndex, readtime);
    _argIndex = 2;
    // Receiver goes to placeholder 2 and sender to placeholder 3, matching RECEIVE_USERID and
    // SEND_USERID in that order in the WHERE clause; swapping them would mark the other side's
    // messages as read.
    if (receiveuserid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, receiveuserid);
    }
    _argIndex = 3;
    if (senduserid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senduserid);
    }
    _argIndex = 4;
    if (imkey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imkey);
    }
    // Arguments are bound before the transaction opens; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      // The number of rows changed is returned by executeUpdateDelete but not passed on, so
      // callers cannot tell whether any message was unread.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is handed back even if execution
      // threw.
      __preparedStmtOfUpdateReadState.release(_stmt);
    }
  }

  /**
   * Parameter picture is the new PICTURE value and is bound first. chatid and imkey follow as the
   * WHERE keys, in that order.
   */
  @Override
  public void updatePicture(String imkey, String chatid, String picture) {
    // Same sequence as the other shared-statement writes: check the transaction context, acquire,
    // bind, execute in a transaction, release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePicture.acquire();
    int _argIndex = 1;
    // A null picture writes NULL into PICTURE and clears it.
    if (picture == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, picture);
    }
    // chatid and imkey together pick the row; a message stored under a different IM_KEY with the
    // same CHAT_ID is left alone.
    _argIndex = 2;
    if (chatid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatid);
    }
    _argIndex = 3;
    if (imkey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imkey);
    }
    // A single-row UPDATE still runs in an explicit transaction so that it commits or rolls back
    // the same way as every other write here.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handing the statement back lets the next updatePicture call reuse the compiled SQL.
      __preparedStmtOfUpdatePicture.release(_stmt);
    }
  }

  /**
   * Deletes every message between sendid and receiveid in both directions under imkey; the names
   * only fix which placeholder each value fills, since the SQL is symmetric.
   */
  @Override
  public void deleteByUserId(String imkey, String sendid, String receiveid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    // Each id is bound twice, crossed over: sendid, receiveid, receiveid, sendid. With sendid A
    // and receiveid B the WHERE reads (A to B) or (B to A), so both halves of the conversation are
    // removed.
    if (sendid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sendid);
    }
    _argIndex = 2;
    if (receiveid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, receiveid);
    }
    _argIndex = 3;
    if (receiveid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, receiveid);
    }
    _argIndex = 4;
    if (sendid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sendid);
    }
    _argIndex = 5;
    // IM_KEY is the fifth and last placeholder; it limits the delete to messages under that key.
    if (imkey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imkey);
    }
    __db.beginTransaction();
    try {
      // Any number of rows, including zero, may be removed; the count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for reuse even when the delete throws.
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  /**
   * Returns the whole conversation between myuserid and userid under imkey, oldest first by
   * SEND_TIME, with no row limit.
   */
  @Override
  public List<TbChatMessage> getAll(String imkey, String myuserid, String userid) {
    final String _sql = "SELECT * FROM tb_chat_message b where b.IM_KEY = ? and ((b.SEND_USERID = ? and b.RECEIVE_USERID = ?) or (b.RECEIVE_USERID = ? and b.SEND_USERID = ?)) order by b.SEND_TIME";
    // The pooled query is sized for exactly five placeholders; the count must match the question
    // marks in the SQL or binding fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (imkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imkey);
    }
    _argIndex = 2;
    // Placeholders 2 and 3 pair userid as sender with myuserid as receiver, and 4 and 5 pair
    // userid as receiver with myuserid as sender; together they cover messages in both directions.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 3;
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    _argIndex = 4;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 5;
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    // The transaction-context check comes after binding and just before the database is touched.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the table's column order; a missing column throws here before any row is read.
      final int _cursorIndexOfCHATID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_ID");
      final int _cursorIndexOfSENDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_TIME");
      final int _cursorIndexOfREADTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_TIME");
      final int _cursorIndexOfRECEIVETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_TIME");
      final int _cursorIndexOfENDUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "END_UPDATE_TIME");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final int _cursorIndexOfSENDUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_USERID");
      final int _cursorIndexOfRECEIVEUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_USERID");
      final int _cursorIndexOfISREAD = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_READ");
      final int _cursorIndexOfISRECEIVE = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECEIVE");
      final int _cursorIndexOfISRECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECALL");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfSENDSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_STATE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      // The list is sized from the row count up front, and a fresh TbChatMessage is built for
      // every row.
      final List<TbChatMessage> _result = new ArrayList<TbChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatMessage _item;
        _item = new TbChatMessage();
        final String _tmpCHAT_ID;
        _tmpCHAT_ID = _cursor.getString(_cursorIndexOfCHATID);
        _item.setCHAT_ID(_tmpCHAT_ID);
        final long _tmpSEND_TIME;
        _tmpSEND_TIME = _cursor.getLong(_cursorIndexOfSENDTIME);
        _item.setSEND_TIME(_tmpSEND_TIME);
        final long _tmpREAD_TIME;
        _tmpREAD_TIME = _cursor.getLong(_cursorIndexOfREADTIME);
        _item.setREAD_TIME(_tmpREAD_TIME);
        final long _tmpRECEIVE_TIME;
        _tmpRECEIVE_TIME = _cursor.getLong(_cursorIndexOfRECEIVETIME);
        _item.setRECEIVE_TIME(_tmpRECEIVE_TIME);
        final long _tmpEND_UPDATE_TIME;
        _tmpEND_UPDATE_TIME = _cursor.getLong(_cursorIndexOfENDUPDATETIME);
        _item.setEND_UPDATE_TIME(_tmpEND_UPDATE_TIME);
        final int _tmpCONTENT_TYPE;
        // CONTENT_TYPE is read as an int, matching the int setter, even though it was written with
        // bindLong.
        _tmpCONTENT_TYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _item.setCONTENT_TYPE(_tmpCONTENT_TYPE);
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
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _item.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        final String _tmpSEND_USERID;
        _tmpSEND_USERID = _cursor.getString(_cursorIndexOfSENDUSERID);
        _item.setSEND_USERID(_tmpSEND_USERID);
        final String _tmpRECEIVE_USERID;
        _tmpRECEIVE_USERID = _cursor.getString(_cursorIndexOfRECEIVEUSERID);
        _item.setRECEIVE_USERID(_tmpRECEIVE_USERID);
        final String _tmpIS_READ;
        _tmpIS_READ = _cursor.getString(_cursorIndexOfISREAD);
        _item.setIS_READ(_tmpIS_READ);
        final String _tmpIS_RECEIVE;
        _tmpIS_RECEIVE = _cursor.getString(_cursorIndexOfISRECEIVE);
        _item.setIS_RECEIVE(_tmpIS_RECEIVE);
        final String _tmpIS_RECALL;
        _tmpIS_RECALL = _cursor.getString(_cursorIndexOfISRECALL);
        _item.setIS_RECALL(_tmpIS_RECALL);
        final String _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getString(_cursorIndexOfCHATTYPE);
        _item.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpSEND_STATE;
        _tmpSEND_STATE = _cursor.getString(_cursorIndexOfSENDSTATE);
        _item.setSEND_STATE(_tmpSEND_STATE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _item.setIM_KEY(_tmpIM_KEY);
        _result.add(_item);
      }
      // With no matching rows the loop never runs and an empty list is returned, never null.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of at most 20 messages between the two users that were sent strictly before
   * sendtime, newest first.
   */
  @Override
  public List<TbChatMessage> getChatByPage(String imkey, String myuserid, String userid,
      long sendtime) {
    // Ordering by SEND_TIME descending and then limiting to 20 keeps the 20 latest messages below
    // the bound. For example, with messages at times 100, 200, ..., 1100 and sendtime 1000, the
    // result runs 900, 800 and so on down to 100, nine rows in all.
    final String _sql = "SELECT * FROM tb_chat_message b where b.IM_KEY = ? and b.SEND_TIME < ? and ((b.SEND_USERID = ? and b.RECEIVE_USERID = ?) or (b.RECEIVE_USERID = ? and b.SEND_USERID = ?)) order by b.SEND_TIME desc limit 0,20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (imkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imkey);
    }
    _argIndex = 2;
    // The time bound sits at placeholder 2, between IM_KEY and the user pairs; the comparison is
    // strict, so a message sent exactly at sendtime is not included.
    _statement.bindLong(_argIndex, sendtime);
    _argIndex = 3;
    // Same crossed pairing as getAll, shifted one slot: userid and myuserid fill 3 to 6 so both
    // directions are matched.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 4;
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    _argIndex = 5;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 6;
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    __db.assertNotSuspendingTransaction();
    // Cursor handling is identical to getAll; only the SQL and its binding differ.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCHATID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_ID");
      final int _cursorIndexOfSENDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_TIME");
      final int _cursorIndexOfREADTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_TIME");
      final int _cursorIndexOfRECEIVETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_TIME");
      final int _cursorIndexOfENDUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "END_UPDATE_TIME");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final int _cursorIndexOfSENDUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_USERID");
      final int _cursorIndexOfRECEIVEUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_USERID");
      final int _cursorIndexOfISREAD = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_READ");
      final int _cursorIndexOfISRECEIVE = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECEIVE");
      final int _cursorIndexOfISRECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECALL");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfSENDSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_STATE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      // At most 20 rows can come back because of the LIMIT, so the list never grows past that
      // size.
      final List<TbChatMessage> _result = new ArrayList<TbChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatMessage _item;
        _item = new TbChatMessage();
        final String _tmpCHAT_ID;
        _tmpCHAT_ID = _cursor.getString(_cursorIndexOfCHATID);
        _item.setCHAT_ID(_tmpCHAT_ID);
        final long _tmpSEND_TIME;
        _tmpSEND_TIME = _cursor.getLong(_cursorIndexOfSENDTIME);
        _item.setSEND_TIME(_tmpSEND_TIME);
        final long _tmpREAD_TIME;
        _tmpREAD_TIME = _cursor.getLong(_cursorIndexOfREADTIME);
        _item.setREAD_TIME(_tmpREAD_TIME);
        final long _tmpRECEIVE_TIME;
        _tmpRECEIVE_TIME = _cursor.getLong(_cursorIndexOfRECEIVETIME);
        _item.setRECEIVE_TIME(_tmpRECEIVE_TIME);
        final long _tmpEND_UPDATE_TIME;
        _tmpEND_UPDATE_TIME = _cursor.getLong(_cursorIndexOfENDUPDATETIME);
        _item.setEND_UPDATE_TIME(_tmpEND_UPDATE_TIME);
        final int _tmpCONTENT_TYPE;
        _tmpCONTENT_TYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _item.setCONTENT_TYPE(_tmpCONTENT_TYPE);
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
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _item.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        final String _tmpSEND_USERID;
        _tmpSEND_USERID = _cursor.getString(_cursorIndexOfSENDUSERID);
        _item.setSEND_USERID(_tmpSEND_USERID);
        final String _tmpRECEIVE_USERID;
        _tmpRECEIVE_USERID = _cursor.getString(_cursorIndexOfRECEIVEUSERID);
        _item.setRECEIVE_USERID(_tmpRECEIVE_USERID);
        final String _tmpIS_READ;
        _tmpIS_READ = _cursor.getString(_cursorIndexOfISREAD);
        _item.setIS_READ(_tmpIS_READ);
        final String _tmpIS_RECEIVE;
        _tmpIS_RECEIVE = _cursor.getString(_cursorIndexOfISRECEIVE);
        _item.setIS_RECEIVE(_tmpIS_RECEIVE);
        final String _tmpIS_RECALL;
        _tmpIS_RECALL = _cursor.getString(_cursorIndexOfISRECALL);
        _item.setIS_RECALL(_tmpIS_RECALL);
        final String _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getString(_cursorIndexOfCHATTYPE);
        _item.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpSEND_STATE;
        _tmpSEND_STATE = _cursor.getString(_cursorIndexOfSENDSTATE);
        _item.setSEND_STATE(_tmpSEND_STATE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _item.setIM_KEY(_tmpIM_KEY);
        _result.add(_item);
      }
      // Rows come back newest first, the reverse of getAll; a caller that needs chronological
      // order has to reverse the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the latest page: the 20 most recent messages between the two users under imkey, newest
   * first, with no time bound.
   */
  @Override
  public List<TbChatMessage> getChatByPageInit(String imkey, String myuserid, String userid) {
    // Same as the getChatByPage SQL minus the SEND_TIME condition. Passing the smallest SEND_TIME
    // from this result to getChatByPage reaches the next older messages.
    final String _sql = "SELECT * FROM tb_chat_message b where b.IM_KEY = ? and ((b.SEND_USERID = ? and b.RECEIVE_USERID = ?) or (b.RECEIVE_USERID = ? and b.SEND_USERID = ?)) order by b.SEND_TIME desc limit 0,20";
    // Five placeholders, because there is no time bound to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (imkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imkey);
    }
    _argIndex = 2;
    // userid goes to SEND_USERID at 2 and RECEIVE_USERID at 4, myuserid to the opposite columns at
    // 3 and 5.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 3;
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    _argIndex = 4;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 5;
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read and mapped exactly as in the other list queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCHATID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_ID");
      final int _cursorIndexOfSENDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_TIME");
      final int _cursorIndexOfREADTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_TIME");
      final int _cursorIndexOfRECEIVETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_TIME");
      final int _cursorIndexOfENDUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "END_UPDATE_TIME");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final int _cursorIndexOfSENDUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_USERID");
      final int _cursorIndexOfRECEIVEUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_USERID");
      final int _cursorIndexOfISREAD = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_READ");
      final int _cursorIndexOfISRECEIVE = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECEIVE");
      final int _cursorIndexOfISRECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECALL");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfSENDSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_STATE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      // Holds at most 20 items because of the LIMIT clause.
      final List<TbChatMessage> _result = new ArrayList<TbChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatMessage _item;
        _item = new TbChatMessage();
        final String _tmpCHAT_ID;
        _tmpCHAT_ID = _cursor.getString(_cursorIndexOfCHATID);
        _item.setCHAT_ID(_tmpCHAT_ID);
        final long _tmpSEND_TIME;
        _tmpSEND_TIME = _cursor.getLong(_cursorIndexOfSENDTIME);
        _item.setSEND_TIME(_tmpSEND_TIME);
        final long _tmpREAD_TIME;
        _tmpREAD_TIME = _cursor.getLong(_cursorIndexOfREADTIME);
        _item.setREAD_TIME(_tmpREAD_TIME);
        final long _tmpRECEIVE_TIME;
        _tmpRECEIVE_TIME = _cursor.getLong(_cursorIndexOfRECEIVETIME);
        _item.setRECEIVE_TIME(_tmpRECEIVE_TIME);
        final long _tmpEND_UPDATE_TIME;
        _tmpEND_UPDATE_TIME = _cursor.getLong(_cursorIndexOfENDUPDATETIME);
        _item.setEND_UPDATE_TIME(_tmpEND_UPDATE_TIME);
        final int _tmpCONTENT_TYPE;
        _tmpCONTENT_TYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _item.setCONTENT_TYPE(_tmpCONTENT_TYPE);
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
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _item.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        final String _tmpSEND_USERID;
        _tmpSEND_USERID = _cursor.getString(_cursorIndexOfSENDUSERID);
        _item.setSEND_USERID(_tmpSEND_USERID);
        final String _tmpRECEIVE_USERID;
        _tmpRECEIVE_USERID = _cursor.getString(_cursorIndexOfRECEIVEUSERID);
        _item.setRECEIVE_USERID(_tmpRECEIVE_USERID);
        final String _tmpIS_READ;
        _tmpIS_READ = _cursor.getString(_cursorIndexOfISREAD);
        _item.setIS_READ(_tmpIS_READ);
        final String _tmpIS_RECEIVE;
        _tmpIS_RECEIVE = _cursor.getString(_cursorIndexOfISRECEIVE);
        _item.setIS_RECEIVE(_tmpIS_RECEIVE);
        final String _tmpIS_RECALL;
        _tmpIS_RECALL = _cursor.getString(_cursorIndexOfISRECALL);
        _item.setIS_RECALL(_tmpIS_RECALL);
        final String _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getString(_cursorIndexOfCHATTYPE);
        _item.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpSEND_STATE;
        _tmpSEND_STATE = _cursor.getString(_cursorIndexOfSENDSTATE);
        _item.setSEND_STATE(_tmpSEND_STATE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _item.setIM_KEY(_tmpIM_KEY);
        _result.add(_item);
      }
      // An empty list means no messages exist for this conversation under the key.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single message by its CHAT_ID under imkey, returning null when none matches.
   */
  @Override
  public TbChatMessage findByChatId(String imkey, String chatid) {
    // The LIMIT keeps the cursor to one row even if several rows share the CHAT_ID and IM_KEY.
    final String _sql = "SELECT * FROM tb_chat_message a where a.CHAT_ID  = ? and a.IM_KEY = ? limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // chatid fills placeholder 1 and imkey placeholder 2, the reverse of the parameter order.
    if (chatid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatid);
    }
    _argIndex = 2;
    if (imkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imkey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCHATID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_ID");
      final int _cursorIndexOfSENDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_TIME");
      final int _cursorIndexOfREADTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_TIME");
      final int _cursorIndexOfRECEIVETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_TIME");
      final int _cursorIndexOfENDUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "END_UPDATE_TIME");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final int _cursorIndexOfSENDUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_USERID");
      final int _cursorIndexOfRECEIVEUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_USERID");
      final int _cursorIndexOfISREAD = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_READ");
      final int _cursorIndexOfISRECEIVE = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECEIVE");
      final int _cursorIndexOfISRECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECALL");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfSENDSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_STATE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      final TbChatMessage _result;
      // moveToFirst is false on an empty cursor, which is how a missing message turns into a null
      // result.
      if(_cursor.moveToFirst()) {
        // The single row is mapped field by field, the same way as in the list queries.
        _result = new TbChatMessage();
        final String _tmpCHAT_ID;
        _tmpCHAT_ID = _cursor.getString(_cursorIndexOfCHATID);
        _result.setCHAT_ID(_tmpCHAT_ID);
        final long _tmpSEND_TIME;
        _tmpSEND_TIME = _cursor.getLong(_cursorIndexOfSENDTIME);
        _result.setSEND_TIME(_tmpSEND_TIME);
        final long _tmpREAD_TIME;
        _tmpREAD_TIME = _cursor.getLong(_cursorIndexOfREADTIME);
        _result.setREAD_TIME(_tmpREAD_TIME);
        final long _tmpRECEIVE_TIME;
        _tmpRECEIVE_TIME = _cursor.getLong(_cursorIndexOfRECEIVETIME);
        _result.setRECEIVE_TIME(_tmpRECEIVE_TIME);
        final long _tmpEND_UPDATE_TIME;
        _tmpEND_UPDATE_TIME = _cursor.getLong(_cursorIndexOfENDUPDATETIME);
        _result.setEND_UPDATE_TIME(_tmpEND_UPDATE_TIME);
        final int _tmpCONTENT_TYPE;
        _tmpCONTENT_TYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _result.setCONTENT_TYPE(_tmpCONTENT_TYPE);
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
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _result.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        final String _tmpSEND_USERID;
        _tmpSEND_USERID = _cursor.getString(_cursorIndexOfSENDUSERID);
        _result.setSEND_USERID(_tmpSEND_USERID);
        final String _tmpRECEIVE_USERID;
        _tmpRECEIVE_USERID = _cursor.getString(_cursorIndexOfRECEIVEUSERID);
        _result.setRECEIVE_USERID(_tmpRECEIVE_USERID);
        final String _tmpIS_READ;
        _tmpIS_READ = _cursor.getString(_cursorIndexOfISREAD);
        _result.setIS_READ(_tmpIS_READ);
        final String _tmpIS_RECEIVE;
        _tmpIS_RECEIVE = _cursor.getString(_cursorIndexOfISRECEIVE);
        _result.setIS_RECEIVE(_tmpIS_RECEIVE);
        final String _tmpIS_RECALL;
        _tmpIS_RECALL = _cursor.getString(_cursorIndexOfISRECALL);
        _result.setIS_RECALL(_tmpIS_RECALL);
        final String _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getString(_cursorIndexOfCHATTYPE);
        _result.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpSEND_STATE;
        _tmpSEND_STATE = _cursor.getString(_cursorIndexOfSENDSTATE);
        _result.setSEND_STATE(_tmpSEND_STATE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _result.setIM_KEY(_tmpIM_KEY);
      } else {
        // Callers must handle null; no exception is thrown for a missing message.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released whether the method returned a message or null.
      _statement.release();
    }
  }

  /**
   * Returns every message addressed to userid under imkey that is still unread and not recalled,
   * from any sender.
   */
  @Override
  public List<TbChatMessage> findUnReadMessageList(String imkey, String userid) {
    // Both IS_READ and IS_RECALL must equal 'N'; a NULL in either column fails the test, so such
    // rows never count as unread. There is no ORDER BY, so the SQL does not fix the row order.
    final String _sql = "SELECT * FROM tb_chat_message a where a.RECEIVE_USERID  = ? and a.IS_READ = 'N' and a.IS_RECALL = 'N' and a.IM_KEY = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // userid is matched only against RECEIVE_USERID; messages the user sent are never returned.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (imkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imkey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCHATID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_ID");
      final int _cursorIndexOfSENDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_TIME");
      final int _cursorIndexOfREADTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_TIME");
      final int _cursorIndexOfRECEIVETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_TIME");
      final int _cursorIndexOfENDUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "END_UPDATE_TIME");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final int _cursorIndexOfSENDUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_USERID");
      final int _cursorIndexOfRECEIVEUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_USERID");
      final int _cursorIndexOfISREAD = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_READ");
      final int _cursorIndexOfISRECEIVE = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECEIVE");
      final int _cursorIndexOfISRECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECALL");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfSENDSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_STATE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      // The list may be empty but is never null.
      final List<TbChatMessage> _result = new ArrayList<TbChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatMessage _item;
        _item = new TbChatMessage();
        final String _tmpCHAT_ID;
        _tmpCHAT_ID = _cursor.getString(_cursorIndexOfCHATID);
        _item.setCHAT_ID(_tmpCHAT_ID);
        final long _tmpSEND_TIME;
        _tmpSEND_TIME = _cursor.getLong(_cursorIndexOfSENDTIME);
        _item.setSEND_TIME(_tmpSEND_TIME);
        final long _tmpREAD_TIME;
        _tmpREAD_TIME = _cursor.getLong(_cursorIndexOfREADTIME);
        _item.setREAD_TIME(_tmpREAD_TIME);
        final long _tmpRECEIVE_TIME;
        _tmpRECEIVE_TIME = _cursor.getLong(_cursorIndexOfRECEIVETIME);
        _item.setRECEIVE_TIME(_tmpRECEIVE_TIME);
        final long _tmpEND_UPDATE_TIME;
        _tmpEND_UPDATE_TIME = _cursor.getLong(_cursorIndexOfENDUPDATETIME);
        _item.setEND_UPDATE_TIME(_tmpEND_UPDATE_TIME);
        final int _tmpCONTENT_TYPE;
        _tmpCONTENT_TYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _item.setCONTENT_TYPE(_tmpCONTENT_TYPE);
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
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _item.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        final String _tmpSEND_USERID;
        _tmpSEND_USERID = _cursor.getString(_cursorIndexOfSENDUSERID);
        _item.setSEND_USERID(_tmpSEND_USERID);
        final String _tmpRECEIVE_USERID;
        _tmpRECEIVE_USERID = _cursor.getString(_cursorIndexOfRECEIVEUSERID);
        _item.setRECEIVE_USERID(_tmpRECEIVE_USERID);
        final String _tmpIS_READ;
        _tmpIS_READ = _cursor.getString(_cursorIndexOfISREAD);
        _item.setIS_READ(_tmpIS_READ);
        final String _tmpIS_RECEIVE;
        _tmpIS_RECEIVE = _cursor.getString(_cursorIndexOfISRECEIVE);
        _item.setIS_RECEIVE(_tmpIS_RECEIVE);
        final String _tmpIS_RECALL;
        _tmpIS_RECALL = _cursor.getString(_cursorIndexOfISRECALL);
        _item.setIS_RECALL(_tmpIS_RECALL);
        final String _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getString(_cursorIndexOfCHATTYPE);
        _item.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpSEND_STATE;
        _tmpSEND_STATE = _cursor.getString(_cursorIndexOfSENDSTATE);
        _item.setSEND_STATE(_tmpSEND_STATE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _item.setIM_KEY(_tmpIM_KEY);
        _result.add(_item);
      }
      // The size of this list is the number of unread, non-recalled messages for the user under
      // the key.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows findUnReadMessageList to one sender: unread, non-recalled messages from userid to
   * myuserid under imkey.
   */
  @Override
  public List<TbChatMessage> findUnReadMessageListByUserId(String imkey, String myuserid,
      String userid) {
    // Three placeholders in the order receiver, sender, IM_KEY, followed by the fixed 'N' checks.
    final String _sql = "SELECT * FROM tb_chat_message a where a.RECEIVE_USERID  = ? and a.SEND_USERID = ? and a.IM_KEY = ? and a.IS_READ = 'N' and a.IS_RECALL = 'N'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // myuserid is the receiver here and userid the sender; swapping them would return the unread
    // messages the other user has not yet read instead.
    if (myuserid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myuserid);
    }
    _argIndex = 2;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 3;
    if (imkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imkey);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is mapped exactly as in the other list queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCHATID = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_ID");
      final int _cursorIndexOfSENDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_TIME");
      final int _cursorIndexOfREADTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "READ_TIME");
      final int _cursorIndexOfRECEIVETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_TIME");
      final int _cursorIndexOfENDUPDATETIME = CursorUtil.getColumnIndexOrThrow(_cursor, "END_UPDATE_TIME");
      final int _cursorIndexOfCONTENTTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_TYPE");
      final int _cursorIndexOfCHARACTERS = CursorUtil.getColumnIndexOrThrow(_cursor, "CHARACTERS");
      final int _cursorIndexOfPICTURE = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE");
      final int _cursorIndexOfVOICE = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE");
      final int _cursorIndexOfVIDEO = CursorUtil.getColumnIndexOrThrow(_cursor, "VIDEO");
      final int _cursorIndexOfCONTENTACCESSORY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_ACCESSORY");
      final int _cursorIndexOfSENDUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_USERID");
      final int _cursorIndexOfRECEIVEUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "RECEIVE_USERID");
      final int _cursorIndexOfISREAD = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_READ");
      final int _cursorIndexOfISRECEIVE = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECEIVE");
      final int _cursorIndexOfISRECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RECALL");
      final int _cursorIndexOfCHATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "CHAT_TYPE");
      final int _cursorIndexOfSENDSTATE = CursorUtil.getColumnIndexOrThrow(_cursor, "SEND_STATE");
      final int _cursorIndexOfIMKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "IM_KEY");
      // One item per matching row; the SQL gives no ordering, so callers should not rely on the
      // order of these rows.
      final List<TbChatMessage> _result = new ArrayList<TbChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TbChatMessage _item;
        _item = new TbChatMessage();
        final String _tmpCHAT_ID;
        _tmpCHAT_ID = _cursor.getString(_cursorIndexOfCHATID);
        _item.setCHAT_ID(_tmpCHAT_ID);
        final long _tmpSEND_TIME;
        _tmpSEND_TIME = _cursor.getLong(_cursorIndexOfSENDTIME);
        _item.setSEND_TIME(_tmpSEND_TIME);
        final long _tmpREAD_TIME;
        _tmpREAD_TIME = _cursor.getLong(_cursorIndexOfREADTIME);
        _item.setREAD_TIME(_tmpREAD_TIME);
        final long _tmpRECEIVE_TIME;
        _tmpRECEIVE_TIME = _cursor.getLong(_cursorIndexOfRECEIVETIME);
        _item.setRECEIVE_TIME(_tmpRECEIVE_TIME);
        final long _tmpEND_UPDATE_TIME;
        _tmpEND_UPDATE_TIME = _cursor.getLong(_cursorIndexOfENDUPDATETIME);
        _item.setEND_UPDATE_TIME(_tmpEND_UPDATE_TIME);
        final int _tmpCONTENT_TYPE;
        _tmpCONTENT_TYPE = _cursor.getInt(_cursorIndexOfCONTENTTYPE);
        _item.setCONTENT_TYPE(_tmpCONTENT_TYPE);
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
        final String _tmpCONTENT_ACCESSORY;
        _tmpCONTENT_ACCESSORY = _cursor.getString(_cursorIndexOfCONTENTACCESSORY);
        _item.setCONTENT_ACCESSORY(_tmpCONTENT_ACCESSORY);
        final String _tmpSEND_USERID;
        _tmpSEND_USERID = _cursor.getString(_cursorIndexOfSENDUSERID);
        _item.setSEND_USERID(_tmpSEND_USERID);
        final String _tmpRECEIVE_USERID;
        _tmpRECEIVE_USERID = _cursor.getString(_cursorIndexOfRECEIVEUSERID);
        _item.setRECEIVE_USERID(_tmpRECEIVE_USERID);
        final String _tmpIS_READ;
        _tmpIS_READ = _cursor.getString(_cursorIndexOfISREAD);
        _item.setIS_READ(_tmpIS_READ);
        final String _tmpIS_RECEIVE;
        _tmpIS_RECEIVE = _cursor.getString(_cursorIndexOfISRECEIVE);
        _item.setIS_RECEIVE(_tmpIS_RECEIVE);
        final String _tmpIS_RECALL;
        _tmpIS_RECALL = _cursor.getString(_cursorIndexOfISRECALL);
        _item.setIS_RECALL(_tmpIS_RECALL);
        final String _tmpCHAT_TYPE;
        _tmpCHAT_TYPE = _cursor.getString(_cursorIndexOfCHATTYPE);
        _item.setCHAT_TYPE(_tmpCHAT_TYPE);
        final String _tmpSEND_STATE;
        _tmpSEND_STATE = _cursor.getString(_cursorIndexOfSENDSTATE);
        _item.setSEND_STATE(_tmpSEND_STATE);
        final String _tmpIM_KEY;
        _tmpIM_KEY = _cursor.getString(_cursorIndexOfIMKEY);
        _item.setIM_KEY(_tmpIM_KEY);
        _result.add(_item);
      }
      // Returns an empty list when every message from that sender has been read or recalled.
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on every exit path, including a failed
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
