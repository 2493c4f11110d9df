package com.mimedex.bengbuoa.util;

import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.ImManager;
import com.galvelix.model.ConversationVo;
import com.mimedex.bengbuoa.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人变化通知
 * <p>
 * Screens that list recent contacts register an Observer; it is called (on the main thread) with
 * the contact whenever a one-to-one conversation changes, which is what happens when a P2P message
 * is sent or received (the IM SDK stores the conversation and announces it through
 * ImManager.observeConversationChange). The UserInfo is looked up by IM id in the local database
 * and may be null for a contact not stored there. While at least one observer is registered this
 * helper listens to the IM SDK; the SDK must have been initialised (ImManager.initSdk) for that.
 */
public class RecentContactsHelper {

    private static volatile RecentContactsHelper instance;

    private final List<Observer<UserInfo>> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 是否已经在监听 IM 会话变化
     */
    private boolean listening = false;

    private final Observer<ConversationVo> conversationObserver = new Observer<ConversationVo>() {
        @Override
        public void onChanged(ConversationVo conversationVo) {
            // 只关心单聊会话
            if (conversationVo == null || conversationVo.getType() != ChatTypeEnum.CHAT_P2P.type) {
                return;
            }
            UserInfo userInfo = DbHelper.getInstance().loadByIMoid(conversationVo.getOid());
            notifyRecentContactsChange(userInfo);
        }
    };

    private RecentContactsHelper() {
    }

    public static RecentContactsHelper getInstance() {
        if (instance == null) {
            synchronized (RecentContactsHelper.class) {
                if (instance == null) {
                    instance = new RecentContactsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 注册或取消最近联系人变化的监听
     *
     * @param observer 监听者
     * @param register true 注册, false 取消
     */
    public synchronized void registerRecentContactsChange(Observer<UserInfo> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        updateImListening();
    }

    /**
     * 通知所有监听者: 某个最近联系人有变化(在主线程回调)
     */
    public void notifyRecentContactsChange(final UserInfo userInfo) {
        final List<Observer<UserInfo>> copy;
        synchronized (this) {
            if (observers.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(observers);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (Observer<UserInfo> observer : copy) {
                    observer.onChanged(userInfo);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 有监听者时监听 IM 会话变化, 没有时停止
     */
    private void updateImListening() {
        boolean shouldListen = !observers.isEmpty();
        if (shouldListen == listening) {
            return;
        }
        if (shouldListen && ImManager.options == null) {
            // IM SDK 还没初始化, 无法监听; 下次注册时再试
            LogX.e("RecentContactsHelper", "IM SDK not initialised, recent contact changes are not observed");
            return;
        }
        ImManager.observeConversationChange(conversationObserver, shouldListen);
        listening = shouldListen;
    }
}
