package com.dorvevia.pigdating.core.config.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dorvevia.pigdating.XApplication;
import com.dorvevia.pigdating.core.config.db.dao.ChatListDao;
import com.dorvevia.pigdating.core.config.db.dao.ChatMessageDao;

/**
 * The local chat store; Room finds the committed AppDatabase_Impl by name.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase sInstance;

    public static AppDatabase getInstance() {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(XApplication.getApplication(), AppDatabase.class, "pigdating_chat.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract ChatMessageDao getChatMessageDao();

    public abstract ChatListDao getChatListDao();
}
