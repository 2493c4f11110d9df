/*
 * Keeps the instant-messaging client's users, conversations, messages and groups in a greenDAO
 * database named im_info.db, reached through a lazily created singleton. initHelper must run
 * before the data methods, because it opens the database, fills the DAO and session fields they
 * read, and writes a fixed system user. Conversation and group rows are tied to the signed-in
 * user: CurrentOid is set on each write and filtered on each read, using the oid read from
 * ImClient at call time. Message queries match on sender, receiver or group oids instead. Most
 * writes that change visible state are followed by an ImManager notification so listeners can
 * refresh.
 */
package com.galvelix.util;

import android.content.Context;
import android.database.Cursor;

import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMLogX;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.ConversationVoDao;
import com.galvelix.model.DaoMaster;
import com.galvelix.model.DaoSession;
import com.galvelix.model.GroupVo;
import com.galvelix.model.GroupVoDao;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.IMMessageVoDao;
import com.galvelix.model.UserVo;
import com.galvelix.model.UserVoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class IMDbHelper {
    /**
     * Created on the first getInstance call; it holds no database until initHelper runs.
     */
    private static IMDbHelper instance;

    public static IMDbHelper getInstance() {
        if (instance == null) {
            instance = new IMDbHelper();
        }
        return instance;
    }

    private UserVoDao userVoDao;
    private ConversationVoDao conversationVoDao;
    private IMMessageVoDao imMessageVoDao;
    private GroupVoDao groupVoDao;
    private DaoSession daoSession;

    /**
     * Goes through MyOpenHelper, so a schema version change runs its migration. The application
     * context keeps the helper from holding a shorter-lived context. Calling this again opens a
     * new session and replaces every DAO field.
     */
    public void initHelper(Context context) {
        DatabaseOpenHelper helper = new MyOpenHelper(context.getApplicationContext(), "im_info.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        userVoDao = daoSession.getUserVoDao();
        conversationVoDao = daoSession.getConversationVoDao();
        imMessageVoDao = daoSession.getIMMessageVoDao();
        groupVoDao = daoSession.getGroupVoDao();


        // Must come after the DAO fields are set, since it writes through userVoDao.
        createSystemUser();
    }

    /**
     * Writes one fixed user record in its own transaction. insertOrReplace overwrites a row with
     * the same key, so every initHelper run rewrites this record.
     */
    public void createSystemUser() {
        UserVo userVo = new UserVo();
        userVo.setOid("00000000-0000-0000-0000-000000000000");
        userVo.setLoginName("即时消息通知");
        userVo.setNickName("即时消息通知");

        userVoDao.insertOrReplaceInTx(userVo);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public UserVoDao getUserVoDao() {
        return userVoDao;
    }

    public ConversationVoDao getConversationVoDao() {
        return conversationVoDao;
    }

    public IMMessageVoDao getImMessageVoDao() {
        return imMessageVoDao;
    }

    public GroupVoDao getGroupVoDao() {
        return groupVoDao;
    }

    public void insertUserVo(UserVo info) {
        //插入或更新数据库
        daoSession.insertOrReplace(info);
    }

    public List<UserVo> getAllUserVo() {
        QueryBuilder<UserVo> qb = userVoDao.queryBuilder();
        List<UserVo> list = qb.build().list();
        return list;
    }

    /**
     * unique() returns null when no row matches and throws when more than one row has this oid.
     */
    public UserVo getUserVo(String oid) {
        QueryBuilder<UserVo> qb = userVoDao.queryBuilder();
        UserVo userVo = qb.where(UserVoDao.Properties.Oid.eq(oid)).build().unique();
        return userVo;
    }

    /**
     * Setting the owner oid first is what lets getAllConversationVo and the other CurrentOid
     * filters find the row. The write runs on greenDAO's async session, so the row may not be
     * stored yet when the notification below fires.
     */
    public void insertConversationVo(ConversationVo info) {
        IMLogX.d("insertConversationVo() called with: info = [" + info + "]");
        info.setCurrentOid(ImClient.getInstance().getUserVoOid());
        daoSession.startAsyncSession().insertOrReplaceInTx(ConversationVo.class, info);
        ImManager.notifyConversationChange(info);
    }

    /**
     * Sets the owner the same way as insertConversationVo, but writes synchronously, so a listener
     * that reads the database after the notification sees the saved row.
     */
    public void updateConversationVo(ConversationVo info) {
        IMLogX.d("updateConversationVo() called with: info = [" + info + "]");
        info.setCurrentOid(ImClient.getInstance().getUserVoOid());

        daoSession.getConversationVoDao().insertOrReplace(info);
        ImManager.notifyConversationChange(info);
    }

    /**
     * Returns only the current user's conversations, as an empty list when there are none.
     */
    public List<ConversationVo> getAllConversationVo() {
        QueryBuilder<ConversationVo> qb = conversationVoDao.queryBuilder();
        qb.where(ConversationVoDao.Properties.CurrentOid.eq(ImClient.getInstance().getUserVoOid()));
        List<ConversationVo> list = qb.build().list();
        return list;
    }

    /**
     * Matches both the conversation oid and the current owner; returns null when absent.
     */
    public ConversationVo getConversationVoByOid(String receiverId) {
        IMLogX.d("getConversationVoByOid() called with: receiverId = [" + receiverId + "]");
        QueryBuilder<ConversationVo> qb = conversationVoDao.queryBuilder();
        ConversationVo conversationVo = qb.where(ConversationVoDao.Properties.Oid.eq(receiverId),
                ConversationVoDao.Properties.CurrentOid.eq(ImClient.getInstance().getUserVoOid()))
                .build().unique();
        return conversationVo;
    }

    public ConversationVo getConversationVoByTimestamp(Long timeStamp) {
        IMLogX.d("getConversationVoByTimestamp() called with: timestamp = [" + timeStamp + "]");
        QueryBuilder<ConversationVo> qb = conversationVoDao.queryBuilder();
        // The timestamp must be exact, and two of the owner's conversations with the same
        // timestamp make unique() throw.
        ConversationVo itemInfo = qb.where(ConversationVoDao.Properties.Timestamp.eq(timeStamp),
                ConversationVoDao.Properties.CurrentOid.eq(ImClient.getInstance().getUserVoOid())).build().unique();
        return itemInfo;
    }

    /**
     * Keeps the row but clears its message pointer. The caller then gets the change notification
     * from updateConversationVo followed by a remove notification. An unknown oid does nothing.
     */
    public void updateConversationVoByOid(String oid) {
        ConversationVo info = getConversationVoByOid(oid);
        if (info != null) {
            info.setMessageOid(null);
            updateConversationVo(info);
            ImManager.notifyConversationRemove(info);
        }
    }

    /**
     * Unlike updateConversationVoByOid, this removes the row outright and sends only the remove
     * notification.
     */
    public void deleteConversationVoByOid(String oid) {
        ConversationVo info = getConversationVoByOid(oid);
        if (info != null) {
            conversationVoDao.delete(info);
            ImManager.notifyConversationRemove(info);
        }
    }

    /**
     * Adds up UnReadMsgCnt over the current user's conversations, using raw SQL built from
     * greenDAO's table and column names. The oid is passed as a bound argument. For example, two
     * conversations with 3 and 4 unread give 7. The cursor is closed in finally on every path, and
     * the final return 0 covers a null or empty cursor.
     */
    public int getTotleCount() {
        String sqlStr = "SELECT sum(" + ConversationVoDao.Properties.UnReadMsgCnt.columnName + ") as sumvalue FROM " + conversationVoDao.getTablename() + " WHERE " + ConversationVoDao.Properties.CurrentOid.columnName + "=?";
        // String.valueOf turns a null oid into the text null, not into SQL NULL.
        Cursor cursor = daoSession.getDatabase().rawQuery(sqlStr, new String[]{String.valueOf(ImClient.getInstance().getUserVoOid())});

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int sumValueIndex = cursor.getColumnIndexOrThrow("sumvalue");
                return cursor.getInt(sumValueIndex);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * With notify false the row is saved silently and no new-message event is raised.
     */
    public void insertIMMessageVo(IMMessageVo info, boolean notify) {
        daoSession.insertOrReplace(info);
        if (notify)
            ImManager.notifyNewIMMessageVo(info);
    }

    /**
     * Looks the stored row up again by messageOid and deletes that row, so the passed object only
     * needs messageOid set. Nothing happens if no row matches.
     */
    public void deleteIMMessageVo(IMMessageVo info) {
        IMMessageVo imMessageVo = getIMMessageVoByMessageOid(info.messageOid);
        if (imMessageVo != null) {
            daoSession.delete(imMessageVo);
        }
    }

    /**
     * Writes the same way as insertIMMessageVo, but raises a change event instead of a new-message
     * event.
     */
    public void updateIMMessageVo(IMMessageVo info, boolean notify) {
        daoSession.insertOrReplace(info);
        if (notify) {
            ImManager.notifyIMMessageVoChange(info);
        }
    }

    public IMMessageVo getIMMessageVo(Long time) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        IMMessageVo userVo = qb.where(IMMessageVoDao.Properties.Timestamp.eq(time)).build().unique();
        return userVo;
    }

    public IMMessageVo getIMMessageVoByMessageOid(String messageOid) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        IMMessageVo msg = qb.where(IMMessageVoDao.Properties.MessageOid.eq(messageOid)).build().unique();
        return msg;
    }

    /**
     * Matches rows where the current user is the sender or the receiver. Unlike the keyword
     * search, it adds no GroupOid condition.
     */
    public List<IMMessageVo> getAllIMMessageVo() {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        qb.whereOr(IMMessageVoDao.Properties.SenderOid.eq(ImClient.getInstance().getUserVoOid()), IMMessageVoDao.Properties.ReceiverOid.eq(ImClient.getInstance().getUserVoOid()));
        List<IMMessageVo> list = qb.build().list();
        return list;
    }

    public List<IMMessageVo> getAllIMMessageVo(String keyword, int type) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        // Matches messages the user sent or received, or any message in the user's groups. The
        // group oid list is loaded by loadAllGroupVoOidStr.
        qb.whereOr(IMMessageVoDao.Properties.SenderOid.eq(ImClient.getInstance().getUserVoOid()), IMMessageVoDao.Properties.ReceiverOid.eq(ImClient.getInstance().getUserVoOid()), IMMessageVoDao.Properties.GroupOid.in(loadAllGroupVoOidStr()));
        // These conditions are ANDed with the whereOr group above, so a row must pass both. The
        // keyword becomes a substring pattern; for example, hello gives %hello%.
        qb.where(IMMessageVoDao.Properties.Msg.like("%" + keyword + "%"), IMMessageVoDao.Properties.Type.eq(type));
        List<IMMessageVo> list = qb.build().list();
        return list;
    }

    /**
     * Pages through the one-to-one messages between the current user and oid, in both directions,
     * newest first. currentPage starts at 1: with pageSize 20, page 1 gives offset 0 and page 3
     * gives offset 40.
     */
    public List<IMMessageVo> getAllIMMessageVoByOid(String oid, int currentPage, int pageSize) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        qb.whereOr(qb.and(IMMessageVoDao.Properties.SenderOid.eq(oid), IMMessageVoDao.Properties.ReceiverOid.eq(ImClient.getInstance().getUserVoOid())), qb.and(IMMessageVoDao.Properties.SenderOid.eq(ImClient.getInstance().getUserVoOid()), IMMessageVoDao.Properties.ReceiverOid.eq(oid)));
        // greenDAO rejects an offset without a limit, so the two are set together. The Query
        // returned by build() is not kept; qb.list() builds and runs its own.
        qb.orderDesc(IMMessageVoDao.Properties.Timestamp).offset((currentPage - 1) * pageSize)
                .limit(pageSize).build();
        List<IMMessageVo> list = qb.list();
        return list;
    }

    /**
     * Uses the same paging as getAllIMMessageVoByOid, but returns every message tagged with the
     * group oid, whoever sent it.
     */
    public List<IMMessageVo> getAllGroupIMMessageVoByOid(String oid, int currentPage, int pageSize) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        qb.where(IMMessageVoDao.Properties.GroupOid.eq(oid));
        qb.orderDesc(IMMessageVoDao.Properties.Timestamp).offset((currentPage - 1) * pageSize)
                .limit(pageSize).build();
        List<IMMessageVo> list = qb.list();
        return list;
    }

    /**
     * Loads every message of the group, deletes them in one transaction, and returns the deleted
     * entities.
     */
    public List<IMMessageVo> clearAllGroupIMMessageVoByOid(String oid) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        qb.where(IMMessageVoDao.Properties.GroupOid.eq(oid));
        qb.build();
        List<IMMessageVo> list = qb.list();
        imMessageVoDao.deleteInTx(list);
        return list;
    }

    /**
     * Deletes the whole one-to-one history between the current user and oid in one transaction.
     * The ordering affects only the returned list.
     */
    public List<IMMessageVo> clearAllMessageVoByOid(String oid) {
        QueryBuilder<IMMessageVo> qb = imMessageVoDao.queryBuilder();
        qb.whereOr(qb.and(IMMessageVoDao.Properties.SenderOid.eq(oid), IMMessageVoDao.Properties.ReceiverOid.eq(ImClient.getInstance().getUserVoOid())), qb.and(IMMessageVoDao.Properties.SenderOid.eq(ImClient.getInstance().getUserVoOid()), IMMessageVoDao.Properties.ReceiverOid.eq(oid)));
        qb.orderDesc(IMMessageVoDao.Properties.Timestamp).build();
        List<IMMessageVo> list = qb.list();
        imMessageVoDao.deleteInTx(list);
        return list;
    }

    /**
     * Each group goes through the single-group insert, so each is stamped and, when notify is
     * true, announced separately. There is no shared transaction.
     */
    public void insertGroupVo(List<GroupVo> groupVos, boolean notify) {
        for (int i = 0; i < groupVos.size(); i++) {
            insertGroupVo(groupVos.get(i), notify);
        }
    }

    /**
     * teamVo is the caller's object itself, so setting its CurrentOid changes the caller's
     * instance too.
     */
    public void insertGroupVo(GroupVo groupVo, boolean notify) {
        GroupVo teamVo = groupVo;
        teamVo.setCurrentOid(ImClient.getInstance().getUserVoOid());
        daoSession.insertOrReplace(teamVo);
        if (notify) {
            ImManager.notifyGroupVoChange(teamVo);
        }
    }

    public GroupVo getTeamById(String groupId) {
        QueryBuilder queryBuilder = groupVoDao.queryBuilder();
        queryBuilder.where(GroupVoDao.Properties.Oid.eq(groupId), GroupVoDao.Properties.CurrentOid.eq(ImClient.getInstance().getUserVoOid()));
        GroupVo team = (GroupVo) queryBuilder.build().unique();
        return team;
    }

    /**
     * Soft delete: IsDelete is set to 1 and the row stays, then it is updated and announced. An
     * unknown id does nothing.
     */
    public void deleteTeam(String teamid) {
        GroupVo info = getTeamById(teamid);
        if (info != null) {
            info.setIsDelete(1);
            updateGroupInfo(info, true);
        }
    }

    /**
     * Same as deleteTeam, but marks IsDelete 2, a state distinct from 1.
     */
    public void tuichuTeam(String teamid) {
        GroupVo info = getTeamById(teamid);
        if (info != null) {
            info.setIsDelete(2);
            updateGroupInfo(info, true);
        }
    }

    /**
     * update() changes an existing row by key and does not set CurrentOid, unlike insertGroupVo.
     */
    public void updateGroupInfo(GroupVo groupVo, boolean notify) {
        GroupVo teamVo = groupVo;
        groupVoDao.update(teamVo);
        if (notify) {
            ImManager.notifyGroupVoInfoChange(teamVo);
        }
    }

    /**
     * Filters only on CurrentOid, so groups with IsDelete set are included.
     */
    public List<GroupVo> loadAllGroupVo() {
        QueryBuilder queryBuilder = groupVoDao.queryBuilder();
        queryBuilder.where(GroupVoDao.Properties.CurrentOid.eq(ImClient.getInstance().getUserVoOid()));
        return queryBuilder.build().list();
    }

    /**
     * Rebuilt from the database on every call, so it follows the signed-in user and any groups
     * added since the last call.
     */
    public List<String> loadAllGroupVoOidStr() {
        IMLogX.d("imdb", "loadAllGroupVoOidStr() called");
        List<String> groupVos = new ArrayList<>();
        // Copies each group's Oid in stored order, including groups marked by deleteTeam or
        // tuichuTeam.
        List<GroupVo> oids = loadAllGroupVo();
        for (int i = 0; i < oids.size(); i++) {
            groupVos.add(oids.get(i).getOid());
        }
        return groupVos;
    }


}
