/*
 * Lets the user write an announcement, either new or prefilled from an existing AnnouncementInfo
 * passed in the intent, and send it as a multipart request to publish it or save it as a draft.
 * onCreate binds the views, fills the form from the extra, sets up two single-select popups, and
 * then loads the column list. Picking a column writes columnOid, which both the column-list
 * callback and the submit path read. A picked image comes back in onActivityResult as selectFile.
 * Tapping the top bar's right text checks the fields, asks whether to publish or save a draft, and
 * submitReleaseNews sends the form and closes the screen on success.
 */
package com.mimedex.bengbuoa.view.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.AnnouncementTypeInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.FileRequestBody;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.PixelSizeUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.TextRequestBody;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.DefaultImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 用于: 发布公告
 */
public class ReleaseAnnouncementActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.et_promulgator)
    EditText etPromulgator;
    @BindView(R.id.iv_main_photo)
    ImageView ivMainPhoto;
    @BindView(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @BindView(R.id.rl_main_photo)
    RelativeLayout rlMainPhoto;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_is_share)
    TextView tvIsShare;
    @BindView(R.id.iv_select_pic)
    ImageView ivSelectPic;

    /**
     * singleSelectPopWindow lists the columns, and its block sets tvColumn and columnOid.
     * submitOptionPopWindow offers publish or draft, and its block is replaced on every right-text
     * tap.
     */
    SingleSelectPopWindow singleSelectPopWindow, submitOptionPopWindow;
    /**
     * Non-null only when the screen was opened to edit; its oid is then added to the request.
     */
    AnnouncementInfo announcementInfo;
    /**
     * Passed to the image picker and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Image chosen on this screen; while it is null no image part is sent, even if an existing
     * mainPhoto is shown.
     */
    File selectFile;
    /**
     * Oid of the chosen column, and submission stops while it is empty. It is set from the edited
     * announcement, from the popup, or automatically when the list has exactly one column.
     */
    String columnOid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReleaseAnnouncementActivity.class));
    }

    /**
     * 编辑已有公告
     */
    public static void start(Context context, AnnouncementInfo announcementInfo) {
        // The key "announcement_info" must match the one read in initView.
        Intent intent = new Intent(context, ReleaseAnnouncementActivity.class);
        intent.putExtra("announcement_info", announcementInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_announcement);
        ButterKnife.bind(this);
        // initView runs first so that an edited announcement's columnOid is already set when the
        // column list arrives and its title can be looked up.
        initView();
        requestNewsTypeList();


    }

    private void initView() {
        // This is null when the screen was started by the one-argument start.
        announcementInfo = getIntent().getParcelableExtra("announcement_info");
        if (announcementInfo != null) {
            etTitle.setText(announcementInfo.title);
            columnOid = announcementInfo.noticeChannelOid;
            etPromulgator.setText(announcementInfo.publisher);
            etContent.setText(announcementInfo.content);
            // "2" means shared, and the toggle's selected state is what the submit step reads
            // back.
            tvIsShare.setSelected("2".equals(announcementInfo.isShare));
            if (CommonUtil.isNotEmpty(announcementInfo.mainPhoto)) {
                // The existing image is only displayed; selectFile stays null, so it is not
                // uploaded again.
                ImageUtil.loadImage(mContext, ivMainPhoto, announcementInfo.getMainPhoto());
                rlMainPhoto.setVisibility(View.VISIBLE);
            }
        }
        // The activity receives top bar clicks itself, including onTopBarRightTextClick.
        topbar.setTitleText("发布公告").setTopBarClickListener(this);
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectList) {
                tvColumn.setText(selectList.getShowName());
                columnOid = selectList.getShowCode();
                return null;
            }
        });
        submitOptionPopWindow = new SingleSelectPopWindow(mContext);
        // Code "1" means submit and publish and code "2" means save draft; the chosen code is sent
        // as isPublish.
        List<ParentCodeInfo> parentCodeInfoList = new ArrayList<>();
        parentCodeInfoList.add(new ParentCodeInfo("1", "提交发布"));
        parentCodeInfoList.add(new ParentCodeInfo("2", "保存草稿"));
        submitOptionPopWindow.setData(parentCodeInfoList);
    }


    @OnClick({R.id.iv_delete_pic, R.id.tv_column, R.id.tv_is_share, R.id.iv_select_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_pic:  //删除图片
                rlMainPhoto.setVisibility(View.GONE);
                // Clearing both the file and the image means the next submit sends no img part.
                selectFile = null;
                ivMainPhoto.setImageResource(0);
                break;
            case R.id.tv_column:       //栏目
                singleSelectPopWindow.showPopupWindow(tvColumn);
                break;
            case R.id.tv_is_share:  //是否共享
                // The selected state stores the share choice from one tap to the next.
                tvIsShare.setSelected(!tvIsShare.isSelected());
                break;

            case R.id.iv_select_pic:  //选择图片
                // Allows the camera, picks images only, and crops to a square whose side is the
                // screen width. For example, a 1080 px wide screen gives a 1080×1080 crop area.
                ImagePickerOption imagePickerOption = DefaultImagePickerOption.getInstance()
                        .setShowCamera(true)
                        .setPickType(ImagePickerOption.PickType.Image);
                int screenWidth = (int) PixelSizeUtil.getAndroidScreenWidthPx(mContext);
                imagePickerOption.setFocusWidth(screenWidth)
                        .setFocusHeight(screenWidth)
                        .setCrop(true);
                ImagePickerLauncher.selectImage(this, REQUEST_CODE, imagePickerOption);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no RESULT_OK, so any earlier selection stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                //图片选择结果的回调
                ArrayList<GLImage> pickList = ((ArrayList<GLImage>) data.getSerializableExtra("extra_result_items"));
                if (pickList != null && !pickList.isEmpty()) {
                    String selectPicPath = pickList.get(0).getPath();
                    selectFile = new File(selectPicPath);
                    ImageUtil.loadImage(mContext, ivMainPhoto, selectFile);
                    rlMainPhoto.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /***************************************** 接口请求 start **************************************************/

    /**
     * 请求公告分类
     */
    private void requestNewsTypeList() {
        // Every callback branch closes the loading view that is opened here.
        showLoading();
        addSubscribe(
                ApiManger.getInstance().getApiService().getAnnouncementTypeList(
                        app.getUserOid())
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase<List<AnnouncementTypeInfo>>>() {
                            @Override
                            public void onSuccess(ResultBase<List<AnnouncementTypeInfo>> returnBase) {
                                disMissLoadingView();
                                singleSelectPopWindow.setData(returnBase.obj);
                                // When there is exactly one column it is chosen automatically,
                                // replacing any columnOid taken from an edited announcement.
                                if (returnBase.obj.size() == 1) {
                                    columnOid = returnBase.obj.get(0).oid;
                                    tvColumn.setText(returnBase.obj.get(0).title);
                                } else {
                                    // With several columns, only an existing columnOid gets its
                                    // title shown; otherwise tvColumn stays blank until the user
                                    // picks one.
                                    if (CommonUtil.isNotEmpty(columnOid)) {  //如果已经有栏目，显示栏目
                                        for (AnnouncementTypeInfo item : returnBase.obj) {
                                            if (item.oid.equals(columnOid)) {
                                                tvColumn.setText(item.title);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                disMissLoadingView();
                                showToast(msg);
                            }
                        }, new ApiFailAction() {
                                    @Override
                                    public void onFail(String error) {
                                        disMissLoadingView();
                                        showToast(error);
                                    }
                                }
                        ));
    }


    @Override
    public void onTopBarRightTextClick() {
        // Title, column and content are required and are checked in that order; the first one
        // missing shows a toast and stops. The publisher may be left empty.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(columnOid)) {
            showToast("请选择栏目");
            return;
        }
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        String promulgator = etPromulgator.getText().toString().trim();
        // The block is set again on each tap, so it captures the title, content and publisher that
        // were checked in this tap.
        submitOptionPopWindow.showPopupWindow(topbar);

        submitOptionPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectList) {

                String isShare = tvIsShare.isSelected() ? "2" : "1";
                submitReleaseNews(title, content, promulgator, isShare, selectList.getShowCode());

                return null;
            }
        });
    }

    /**
     * 提交公告
     */
    void submitReleaseNews(String title, String content, String promulgator, String isShare, String isPublish) {

        // Each field is wrapped as a text part under its form name, and the Map is passed
        // whole to submitReleaseAnnouncement.
        Map<String, okhttp3.RequestBody> map = new HashMap<>();
        if (announcementInfo != null) {
            map.put("oid", new TextRequestBody(announcementInfo.oid));
        }

        map.put("createBy", new TextRequestBody( app.getUserOid()));
        map.put("title", new TextRequestBody(title));
        map.put("content", new TextRequestBody(content));
        map.put("noticeChannelOid", new TextRequestBody(columnOid));
        map.put("publisher", new TextRequestBody(promulgator));
        map.put("isShare", new TextRequestBody(isShare));
        map.put("isPublish", new TextRequestBody(isPublish));
        if (selectFile != null) {
            // The key carries the filename inside it, so the part is named img with that filename.
            // For a.jpg the key reads img";filename="a.jpg.
            map.put("img\";filename=\"" + selectFile.getName(), new FileRequestBody(11, selectFile));
        }
        // The loading text follows the chosen option: "1" shows the submitting message and any
        // other code shows the saving message.
        if ("1".equals(isPublish)) {
            showLoadingView("提交中...");
        } else {
            showLoadingView("保存中...");
        }

        addSubscribe(ApiManger.getInstance().getApiService().submitReleaseAnnouncement(map)
                .doOnNext(returnBase -> {
                    if (returnBase.result == 1) {
                        CacheHelper.insertAudit("发布公告");
                    }
                })
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
            @Override
            public void onSuccess(ResultBase returnBase) {
                disMissLoadingView();
                showToast(returnBase.msg);
                // The screen closes after success, whether the announcement was published or saved
                // as a draft.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                disMissLoadingView();
                showToast(msg);
            }
        }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoadingView();
                        showToast(error);
                    }
                }
        ));
    }

    /***************************************接口请求* end **************************************************/
}
