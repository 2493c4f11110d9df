/*
 * Drives a chat screen's message list. It loads stored messages from a local database one page at
 * a time, shows them in a RecyclerView, and fetches older pages when the user scrolls to the top.
 * Sent, incoming and changed messages are merged into one list that is kept sorted by timestamp
 * before the adapter is refreshed. Long-pressing a message opens a menu with copy, collect,
 * forward, revoke, delete and resend actions, and a forward finishes later in onActivityResult.
 * The panel also sets the chat background, keeps a static cache of the last decoded background
 * bitmap, and applies the earphone audio mode.
 */
package com.mimedex.bengbuoa.ztest.chat.model.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.apply.ApplyDetailsActivity;
import com.mimedex.bengbuoa.view.meeting.MeetingDetailsActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelConfig;
import com.mimedex.bengbuoa.view.restaurant.manage.ManageRestaurantOrderDetailsActivity;
import com.mimedex.bengbuoa.view.restaurant.ordering.OrderingRestaurantOrderDetailsActivity;
import com.mimedex.bengbuoa.widget.menu.action.PopActionClickListener;
import com.mimedex.bengbuoa.widget.menu.action.PopMenuAction;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.WatchMessagePictureActivity;
import com.mimedex.bengbuoa.ztest.chat.audio.MessageAudioControl;
import com.mimedex.bengbuoa.ztest.chat.session.Container;
import com.mimedex.bengbuoa.ztest.chat.ui.popupmenu.PopupList;
import com.mimedex.bengbuoa.ztest.chat.util.BitmapDecoder;
import com.mimedex.bengbuoa.ztest.chat.util.ClipboardUtil;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;
import com.mimedex.bengbuoa.ztest.chat.util.UserPreferences;
import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMLogX;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.MessageBuilder;
import com.galvelix.msg.JsonUtil;
import com.galvelix.util.IMDbHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MessageListPanelEx {
    /**
     * Messages in display order, oldest at the top. The adapter is built from this list, and
     * paging, incoming messages and edits all change it in place.
     */
    private List<IMMessageVo> items;

    private ImageView listviewBk;

    private Container container;
    private View rootView;

    private MsgAdapter adapter;

    private ProgressBar messageLoadProgress;
    private RecyclerView messageListView;

    private IncomingMsgPrompt incomingMsgPrompt;

    /**
     * Whether the panel is only a record view. When true, no incoming-message prompt is created,
     * so new messages that arrive while the user is scrolled up are not announced.
     */
    private boolean remote;

    private boolean recordOnly;

    /**
     * Last decoded background, keyed by its file path. It is static, so every panel instance
     * shares it and can reuse it.
     */
    private static Pair<String, Bitmap> background;

    /**
     * Runs the delayed scroll tasks. onBackPressed cancels everything queued on it.
     */
    private Handler uiHandler;
    
    //分页
    private int pageIndex = 1;
    /**
     * pageIndex is 1-based. pageSize is the number of rows each database page query returns.
     */
    private int pageSize = 20;
    /**
     * Set to false the first time an older page comes back empty, which stops any further
     * top-of-list queries.
     */
    private boolean isHaveHistory = true;
    
    public MessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote) {
        this(container, rootView, null, recordOnly, remote);
    }

    public MessageListPanelEx(Container container, View rootView, IMMessageVo anchor, boolean recordOnly,
                              boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        this.remote = remote;
        init(anchor);
    }
    public void onResume() {
        setEarPhoneMode(UserPreferences.isEarPhoneModeEnable());
    }

    public void onPause() {
        MessageAudioControl.getInstance(container.activity).stopAudio(); // 界面不可见，停止语音播放
    }

    public void onDestroy() {
        registerObservers(false);
    }

    public boolean onBackPressed() {
        // A null token removes every pending callback and message on this handler, including a
        // scrollToBottom still waiting out its 200 ms delay. Returning false lets the caller
        // continue its own back handling.
        uiHandler.removeCallbacksAndMessages(null);
        MessageAudioControl.getInstance(container.activity).stopAudio(); // 界面不可见，停止语音播放
        return false;
    }

    /**
     * Rebinds the panel to a new container and reloads its first page. The anchor argument is not
     * used here.
     */
    public void reload(Container container, IMMessageVo anchor) {
        this.container = container;

        if (adapter != null) {
            adapter.clearData();
        }

        // reset paging
        pageIndex = 1;
        isHaveHistory = true;
        // The query uses container.account, which was just replaced, so the page belongs to the
        // new conversation.
        List<IMMessageVo> page = getAllIMMessageVoByOid(container.account,pageIndex,pageSize);
        // The database page comes in the opposite order to the display, so it is reversed before
        // being appended.
        Collections.reverse(page);
        items.addAll(page);
        adapter.notifyDataSetChanged();
        doScrollToBottom();
    }

    private void init(IMMessageVo anchor) {
        // The list view and adapter must exist before the incoming prompt is created, because the
        // prompt is given both.
        initListView(anchor);
        uiHandler = new Handler();
        if (!recordOnly) {
            incomingMsgPrompt = new IncomingMsgPrompt(container.activity, rootView, messageListView, adapter, uiHandler);
        }
        registerObservers(true);
    }

    private void initListView(IMMessageVo anchor) {
        listviewBk = (ImageView) rootView.findViewById(R.id.message_activity_background);
        messageLoadProgress = (ProgressBar) rootView.findViewById(R.id.message_load_progress);
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);

        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        // Dragging or settling the list collapses the input panel, so the keyboard or panel gets
        // out of the way while the user scrolls.
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        container.proxy.shouldCollapseInputPanel();
                        break;
                }

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        
        // Only the first page (pageIndex 1) is loaded here. Older pages are added by the scroll
        // listener below.
        items = getAllIMMessageVoByOid(container.account,pageIndex,pageSize);

        // 初始化时，将过期的sending状态消息标记为失败
        long now = System.currentTimeMillis();
        for (IMMessageVo t : items) {
            // A message counts as stale when its status is 0 and it is more than 5000 ms old. For
            // example, one stamped 8 s ago gives 8000 > 5000, so it is set to -1 and the change is
            // written back to the database.
            if (t.status ==  0 && now - t.timestamp > 1000 * 5) {
                t.status = (-1);
                IMDbHelper.getInstance().updateIMMessageVo(t,false);
            }
        }
        
        // The page is reversed to match display order, so the newest message sits at the bottom,
        // which is where doScrollToBottom then positions the view.
        Collections.reverse(items);

        adapter = new MsgAdapter(items, container);
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);
        doScrollToBottom();
        
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        	@Override
        	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        		super.onScrolled(recyclerView, dx, dy);
        		LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstPosition = manager.findFirstCompletelyVisibleItemPosition();
				// This runs on every scroll event while the first row is fully visible. Each run
				// with history remaining queries the next page, so isHaveHistory is the only thing
				// that stops the queries. An empty page still advances pageIndex.
				if (firstPosition == 0 && isHaveHistory) {//滚动到顶部
					messageLoadProgress.setVisibility(View.VISIBLE);
					List<IMMessageVo> list = getAllIMMessageVoByOid(container.account,++pageIndex,pageSize);
	                if(list.isEmpty()){
	                	isHaveHistory =false;
	                } else {
	                	Collections.reverse(list);
	                	// Older messages go in front of the current ones. For example, with 20
	                	// rows shown and a new 20-row page, the former top row moves to index 20,
	                	// and scrolling to index 19 keeps the view just above it instead of
	                	// jumping to the new top.
	                	items.addAll(0,list);
	                	adapter.notifyItemRangeInserted(0, list.size());
	                	// Row 0 is refreshed again, probably so it can redraw content that depends
	                	// on its neighbours. The code only shows that it is notified.
	                	adapter.notifyItemChanged(0);
	                	recyclerView.scrollToPosition(list.size()-1);
	                }
	                // Keeps the progress bar up for at least 300 ms, so even an instant or empty
	                // page shows a brief spinner.
	                new Handler().postDelayed(new Runnable() {
	                    @Override
	                    public void run() {
	                    	messageLoadProgress.setVisibility(View.GONE);
	                    }
	                }, 300);
				}
			}
		});
    }

    /**
	 * 分页获取数据
	 * @param oid
	 * @param page
	 * @param size
	 * @return
	 */
	private List<IMMessageVo> getAllIMMessageVoByOid(String oid,int page, int size){
		List<IMMessageVo> list;
		// Group chats and one-to-one chats are stored separately, so the session type decides
		// which query reads container.account as the conversation id.
		if (container.sessionType == ChatTypeEnum.CHAT_GROUP) {
			list = IMDbHelper.getInstance().getAllGroupIMMessageVoByOid(oid,page,size);
		} else {
			list = IMDbHelper.getInstance().getAllIMMessageVoByOid(oid,page,size);
		}
		return list;
	}
	
	/**
     * ************************* 消息收发 **********************************
     */

    public void refreshMessageList() {
        // Posting to the UI thread lets receipt updates and other callers that run on background
        // threads refresh the adapter.
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void scrollToBottom() {
        // Going through uiHandler with a 200 ms delay lets the layout settle first, and lets
        // onBackPressed cancel the scroll.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, 200);
    }

    private void doScrollToBottom() {
    	// The target row comes from the adapter instead of items.size() - 1, so any rows the
    	// adapter adds after the data are respected.
    	messageListView.scrollToPosition(adapter.getBottomDataPosition());
    }

    // 发送消息后，更新本地消息列表
    public void onMsgSend(IMMessageVo message) {
        // Appends to the end without sorting, on the assumption that a just-sent message is the
        // newest.
        adapter.getData().add(message);
        adapter.notifyDataSetChanged();
        doScrollToBottom();
    }


    /**
     * Orders by ascending timestamp. Comparing the sign of the long difference avoids casting it
     * to int: a gap of 3,000,000,000 ms would wrap negative as an int, but here it still returns
     * 1.
     */
    private static Comparator<IMMessageVo> comp = new Comparator<IMMessageVo>() {

        @Override
        public int compare(IMMessageVo o1, IMMessageVo o2) {
            long time = o1.getTimestamp() - o2.getTimestamp();
            return time == 0 ? 0 : (time < 0 ? -1 : 1);
        }
    };

    public void onIncomingMessage(List<IMMessageVo> messages) {
    	
        // Visibility is checked before the list changes, so the result reflects what the user was
        // looking at when the messages arrived.
        boolean needScrollToBottom = isLastMessageVisible();
        boolean addedListItem = false;
        List<IMMessageVo> msgs =new ArrayList<>();
        for (IMMessageVo message : messages) {
            // Messages from other conversations are ignored. Only matching ones are added, and
            // then the whole list is re-sorted, because they may arrive out of order.
            if (isMyMessage(message)) {
            	items.add(message);
            	msgs.add(message);
                addedListItem = true;
            }
        }
        if(addedListItem){
        	sortMessages(items);
        	 adapter.notifyDataSetChanged();
        }
       

        // Only the last message in the batch decides whether to scroll or prompt. This expects a
        // non-empty list.
        IMMessageVo lastMsg = messages.get(messages.size() - 1);
        boolean isIncomingMsg = isMyMessage(lastMsg);
        if (isIncomingMsg) {
            if (needScrollToBottom) {
                doScrollToBottom();
            } else if (incomingMsgPrompt != null) {
                incomingMsgPrompt.show(lastMsg);
            }
        }
    }
    /**
     * Finds the stored copy by messageOid and replaces the whole object. The list is re-sorted
     * afterwards because the change may carry a new timestamp. A change for a message that is not
     * loaded is ignored.
     */
    public synchronized void onMessageChange(IMMessageVo event) {
      boolean flag =false;
        for (int i = 0; i < items.size(); i++) {
            String uuid = items.get(i).getMessageOid();
            if (uuid .equals(event.getMessageOid())){
            	IMLogX.d("onMessageChange: messageOid="+uuid);
            	IMLogX.d("onMessageChange: messages = "+ event);
                items.set(i,event);
                flag =true;
                break;
            }
        }
        if(flag){
	        sortMessages(items);
	        adapter.notifyDataSetChanged();
        }
    }

    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageListView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // True when the last fully visible row is at or past the adapter's bottom data position.
        return lastVisibleItemPosition >= adapter.getBottomDataPosition();
    }

    private void sortMessages(List<IMMessageVo> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    public boolean isMyMessage(IMMessageVo message) {
    	//判断正在聊天的是否是个人还是群
    	boolean isMyMessage = container.account.equals(message.getSenderOid())
    			&& message.getReceiverOid().equals(ImClient.getInstance().getUserVoOid());
        return container.sessionType == ChatTypeEnum.CHAT_GROUP 
        		? 
        			container.account.equals(message.getGroupOid()) 
        			: 
        				isMyMessage;
    }

    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            IMMessageVo message = items.get(i);
            // TextUtils.equals also handles a null oid. Returns -1 when no message matches.
            if (TextUtils.equals(message.getMessageOid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * ****************************** 长按菜单 **********************************
     */

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {
        @Override
        public void onFailedBtnClick(IMMessageVo message) {
            // 重发
            if (message.getStatus() == MsgASendStatusEnum.SEND_FAIL.status.intValue()) {
                resendMessage(message);
            }
        }

        @Override
        public void onViewHolderClick(View anchor, View contentView, IMMessageVo message) {
            // The two type checks are separate ifs, not else-if, so a message could match both of
            // them.
            if (message.type.equals(ChatMsgTypeEnum.PHOTO_MSG.type)) {
                WatchMessagePictureActivity.start(container.activity,message,false);
            }
            //点击会议消息，跳转指定页面
            if (message.type.equals(ChatMsgTypeEnum.MEETING_MSG.type)) {
                JSONObject object = JsonUtil.object(message.msg);
                if (object == null) {
                    IMLogX.d("chat","object = "+object);
                    return;
                }
                // The meeting message body is JSON whose "type" field chooses the detail screen
                // and whose "relationOid" field identifies the record. Types other than 1 to 7
                // open nothing.
                int type = JsonUtil.getInt(object, "type");
                String relationOid = JsonUtil.getString(object, "relationOid");
                switch (type){
                    case 1:
                        ApplyDetailsActivity.startNewTask(container.activity,relationOid,false);
                        break;
                    case 2:
                    case 5:
                    case 6:
                    case 7:
                        MeetingDetailsActivity.startNewTask(container.activity,relationOid);
                        break;
                    case 3:
                    	OrderingRestaurantOrderDetailsActivity.startNewTask(container.activity,relationOid);
                        break;
                    case 4:
                    	ManageRestaurantOrderDetailsActivity.startNewTask(container.activity,relationOid);
                        break;
                }
            }

        }

        @Override
        public void viewPeopleWhoHaveRead(IMMessageVo message) {
            if (mOnPopActionClickListener != null){
                mOnPopActionClickListener.viewPeopleWhoHaveRead(message);
            }
        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessageVo item) {
            // Returns true even when long-click is disabled, so the event is always consumed.
            if (container.proxy.isLongClickEnabled()) {
            	showItemPopMenu(adapter.getData().indexOf(item) ,item ,clickView);
            }
            return true;
        }
        
        /**
         * 重新发送消息
         * @param message
         */
        private void resendMessage(IMMessageVo message) {
			// Looks the message up again by oid in the live list, so the resent message is the
			// panel's own copy.
			int index = getItemIndex(message.getMessageOid());
			if (index < 0 || index >= items.size()) {
				return;
			}
			IMMessageVo item = items.get(index);
			// The old row is deleted from the database and the adapter before its oid changes,
			// because deleteItem matches on the oid.
			deleteItem(item);
			item.setStatus(MsgASendStatusEnum.SENDING.status);
			item.timestamp =System.currentTimeMillis();
			// The resent message gets a new timestamp and a new messageOid built from it, so it is
			// stored and shown as a new message at the bottom.
			item.messageOid=String.valueOf(item.timestamp);
			onMsgSend(item);
			ImClient.getInstance().sendMessage(item);
			
		}
        
        /**
         * Rebuilt on every long press. The popup's click handler uses the position it reports to
         * index into this list.
         */
        protected List<PopMenuAction> mPopActions = new ArrayList<>();
        
     // 长按弹窗菜单
		public void showItemPopMenu(final int index, final IMMessageVo messageInfo, View longClickView) {

			initPopActions(messageInfo);
			// Collect and forward are added for any non-null message, so for those this check only
			// stops a menu with no actions.
			if(mPopActions.size() == 0) return;
			
			final PopupList listPopupWindow = new PopupList(container.activity);
			List list = new ArrayList<>();
			for (PopMenuAction action : mPopActions) {
				list.add(action.getActionName());
			}
			listPopupWindow.show(longClickView, list, new PopupList.PopupListListener() {
				@Override
				public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
					return true;
				}

				@Override
				public void onPopupListClick(View contextView, int contextPosition, int position) {
					PopMenuAction action = mPopActions.get(position);
					if (action.getActionClickListener() != null) {
						action.getActionClickListener().onActionClick(index, messageInfo);
					}
				}
			});
			// Closes the popup automatically after 10 seconds if the user has not chosen anything.
			messageListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (listPopupWindow != null) {
						listPopupWindow.hidePopupListWindow();
					}
				}
			}, 10 * 1000);
		}

		private void initPopActions(final IMMessageVo msg) {
			if (msg == null)
				return;
			List<PopMenuAction> actions = new ArrayList<>();

			// copy text
			PopMenuAction action = new PopMenuAction();
			// Copy is offered only for text messages, because it copies the raw msg field.
			if (msg.type.equals(com.galvelix.base.enums.ChatMsgTypeEnum.TEXT_MSG.type) ) {
				action.setActionName("复制");
				action.setActionClickListener(new PopActionClickListener() {
					@Override
					public void onActionClick(int index, Object msg) {
						ClipboardUtil.clipboardCopyText(container.activity, ((IMMessageVo)msg).getMsg());
					}
				});
				actions.add(action);
			}

			// message collect
			action = new PopMenuAction();
			action.setActionName("收藏");
			action.setActionClickListener(new PopActionClickListener() {
				@Override
				public void onActionClick(int index, Object msg) {
					IMMessageVo message = ((IMMessageVo)msg);
					if (mOnPopActionClickListener != null){
						mOnPopActionClickListener.collect(message);
					}
				}
			});
			actions.add(action);
			
			// message forward
			action = new PopMenuAction();
			action.setActionName("转发");
			action.setActionClickListener(new PopActionClickListener() {
				@Override
				public void onActionClick(int index, Object msg) {
					// The chosen message is kept in a field because the forward finishes later,
					// when the person picker returns to onActivityResult.
					forwardMessage = ((IMMessageVo)msg);
					SelectDepartmentPersonnelConfig config = new SelectDepartmentPersonnelConfig();
					config.multi = false;
					SelectDepartmentPersonnelActivity.start(container.activity,config,REQUEST_CODE_FORWARD_PERSON);
					if (mOnPopActionClickListener != null){
						mOnPopActionClickListener.forwardMessage(forwardMessage);
					}
				}
			});
			actions.add(action);
			
			//自己的信息
			if (msg.isMySend()){
				// message revoke
				action = new PopMenuAction();
				action.setActionName("撤回");
				action.setActionClickListener(new PopActionClickListener() {
					@Override
					public void onActionClick(int index, Object msg) {
                        IMMessageVo tmp = (IMMessageVo)msg;
                        // Revoking is refused once the message is more than two minutes old, as
                        // measured by revokeTimeOut.
                        if (revokeTimeOut(tmp)){
                            CommonUtil.showToast("消息已发送超过2分钟，无法撤回");
                        } else {
                            ImClient.getInstance().revokeMessage(tmp);
                        }
                    }

				});
				actions.add(action);
                // message delete
                action = new PopMenuAction();
                action.setActionName("删除");
                action.setActionClickListener(new PopActionClickListener() {
                    @Override
                    public void onActionClick(int index, final Object msg) {
                        final IMMessageVo message = ((IMMessageVo)msg);
                        AlertDialog.Builder builder = new AlertDialog.Builder(container.activity);
                        builder.setTitle("删除消息");
                        builder.setMessage("确定删除该条消息？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteItem(message);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // The host listener is told about the delete as soon as the dialog opens,
                        // whatever the user chooses. The local delete happens only in the
                        // positive-button handler.
                        if (mOnPopActionClickListener != null) {
                            mOnPopActionClickListener.delMessage(message);
                        }
                    }
                });
                actions.add(action);
				// message resend
				if (msg.getStatus() == MsgASendStatusEnum.SEND_FAIL.status.intValue()) {
					action = new PopMenuAction();
					action.setActionName("重发");
					action.setActionClickListener(new PopActionClickListener() {
						@Override
						public void onActionClick(int index, Object obj) {
							resendMessage(msg);
						}
					});
					actions.add(action);
				}
			}
			//更新数据源
			mPopActions.clear();
			mPopActions.addAll(actions);
		}
    }

    private boolean receiveReceiptCheck(IMMessageVo message) {
        return true;
    }


    public void receiveReceipt() {
        // Marks the receipt position, then redraws from the UI thread.
        updateReceipt(items);
        refreshMessageList();
    }

    public void updateReceipt(final List<IMMessageVo> messages) {

        // find last receipt message
        int last = messages.size() - 1;
        // Scans from the newest message backward. receiveReceiptCheck returns true, so the last
        // message's oid goes to the adapter. An empty list sets nothing.
        for (int i = last; i >= 0; i--) {
            IMMessageVo message = messages.get(i);
            if (receiveReceiptCheck(message)) {
                adapter.setUuid(messages.get(i).getMessageOid());
                break;
            }
        }
    }

    private boolean sendReceiptCheck(IMMessageVo message) {
        return true;
    }

    public void sendReceipt() {
        // The receipt work only applies to one-to-one chats with a known account.
        if (container.account != null && container.sessionType == ChatTypeEnum.CHAT_P2P) {
            IMMessageVo lastMessage = getLastReceivedMessage();
            if (!sendReceiptCheck(lastMessage)){
                return;
            }
        }
    }

    private IMMessageVo getLastReceivedMessage() {
        IMMessageVo lastMessage = null;
        int index = items.size() - 1;
        // Walks backward from the newest item. sendReceiptCheck accepts any message, so this
        // returns the last item, or null when the list is empty.
        while (index >= 0) {
            IMMessageVo message = items.get(index);

            if (sendReceiptCheck(message)) {
                lastMessage = message;
                break;
            }

            index--;
        }

        return lastMessage;
    }

    private void registerObservers(boolean register) {
    }

   private boolean revokeTimeOut(IMMessageVo imMessageVo ){
       // The limit is 1000 * 60 * 2 = 120,000 ms. A message sent 90 s ago gives 90,000, which is
       // not over the limit, so it can still be revoked. The absolute value also covers timestamps
       // ahead of the local clock.
       return Math.abs(imMessageVo.timestamp - System.currentTimeMillis()) > 1000 * 60 * 2 ;
   }

    private void deleteItem(IMMessageVo item) {
    	// The database row is removed even if the message is not loaded. The adapter is only asked
    	// to remove it when an item with the same oid is found in items.
    	IMDbHelper.getInstance().deleteIMMessageVo(item);
        for (IMMessageVo messageVo : items) {
            if (messageVo.getMessageOid().equals(item.getMessageOid())) {
                adapter.deleteItem(item, false);
                break;
            }
        }
    }


    /**
     * ************************* 背景更换 **********************************
     */

    public void setChattingBackground(String uri, int color) {
        if (uri != null) {
            Uri backUri = Uri.parse(uri);
            // A file URI is decoded through the shared bitmap cache.
            if (backUri.getScheme().equalsIgnoreCase("file") && backUri.getPath() != null) {
                listviewBk.setImageBitmap(getBackground(backUri.getPath()));
            } else if (backUri.getScheme().equalsIgnoreCase("android.resource")) {
                List<String> path = backUri.getPathSegments();
                if (path == null || path.size() != 2) {
                    return;
                }

                String type = path.get(0);
                String name = path.get(1);
                String pkg = backUri.getHost();

                int id = container.activity.getResources().getIdentifier(name, type, pkg);
                if (id != 0) {
                    listviewBk.setBackgroundResource(id);
                }
            }
        } else if (color != 0) {
            listviewBk.setBackgroundColor(color);
        }
    }

    /**
     * ************************* 设置 **********************************
     */
    private void setEarPhoneMode(boolean earPhoneModeEnable) {
        // Saves the mode to preferences and pushes it to the shared audio controller. onResume
        // calls this with the stored value to reapply it.
        UserPreferences.setEarPhoneModeEnable(earPhoneModeEnable);
        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(earPhoneModeEnable);
    }

    private Bitmap getBackground(String path) {
        // The cached bitmap is reused only for the same path. Otherwise the old bitmap is recycled
        // before a new one is decoded, so only one background bitmap is held at a time across all
        // panels.
        if (background != null && path.equals(background.first) && background.second != null) {
            return background.second;
        } else {
            if (background != null && background.second != null) {
                background.second.recycle();
            }

            Bitmap bm = null;
            if (path.startsWith("/android_asset")) {
                // Strips the leading asset directory. For "/android_asset/bg/a.png", indexOf("/",
                // 1) is 14, so the asset name becomes "bg/a.png".
                String asset = path.substring(path.indexOf("/", 1) + 1);
                try {
                    InputStream ais = container.activity.getAssets().open(asset);
                    // Sampled to about the screen size to limit memory use. If opening or decoding
                    // fails, bm stays null and null is cached for this path.
                    bm = BitmapDecoder.decodeSampled(ais, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                    ais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                bm = BitmapDecoder.decodeSampled(path, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
            }

            background = new Pair<>(path, bm);

            return bm;
        }
    }
	
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    private static final int REQUEST_CODE_FORWARD_TEAM = 2;

    private IMMessageVo forwardMessage;
    private OnPopActionClickListener mOnPopActionClickListener;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled pickers are ignored.
        if (resultCode != -1) {
            return;
        }
        // The picker returns the selected person under "org_struct_info". Without it, nothing is
        // forwarded.
        UserInfo userInfo = (UserInfo) data.getSerializableExtra("org_struct_info");
        if (userInfo != null) {
            switch (requestCode) {
                case REQUEST_CODE_FORWARD_PERSON:
                    doForwardMessage(userInfo.getImUserId(), ChatTypeEnum.CHAT_P2P);
                    // After forwarding to a person, their one-to-one chat is opened.
                    P2PMessageActivity.start(container.activity,userInfo.getImUserId(), null);
                    break;
                case REQUEST_CODE_FORWARD_TEAM:
                    doForwardMessage(userInfo.getImUserId(), ChatTypeEnum.CHAT_GROUP);
                    break;
            }
            
        }
    }
    
    private void doForwardMessage(String sessionId, ChatTypeEnum sessionType) {
        // A null result means this message type cannot be forwarded.
        IMMessageVo forward = MessageBuilder.createForwardMessage(forwardMessage, sessionId, sessionType);
        if (forward == null) {
            CommonUtil.showToast("该类型不支持转发");
            return;
        }

        // When the target is the conversation already shown, sending goes through the container
        // proxy. Other targets are sent straight through the IM client.
        if (sessionId.equals(container.account)) {
            container.proxy.sendMessage(forward);
        } else {
            ImClient.getInstance().sendMessage(forward);
        }
        CommonUtil.showToast("转发消息成功");
    }

    public void setmOnPopActionClickListener(OnPopActionClickListener mOnPopActionClickListener) {
        this.mOnPopActionClickListener = mOnPopActionClickListener;
    }

    /**
     * Lets the host screen handle the delete, collect, forward and read-list actions that this
     * panel only reports.
     */
    public interface OnPopActionClickListener{

        void delMessage(IMMessageVo message);

        void collect(IMMessageVo message);

        void forwardMessage(IMMessageVo message);

        void viewPeopleWhoHaveRead(IMMessageVo message);
    }
}
