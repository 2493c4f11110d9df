/*
 * Runs the chat screen of a single session. The arguments give the session id and type, and
 * onActivityCreated builds a Container and a MessageListPanelEx over the inflated layout. It then
 * wires the input panel and registers two IM observers, which onDestroyView removes again. Text,
 * pictures, files and voice all end in sendMessage, which makes the timestamp unique, adds the
 * message to the list and hands it to ImClient. Incoming and changed messages are posted to the
 * main thread before reaching the list, and the emoji grid and more panel are toggled so at most
 * one is open.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.MessageBuilder;
import com.galvelix.model.ReadAndUnReadGroupMembers;
import com.galvelix.model.UserVo;
import com.galvelix.util.IMDbHelper;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.param.CollectionParams;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.ztest.NimUIKit;
import com.mimedex.bengbuoa.ztest.chat.audio.AudioRecorder;
import com.mimedex.bengbuoa.ztest.chat.audio.IAudioRecordCallback;
import com.mimedex.bengbuoa.ztest.chat.audio.MessageAudioControl;
import com.mimedex.bengbuoa.ztest.chat.audio.RecordType;
import com.mimedex.bengbuoa.ztest.chat.emoji.MoonUtil;
import com.mimedex.bengbuoa.ztest.chat.emoji.StickerManager;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.FileInfo;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.MediaStoreActivity;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.DefaultImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;
import com.mimedex.bengbuoa.ztest.chat.model.list.MessageListPanelEx;
import com.mimedex.bengbuoa.ztest.chat.session.Container;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat of one session: the message list (MessageListPanelEx) over an input panel for text
 * with emoji, pictures, files and voice. Messages go out through ImClient; new and changed
 * messages from the IM SDK are passed on to the list.
 * <p>
 * The long-press "收藏" saves the message to the user's collection (OA), and a tap on the read
 * label of one's own group message lists who has read it.
 * <p>
 * Arguments: the chat screen's extras ("account", "customization") plus "type", a ChatTypeEnum.
 * Pickers are started from the activity, which hands every result to onActivityResult.
 */
public class MessageFragment extends BaseFragment implements Container.ModuleProxy, View.OnClickListener {

    /**
     * Key of the session id in the arguments; a missing or empty value closes the activity in
     * onActivityCreated.
     */
    public static final String EXTRA_ACCOUNT = "account";

    public static final String EXTRA_CUSTOMIZATION = "customization";

    /**
     * Holds a ChatTypeEnum as a Serializable; when missing, the session is treated as CHAT_P2P.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Request codes of the two pickers; any other code reaching onActivityResult goes to the
     * message list.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x201;

    private static final int REQUEST_CODE_PICK_FILE = 0x202;

    /**
     * Time of the last message sent from a chat screen: a message's oid and its send receipt are
     * keyed by its timestamp, so two messages must never share one.
     */
    private static long lastMessageTime;

    private String sessionId;

    private ChatTypeEnum sessionType;

    private Container container;

    private MessageListPanelEx messageListPanel;

    /**
     * Set by reloadOnResume() and used up by the next onResume.
     */
    private boolean reloadOnResume;

    /**
     * Bound to the looper of the thread that creates the fragment; it runs the max-time stop of a
     * recording and is cleared in onDestroyView.
     */
    private final Handler uiHandler = new Handler();

    private EditText editText;

    private TextView recordButton;

    private TextView switchButton;

    private TextView moreButton;

    private TextView sendButton;

    private GridView emojiGrid;

    private View morePanel;

    private AudioRecorder audioRecorder;

    /**
     * True while the finger is above the record button's top edge; releasing then discards the
     * recording.
     */
    private boolean recordCancelled;

    public static MessageFragment newInstance(Bundle extras, ChatTypeEnum sessionType) {
        // Copies extras so adding EXTRA_TYPE leaves the caller's Bundle unchanged; null extras
        // give arguments holding only the type.
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putSerializable(EXTRA_TYPE, sessionType);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in contentView because MessageListPanelEx is built on it in onActivityCreated.
        contentView = inflater.inflate(R.layout.chat_fragment_message, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        sessionId = args.getString(EXTRA_ACCOUNT);
        sessionType = (ChatTypeEnum) args.getSerializable(EXTRA_TYPE);
        if (sessionType == null) {
            sessionType = ChatTypeEnum.CHAT_P2P;
        }
        // Without a session nothing can load, so the activity closes and the rest of setup,
        // observers included, is skipped.
        if (TextUtils.isEmpty(sessionId)) {
            showToast("会话不存在");
            getActivity().finish();
            return;
        }
        container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, contentView, false, false);
        messageListPanel.setmOnPopActionClickListener(popActionListener);
        initInputPanel();
        // Registered last, after messageListPanel exists.
        registerObservers(true);
    }

    /**
     * Reads the list again from the database when the screen comes back, e.g. after a screen that
     * can clear the history.
     */
    public void reloadOnResume() {
        reloadOnResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when setup stopped early for a missing session.
        if (messageListPanel == null) {
            return;
        }
        // Cleared before reloading, so one request gives exactly one reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            messageListPanel.reload(container, null);
        }
        messageListPanel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen discards a recording in progress instead of sending it.
        stopRecord(true);
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered in step with onActivityCreated so no event reaches a panel whose views are
        // gone; pending posts such as the max-time stop are dropped as well.
        registerObservers(false);
        uiHandler.removeCallbacksAndMessages(null);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * @return true when the back press only closed a panel
     */
    public boolean onBackPressed() {
        // emojiGrid is null when setup stopped early; morePanel is assigned alongside it, so
        // checking one covers both.
        if (emojiGrid != null && (emojiGrid.getVisibility() == View.VISIBLE || morePanel.getVisibility() == View.VISIBLE)) {
            hidePanels();
            return true;
        }
        // Otherwise the list panel decides; false lets the activity handle the back press itself.
        return messageListPanel != null && messageListPanel.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, results without data, and results arriving before the panel exists
        // are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || messageListPanel == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                sendImages(data);
                break;
            case REQUEST_CODE_PICK_FILE:
                sendFile(data);
                break;
            default:
                // forward: the person picked for "转发"
                messageListPanel.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // ------------------------------------------------------------------ ModuleProxy

    @Override
    public void sendMessage(IMMessageVo message) {
        if (message == null || messageListPanel == null) {
            return;
        }
        // Adjusted before the message reaches the list or the client, so both see the final
        // timestamp and oid.
        makeTimeUnique(message);
        messageListPanel.onMsgSend(message);
        ImClient.getInstance().sendMessage(message);
    }

    @Override
    public void shouldCollapseInputPanel() {
        hidePanels();
        hideKeyboard();
    }

    @Override
    public boolean isLongClickEnabled() {
        // False only while a recording runs; before the first press the recorder is null and long
        // clicks are allowed.
        return audioRecorder == null || !audioRecorder.isRecording();
    }

    /**
     * Static and synchronized so all fragment instances share one counter, even across threads.
     * Example: with lastMessageTime 1000, a message stamped 1000 becomes 1001 with oid "1001"; one
     * stamped 1005 keeps its time and oid, and the counter becomes 1005.
     */
    private static synchronized void makeTimeUnique(IMMessageVo message) {
        if (message.timestamp <= lastMessageTime) {
            message.timestamp = lastMessageTime + 1;
            // The oid is rebuilt from the moved time; a message whose time is kept keeps its own
            // oid.
            message.messageOid = String.valueOf(message.timestamp);
        }
        lastMessageTime = message.timestamp;
    }

    // ------------------------------------------------------------------ input panel

    private void initInputPanel() {
        editText = getView(R.id.chat_edit_text);
        recordButton = getView(R.id.chat_btn_record);
        switchButton = getView(R.id.chat_btn_voice);
        moreButton = getView(R.id.chat_btn_more);
        sendButton = getView(R.id.chat_btn_send);
        emojiGrid = getView(R.id.chat_emoji_grid);
        morePanel = getView(R.id.chat_more_panel);

        switchButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        getView(R.id.chat_btn_emoji).setOnClickListener(this);
        getView(R.id.chat_action_image).setOnClickListener(this);
        getView(R.id.chat_action_file).setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit swaps between the send button and the more button.
                updateSendButton();
            }
        });

        // init runs before getTokens so the list is filled; each token is shown rendered as its
        // emoji but inserted as the raw token.
        StickerManager.getInstance().init();
        final List<String> tokens = StickerManager.getInstance().getTokens();
        List<CharSequence> faces = new ArrayList<>();
        for (String token : tokens) {
            faces.add(MoonUtil.replaceEmoticons(token));
        }
        emojiGrid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.chat_item_emoji, faces));
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tokens because faces was built from it in the same order.
                insertEmoji(tokens.get(position));
            }
        });

        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming DOWN keeps the MOVE, UP and CANCEL events of the gesture coming to
                // this listener.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Sliding up off the button cancels.
                        recordCancelled = event.getY() < 0;
                        if (audioRecorder != null && audioRecorder.isRecording()) {
                            recordButton.setText(recordCancelled ? "松开手指，取消发送" : "松开 发送");
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Sends unless the last move left the finger above the button.
                        stopRecord(recordCancelled);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture, e.g. one a parent view takes over, always discards
                        // the recording.
                        stopRecord(true);
                        return true;
                    default:
                        return false;
                }
            }
        });
        updateSendButton();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_btn_send:
                sendText();
                break;
            case R.id.chat_btn_voice:
                // Toggles: voice mode turns on when the record button is currently hidden.
                setVoiceMode(recordButton.getVisibility() != View.VISIBLE);
                break;
            case R.id.chat_btn_emoji:
                setVoiceMode(false);
                // Emoji go into the text field, so voice mode is left first.
                togglePanel(emojiGrid);
                break;
            case R.id.chat_btn_more:
                togglePanel(morePanel);
                break;
            case R.id.chat_edit_text:
                hidePanels();
                break;
            case R.id.chat_action_image:
                hidePanels();
                // Camera offered, pictures only, several at once; the result returns under
                // REQUEST_CODE_PICK_IMAGE through the activity.
                ImagePickerOption option = DefaultImagePickerOption.getInstance().setShowCamera(true)
                        .setPickType(ImagePickerOption.PickType.Image).setMultiMode(true);
                ImagePickerLauncher.selectImage(getActivity(), REQUEST_CODE_PICK_IMAGE, option);
                break;
            case R.id.chat_action_file:
                hidePanels();
                MediaStoreActivity.start(getActivity(), REQUEST_CODE_PICK_FILE);
                break;
            default:
                break;
        }
    }

    private void sendText() {
        String text = editText.getText().toString();
        // Whitespace-only input is not sent; other text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text));
        // Clearing the field also swaps back to the more button through the text watcher.
        editText.setText("");
    }

    private void insertEmoji(String token) {
        Editable editable = editText.getText();
        // A selection of −1 (none) is clamped to 0; min/max order a backwards selection, so
        // selecting from 5 back to 2 replaces 2..5 with the token.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), token);
    }

    private void updateSendButton() {
        // In voice mode the field is hidden, so the more button shows even when text is left in
        // it.
        boolean hasText = editText.getVisibility() == View.VISIBLE && editText.getText().toString().trim().length() > 0;
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    private void setVoiceMode(boolean voice) {
        recordButton.setVisibility(voice ? View.VISIBLE : View.GONE);
        editText.setVisibility(voice ? View.GONE : View.VISIBLE);
        switchButton.setText(voice ? "键盘" : "语音");
        if (voice) {
            hidePanels();
            hideKeyboard();
        }
        updateSendButton();
    }

    private void togglePanel(View panel) {
        // Decided before hidePanels, which would make every panel look hidden; a second tap on the
        // same button therefore closes it.
        boolean show = panel.getVisibility() != View.VISIBLE;
        hidePanels();
        if (show) {
            // The keyboard is hidden so it and the panel do not compete for the space.
            hideKeyboard();
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void hidePanels() {
        // Null until initInputPanel runs, e.g. after an early finish; morePanel is set together
        // with emojiGrid.
        if (emojiGrid != null) {
            emojiGrid.setVisibility(View.GONE);
            morePanel.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        if (editText == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ pictures and files

    @SuppressWarnings("unchecked")
    private void sendImages(Intent data) {
        // The picker returns an ArrayList of GLImage as a Serializable; null means nothing came
        // back.
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS);
        if (images == null) {
            return;
        }
        for (GLImage image : images) {
            File file = new File(image.getPath());
            // Paths that do not name an existing regular file are skipped without a message.
            if (!file.isFile()) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read for the size; no pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // When the size cannot be read, outWidth and outHeight are −1, which is clamped so the
            // message carries 0×0.
            sendMessage(MessageBuilder.createImgMessage(sessionId, sessionType, file, file.getName(),
                    Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        }
    }

    private void sendFile(Intent data) {
        // FileInfo is returned by MediaStoreActivity as a Parcelable.
        FileInfo info = data.getParcelableExtra(MediaStoreActivity.EXTRA_DATA_PATH);
        if (info == null || TextUtils.isEmpty(info.getFilePath())) {
            return;
        }
        File file = new File(info.getFilePath());
        if (!file.isFile()) {
            showToast("文件不存在");
            return;
        }
        // The picker's name is used first, the file's own name only as a fallback.
        String name = !TextUtils.isEmpty(info.getFileName()) ? info.getFileName() : file.getName();
        sendMessage(MessageBuilder.createFileMessage(sessionId, sessionType, file, name));
    }

    // ------------------------------------------------------------------ voice

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            // Ends and sends the recording when the limit set in startRecord runs out.
            stopRecord(false);
        }
    };

    private void startRecord() {
        if (audioRecorder == null) {
            // Created on the first press and reused; the limit is in seconds, as the delay below
            // multiplies it by 1000.
            audioRecorder = new AudioRecorder(getActivity(), RecordType.WAV, NimUIKit.audioRecordMaxTime, recordCallback);
        }
        recordCancelled = false;
        // Stops any message audio that is playing so it does not mix into the recording.
        MessageAudioControl.getInstance(getActivity()).stopAudio();
        audioRecorder.startRecord();
        // A recorder that did not start leaves the button text and timer untouched.
        if (!audioRecorder.isRecording()) {
            showToast("无法创建录音文件");
            return;
        }
        recordButton.setText("松开 发送");
        // Example: a limit of 60 posts the stop 60000 ms later; lifting the finger earlier removes
        // it in stopRecord.
        uiHandler.postDelayed(maxTimeReached, NimUIKit.audioRecordMaxTime * 1000L);
    }

    private void stopRecord(boolean cancel) {
        // Removed first so an early stop is not followed by a second one from the timer.
        uiHandler.removeCallbacks(maxTimeReached);
        if (recordButton != null) {
            recordButton.setText("按住 说话");
        }
        // Nothing to complete when no recording runs, e.g. in onPause without a press.
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.completeRecord(cancel);
        }
    }

    private final IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
        }

        @Override
        public void onRecordFail() {
            // The same toast covers every failure this callback reports.
            showToast("说话时间太短");
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            // Goes through sendMessage like text, so the voice message also gets a unique
            // timestamp.
            sendMessage(MessageBuilder.createAudioMessage(sessionId, sessionType, audioFile, audioLength));
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
        }

        @Override
        public void onRecordCancel() {
        }
    };

    // ------------------------------------------------------------------ message menu

    private final MessageListPanelEx.OnPopActionClickListener popActionListener = new MessageListPanelEx.OnPopActionClickListener() {
        @Override
        public void delMessage(IMMessageVo message) {
        }

        @Override
        public void collect(IMMessageVo message) {
            collectMessage(message);
        }

        @Override
        public void forwardMessage(IMMessageVo message) {
        }

        @Override
        public void viewPeopleWhoHaveRead(IMMessageVo message) {
            showReaders(message);
        }
    };

    /**
     * Saves message to the signed-in user's collection (app/sysImCollection/saveSysImCollection).
     */
    private void collectMessage(IMMessageVo message) {
        // A picture, voice or file is collected by its file server path, known once sent.
        if (!ChatMsgTypeEnum.TEXT_MSG.type.equals(message.getType())
                && message.getStatus() != MsgASendStatusEnum.SEND_SUCCESS.status) {
            showToast("消息未发送成功，不能收藏");
            return;
        }
        // Fields are copied straight from the message; the group name is looked up only in group
        // chats and left empty otherwise.
        CollectionParams params = new CollectionParams();
        params.setCreateBy(app.getUserOid());
        params.setSendOid(message.getSenderOid());
        // Read from the local database by session id; a group missing there also gives an empty
        // name.
        GroupVo group = sessionType == ChatTypeEnum.CHAT_GROUP ? IMDbHelper.getInstance().getTeamById(sessionId) : null;
        params.setGroupName(group != null ? group.getName() : "");
        params.setType(message.getType());
        params.setMsg(message.getMsg());
        params.setTarget(message.getTarget());
        // Both error paths run their default handling first and then show the message they
        // received.
        addSubscribe(ApiManger.getInstance().getApiService().saveSysImCollection(params)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        showToast("收藏成功");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showToast(msg);
                    }
                }));
    }

    /**
     * Lists who has and has not read one's own group message.
     */
    private void showReaders(IMMessageVo message) {
        // Only one's own messages in a group chat have readers to list; other taps do nothing.
        if (sessionType != ChatTypeEnum.CHAT_GROUP || !message.isMySend()) {
            return;
        }
        ImManager.getReadAndUnReadGroupMembers(message.getMessageOid(), new IMApiSuccessAction<ImResultBase<ReadAndUnReadGroupMembers>>() {
            @Override
            public void onSuccess(ImResultBase<ReadAndUnReadGroupMembers> result) {
                // The fragment may be detached by the time the answer arrives, and then no dialog
                // is shown.
                if (getActivity() == null || result.data == null) {
                    return;
                }
                List<UserVo> read = result.data.getRead() != null ? result.data.getRead() : new ArrayList<UserVo>();
                List<UserVo> unRead = result.data.getUnRead() != null ? result.data.getUnRead() : new ArrayList<UserVo>();
                // Example: readers A and B with none unread give 已读（2）：A、B, a blank line, then
                // 未读（0）： with nothing after it.
                String text = "已读（" + read.size() + "）：" + names(read) + "\n\n未读（" + unRead.size() + "）：" + names(unRead);
                new AlertDialog.Builder(getActivity()).setTitle("消息接收人").setMessage(text)
                        .setPositiveButton("确定", null).show();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private static String names(List<UserVo> users) {
        List<String> names = new ArrayList<>();
        for (UserVo user : users) {
            // Nickname, or the login name when the nickname is empty.
            names.add(!TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getLoginName());
        }
        // Joined with 、; an empty list gives an empty string.
        return TextUtils.join("、", names);
    }

    // ------------------------------------------------------------------ IM events

    private void registerObservers(boolean register) {
        ImManager.observeNewIMMessageVo(incomingMessageObserver, register);
        ImManager.observeIMMessageVoChange(messageChangeObserver, register);
    }

    /**
     * Events may come from the socket thread; the list is only touched on the main thread.
     */
    private void runOnUi(Runnable runnable) {
        // Null once detached, so late events are dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private final Observer<List<IMMessageVo>> incomingMessageObserver = new Observer<List<IMMessageVo>>() {
        @Override
        public void onChanged(final List<IMMessageVo> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // Copied before posting so later changes to the observed list do not alter what the
            // main thread hands on.
            final List<IMMessageVo> copy = new ArrayList<>(messages);
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (messageListPanel != null) {
                        messageListPanel.onIncomingMessage(copy);
                    }
                }
            });
        }
    };

    private final Observer<IMMessageVo> messageChangeObserver = new Observer<IMMessageVo>() {
        @Override
        public void onChanged(final IMMessageVo message) {
            if (message == null) {
                return;
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (messageListPanel != null) {
                        messageListPanel.onMessageChange(message);
                    }
                }
            });
        }
    };
}
