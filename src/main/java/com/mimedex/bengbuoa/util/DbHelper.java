/*
 * Lazy singleton over one greenDAO session on the local database file. It serves three tables:
 * dictionary codes grouped by parent code, organisation nodes with parent links, and users found
 * by oid or IM user id. The writable database is opened on the first getInstance() call and kept
 * in the static instance. Single lookups return the first match, or an empty string or null when
 * nothing matches.
 */
package com.mimedex.bengbuoa.util;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.data.MyOpenHelper;
import com.mimedex.bengbuoa.model.DaoMaster;
import com.mimedex.bengbuoa.model.DaoSession;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.OrgStructInfoDao;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfoDao;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.UserInfoDao;

import java.util.List;

/**
 * 本地数据库: 字典、组织架构、用户
 */
public class DbHelper {
    private static final String DB_NAME = "bengbuoa.db";
    private static DbHelper instance;
    private final DaoSession daoSession;

    private DbHelper() {
        MyOpenHelper helper = new MyOpenHelper(App.getInstance(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so that two threads calling first at the same moment create only one helper and
     * open the database once.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    public void insertParentCodes(List<ParentCodeInfo> list) {
        ParentCodeInfoDao dao = daoSession.getParentCodeInfoDao();
        // The whole table is cleared first, so each call replaces every code with the given list.
        // insertInTx runs the inserts in one transaction.
        dao.deleteAll();
        dao.insertInTx(list);
    }

    public List<ParentCodeInfo> getParentCodeList(String parentCode) {
        return daoSession.getParentCodeInfoDao().queryBuilder()
                .where(ParentCodeInfoDao.Properties.ParentCode.eq(parentCode)).list();
    }

    public String getItemName(String itemCode, String parentCode) {
        List<ParentCodeInfo> list = daoSession.getParentCodeInfoDao().queryBuilder()
                .where(ParentCodeInfoDao.Properties.ParentCode.eq(parentCode),
                        ParentCodeInfoDao.Properties.ItemCode.eq(itemCode)).list();
        // An unknown code gives an empty string, which callers can display directly.
        return list.isEmpty() ? "" : list.get(0).getItemName();
    }

    public void deleteAllOrgStruct() {
        daoSession.getOrgStructInfoDao().deleteAll();
    }

    public void insertOrReplace(List<OrgStructInfo> list) {
        // This list version replaces rows by the key the DAO defines. The single-item overload
        // below matches on oid instead.
        daoSession.getOrgStructInfoDao().insertOrReplaceInTx(list);
    }

    /**
     * 组织架构表没有主键, 按oid替换
     */
    public void insertOrReplace(OrgStructInfo info) {
        OrgStructInfoDao dao = daoSession.getOrgStructInfoDao();
        // Every row with this oid is deleted before the insert, so repeated calls leave one row
        // per oid. Entities already loaded are not detached from the session cache.
        dao.queryBuilder().where(OrgStructInfoDao.Properties.Oid.eq(info.oid)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao.insert(info);
    }

    public void insertOrReplace(UserInfo userInfo) {
        daoSession.getUserInfoDao().insertOrReplace(userInfo);
    }

    public List<OrgStructInfo> queryAllList() {
        return daoSession.getOrgStructInfoDao().loadAll();
    }

    public OrgStructInfo query(String oid) {
        List<OrgStructInfo> list = daoSession.getOrgStructInfoDao().queryBuilder()
                .where(OrgStructInfoDao.Properties.Oid.eq(oid)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<OrgStructInfo> queryList(String parentOid) {
        return daoSession.getOrgStructInfoDao().queryBuilder()
                .where(OrgStructInfoDao.Properties.ParentOid.eq(parentOid))
                .orderAsc(OrgStructInfoDao.Properties.SortNum).list();
    }

    public UserInfo loadOid(String oid) {
        return daoSession.getUserInfoDao().load(oid);
    }

    public UserInfo loadByIMoid(String imOid) {
        List<UserInfo> list = daoSession.getUserInfoDao().queryBuilder()
                .where(UserInfoDao.Properties.ImUserId.eq(imOid)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<UserInfo> loadAll() {
        return daoSession.getUserInfoDao().loadAll();
    }
}
