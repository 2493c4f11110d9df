package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;

/**
 * 加载中 / 空数据 / 加载失败 视图
 * <p>
 * Placed in the layout over (or beside) the content it stands for and bound to that content with
 * {@link #bind(View)}. It starts hidden. While it shows loading, empty or failure the bound content is GONE;
 * {@link #loadSuccess()} hides this view and shows the content again. The reload button (visible
 * for empty and failure, not for {@link #showEmptyNoBtn(String)}) calls the listener given to
 * {@link #setOnReloadListener(OnClickListener)}.
 */
public class RYEmptyView extends FrameLayout {

    private static final String DEFAULT_TIP = "暂无数据";
    private static final String DEFAULT_FAIL_TIP = "加载失败";

    private ProgressBar progressBar;
    private ImageView ivImg;
    private TextView tvTip;
    private TextView btnReload;

    /**
     * 绑定的内容视图
     */
    private View contentView;
    /**
     * showEmpty() 显示的提示语
     */
    private String tipStr = DEFAULT_TIP;
    /**
     * 空数据时显示的图片
     */
    private int imgEmptyRes = R.drawable.widget_empty_image;
    private OnClickListener onReloadListener;

    public RYEmptyView(Context context) {
        this(context, null);
    }

    public RYEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RYEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, true);
        progressBar = findViewById(R.id.widget_empty_progress);
        ivImg = findViewById(R.id.widget_empty_img);
        tvTip = findViewById(R.id.widget_empty_tip);
        btnReload = findViewById(R.id.widget_empty_reload);
        btnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onClick(v);
                }
            }
        });
        // 初始不显示, 由 showLoading / showEmpty / showLoadFail 显示
        setVisibility(GONE);
    }

    /**
     * 绑定内容视图: 显示加载中/空/失败时隐藏它, 加载成功时显示它
     */
    public void bind(View view) {
        contentView = view;
    }

    /**
     * 解除绑定, 内容视图恢复显示
     */
    public void unbind() {
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        contentView = null;
    }

    public void setOnReloadListener(OnClickListener listener) {
        onReloadListener = listener;
    }

    /**
     * 重新加载按钮
     */
    public TextView getBtnReload() {
        return btnReload;
    }

    /**
     * 设置 showEmpty() 的提示语
     */
    public void setTipStr(String tip) {
        tipStr = TextUtils.isEmpty(tip) ? DEFAULT_TIP : tip;
    }

    /**
     * 设置空数据图片
     */
    public void setImgEmptyRes(int resId) {
        imgEmptyRes = resId;
    }

    public void showLoading() {
        showSelf();
        progressBar.setVisibility(VISIBLE);
        ivImg.setVisibility(GONE);
        tvTip.setVisibility(VISIBLE);
        tvTip.setText("加载中...");
        btnReload.setVisibility(GONE);
    }

    public void showEmpty() {
        showEmpty(tipStr);
    }

    public void showEmpty(String tip) {
        showEmptyState(TextUtils.isEmpty(tip) ? tipStr : tip, true);
    }

    /**
     * 空数据, 不显示重新加载按钮
     */
    public void showEmptyNoBtn(String tip) {
        showEmptyState(TextUtils.isEmpty(tip) ? tipStr : tip, false);
    }

    public void showLoadFail() {
        showLoadFail(null);
    }

    public void showLoadFail(String msg) {
        showSelf();
        progressBar.setVisibility(GONE);
        ivImg.setVisibility(VISIBLE);
        ivImg.setImageResource(R.drawable.widget_load_fail_image);
        tvTip.setVisibility(VISIBLE);
        tvTip.setText(TextUtils.isEmpty(msg) ? DEFAULT_FAIL_TIP : msg);
        btnReload.setVisibility(VISIBLE);
    }

    /**
     * 加载成功: 隐藏本视图, 显示内容
     */
    public void loadSuccess() {
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * 加载结束, 同 loadSuccess()
     */
    public void loadFinish() {
        loadSuccess();
    }

    private void showEmptyState(String tip, boolean showBtn) {
        showSelf();
        progressBar.setVisibility(GONE);
        ivImg.setVisibility(VISIBLE);
        ivImg.setImageResource(imgEmptyRes);
        tvTip.setVisibility(VISIBLE);
        tvTip.setText(tip);
        btnReload.setVisibility(showBtn ? VISIBLE : GONE);
    }

    private void showSelf() {
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }
}
