/*
 * Shows one meeting's QR code with its title, time and location, lets a reporting member sign in
 * to it, and saves the card as an image. The MeetingInfo given to start is read once in onCreate
 * into mMeetingInfo. That field then decides whether the sign-in text is enabled and supplies the
 * oid for the sign-in request. Sign-in runs from the top bar's right text to a confirmation
 * dialog, then to updateReception, which opens the meeting details on success. Saving snapshots
 * the card's FrameLayout into a JPEG named by the current time.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.MeetingInfo;
import com.mimedex.bengbuoa.model.MemenberByUserInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.zxing.EncodingHandler;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.List;

//会议的二维码
public class MeetingQRCodeActivity extends BaseActivity {
    /**
     * Intent extra key shared by start and onCreate; both must use it for the meeting to arrive.
     */
    private static String EXTRA_DATA = "gjdfg";

    public static void start(Context context, MeetingInfo info) {
        Intent intent = new Intent(context, MeetingQRCodeActivity.class);
        intent.putExtra(EXTRA_DATA, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_qrcode);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);


        // Precondition: the activity must be launched through start with a non-null info,
        // otherwise the setText calls below throw on a null mMeetingInfo.
        mMeetingInfo = getIntent().getParcelableExtra(EXTRA_DATA);

        mMeetingName.setText(mMeetingInfo.title);
        mMeetingTime.setText(mMeetingInfo.meetingTime);
        mMeetingLocation.setText(mMeetingInfo.getLocationText());
        try {
            // Only the meeting oid is encoded, at a size of 188dp converted to pixels; if encoding
            // fails, the error is printed and the image stays empty.
            Bitmap bitmap = EncodingHandler.createQRCode(mMeetingInfo.oid, CommonUtil.dp2px(188.0F));
            mImageQR.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The sign-in text is enabled only for users found in the meeting's report member list.
        if (isReport()) {
            mTopbar.setRightTextEnable(true);
        } else {
            mTopbar.setRightTextEnable(false);
        }
    }

    /**
     * Scans the list comparing each member's userOid with the logged-in user's oid; the first
     * match returns true, and an empty list gives false.
     */
    private boolean isReport() {
        List<MemenberByUserInfo> reportMemberList = mMeetingInfo.reportMemberList;
        for (int i = 0; i < reportMemberList.size(); i++) {
            MemenberByUserInfo info = reportMemberList.get(i);
            if (info.userOid.equals(app.getUserOid())) {
                return true;
            }
        }
        return false;
    }

    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.image_QR)
    ImageView mImageQR;
    @BindView(R.id.meeting_img_bg)
    FrameLayout mMeetingImgBg;
    @BindView(R.id.meetingName)
    TextView mMeetingName;
    @BindView(R.id.meetingTime)
    TextView mMeetingTime;
    @BindView(R.id.meetingLocation)
    TextView mMeetingLocation;
    @BindView(R.id.savePicture)
    TextView mSavePicture;

    @Override
    public void onTopBarRightTextClick() {
        // Because the dialog is not cancelable, neither the back key nor a tap outside closes it;
        // only the negative button, which has no listener, closes it without signing in.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setCancelable(false)
                .setTitle("签到提醒")
                .setMessage("确定现在签到吗？")
                .setPositiveButton("签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateReception(mMeetingInfo.oid);
                    }
                }).setNegativeButton("取消", null).create();
        autoSize();
        dialog.show();
    }

    private MeetingInfo mMeetingInfo;

    private void updateReception(final String carOid) {
        // Each of the three callbacks below dismisses this loading view, so any new branch must do
        // the same.
        showLoadingView("签到中...");
        addSubscribe(ApiManger.getInstance().getApiService().updateReception(carOid, app.getUserOid()).compose(RxUtil.<ResultBase>normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
            @Override
            public void onSuccess(ResultBase data) {
                disMissLoadingView();
                showToast(data.msg);
                // On success the details screen opens for the same oid that was just signed in.
                MeetingDetailsActivity.startNewTask(getContext(), carOid);
            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast("不是有效的会议二维码");
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String error) {
                disMissLoadingView();
                showToast(error);
            }
        }));
    }

    @OnClick(R.id.savePicture)
    public void onClick() {
        // Snapshots the card layout as it is currently drawn; the file name uses the current time
        // in milliseconds, so each save writes a new file.
        mMeetingImgBg.setDrawingCacheEnabled(true);
        mMeetingImgBg.buildDrawingCache();
        Bitmap bitmap = mMeetingImgBg.getDrawingCache();
        String newPath = FileUtil.getImagePath(System.currentTimeMillis() + ".jpg");
        if (FileUtil.saveBitmapFile(bitmap, newPath)) {
            // Scanning the new file registers it with the media store so gallery apps can find it.
            MediaScannerConnection.scanFile(mContext, new String[]{newPath}, null, null);
            showToast("保存图片成功");
        } else {
            showToast("保存图片失败");
        }
    }
}
