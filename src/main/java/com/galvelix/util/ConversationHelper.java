package com.galvelix.util;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.IMMessageVoDao;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps CONVERSATION_VO in step with the messages: one row per peer or group of the signed-in
 * user, pointing at its newest message, with the count of received messages not yet read.
 * Every change is written at once and announced through ImManager.notifyConversationChange.
 */
public class ConversationHelper {

    private static ConversationHelper instance;

    public static synchronized ConversationHelper getInstance() {
        if (instance == null) {
            instance = new ConversationHelper();
        }
        return instance;
    }

    /**
     * Creates the conversation convOid of the given type if missing and points it at message,
     * unless it already shows a newer one.
     */
    public synchronized ConversationVo createOrUpdate(IMMessageVo message, Integer type, String convOid) {
        ConversationVo conversationVo = getOrCreate(type, convOid);
        if (conversationVo.getMessageOid() == null
                || message.getTimestamp() >= conversationVo.getTimestamp()
                || conversationVo.getMessageOid().equals(message.getMessageOid())) {
            conversationVo.setMessageOid(message.getMessageOid());
            conversationVo.setTimestamp(message.getTimestamp());
        }
        IMDbHelper.getInstance().updateConversationVo(conversationVo);
        return conversationVo;
    }

    /**
     * After a recall: the recalled message has become a tip; the conversation is written again
     * (created if missing) so its list row shows the tip when the message is its newest.
     */
    public synchronized ConversationVo createOrUpdateRecall(IMMessageVo message, Integer type, String convOid) {
        return createOrUpdate(message, type, convOid);
    }

    /**
     * Recounts the unread messages of the conversation a received message belongs to (the group
     * for a group message, the sender for a private one).
     */
    public synchronized void updateNum(IMMessageVo message) {
        boolean isGroup = message.getSessionType() == ChatTypeEnum.CHAT_GROUP;
        String convOid = isGroup ? message.getGroupOid() : message.getSenderOid();
        ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(convOid);
        if (conversationVo == null) {
            return;
        }
        String me = ImClient.getInstance().getUserVoOid();
        QueryBuilder<IMMessageVo> qb = IMDbHelper.getInstance().getImMessageVoDao().queryBuilder();
        if (isGroup) {
            qb.where(IMMessageVoDao.Properties.GroupOid.eq(convOid),
                    IMMessageVoDao.Properties.SenderOid.notEq(me));
        } else {
            qb.where(IMMessageVoDao.Properties.SenderOid.eq(convOid),
                    IMMessageVoDao.Properties.ReceiverOid.eq(me));
        }
        qb.where(IMMessageVoDao.Properties.IsRead.eq(0));
        conversationVo.setUnReadMsgCnt((int) qb.buildCount().count());
        IMDbHelper.getInstance().updateConversationVo(conversationVo);
    }

    /**
     * After the server acked a sent message (found by its client timestamp) and gave it its
     * server oid: the conversation still pointing at that send now points at the new oid.
     */
    public synchronized void updateConversationVoByTimestamp(IMMessageVo message, Long clientTimestamp) {
        if (clientTimestamp == null) {
            return;
        }
        ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(message.getReceiverOid());
        if (conversationVo != null && conversationVo.getTimestamp() == clientTimestamp) {
            conversationVo.setMessageOid(message.getMessageOid());
            IMDbHelper.getInstance().updateConversationVo(conversationVo);
        }
    }

    private ConversationVo getOrCreate(Integer type, String convOid) {
        ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(convOid);
        if (conversationVo == null) {
            conversationVo = new ConversationVo();
            conversationVo.setOid(convOid);
            conversationVo.setType(type);
        }
        return conversationVo;
    }
}
