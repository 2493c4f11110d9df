/*
 * greenDAO open helper whose upgrade step uses MigrationHelper to carry the rows of the
 * UserInfoDao, OrgStructInfoDao and ParentCodeInfoDao tables across a schema change. The helper
 * calls back through the listener into DaoMaster to drop and recreate the tables, so the listener
 * must stay in step with DaoMaster's generated schema.
 */
package com.mimedex.bengbuoa.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mimedex.bengbuoa.model.DaoMaster;
import com.mimedex.bengbuoa.model.OrgStructInfoDao;
import com.mimedex.bengbuoa.model.ParentCodeInfoDao;
import com.mimedex.bengbuoa.model.UserInfoDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时迁移表数据
 */

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so the same migration runs for every
        // upgrade.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener(){

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        },UserInfoDao.class, OrgStructInfoDao.class, ParentCodeInfoDao.class);

    }
}
