/*
 * Binds chat messages to a RecyclerView by registering one item delegate per message kind: tip,
 * meeting notice, fallback text, emoji text, picture, audio and file, most in a sent (right) and a
 * received (left) form chosen by isMySend. Every delegate's convert first calls basicAttribute,
 * which fills the shared parts of a row (read label, nickname, avatar, send spinner, failure icon,
 * time header) and wires its clicks to the ViewHolderEventListener; a delegate may then replace
 * some of those listeners. Binding a received unread message also queues its oid in mList. A
 * Handler-posted runnable reports the batch as read 300 ms after the last such bind, then marks
 * the oids the server returns as read in the local database.
 */
package com.mimedex.bengbuoa.ztest.chat.model.list;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.IUser;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.ztest.NimUIKit;
import com.mimedex.bengbuoa.ztest.NimUIKitImpl;
import com.mimedex.bengbuoa.ztest.chat.FriendInfoActivity;
import com.mimedex.bengbuoa.ztest.chat.audio.MessageAudioControl;
import com.mimedex.bengbuoa.ztest.chat.emoji.MoonUtil;
import com.mimedex.bengbuoa.ztest.chat.file.FileDownloadActivity;
import com.mimedex.bengbuoa.ztest.chat.file.FileIcons;
import com.mimedex.bengbuoa.ztest.chat.helper.IUserInfoProvider;
import com.mimedex.bengbuoa.ztest.chat.helper.UserInfoProvider;
import com.mimedex.bengbuoa.ztest.chat.session.Container;
import com.mimedex.bengbuoa.ztest.chat.util.DateTimeUtil;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;
import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.data.IMLogX;
import com.galvelix.model.IMMessageVo;
import com.galvelix.msg.JsonUtil;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.IMImageUitls;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 消息列表项的适配器
 */
public class MsgAdapter extends MultiItemTypeAdapter<IMMessageVo> {

    private PublishSubject<String> mPublishSubject = PublishSubject.create();
    /**
     * Pending oids of received unread messages. addOid keeps entries unique, and an oid leaves the
     * list only when the server's read-report reply names it, so unacknowledged oids go out again
     * with the next batch.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Static, so one provider is shared by every MsgAdapter instance; basicAttribute looks up
     * sender names and avatars through it.
     */
    static IUserInfoProvider userInfoProvider = new UserInfoProvider();

    /**
     * Supplies the activity used as adapter context and for starting FriendInfoActivity, the
     * account checked before queuing receipts, and the session type sent with read reports.
     */
    private Container container;
    /**
     * May be null; every call site checks it first, so rows still bind and clicks do nothing
     * without a listener.
     */
    private ViewHolderEventListener eventListener;


    private static final String TAG = "MsgAdapter";

    /**
     * 消息项被点击的监听器
     */
    public interface ViewHolderEventListener {

        void onViewHolderClick(View v, View itemView, IMMessageVo item);

        /**
         * The adapter's own long-click handlers return true whenever a listener is set, whatever
         * this method returns.
         */
        boolean onViewHolderLongClick(View v, View itemView, IMMessageVo item);

        /**
         * Called when the read/unread label under a row is tapped.
         */
        void viewPeopleWhoHaveRead(IMMessageVo imMessageVo);                //查看谁已读

        /**
         * Called when the failure icon shown for SEND_FAIL messages is tapped.
         */
        void onFailedBtnClick(IMMessageVo item);//重发

    }

    /**
     * container must not be null, since its activity is read in the super call.
     */
    public MsgAdapter(List<IMMessageVo> datas, final Container container) {
        super(container.activity, datas);

        this.container = container;

        createPublishSubject();

        // Tip messages show the raw msg text in a notification row, for sent and received messages
        // alike.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_notification;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return bean.getType().equals(ChatMsgTypeEnum.TIP_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);

                holder.setText(R.id.message_item_notification_label, imMessageVo.getMsg());

            }
        });


        // Meeting notices get a title, a body and a time, all derived from the message's JSON.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_system_notification;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return bean.getType().equals(ChatMsgTypeEnum.MEETING_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);

                holder.setText(R.id.message_title, getTitle(imMessageVo));
                holder.setText(R.id.message_content, getContent(imMessageVo));
                holder.setText(R.id.message_time, TimeUtils.getString(imMessageVo.timestamp, 0, 86400000));

                // Clicks on the notification block go to onViewHolderClick with this row's item
                // and root view.
                holder.getView(R.id.llsystemnotification).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onViewHolderClick(v, holder.getConvertView(), imMessageVo);
                        }
                    }
                });
            }

            // Parses msg as JSON and maps its integer type to a fixed label: 1, 2, 5, 6 and 7 each
            // have their own label, 3 and 4 share one, and any other value, or a msg that is not
            // JSON, gives an empty title.
            String getTitle(IMMessageVo item){

                String msg = item.getMsg();

                String sType = "";

                JSONObject jsonObjectMessage = JsonUtil.object(msg);
                if (jsonObjectMessage == null) {
                    IMLogX.d("ycw", "object = " + jsonObjectMessage);
                } else {
                    int type = JsonUtil.getInt(jsonObjectMessage, "type");
                    switch (type) {
                        case 1:
                            sType = "审批通知";
                            break;
                        case 2:
                            sType = "会议通知";
                            break;
                        case 5:
                            sType = "会议提醒";
                            break;
                        case 6:
                            sType = "会议变更";
                            break;
                        case 7:
                            sType = "会议取消";
                            break;
                        case 3:
                        case 4:
                            sType = "订餐通知";
                            break;

                    }
                }


                return sType;

            }
            // Unlike getTitle, types 2, 5, 6 and 7 take their text from the target field: e.g.
            // target {"title":"A","description":"B"} yields "A\nB". Types 1, 3 and 4 reuse the
            // same labels as the title; other types, or a msg or target that is not JSON, give an
            // empty string.
            String getContent(IMMessageVo item) {
                String sType = "";
                String message = item.getMsg();
                String target = item.getTarget();
                JSONObject jsonObjectMessage = JsonUtil.object(message);

                if (jsonObjectMessage == null) {
                    IMLogX.d("ycw", "object = " + jsonObjectMessage);
                } else {
                    int type = JsonUtil.getInt(jsonObjectMessage, "type");
                    switch (type) {

                        case 1:
                            sType = "审批通知";
                            break;
                        case 3:
                        case 4:
                            sType = "订餐通知";
                            break;
                        case 2:
                        case 6:
                        case 7:
                        case 5:
                            JSONObject jsonObjectTarget = JsonUtil.object(target);
                            if(jsonObjectTarget == null){
                                break;
                            }

                            String title = JsonUtil.getString(jsonObjectTarget, "title");
                            String description = JsonUtil.getString(jsonObjectTarget, "description");
                            sType = title + "\n" + description;
                            break;

                    }
                }
                return sType;
            }
        });


        // Fallback for messages whose type ChatMsgTypeEnum.isNotExist reports true: the sent side
        // shows the raw msg as plain text, with no emoji parsing and no long-click listener on the
        // text view itself.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_text_right;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return bean.isMySend() && ChatMsgTypeEnum.isNotExist(bean.getType());
            }

            @Override
            public void convert(ViewHolder holder, IMMessageVo imMessageVo, int position) {
                basicAttribute(holder, imMessageVo, position);

                holder.setText(R.id.nim_message_item_text_body, imMessageVo.getMsg());


            }
        });
        // Received counterpart of the fallback, using the left-aligned text layout.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_text_left;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return !bean.isMySend() && ChatMsgTypeEnum.isNotExist(bean.getType());
            }

            @Override
            public void convert(ViewHolder holder, IMMessageVo imMessageVo, int position) {
                basicAttribute(holder, imMessageVo, position);

                holder.setText(R.id.nim_message_item_text_body, imMessageVo.getMsg());


            }
        });


        // Sent text messages: emoji codes in the text become image spans aligned to the bottom,
        // and links in the text become clickable.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_text_right;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.TEXT_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {
                basicAttribute(holder, imMessageVo, position);

                TextView textView = holder.getView(R.id.nim_message_item_text_body);
                //显示消息
                String text = imMessageVo.getMsg();

                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, ImageSpan.ALIGN_BOTTOM);
                textView.setMovementMethod(LinkMovementMethod.getInstance());      //支持点击链接
                // The text view gets its own long-click listener so a long press on the text
                // reaches onViewHolderLongClick; it returns true only when a listener is set, so
                // otherwise the press is not consumed.
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (eventListener != null) {
                            eventListener.onViewHolderLongClick(v, holder.getConvertView(), imMessageVo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

            }

        });

        // Same binding as the sent text delegate, for received text messages in the left layout.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_text_left;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return !bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.TEXT_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {
                basicAttribute(holder, imMessageVo, position);

                TextView textView = holder.getView(R.id.nim_message_item_text_body);
                //显示消息
                String text = imMessageVo.getMsg();

                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, ImageSpan.ALIGN_BOTTOM);
                textView.setMovementMethod(LinkMovementMethod.getInstance());      //支持点击链接
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (eventListener != null) {
                            eventListener.onViewHolderLongClick(v, holder.getConvertView(), imMessageVo);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

            }

        });

        // Both picture delegates size the thumbnail through loadImage before the image is loaded.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_picture_right;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.PHOTO_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);

                //得到image
                ImageView imageView = holder.getView(R.id.message_item_thumb_thumbnail);

                //加载图片
                loadImage(imMessageVo, imageView);

            }

        });

        // Received picture messages, bound the same way in the left-aligned layout.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_picture_left;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return !bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.PHOTO_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);

                //得到image
                ImageView imageView = holder.getView(R.id.message_item_thumb_thumbnail);

                //加载图片
                loadImage(imMessageVo, imageView);

            }

        });

        // Audio messages: the AudioItem view is bound to the message and to the shared
        // MessageAudioControl instance for this context.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_audio_right;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {

                return bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.MUSIC_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);

                //得到audioItem
                AudioItem audioItem = holder.getView(R.id.audioItem);
                audioItem.setMessage(imMessageVo, MessageAudioControl.getInstance(mContext));

                // The click listener set on this frame below replaces the one basicAttribute
                // installed, so a tap starts playback through AudioItem instead of calling
                // onViewHolderClick; basicAttribute's long-click listener stays in place.
                FrameLayout frameLayout = holder.getView(R.id.message_item_content);
                frameLayout.setBackground(null);

                //播放
                frameLayout.setOnClickListener(new View.OnClickListener() {//点击play播放
                    @Override
                    public void onClick(View v) {
                        audioItem.onItemClick(imMessageVo);
                    }
                });

            }

        });

        // Received audio messages, bound the same way in the left-aligned layout.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_audio_left;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return !bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.MUSIC_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);


                //得到audioItem
                AudioItem audioItem = holder.getView(R.id.audioItem);
                audioItem.setMessage(imMessageVo, MessageAudioControl.getInstance(mContext));

                FrameLayout frameLayout = holder.getView(R.id.message_item_content);
                frameLayout.setBackground(null);

                //播放
                frameLayout.setOnClickListener(new View.OnClickListener() {//点击play播放
                    @Override
                    public void onClick(View v) {
                        audioItem.onItemClick(imMessageVo);
                    }
                });

            }

        });

        // These view fields belong to the delegate, not the row, and are reassigned on every
        // convert, so they only ever refer to the row currently being bound.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            private ImageView fileIcon;
            private TextView fileNameLabel;
            private TextView fileStatusLabel;
            private ProgressBar progressBar;

            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_file_right;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.FILE_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {


                basicAttribute(holder, imMessageVo, position);

                View v = holder.getConvertView();

                fileIcon = v.findViewById(R.id.message_item_file_icon_image);
                fileNameLabel = v.findViewById(R.id.message_item_file_name_label);
                fileStatusLabel = v.findViewById(R.id.message_item_file_status_label);
                progressBar = v.findViewById(R.id.message_item_file_transfer_progress_bar);

                //文件名图标
                String fileName = FileUtil.getFileNameFromPath(imMessageVo.filePath);

                // Sent files take their name from the local filePath, while the received delegate
                // uses the fileName field; the small icon is chosen from that name.
                int resId = FileIcons.smallIcon(fileName);
                fileIcon.setImageResource(resId);

                //设置文件名
                fileNameLabel.setText(fileName);

                // The click listener set here replaces basicAttribute's on the content frame, so a
                // tap opens FileDownloadActivity for the message instead of calling
                // onViewHolderClick.
                FrameLayout frameLayout=holder.getView(R.id.message_item_content);

                //设置点击事件
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileDownloadActivity.start(mContext, imMessageVo);
                    }
                });


            }

        });

        // Received file messages, bound like the sent ones but in the left-aligned layout.
        addItemViewDelegate(new ItemViewDelegate<IMMessageVo>() {
            private ImageView fileIcon;
            private TextView fileNameLabel;
            private TextView fileStatusLabel;
            private ProgressBar progressBar;

            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_message_item_file_left;
            }

            @Override
            public boolean isForViewType(IMMessageVo bean, int position) {
                return !bean.isMySend() && bean.getType().equals(ChatMsgTypeEnum.FILE_MSG.type);
            }

            @Override
            public void convert(ViewHolder holder, final IMMessageVo imMessageVo, int position) {

                basicAttribute(holder, imMessageVo, position);

                View v = holder.getConvertView();

                fileIcon = v.findViewById(R.id.message_item_file_icon_image);
                fileNameLabel = v.findViewById(R.id.message_item_file_name_label);
                fileStatusLabel = v.findViewById(R.id.message_item_file_status_label);
                progressBar = v.findViewById(R.id.message_item_file_transfer_progress_bar);

                //文件名图标
                String fileName = imMessageVo.fileName;

                // The name comes straight from the message's fileName field, unlike the sent side,
                // which derives it from filePath.
                int resId = FileIcons.smallIcon(fileName);
                fileIcon.setImageResource(resId);

                //设置文件名
                fileNameLabel.setText(fileName);

                FrameLayout frameLayout=holder.getView(R.id.message_item_content);
                //设置点击事件
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileDownloadActivity.start(mContext, imMessageVo);
                    }
                });


            }

        });

    }

    /**
     * Sizes the thumbnail from the stored imgW and imgH, writes that size into the view's layout
     * params, and loads the file URL at exactly that size.
     */
    private void loadImage(IMMessageVo item, ImageView imageView) {
        int w = item.imgW;
        int h = item.imgH;
        // A zero width or height means no size is known. The image is then loaded at its own size
        // and the method returns, which also avoids dividing by zero below.
        if (w == 0 || h == 0) {
            ViewGroup.LayoutParams wrapParams = imageView.getLayoutParams();
            wrapParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(wrapParams);
            ImageUtil.loadImage(imageView, IMImageUitls.getFileUrl(item), new RequestOptions());
            return;
        }

        int newWidth;
        int newHeight;
        // Landscape or square images are capped at 45% of the display width, portrait ones at 20%
        // of the display height, and neither is enlarged past its own size; the other side keeps
        // the aspect ratio with integer division. E.g. w=1000, h=500 on a 1080-wide display:
        // newWidth=min(486,1000)=486, newHeight=486*500/1000=243.
        if (w >= h) {
            //宽度最大为屏幕宽度的0.45
            newWidth = Math.min((int) (ScreenUtil.getDisplayWidth() * 0.45), w);
            newHeight = newWidth * h / w;
        } else {
            //高度最大为屏幕高度的0.2
            newHeight = Math.min((int) (ScreenUtil.getDisplayHeight() * 0.2), h);

            // E.g. w=300, h=600 on a 1920-high display: newHeight=min(384,600)=384,
            // newWidth=384*300/600=192.
            newWidth = newHeight * w / h;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = newHeight;
        layoutParams.width = newWidth;
        imageView.setLayoutParams(layoutParams);

        String path = IMImageUitls.getFileUrl(item);
        // overrideOf makes Glide load the image at the computed size, matching the layout params
        // set just above.
        ImageUtil.loadImage(imageView, path,
                RequestOptions.overrideOf(newWidth, newHeight));


    }

    /**
     * Binds the parts every row shares. Each view is looked up and skipped when it is null,
     * because not every layout contains all of them. Delegates call this first, so any listener
     * they set afterwards on the same view replaces the one set here.
     */
    private void basicAttribute(final ViewHolder holder, final IMMessageVo imMessageVo, int position) {

        // The row's root view carries the message as its tag, so code that holds only the view can
        // get the item back.
        holder.getConvertView().setTag(imMessageVo);

        //记录当前消息oid，延迟300毫秒后将集合拼成字符串批量上报已读
        sendReceipt(imMessageVo);

        //已读未读
        TextView textViewAlreadyRead = holder.getView(R.id.textViewAlreadyRead);
        if (textViewAlreadyRead != null) {

            //如果是自己发送的消息，就显示已读、未读，否则不显示
            textViewAlreadyRead.setVisibility(imMessageVo.isMySend() ? View.VISIBLE : View.GONE);

            // Received messages never count as read here, though their label is hidden anyway.
            boolean isRead = imMessageVo.isRead == 1 && imMessageVo.isMySend();
            String readStr = "";

            if (imMessageVo.getSessionType() == ChatTypeEnum.CHAT_P2P) {

                readStr = isRead ? "已读" : "未读";

                //设置字体颜色
                textViewAlreadyRead.setTextColor(isRead ? ContextCompat.getColor(mContext, R.color.color_black_333333) : ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(mContext)));//根据不同主题设置不同颜色
            } else if (imMessageVo.getSessionType() == ChatTypeEnum.CHAT_GROUP) {
                int readNumParam = imMessageVo.getIsReadNum();
                // Group example: isReadNum 3 gives count 2 and the text "2已读"; isReadNum 1 or less
                // gives count ≤ 0 and "未读", as does a message that is not read.
                int count = readNumParam - 1;
                readStr = (!isRead || count <= 0) ? "未读" : (count+"已读");
                textViewAlreadyRead.setTextColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(mContext)));
            }


            // Only P2P and group sessions set readStr; any other session type shows empty text.
            textViewAlreadyRead.setText(readStr);


            textViewAlreadyRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.viewPeopleWhoHaveRead(imMessageVo);
                    }
                }
            });

        }

        //头像，和名字
        ImageView messageItemPortraitLeft = holder.getView(R.id.message_item_portrait_left);
        TextView messageItemNickname = holder.getView(R.id.message_item_nickname);
        // Sender info is looked up by senderOid and is null when unknown, in which case the
        // nickname is set to an empty string.
        final IUser userInfo = userInfoProvider.getUserInfo(imMessageVo.senderOid);

        if (messageItemNickname != null) {
            //昵称
            String str = (userInfo != null) ? userInfo.getName() : "";

            messageItemNickname.setText(str);

        }


        // With no user info the avatar is cleared and its click listener removed, so a recycled
        // view does not keep the previous sender's image and listener.
        if (messageItemPortraitLeft != null && userInfo != null) {
            String avatar = userInfo.getAvatar();
            ImageUtil.loadCircleImage(mContext, messageItemPortraitLeft, avatar);


            //如果是自己，默认不能点进去查看详情
            messageItemPortraitLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens FriendInfoActivity for that user, except when the
                    // oid is the logged-in user's own.
                    String key = userInfo.getIMoid();
                    if(!key.equals(ImClient.getInstance().getUserVoOid())) {

                        FriendInfoActivity.start(container.activity,key);
                    }
                }
            });
        } else if (messageItemPortraitLeft != null) {
            Glide.with(mContext).clear(messageItemPortraitLeft);
            messageItemPortraitLeft.setImageResource(R.drawable.default_user);
            messageItemPortraitLeft.setOnClickListener(null);
        }

        ProgressBar messageItemProgress = holder.getView(R.id.message_item_progress);
        //loading圆圈
        if (messageItemProgress != null) {
            // The spinner shows only while the status is SENDING; every other status hides it, so
            // a recycled row does not keep a previous message's spinner.
            if (imMessageVo.getStatus() == MsgASendStatusEnum.SENDING.status) {
                messageItemProgress.setVisibility(View.VISIBLE);
            } else {
                messageItemProgress.setVisibility(View.GONE);
            }
        }

        //发送失败的红色感叹号
        ImageView messageItemAlert = holder.getView(R.id.message_item_alert);
        if (messageItemAlert != null) {
            // The alert icon shows only for SEND_FAIL and is hidden for every other status.
            if (imMessageVo.getStatus() == MsgASendStatusEnum.SEND_FAIL.status) {
                messageItemAlert.setVisibility(View.VISIBLE);
            } else {
                messageItemAlert.setVisibility(View.GONE);
            }

            // Tapping the failure icon hands the message to onFailedBtnClick.
            messageItemAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onFailedBtnClick(imMessageVo);
                    }
                }
            });
        }


        //长按点击事件
        FrameLayout messageItemContent = holder.getView(R.id.message_item_content);
        if (messageItemContent != null) {

            // These go on the content frame. Delegates that set their own click listener
            // afterwards override the click handling but keep this long click.
            messageItemContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (eventListener != null) {
                        eventListener.onViewHolderLongClick(v, holder.getConvertView(), imMessageVo);

                        return true;
                    } else {
                        return false;
                    }
                }
            });
            //click
            messageItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onViewHolderClick(v, holder.getConvertView(), imMessageVo);
                    }
                }
            });
        }

        //时间展示，与上一条间隔5分钟以上才显示
        TextView messageItemTime = holder.getView(R.id.message_item_time);
        if (messageItemTime != null) {
            // A time header shows on the first row and whenever the gap from the previous row's
            // timestamp is at least 5*60*1000 = 300000 ms. E.g. 10:00:00 then 10:04:59 is 299000
            // ms, so the second row hides it; 10:05:00 would show it.
            if (position > 0) {
                IMMessageVo last = getItem(position - 1);
                if (last != null) {
                    long time = imMessageVo.timestamp - last.timestamp;
                    if (time >= 5 * 60 * 1000) {
                        messageItemTime.setVisibility(View.VISIBLE);
                        messageItemTime.setText(DateTimeUtil.getTimeFormatText(new Date(imMessageVo.timestamp)));
                    } else {
                        messageItemTime.setVisibility(View.GONE);
                    }
                }
            } else {
                messageItemTime.setVisibility(View.VISIBLE);
                messageItemTime.setText(DateTimeUtil.getTimeFormatText(new Date(imMessageVo.timestamp)));
            }
        }


    }


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * Sends all pending oids in mList as one comma-joined string, e.g. [a, b] becomes "a,b",
     * together with the session's type code.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //发送已读回执
            String splitOid = TextUtils.join(",", mList);

            LogX.d(TAG, "messageOid = " + splitOid);
            ImManager.updateReadMessage(splitOid, container.sessionType.type, new IMApiSuccessAction<ImResultBase<String>>() {
                @Override
                public void onSuccess(ImResultBase<String> result) {
                    LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");

                    // The reply data is a comma-separated list of oids; an empty reply leaves
                    // every oid pending.
                    String data = result.data;
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    String[] split = data.split(",");
                    for (int index = 0; index < split.length; index++) {
                        String oid = split[index];

                        // Removing the acknowledged oids means only unconfirmed ones are sent
                        // again in a later batch.
                        removeOid(oid);

                        // The local copy, when present, is marked read and saved, so later binds
                        // of that message skip it in sendReceipt.
                        IMMessageVo load = IMDbHelper.getInstance().getImMessageVoDao().load(oid);
                        if (load != null) {
                            load.setIsRead(1);
                            IMDbHelper.getInstance().updateIMMessageVo(load, true);
                        }
                    }

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Errors are only logged; the oids stay in mList and go out with the next
                    // report.
                    LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");


                }
            });


        }
    };

    /**
     * 别人发的消息，需要上报已读  ,我自己发的消息，不需要
     */
    public void sendReceipt(IMMessageVo imMessageVo) {
        //如果不需要处理
        if (!NimUIKitImpl.getOptions().shouldHandleReceipt) {
            return;
        }

        //如果处理，那还必须有账号
        if (container.account == null) {
            return;
        }

        //如果是我自己发的消息,直接忽略
        if (imMessageVo.isMySend()) {
            return;
        } else {
            //其他人发的消息，判断已读、未读
            if (imMessageVo.getIsRead() == 1) {
                return;
            }

        }

        LogX.d(TAG, "sendReceipt() called with: imMessageVo = [" + imMessageVo + "]");
        // Duplicates are ignored by addOid, so rebinding the same row does not repeat its oid in
        // the batch.
        addOid(imMessageVo.getMessageOid());

        // Removing every pending callback before posting again debounces the report: binds that
        // come less than 300 ms apart keep pushing it back, and one request then covers all of
        // them. This also drops any other message queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mRunnable, 300);

    }


    private void createPublishSubject() {

        mPublishSubject.debounce(500, TimeUnit.MILLISECONDS)
                .compose(RxUtil.<String>normalSchedulers())
                .subscribe();


    }

    public void addOid(String oid) {
        if (!mList.contains(oid)) {
            mList.add(oid);
        }
    }

    public void removeOid(String oid) {
        // Removes one matching entry; an oid that is not in the list is ignored.
        mList.remove(oid);
    }


    private IMMessageVo getItem(int position) {
        // Reads mDatas directly and throws if position is out of range; basicAttribute only calls
        // it with position - 1, which is at least 0.
        return mDatas.get(position);
    }

    public List<IMMessageVo> getData() {
        return mDatas;
    }

    public int getDataSize() {
        return mDatas.size();
    }

    /**
     * Also refreshes the whole list through notifyDataSetChanged.
     */
    public void remove(int index) {
        mDatas.remove(index);
        notifyDataSetChanged();
    }
    /**
     * Returns -1 for an empty list.
     */
    public int getBottomDataPosition() {
        return mDatas.size() - 1;
    }
    /**
     * Does not notify the adapter, so the caller must refresh the view afterwards.
     */
    public void clearData() {
        mDatas.clear();
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Scans for the first item that isTheSame reports as matching and removes it by index; a null
     * item or no match changes nothing.
     */
    public void deleteItem(IMMessageVo deleteItem, boolean isRelocateAnchor) {
        if (deleteItem == null) {
            return;
        }
        //遍历集合找到相同的消息并删除
        int position = 0;
        boolean findDeleteItem = false;

        for (IMMessageVo item : getData()) {
            if (!item.isTheSame(deleteItem)) {
                position++;
                continue;
            }
            findDeleteItem = true;
            break;
        }


        if (findDeleteItem && position < getDataSize()) {

            remove(position);
        }

    }

    /**
     * Kept only for callers, through setUuid and getUuid.
     */
    private String messageId;

    public void setUuid(String uuid) {
        messageId = uuid;
    }

    public String getUuid() {
        return messageId;
    }


}
