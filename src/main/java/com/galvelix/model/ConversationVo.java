/*
 * greenDAO entity for one conversation row, filled by ConversationVoDao, which also attaches the
 * DaoSession through __setDaoSession. The peer user, group and last message are not columns but
 * relations resolved on demand. getUserVo and getGroupVo both load by oid, and the caller picks
 * one by type; getMessageVo loads by messageOid. Each relation caches its object together with the
 * key it was loaded for. The relation getters and delete need an attached session and throw
 * DaoException otherwise.
 */
package com.galvelix.model;

import org.greenrobot.greendao.DaoException;

/**
 * One row of the conversation list, stored in CONVERSATION_VO. oid is the peer's user oid (P2P)
 * or the group oid (group), type a ChatTypeEnum type, currentOid the signed-in user the row
 * belongs to, messageOid the last message shown, timestamp that message's time.
 */
public class ConversationVo {

    /**
     * Null until the first insert, when ConversationVoDao copies the SQLite row id back.
     */
    private Long id;
    public String oid;
    private String currentOid;
    public int type;
    private String messageOid;
    public long timestamp;
    /**
     * A plain stored count; nothing here changes it except the setter.
     */
    private int unReadMsgCnt;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ConversationVoDao myDao;

    private UserVo userVo;
    private transient String userVo__resolvedKey;

    private GroupVo groupVo;
    private transient String groupVo__resolvedKey;

    private IMMessageVo messageVo;
    private transient String messageVo__resolvedKey;

    public ConversationVo() {
    }

    public ConversationVo(Long id, String oid, String currentOid, int type, String messageOid,
                          long timestamp, int unReadMsgCnt) {
        this.id = id;
        this.oid = oid;
        this.currentOid = currentOid;
        this.type = type;
        this.messageOid = messageOid;
        this.timestamp = timestamp;
        this.unReadMsgCnt = unReadMsgCnt;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConversationVoDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOid() {
        return this.oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCurrentOid() {
        return this.currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageOid() {
        return this.messageOid;
    }

    public void setMessageOid(String messageOid) {
        this.messageOid = messageOid;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnReadMsgCnt() {
        return this.unReadMsgCnt;
    }

    public void setUnReadMsgCnt(int unReadMsgCnt) {
        this.unReadMsgCnt = unReadMsgCnt;
    }

    /** To-one relationship (P2P peer), resolved on first access. */
    public UserVo getUserVo() {
        String __key = this.oid;
        // Reloads when nothing is resolved yet or when oid is a different String object than the
        // cached key; an equal string from another source still causes a fresh load.
        if (userVo__resolvedKey == null || userVo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVoDao targetDao = daoSession.getUserVoDao();
            // load returns null when no user row has this oid, as for a group conversation, and
            // that null is cached for the key too.
            UserVo userVoNew = targetDao.load(__key);
            // Value and key are replaced together under the entity's lock.
            synchronized (this) {
                userVo = userVoNew;
                userVo__resolvedKey = __key;
            }
        }
        return userVo;
    }

    /** To-one relationship (group), resolved on first access. */
    public GroupVo getGroupVo() {
        // Same cache rule as getUserVo, against the group table with the same oid.
        String __key = this.oid;
        if (groupVo__resolvedKey == null || groupVo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupVoDao targetDao = daoSession.getGroupVoDao();
            GroupVo groupVoNew = targetDao.load(__key);
            synchronized (this) {
                groupVo = groupVoNew;
                groupVo__resolvedKey = __key;
            }
        }
        return groupVo;
    }

    /** Sets the resolved group; keeps oid if groupVo is null. */
    public void setGroupVo(GroupVo groupVo) {
        // Assigning a group also rewrites oid to that group's oid and marks it resolved, so the
        // next getGroupVo returns it without a query.
        synchronized (this) {
            this.groupVo = groupVo;
            if (groupVo != null) {
                oid = groupVo.getOid();
            }
            // With a null group the old oid is kept and cached as resolved to null, so getGroupVo
            // returns null without loading; if oid is itself null the key stays null and the next
            // call queries again.
            groupVo__resolvedKey = oid;
        }
    }

    /** To-one relationship (last message), resolved on first access. */
    public IMMessageVo getMessageVo() {
        String __key = this.messageOid;
        // A conversation with no last message returns null before the session check, so this works
        // even on a detached entity.
        if (__key == null) {
            return null;
        }
        if (messageVo__resolvedKey == null || messageVo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IMMessageVoDao targetDao = daoSession.getIMMessageVoDao();
            IMMessageVo messageVoNew = targetDao.load(__key);
            synchronized (this) {
                messageVo = messageVoNew;
                messageVo__resolvedKey = __key;
            }
        }
        return messageVo;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only entities loaded or inserted through the DAO have myDao; a plain new ConversationVo
        // throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public String toString() {
        // Lists columns only, so printing never triggers a relation load or needs a session.
        return "ConversationVo{" +
                "id=" + id +
                ", oid='" + oid + '\'' +
                ", currentOid='" + currentOid + '\'' +
                ", type=" + type +
                ", messageOid='" + messageOid + '\'' +
                ", timestamp=" + timestamp +
                ", unReadMsgCnt=" + unReadMsgCnt +
                '}';
    }
}
