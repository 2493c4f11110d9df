/*
 * Maps UserVo to the USER_VO SQLite table for greenDAO: it creates and drops the table, binds an
 * entity's fields into insert and update statements, and rebuilds entities and keys from cursor
 * rows. The string oid is the primary key, so keys come from the entity rather than from SQLite
 * row ids. One column order is shared by Properties, the CREATE TABLE text, the bind indices and
 * the cursor offsets, and all four must change together.
 */
package com.galvelix.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserVoDao extends AbstractDao<UserVo, String> {

    public static final String TABLENAME = "USER_VO";

    public static class Properties {
        /**
         * The first argument is the column ordinal: the bind index is ordinal + 1 and the cursor
         * column is offset + ordinal, so CreateTime at 6 is bound at 7 and read at offset + 6.
         */
        public final static Property Oid = new Property(0, String.class, "oid", true, "OID");
        public final static Property LoginName = new Property(1, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "GENDER");
        public final static Property HeadImg = new Property(4, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
    }

    public UserVoDao(DaoConfig config) {
        super(config);
    }

    public UserVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "USER_VO", so
        // calling it when the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VO\" (" + //
                "\"OID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: oid
                "\"LOGIN_NAME\" TEXT," + // 1: loginName
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"GENDER\" INTEGER," + // 3: gender
                "\"HEAD_IMG\" TEXT," + // 4: headImg
                "\"TYPE\" INTEGER," + // 5: type
                "\"CREATE_TIME\" TEXT);"); // 6: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVo entity) {
        // Clearing first matters because the statement may be reused: a null field skips its bind
        // and must end up as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(1, oid);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(2, loginName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(5, headImg);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
    }

    /**
     * Same binding as the Database overload above, for a raw Android SQLiteStatement; keep both in
     * step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVo entity) {
        stmt.clearBindings();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(1, oid);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(2, loginName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(5, headImg);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(UserVo entity, long rowId) {
        // The key is the entity's own oid, so the SQLite rowId is ignored.
        return entity.getOid();
    }
    
    @Override
    public String getKey(UserVo entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVo entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public UserVo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL gender or type becomes a null
        // Integer rather than a number from getInt; with offset 3, oid is read from column 3 and
        // createTime from column 9.
        UserVo entity = new UserVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headImg
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserVo entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null
        // wherever its column is NULL.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLoginName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeadImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the oid column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

}
