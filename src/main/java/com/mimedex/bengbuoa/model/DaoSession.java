/*
 * Builds one greenDAO session over a database: for each of the three entity DAOs it copies the
 * shared config from the map, gives the copy its own identity scope, creates the DAO over it, and
 * registers it under its entity class. Callers then reach the DAOs through the getters, and
 * clear() drops the cached entities of all three scopes.
 */
package com.mimedex.bengbuoa.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig orgStructInfoDaoConfig;
    private final DaoConfig parentCodeInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final OrgStructInfoDao orgStructInfoDao;
    private final ParentCodeInfoDao parentCodeInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is separate from other sessions
        // built from the same map; a map without this DAO's entry fails here with a
        // NullPointerException.
        orgStructInfoDaoConfig = daoConfigMap.get(OrgStructInfoDao.class).clone();
        orgStructInfoDaoConfig.initIdentityScope(type);

        parentCodeInfoDaoConfig = daoConfigMap.get(ParentCodeInfoDao.class).clone();
        parentCodeInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs have their identity scopes set up, since each
        // DAO is handed its config here.
        orgStructInfoDao = new OrgStructInfoDao(orgStructInfoDaoConfig, this);
        parentCodeInfoDao = new ParentCodeInfoDao(parentCodeInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registering maps each entity class to its DAO so the base session's generic entity
        // methods can find it.
        registerDao(OrgStructInfo.class, orgStructInfoDao);
        registerDao(ParentCodeInfo.class, parentCodeInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public void clear() {
        orgStructInfoDaoConfig.clearIdentityScope();
        parentCodeInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public OrgStructInfoDao getOrgStructInfoDao() {
        return orgStructInfoDao;
    }

    public ParentCodeInfoDao getParentCodeInfoDao() {
        return parentCodeInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
