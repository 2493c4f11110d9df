/*
 * Form screen for writing a news post, or editing one passed in as a parcelable extra, with title,
 * column, content, publisher, share and home-page flags and an optional main photo. onCreate binds
 * the views, prefills them from any passed post and requests the column list, which fills the
 * column pop-up and resolves the shown column name. The top bar's right text validates the form,
 * then opens a second pop-up; its choice, submit or draft, becomes isPublish in a multipart
 * request built from the fields, the flags and any newly picked image. The activity closes after a
 * success reply.
 */
package com.mimedex.bengbuoa.view.news;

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
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.NewsTypeInfo;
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

import okhttp3.RequestBody;

public class ReleaseNewsActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_select_pic)
    ImageView ivSelectPic;
    @BindView(R.id.et_promulgator)
    EditText etPromulgator;
    @BindView(R.id.tv_is_share)
    TextView tvIsShare;
    @BindView(R.id.iv_main_photo)
    ImageView ivMainPhoto;
    @BindView(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @BindView(R.id.rl_main_photo)
    RelativeLayout rlMainPhoto;
    @BindView(R.id.tv_is_home)
    TextView tvIsHome;

    /**
     * singleSelectPopWindow picks the column; submitOptionPopWindow picks between submit (code 1)
     * and save draft (code 2).
     */
    SingleSelectPopWindow singleSelectPopWindow, submitOptionPopWindow;
    public final static int REQUEST_CODE = 1001;
    /**
     * One option object is reused; each photo click resets its crop and output size from the home
     * flag.
     */
    ImagePickerOption option = DefaultImagePickerOption.getInstance()
            .setShowCamera(true)
            .setPickType(ImagePickerOption.PickType.Image);

    /**
     * Column oid sent on submit; it comes from the edited post, from a pop-up choice, or is set
     * automatically when only one column exists.
     */
    String columnOid;
    NewsInfo newsInfo;

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, ReleaseNewsActivity.class);
        mContext.startActivity(starter);
    }

    public static void start(Context mContext, NewsInfo newsInfo) {
        Intent starter = new Intent(mContext, ReleaseNewsActivity.class);
        starter.putExtra("news_info", newsInfo);
        mContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_news);
        ButterKnife.bind(this);
        initView();

        requestNewsTypeList();
    }

    private void initView() {
        newsInfo = getIntent().getParcelableExtra("news_info");
        if (newsInfo != null) {
            etTitle.setText(newsInfo.title);
            columnOid = newsInfo.newsChannelOid;
            etPromulgator.setText(newsInfo.publisher);
            etContent.setText(newsInfo.content);
            // The two flags use different codes: isShare 2 and isTop 1 mean selected, the same
            // mapping the submit callback uses to turn selections back into strings.
            tvIsShare.setSelected("2".equals(newsInfo.isShare));
            tvIsHome.setSelected("1".equals(newsInfo.isTop));
            // The home flag chooses a short 117dp banner or a tall 331dp preview; the toggle
            // handler applies the same two heights.
            if (tvIsHome.isSelected()) {
                ivMainPhoto.getLayoutParams().height = CommonUtil.dp2px(117);
            } else {
                ivMainPhoto.getLayoutParams().height = CommonUtil.dp2px(331);
            }
            // The existing photo is only displayed; selectFile stays null, so an edit without a
            // new pick sends no img part.
            if (CommonUtil.isNotEmpty(newsInfo.mainPhoto)) {
                ImageUtil.loadImage(mContext, ivMainPhoto, newsInfo.getMainPhoto());
                rlMainPhoto.setVisibility(View.VISIBLE);
            }
        }
        topbar.setTopBarClickListener(this);

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // Choosing a column shows its name and stores its code as columnOid.
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectList) {
                tvColumn.setText(selectList.getShowName());
                columnOid = selectList.getShowCode();
                return null;
            }
        });

        submitOptionPopWindow = new SingleSelectPopWindow(mContext);
        List<SelectListImpl> datas = new ArrayList<>();
        datas.add(new ParentCodeInfo("1", "提交发布"));
        datas.add(new ParentCodeInfo("2", "保存草稿"));
        submitOptionPopWindow.setData(datas);
    }


    @OnClick({R.id.iv_select_pic, R.id.tv_column, R.id.iv_delete_pic, R.id.tv_is_share, R.id.tv_is_home})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_column:
                singleSelectPopWindow.showPopupWindow(tvColumn);
                break;
            case R.id.iv_select_pic:
                // The crop width is 90% of the screen width. For a home-page post the height is
                // 0.3535 of that, e.g. a 1080px screen gives w=972 and h=343 (343.6 truncated);
                // otherwise it is a 972x972 square.
                int w = (int) (PixelSizeUtil.getAndroidScreenWidthPx(mContext) * 0.9);
                if (tvIsHome.isSelected()) {
                    int h = (int) (w * 0.3535);
                    option.setFocusWidth(w).setFocusHeight(h)
                            .setOutPutX(w).setOutPutY(h).setCrop(true);
                } else {
                    option.setFocusWidth(w).setFocusHeight(w)
                            .setOutPutX(w).setOutPutY(w).setCrop(true);
                }
                ImagePickerLauncher.selectImage(this, REQUEST_CODE, option);
                break;
            case R.id.iv_delete_pic:
                // Dropping the picked file makes the next submit omit the img part.
                rlMainPhoto.setVisibility(View.GONE);
                selectFile = null;
                ivMainPhoto.setImageResource(0);
                break;
            case R.id.tv_is_share:
                tvIsShare.setSelected(!tvIsShare.isSelected());
                break;
            case R.id.tv_is_home:
                tvIsHome.setSelected(!tvIsHome.isSelected());

                if (tvIsHome.isSelected()) {
                    ivMainPhoto.getLayoutParams().height = CommonUtil.dp2px(117);
                } else {
                    ivMainPhoto.getLayoutParams().height = CommonUtil.dp2px(331);
                }
                // The height was changed directly on the layout params, so a new layout pass is
                // needed for it to show.
                ivMainPhoto.requestLayout();
                ivMainPhoto.invalidate();
                break;
        }
    }

    /**
     * Newly picked main photo; null when none was picked or it was deleted.
     */
    File selectFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current photo and selectFile unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE:
                ArrayList<GLImage> images = (ArrayList<GLImage>) data.
                        getSerializableExtra("extra_result_items");
                if (images == null || images.isEmpty()) return;

                // Only the first returned image is used.
                String src = images.get(0).getPath();
                selectFile = new File(src);
                ImageUtil.loadImage(mContext, ivMainPhoto, selectFile);
                rlMainPhoto.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void requestNewsTypeList() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .getNewsTypeList(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<NewsTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<NewsTypeInfo>> model) {
                        disMissLoadingView();
                        singleSelectPopWindow.setData(model.obj);
                        // With exactly one column it is selected automatically, replacing any
                        // column from the edited post. With several, an existing columnOid only
                        // has its title looked up, and if no entry matches, the column text stays
                        // as it was.
                        if (model.obj.size() == 1) {
                            columnOid = model.obj.get(0).oid;
                            tvColumn.setText(model.obj.get(0).title);
                        } else if (CommonUtil.isNotEmpty(columnOid)) {
                            for (NewsTypeInfo info : model.obj) {
                                if (info.oid.equals(columnOid)) {
                                    tvColumn.setText(info.title);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }));

    }


    @Override
    public void onTopBarRightTextClick() {
        // Title, column and content are required and checked in that order; the first missing one
        // shows a toast and stops. The publisher may be empty.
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

        submitOptionPopWindow.showPopupWindow(topbar);
        // The callback is set again on each click, so it uses the trimmed values from this click;
        // the share and home flags, however, are read when the option is chosen.
        submitOptionPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectList) {
                String isShare = tvIsShare.isSelected() ? "2" : "1";
                String isHome = tvIsHome.isSelected() ? "1" : "2";
                submitReleaseNews(title, content, promulgator, isShare, selectList.getShowCode(), isHome);
                return null;
            }
        });
    }

    /**
     * state is the chosen option's code, 1 to publish or 2 for a draft, and also picks the loading
     * text.
     */
    void submitReleaseNews(String title, String content, String promulgator, String isShare, String state, String isHome) {
        Map<String, RequestBody> map = new HashMap<>();
        // Sending oid makes the request refer to the edited post; a new post sends none.
        if (newsInfo != null) {
            map.put("oid", new TextRequestBody(newsInfo.oid));
        }
        map.put("createBy", new TextRequestBody(app.getUserOid()));
        map.put("title", new TextRequestBody(title));
        map.put("content", new TextRequestBody(content));
        map.put("newsChannelOid", new TextRequestBody(columnOid));
        map.put("publisher", new TextRequestBody(promulgator));
        map.put("isShare", new TextRequestBody(isShare));
        map.put("isPublish", new TextRequestBody(state));
        map.put("isTop", new TextRequestBody(isHome));
        if (selectFile != null) {
            // The part name carries the file name for the multipart image upload
            map.put("img\";filename=\"" + selectFile.getName(), new FileRequestBody(11, selectFile));
        }

        if ("1".equals(state))
            showLoadingView("提交中...");
        else
            showLoadingView("保存中...");
        addSubscribe(ApiManger.getInstance().getApiService()
                .submitReleaseNews(map)
                .doOnNext(resultBase -> {
                    if (resultBase.result == 1) {
                        CacheHelper.insertAudit("发布新闻");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase model) {
                        disMissLoadingView();
                        showToast(model.msg);
                        // On the success path the screen closes after the toast without returning
                        // a result to the caller.
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }));

    }

}
