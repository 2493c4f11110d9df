/*
 * A greenDAO data-access object that maps ParentCodeInfo to the PARENT_CODE_INFO table, which has
 * five TEXT columns. The Properties ordinals 0–4, the CREATE TABLE column order, the bind indexes
 * 1–5 and the cursor offsets +0 to +4 all describe the same column sequence. The key type is Void:
 * getKey returns null and hasKey returns false, so rows carry no primary key that the DAO tracks.
 * isSelect and sysDicChildList are never written or read.
 */
package com.mimedex.bengbuoa.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ParentCodeInfoDao extends AbstractDao<ParentCodeInfo, Void> {

    public static final String TABLENAME = "PARENT_CODE_INFO";

    /**
     * Properties of entity ParentCodeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must equal the bind index minus one and
         * the offset used in readEntity. For example, ItemCode is 3, bound at 4 and read at offset
         * + 3.
         */
        public final static Property Oid = new Property(0, String.class, "oid", false, "OID");
        public final static Property ParentOid = new Property(1, String.class, "parentOid", false, "PARENT_OID");
        public final static Property ParentCode = new Property(2, String.class, "parentCode", false, "PARENT_CODE");
        public final static Property ItemCode = new Property(3, String.class, "itemCode", false, "ITEM_CODE");
        public final static Property ItemName = new Property(4, String.class, "itemName", false, "ITEM_NAME");
    }


    public ParentCodeInfoDao(DaoConfig config) {
        super(config);
    }

    public ParentCodeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // OID is UNIQUE, so inserting a second row with the same non-null oid violates the
        // constraint. SQLite still allows several rows whose OID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PARENT_CODE_INFO\" (" +
                "\"OID\" TEXT UNIQUE ," +
                "\"PARENT_OID\" TEXT," +
                "\"PARENT_CODE\" TEXT," +
                "\"ITEM_CODE\" TEXT," +
                "\"ITEM_NAME\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARENT_CODE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParentCodeInfo entity) {
        // The statement may be reused across entities. Clearing first makes a null field leave its
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String oid = entity.getOid();
        if (oid != null) {
            // SQLite parameter indexes start at 1, so oid goes to 1 and itemName to 5.
            stmt.bindString(1, oid);
        }

        String parentOid = entity.getParentOid();
        if (parentOid != null) {
            stmt.bindString(2, parentOid);
        }

        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }

        String itemCode = entity.getItemCode();
        if (itemCode != null) {
            stmt.bindString(4, itemCode);
        }

        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(5, itemName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParentCodeInfo parentCodeInfo) {
        stmt.clearBindings();

        String oid = parentCodeInfo.getOid();
        if (oid != null) {
            stmt.bindString(1, oid);
        }

        String parentOid = parentCodeInfo.getParentOid();
        if (parentOid != null) {
            stmt.bindString(2, parentOid);
        }

        String parentCode = parentCodeInfo.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }

        String itemCode = parentCodeInfo.getItemCode();
        if (itemCode != null) {
            stmt.bindString(4, itemCode);
        }

        String itemName = parentCodeInfo.getItemName();
        if (itemName != null) {
            stmt.bindString(5, itemName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned for every row.
        return null;
    }

    @Override
    public ParentCodeInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor. With offset 0, OID is
        // read from column 0 and ITEM_NAME from column 4. Each isNull check turns SQL NULL into a
        // Java null.
        ParentCodeInfo entity = new ParentCodeInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentOid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // itemName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ParentCodeInfo entity, int offset) {
        // This overwrites the five stored fields on an existing object. isSelect and
        // sysDicChildList keep whatever values they already had.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentOid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(ParentCodeInfo entity, long rowId) {
        // The SQLite row id is discarded, because the entity has no field to receive it.
        return null;
    }

    @Override
    public Void getKey(ParentCodeInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ParentCodeInfo entity) {
        // Returning false reports that no entity has a key, which matches getKey always returning
        // null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
