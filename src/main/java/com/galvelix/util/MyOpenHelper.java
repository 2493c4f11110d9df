/*
 * Opens the greenDAO database. When the schema version rises, it migrates the four entity tables
 * rather than simply dropping their data.
 */
package com.galvelix.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.galvelix.model.ConversationVoDao;
import com.galvelix.model.DaoMaster;
import com.galvelix.model.GroupVoDao;
import com.galvelix.model.IMMessageVoDao;
import com.galvelix.model.UserVoDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * MigrationHelper keeps the data of the DAO tables listed at the end and calls these two
     * callbacks to drop and recreate the whole schema. An entity left off that list would not have
     * its rows carried across.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ConversationVoDao.class, GroupVoDao.class, IMMessageVoDao.class, UserVoDao.class);
    }
}
