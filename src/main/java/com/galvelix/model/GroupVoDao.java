/*
 * Maps GroupVo to the GROUP_VO SQLite table through greenDAO's AbstractDao. Properties describes
 * each column by ordinal, Java type, field name, key flag and column name, and createTable and
 * dropTable build or remove the schema. bindValues writes an entity into statement parameters 1 to
 * 14, while readKey and the readEntity overloads rebuild it from a cursor row. Column order is the
 * shared contract: Property ordinals, the CREATE TABLE list, bind positions and cursor offsets
 * must all agree. The key is the text oid, never the SQLite rowid.
 */
package com.galvelix.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_VO".
*/
public class GroupVoDao extends AbstractDao<GroupVo, String> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as a literal in their
     * SQL.
     */
    public static final String TABLENAME = "GROUP_VO";

    /**
     * Properties of entity GroupVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property with the primary-key flag set to true. Ordinal 0 lines up with bind
         * position 1 and cursor offset plus 0.
         */
        public final static Property Oid = new Property(0, String.class, "oid", true, "OID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property GroupNo = new Property(2, String.class, "groupNo", false, "GROUP_NO");
        public final static Property MainPhoto = new Property(3, String.class, "mainPhoto", false, "MAIN_PHOTO");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Owner = new Property(5, String.class, "owner", false, "OWNER");
        /**
         * Integer properties map to INTEGER columns, are bound with bindLong and are read back
         * with getInt.
         */
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Extra = new Property(7, String.class, "extra", false, "EXTRA");
        public final static Property MemberCount = new Property(8, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property IsMute = new Property(9, Integer.class, "isMute", false, "IS_MUTE");
        public final static Property JoinType = new Property(10, Integer.class, "joinType", false, "JOIN_TYPE");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IsDelete = new Property(12, Integer.class, "isDelete", false, "IS_DELETE");
        public final static Property CurrentOid = new Property(13, String.class, "currentOid", false, "CURRENT_OID");
    }


    /**
     * Builds the DAO from its config alone, with no session.
     */
    public GroupVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning session through to AbstractDao.
     */
    public GroupVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table is a no-op; with false, the
        // same call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but OID is nullable and has no default, so an unset entity field is stored
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_VO\" (" + //
                "\"OID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: oid
                "\"NAME\" TEXT," + // 1: name
                "\"GROUP_NO\" TEXT," + // 2: groupNo
                "\"MAIN_PHOTO\" TEXT," + // 3: mainPhoto
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"OWNER\" TEXT," + // 5: owner
                "\"TYPE\" INTEGER," + // 6: type
                "\"EXTRA\" TEXT," + // 7: extra
                "\"MEMBER_COUNT\" INTEGER," + // 8: memberCount
                "\"IS_MUTE\" INTEGER," + // 9: isMute
                "\"JOIN_TYPE\" INTEGER," + // 10: joinType
                "\"CREATE_TIME\" TEXT," + // 11: createTime
                "\"IS_DELETE\" INTEGER," + // 12: isDelete
                "\"CURRENT_OID\" TEXT);"); // 13: currentOid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, it raises an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupVo entity) {
        // Null fields are skipped rather than bound, so clearing first resets every parameter to
        // NULL. Otherwise a statement reused after an entity with name "A" would write "A" again
        // for an entity whose name is null.
        stmt.clearBindings();
 
        String oid = entity.getOid();
        if (oid != null) {
            // Bind positions are 1-based, one more than the Property ordinal, so oid (ordinal 0)
            // goes to position 1.
            stmt.bindString(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(3, groupNo);
        }
 
        String mainPhoto = entity.getMainPhoto();
        if (mainPhoto != null) {
            stmt.bindString(4, mainPhoto);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, owner);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is unboxed and widened to long for binding. Values read back through
            // getInt fit, since they started as int.
            stmt.bindLong(7, type);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
 
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(9, memberCount);
        }
 
        Integer isMute = entity.getIsMute();
        if (isMute != null) {
            stmt.bindLong(10, isMute);
        }
 
        Integer joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindLong(11, joinType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        Integer isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(13, isDelete);
        }
 
        String currentOid = entity.getCurrentOid();
        if (currentOid != null) {
            stmt.bindString(14, currentOid);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement. When columns change, both overloads must be
     * changed in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupVo entity) {
        // Cleared for the same reason as the other overload, so skipped null fields bind as NULL.
        stmt.clearBindings();
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String groupNo = entity.getGroupNo();
        if (groupNo != null) {
            stmt.bindString(3, groupNo);
        }
 
        String mainPhoto = entity.getMainPhoto();
        if (mainPhoto != null) {
            stmt.bindString(4, mainPhoto);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, owner);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
 
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(9, memberCount);
        }
 
        Integer isMute = entity.getIsMute();
        if (isMute != null) {
            stmt.bindLong(10, isMute);
        }
 
        Integer joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindLong(11, joinType);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        Integer isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(13, isDelete);
        }
 
        String currentOid = entity.getCurrentOid();
        if (currentOid != null) {
            stmt.bindString(14, currentOid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GroupVo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes Java null instead of
        // relying on what getInt or getString return for NULL. The arguments follow the
        // constructor's fixed field order.
        GroupVo entity = new GroupVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mainPhoto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // owner
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extra
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // memberCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isMute
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // joinType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isDelete
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // currentOid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupVo entity, int offset) {
        // Fills an existing instance in place, overwriting every field, including setting it to
        // null where the column is NULL.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMainPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwner(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemberCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsMute(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setJoinType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsDelete(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCurrentOid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GroupVo entity, long rowId) {
        // The row id is ignored because the key is the caller-supplied oid. Nothing needs to be
        // written back after insert.
        return entity.getOid();
    }
    
    @Override
    public String getKey(GroupVo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupVo entity) {
        // Unlike getKey, this expects a non-null entity, since it calls getOid directly.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that GroupVo instances can be changed after creation, which the
        // setter-based readEntity overload depends on.
        return true;
    }
    
}
