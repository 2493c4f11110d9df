/*
 * Shows the current user's saved chat messages as a paged, pull-to-refresh list and lets the user
 * delete them. onCreate binds the views, then initView connects a RecyclerView to
 * CollectionAdapter, which the refresh holder wraps in a data delegate fed by
 * CollectionDataSource. The delegate asks the source for pages and hands the results to the
 * adapter, or shows the empty view. The adapter draws each row according to its message type, and
 * its delete button calls delete, which calls the API and then has the same delegate reload. Audio
 * playback goes through a shared MessageAudioControl, which onDestroy stops.
 */
package com.mimedex.bengbuoa.view.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.PageParamsBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PageDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PtrRefreshViewHolder;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.CollectionInfo;
import com.mimedex.bengbuoa.model.IUser;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.NimUIKit;
import com.mimedex.bengbuoa.ztest.chat.audio.MessageAudioControl;
import com.mimedex.bengbuoa.ztest.chat.emoji.MoonUtil;
import com.mimedex.bengbuoa.ztest.chat.file.FileDownloadActivity;
import com.mimedex.bengbuoa.ztest.chat.file.FileIcons;
import com.mimedex.bengbuoa.ztest.chat.helper.UserInfoProvider;
import com.mimedex.bengbuoa.ztest.chat.model.list.AudioItem;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;
import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.model.IMMessageVo;
import com.galvelix.util.IMImageUitls;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    private PtrRefreshViewHolder iRefreshViewHolder;
    /**
     * Drives all loading; delete also uses it to reload the whole list after a removal succeeds.
     */
    private IDataDelegate delegate;
    /**
     * Supplies pages to the delegate; its params carry the page number it requests.
     */
    private CollectionDataSource dataSource;
    private CollectionAdapter adapter;


    /**
     * Needs no extras, because every request on this screen uses the logged-in user's oid from
     * app.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MyCollectionActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Order matters here: the adapter is attached before the delegate is built around it, and the
     * source gets its params and is handed to the delegate before the first refresh is triggered.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollectionAdapter(mContext, R.layout.item_collection_view, new ArrayList<CollectionInfo>());
        list.setAdapter(adapter);
        // Adds 10dp below every row to space the cards apart; the top and side offsets stay at 0.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
                                   @Override
                                   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                       super.getItemOffsets(outRect, view, parent, state);
                                       outRect.set(0, 0, 0, CommonUtil.dp2px(10));
                                   }
                               }
        );
        dataSource = new CollectionDataSource(ApiManger.getInstance().getApiService());
        // The source reads the page number from these params, so they must be set before any
        // fetch.
        dataSource.setParams(new PageParamsBase());

        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        emptyview.setTipStr("暂无收藏");
        // Both pull-to-refresh and load-more are turned on; the delegate fills the adapter and
        // uses the empty view, with the tip set above, when there is no data.
        delegate = iRefreshViewHolder
                .setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(adapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);
        // This must follow setDataSource, because this first load fetches through the source and
        // shows a loading state.
        delegate.refreshWithLoading();

    }


    /**
     * Uses one row layout, item_collection_view, which holds every kind of content; convert
     * chooses which part of it is visible for each CollectionInfo.
     */
    class CollectionAdapter extends RvCommonAdapter<CollectionInfo> {
        /**
         * One provider per adapter, used to look up each row's sender by sendOid.
         */
        UserInfoProvider userInfoProvider = new UserInfoProvider();

        public CollectionAdapter(Context context, int layoutId, List<CollectionInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final CollectionInfo collectionInfo, int position) {
            Integer type = collectionInfo.getType();
            RelativeLayout fileDetailLayout = holder.getView(R.id.message_item_file_detail_layout);
            FrameLayout contentLayout = holder.getView(R.id.content_layout);
            TextView textBody = holder.getView(R.id.nim_message_item_text_body);
            final AudioItem audioItem = holder.getView(R.id.audioItem);
            ImageView imageThumbnail = holder.getView(R.id.message_item_thumb_thumbnail);
            TextView tvCollectedTime = holder.getView(R.id.tvCollectedTime);
            TextView tvGroupName = holder.getView(R.id.tvGroupName);
            TextView tvUserName = holder.getView(R.id.tvUserName);

            ImageView imageUserHeader = holder.getView(R.id.imageUserHeader);
            final TextView tvDelete = holder.getView(R.id.tv_delete);
            // A new listener is set on every bind and captures this row's item, so a recycled row
            // always deletes the item it currently shows.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(collectionInfo.getOid());
                }
            });
            // The sender may be unknown. The name then shows as empty and the avatar is
            // cleared.
            IUser userInfo = userInfoProvider.getUserInfo(collectionInfo.getSendOid());
            if (tvUserName != null)
                tvUserName.setText(userInfo != null ? userInfo.getName() : "");

            if (imageUserHeader != null && userInfo != null) {
                String icon = userInfo.getAvatar();
                ImageUtil.loadCircleImage(mContext, imageUserHeader, icon);
            } else if (imageUserHeader != null) {
                Glide.with(mContext).clear(imageUserHeader);
                imageUserHeader.setImageResource(R.drawable.default_user);
            }

            // Blank when flag1 is null or empty; otherwise flag1 is shown after a fixed label.
            tvCollectedTime.setText(!TextUtils.isEmpty(collectionInfo.getFlag1()) ? "收藏于：" + collectionInfo.getFlag1() : "");
            tvGroupName.setText(collectionInfo.getGroupName());


            // Rows are recycled, so every content view is hidden and both click listeners are
            // removed before one branch turns its own part back on. Without this, an audio row
            // reused for text would still show the player and still respond to taps. With a null
            // or unrecognised type, the row shows only its header and the delete button.
            fileDetailLayout.setVisibility(View.GONE);
            textBody.setVisibility(View.GONE);
            audioItem.setVisibility(View.GONE);
            imageThumbnail.setVisibility(View.GONE);
            contentLayout.setOnClickListener(null);
            holder.getConvertView().setOnClickListener(null);
            if (type != null) {

                if (type.equals(ChatMsgTypeEnum.TEXT_MSG.type)) {//文字消息

                    textBody.setVisibility(View.VISIBLE);

                    // MoonUtil turns emoji codes in the text into image spans aligned to the
                    // bottom of the line; the link movement method then makes any links in the
                    // text clickable.
                    final String message = collectionInfo.getMsg();
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textBody,
                            message,
                            ImageSpan.ALIGN_BOTTOM);
                    textBody.setMovementMethod(LinkMovementMethod.getInstance());

                } else if (type.equals(ChatMsgTypeEnum.MUSIC_MSG.type)) {//语音消息
                    audioItem.setVisibility(View.VISIBLE);
                    // The collection entry is converted to a message object, and the audio item
                    // plays it through the shared audio control.
                    final IMMessageVo imMessageVo = collectionInfo.toMsg();
                    imMessageVo.setSenderOid("00");
                    audioItem.setMessage(imMessageVo, MessageAudioControl.getInstance(mContext));

                    // Taps on the content area are forwarded to the audio item with the same
                    // message object it was given above.
                    contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            audioItem.onItemClick(imMessageVo);
                        }
                    });
                } else if (type.equals(ChatMsgTypeEnum.PHOTO_MSG.type)) {//图片消息
                    // Made visible here, but loadImage hides it again when the image has no stored
                    // size.
                    imageThumbnail.setVisibility(View.VISIBLE);
                    final IMMessageVo imMessageVo = collectionInfo.toMsg();
                    loadImage(imMessageVo, imageThumbnail);

                } else if (type.equals(ChatMsgTypeEnum.FILE_MSG.type)) {//文件消息

                    final IMMessageVo imMessageVo = collectionInfo.toMsg();
                    fileDetailLayout.setVisibility(View.VISIBLE);

                    // The file views are looked up on the row itself, and the click listener goes
                    // on the whole row. The reset above clears this listener when the row is
                    // recycled.
                    View v = holder.getConvertView();
                    final ImageView fileIcon = v.findViewById(R.id.message_item_file_icon_image);
                    TextView fileName = v.findViewById(R.id.message_item_file_name_label);
                    TextView fileSize = v.findViewById(R.id.message_item_file_status_label);
                    ProgressBar statusProgressBar = v.findViewById(R.id.message_item_file_transfer_progress_bar);
                    String localName = imMessageVo.fileName;

                    // The icon is chosen by FileIcons from the file name, and the same name is
                    // also shown as the label.
                    fileIcon.setImageResource(FileIcons.smallIcon(localName));
                    fileName.setText(localName);

                    // Tapping anywhere on the row opens the download screen for this message.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileDownloadActivity.start(mContext, imMessageVo);
                        }
                    });
                }
            }
        }

        /**
         * Sizes the thumbnail to the image's aspect ratio, then loads it at exactly that size. If
         * either dimension is 0, nothing is loaded, which avoids division by zero; the view is
         * cleared and hidden.
         */
        private void loadImage(IMMessageVo message, ImageView imgView) {

            int mImgW = message.imgW;
            int mImgH = message.imgH;

            if (mImgW == 0 || mImgH == 0) {//如果图片宽高是0，就不去加载图片
                Glide.with(imgView.getContext()).clear(imgView);
                imgView.setVisibility(View.GONE);
                return;
            }

            // Both dimensions are known to be non-zero past this point, so the divisions below are
            // safe.
            int displayWidth = 0;
            int displayHeight = 0;
            // Wide or square images limit the width to 45% of the screen width, and tall images
            // limit the height to 20% of the screen height; neither is ever enlarged past the
            // image's own size. For example, on a 1080-wide screen a 2000x1000 image gets width
            // 486 and height 486*1000/2000 = 243. On a 1920-high screen a 600x1200 image gets
            // height 384 and width 384*600/1200 = 192. Integer division truncates.
            if (mImgW >= mImgH) {
                displayWidth = Math.min((int) (ScreenUtil.getDisplayWidth() * 0.45), mImgW); // 宽图, 宽==min(屏幕宽*0.45, 图宽)
                displayHeight = displayWidth * mImgH / mImgW;
            } else {
                displayHeight = Math.min((int) (ScreenUtil.getDisplayHeight() * 0.20), mImgH); // 长图, 高==min(屏幕高*0.2, 图高)
                displayWidth = displayHeight * mImgW / mImgH;
            }

            // Writing the size into the view's own params makes the view take that box. The same
            // pair is passed to Glide as the override size, so the loaded bitmap matches it.
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            layoutParams.height = displayHeight;
            layoutParams.width = displayWidth;
            imgView.setLayoutParams(layoutParams);

            ImageUtil.loadImage(imgView, IMImageUitls.getFileUrl(message), RequestOptions.overrideOf(layoutParams.width, layoutParams.height));
        }
    }

    /**
     * Shows a loading indicator, asks the API to delete the entry identified by oid for the
     * current user, and dismisses the indicator on every outcome.
     */
    private void delete(String oid) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().deleteSysImCollection(app.getUserOid(), oid)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase data) {
                                   disMissLoadingView();
                                   showToast("删除成功");
                                   // Reloads from the server instead of removing the row locally,
                                   // so the list matches what the server now holds.
                                   delegate.refresh();
                               }

                               @Override
                               public void onError(int errorCode, String errorMsg) {
                                   // Covers both the API reporting an error and the request itself
                                   // failing; each shows the message the API supplied.
                                   super.onError(errorCode, errorMsg);
                                   disMissLoadingView();
                                   showToast(errorMsg);
                               }
                           },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MessageAudioControl is a shared instance taken through getInstance, so playback started
        // from this list would keep running after the screen closes.
        MessageAudioControl.getInstance(mContext).stopAudio();//退出页面停止播放语音
    }

    /**
     * Pages through the user's collection with the shared ApiService held by PageDataSource.
     */
    public class CollectionDataSource extends PageDataSource<ResultBase<PageInfoBase<CollectionInfo>>, PageParamsBase> {

        public CollectionDataSource(ApiService apiService) {
            super(apiService);
        }


        @Override
        protected Observable<ResultBase<PageInfoBase<CollectionInfo>>> fetchData(int nextPage, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<CollectionInfo>>> handler) {
            // Returns the request without subscribing to it. The page number is read from params,
            // which initView set, and the user oid comes from app.
            return apiService.getCollection(app.getUserOid(), params.getPage());
        }
    }
}
