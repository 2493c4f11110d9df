/*
 * Maps IMMessageVo to the SQLite table IMMESSAGE_VO through greenDAO, keyed by the string
 * messageOid. Each Property's ordinal is both the cursor offset used by readEntity and, plus one,
 * the bind position used by bindValues. The Properties list, the column order in createTable, both
 * bindValues methods and both readEntity methods must therefore change together. The session type
 * enum is stored as an integer through ChatTypeEnumConverter. Reference fields that are null stay
 * unbound and become SQL NULL, primitive fields are always written, and userVo and file have no
 * column.
 */
package com.galvelix.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvelix.base.enums.ChatTypeEnum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMMESSAGE_VO".
*/
public class IMMessageVoDao extends AbstractDao<IMMessageVo, String> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "IMMESSAGE_VO";

    /**
     * Properties of entity IMMessageVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key through the true fourth argument; its column
         * name must match MESSAGE_OID in createTable.
         */
        public final static Property MessageOid = new Property(0, String.class, "messageOid", true, "MESSAGE_OID");
        public final static Property SenderOid = new Property(1, String.class, "senderOid", false, "SENDER_OID");
        public final static Property ReceiverOid = new Property(2, String.class, "receiverOid", false, "RECEIVER_OID");
        public final static Property GroupOid = new Property(3, String.class, "groupOid", false, "GROUP_OID");
        /**
         * Declared as Integer because the column holds the converter's integer, not the enum
         * itself.
         */
        public final static Property SessionType = new Property(4, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Msg = new Property(5, String.class, "msg", false, "MSG");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Target = new Property(7, String.class, "target", false, "TARGET");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(11, String.class, "filePath", false, "FILE_PATH");
        public final static Property ImgW = new Property(12, int.class, "imgW", false, "IMG_W");
        public final static Property ImgH = new Property(13, int.class, "imgH", false, "IMG_H");
        public final static Property Duration = new Property(14, long.class, "duration", false, "DURATION");
        public final static Property IsRead = new Property(15, int.class, "isRead", false, "IS_READ");
        public final static Property IsReadNum = new Property(16, int.class, "isReadNum", false, "IS_READ_NUM");
    }

    /**
     * Turns ChatTypeEnum into the integer stored in SESSION_TYPE and back again; one instance
     * serves every bind and read of this DAO.
     */
    private final ChatTypeEnumConverter sessionTypeConverter = new ChatTypeEnumConverter();

    public IMMessageVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The variant taking a DaoSession is the one used when the DAO is created as part of a
     * session.
     */
    public IMMessageVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema leaves the table and its rows in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly the primitive fields, which bindValues always binds;
        // MESSAGE_OID is NOT NULL too, so an insert whose messageOid is null leaves position 1
        // unbound and SQLite rejects it.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMESSAGE_VO\" (" + //
                "\"MESSAGE_OID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: messageOid
                "\"SENDER_OID\" TEXT," + // 1: senderOid
                "\"RECEIVER_OID\" TEXT," + // 2: receiverOid
                "\"GROUP_OID\" TEXT," + // 3: groupOid
                "\"SESSION_TYPE\" INTEGER," + // 4: sessionType
                "\"MSG\" TEXT," + // 5: msg
                "\"TYPE\" INTEGER," + // 6: type
                "\"TARGET\" TEXT," + // 7: target
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"FILE_NAME\" TEXT," + // 10: fileName
                "\"FILE_PATH\" TEXT," + // 11: filePath
                "\"IMG_W\" INTEGER NOT NULL ," + // 12: imgW
                "\"IMG_H\" INTEGER NOT NULL ," + // 13: imgH
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"IS_READ\" INTEGER NOT NULL ," + // 15: isRead
                "\"IS_READ_NUM\" INTEGER NOT NULL );"); // 16: isReadNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMESSAGE_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessageVo entity) {
        // Statements are reused between entities, so clearing first keeps a null field skipped
        // below from inheriting the value bound for the previous entity.
        stmt.clearBindings();
 
        String messageOid = entity.getMessageOid();
        if (messageOid != null) {
            stmt.bindString(1, messageOid);
        }
 
        String senderOid = entity.getSenderOid();
        if (senderOid != null) {
            stmt.bindString(2, senderOid);
        }
 
        String receiverOid = entity.getReceiverOid();
        if (receiverOid != null) {
            stmt.bindString(3, receiverOid);
        }
 
        String groupOid = entity.getGroupOid();
        if (groupOid != null) {
            stmt.bindString(4, groupOid);
        }
 
        ChatTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            // The converter result is bound as a long at position 5, and a null session type
            // leaves that position NULL.
            stmt.bindLong(5, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(6, msg);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is auto-unboxed to long only after the null check, so a null type never
            // reaches unboxing.
            stmt.bindLong(7, type);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(8, target);
        }
        // Primitive fields are bound unconditionally, so an unset status or timestamp is stored as
        // 0 rather than NULL.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getTimestamp());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(12, filePath);
        }
        stmt.bindLong(13, entity.getImgW());
        stmt.bindLong(14, entity.getImgH());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getIsRead());
        stmt.bindLong(17, entity.getIsReadNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessageVo entity) {
        stmt.clearBindings();
 
        String messageOid = entity.getMessageOid();
        if (messageOid != null) {
            stmt.bindString(1, messageOid);
        }
 
        String senderOid = entity.getSenderOid();
        if (senderOid != null) {
            stmt.bindString(2, senderOid);
        }
 
        String receiverOid = entity.getReceiverOid();
        if (receiverOid != null) {
            stmt.bindString(3, receiverOid);
        }
 
        String groupOid = entity.getGroupOid();
        if (groupOid != null) {
            stmt.bindString(4, groupOid);
        }
 
        ChatTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(5, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(6, msg);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(8, target);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getTimestamp());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(12, filePath);
        }
        stmt.bindLong(13, entity.getImgW());
        stmt.bindLong(14, entity.getImgH());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getIsRead());
        stmt.bindLong(17, entity.getIsReadNum());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the MESSAGE_OID column at offset + 0, returned as null when that column is
        // SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IMMessageVo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, with arguments in column order 0 to
        // 16; swapping two columns of the same type would compile and silently mix the data.
        IMMessageVo entity = new IMMessageVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageOid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // senderOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // receiverOid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupOid
            cursor.isNull(offset + 4) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)), // sessionType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msg
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // target
            cursor.getInt(offset + 8), // status
            cursor.getLong(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filePath
            cursor.getInt(offset + 12), // imgW
            cursor.getInt(offset + 13), // imgH
            cursor.getLong(offset + 14), // duration
            cursor.getInt(offset + 15), // isRead
            cursor.getInt(offset + 16) // isReadNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMMessageVo entity, int offset) {
        // Refreshes an existing instance in place through its setters; userVo and file are not
        // touched, so a cached sender profile survives the reload.
        entity.setMessageOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSenderOid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiverOid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupOid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionType(cursor.isNull(offset + 4) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTarget(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImgW(cursor.getInt(offset + 12));
        entity.setImgH(cursor.getInt(offset + 13));
        entity.setDuration(cursor.getLong(offset + 14));
        entity.setIsRead(cursor.getInt(offset + 15));
        entity.setIsReadNum(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(IMMessageVo entity, long rowId) {
        // The key is the string messageOid the entity already holds, so the SQLite rowId of the
        // insert is ignored.
        return entity.getMessageOid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(IMMessageVo entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMessageOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IMMessageVo entity) {
        // Unlike getKey, this dereferences entity, so passing null throws NullPointerException.
        return entity.getMessageOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements and refresh calls on these entities.
        return true;
    }

}
