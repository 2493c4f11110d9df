/*
 * Maps ConversationVo to the CONVERSATION_VO table for greenDAO. In Properties, each column's
 * ordinal is also its cursor offset, and that ordinal plus one is its bind position. createTable,
 * both bindValues overloads and both readEntity overloads must keep that same column order. On
 * insert, bindValues writes the row, updateKeyAfterInsert stores the generated id, and
 * attachEntity hands the session to the entity so its relation getters work.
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
 * DAO for table "CONVERSATION_VO".
*/
public class ConversationVoDao extends AbstractDao<ConversationVo, Long> {

    public static final String TABLENAME = "CONVERSATION_VO";

    /**
     * Properties of entity ConversationVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column index used with offset in readEntity; Id is the primary key
         * mapped to SQLite's _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Oid = new Property(1, String.class, "oid", false, "OID");
        public final static Property CurrentOid = new Property(2, String.class, "currentOid", false, "CURRENT_OID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property MessageOid = new Property(4, String.class, "messageOid", false, "MESSAGE_OID");
        public final static Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property UnReadMsgCnt = new Property(6, int.class, "unReadMsgCnt", false, "UN_READ_MSG_CNT");
    }

    private DaoSession daoSession;


    public ConversationVoDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists turns creating an existing table into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OID\" TEXT," + // 1: oid
                "\"CURRENT_OID\" TEXT," + // 2: currentOid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"MESSAGE_OID\" TEXT," + // 4: messageOid
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 5: timestamp
                "\"UN_READ_MSG_CNT\" INTEGER NOT NULL );"); // 6: unReadMsgCnt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationVo entity) {
        // Statements are reused between rows, so old bindings are cleared first; a null field is
        // then left unbound and stored as NULL rather than as the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id the _id column gets NULL and AUTOINCREMENT picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(2, oid);
        }
 
        String currentOid = entity.getCurrentOid();
        if (currentOid != null) {
            stmt.bindString(3, currentOid);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getType());
 
        String messageOid = entity.getMessageOid();
        if (messageOid != null) {
            stmt.bindString(5, messageOid);
        }
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getUnReadMsgCnt());
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; it has to stay identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationVo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String oid = entity.getOid();
        if (oid != null) {
            stmt.bindString(2, oid);
        }
 
        String currentOid = entity.getCurrentOid();
        if (currentOid != null) {
            stmt.bindString(3, currentOid);
        }
        stmt.bindLong(4, entity.getType());
 
        String messageOid = entity.getMessageOid();
        if (messageOid != null) {
            stmt.bindString(5, messageOid);
        }
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getUnReadMsgCnt());
    }

    @Override
    protected final void attachEntity(ConversationVo entity) {
        super.attachEntity(entity);
        // Without this, the relation getters and delete on loaded entities would throw
        // DaoException for a missing session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads a
        // plain row or a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConversationVo readEntity(Cursor cursor, int offset) {
        // Nullable id and text columns are checked with isNull; NOT NULL numeric columns are read
        // directly.
        ConversationVo entity = new ConversationVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // oid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentOid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageOid
            cursor.getLong(offset + 5), // timestamp
            cursor.getInt(offset + 6) // unReadMsgCnt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConversationVo entity, int offset) {
        // Refills an existing instance in the same column order, as when an entity is refreshed
        // from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentOid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setMessageOid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setUnReadMsgCnt(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConversationVo entity, long rowId) {
        // Example: the first insert into an empty table returns row id 1, which becomes the
        // entity's id and its identity-scope key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConversationVo entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationVo entity) {
        // A null id means the entity was never inserted; entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update and refresh of existing rows through this DAO.
        return true;
    }
    
}
