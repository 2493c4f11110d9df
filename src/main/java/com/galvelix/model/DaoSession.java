/*
 * Per-session holder of the four DAOs, built from the config map that DaoMaster fills. Each
 * session clones the configs so it gets its own identity scope. It builds the DAOs with a back
 * reference to itself and registers them, so the session's generic entity methods find the right
 * DAO.
 */
package com.galvelix.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationVoDaoConfig;
    private final DaoConfig groupVoDaoConfig;
    private final DaoConfig iMMessageVoDaoConfig;
    private final DaoConfig userVoDaoConfig;

    private final ConversationVoDao conversationVoDao;
    private final GroupVoDao groupVoDao;
    private final IMMessageVoDao iMMessageVoDao;
    private final UserVoDao userVoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps identity caches of separate sessions apart; get returns null and this
        // line throws if DaoMaster did not register the DAO class.
        conversationVoDaoConfig = daoConfigMap.get(ConversationVoDao.class).clone();
        conversationVoDaoConfig.initIdentityScope(type);

        groupVoDaoConfig = daoConfigMap.get(GroupVoDao.class).clone();
        groupVoDaoConfig.initIdentityScope(type);

        iMMessageVoDaoConfig = daoConfigMap.get(IMMessageVoDao.class).clone();
        iMMessageVoDaoConfig.initIdentityScope(type);

        userVoDaoConfig = daoConfigMap.get(UserVoDao.class).clone();
        userVoDaoConfig.initIdentityScope(type);

        // Passing this lets the DAOs hand the session to loaded entities, as ConversationVoDao
        // does in attachEntity.
        conversationVoDao = new ConversationVoDao(conversationVoDaoConfig, this);
        groupVoDao = new GroupVoDao(groupVoDaoConfig, this);
        iMMessageVoDao = new IMMessageVoDao(iMMessageVoDaoConfig, this);
        userVoDao = new UserVoDao(userVoDaoConfig, this);

        // Maps entity classes to DAOs, so session-level calls on an entity, such as
        // insert(entity), are routed by its class.
        registerDao(ConversationVo.class, conversationVoDao);
        registerDao(GroupVo.class, groupVoDao);
        registerDao(IMMessageVo.class, iMMessageVoDao);
        registerDao(UserVo.class, userVoDao);
    }
    
    public ConversationVoDao getConversationVoDao() {
        return conversationVoDao;
    }

    public GroupVoDao getGroupVoDao() {
        return groupVoDao;
    }

    public IMMessageVoDao getIMMessageVoDao() {
        return iMMessageVoDao;
    }

    public UserVoDao getUserVoDao() {
        return userVoDao;
    }

}
