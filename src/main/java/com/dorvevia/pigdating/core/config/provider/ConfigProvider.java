/*
 * A ContentProvider that serves no data and exists for its onCreate hook. When Android creates it,
 * onCreate stores the provider's Context in a static field for getProviderContext() and forces the
 * SystemProperties class to load. Every query, insert, update, delete and type call returns null
 * or 0.
 */
package com.dorvevia.pigdating.core.config.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvevia.pigdating.core.config.appsetting.SystemProperties;
import com.dorvevia.pigdating.core.utils.XLog;

public final class ConfigProvider extends ContentProvider {
    /**
     * Stays null until onCreate runs, so getProviderContext() returns null if called before that.
     */
    private static Context mContext = null;


    public static Context getProviderContext() {
        return mContext;
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        // Class.forName loads and initializes SystemProperties, which runs its static initializers
        // at provider creation; a missing class is only logged.
        init();
        return true;
    }

    public void init() {
        try {
            Class.forName(SystemProperties.class.getName());
        } catch (ClassNotFoundException aClassNotFoundException) {
            XLog.e(aClassNotFoundException);
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri aUri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Serves no rows; query, getType and insert here return null, and delete and update report
        // 0 rows changed.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri aUri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri aUri, @Nullable ContentValues aContentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri aUri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri aUri, @Nullable ContentValues aContentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
