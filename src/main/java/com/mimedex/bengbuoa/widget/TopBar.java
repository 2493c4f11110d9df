/*
 * Builds a title bar by inflating layout_topbar into itself, sets it up from XML attributes, and
 * forwards clicks on its left icon, title, right icon and right text to one listener, which tells
 * them apart by the clicked view. The setters return this so calls can be chained, and the getters
 * expose the inner views for further styling.
 */
package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;

/**
 * 标题栏: 左边返回图标、标题、右边图标或文字. 在布局里用 tb_title / tb_rightText / tb_rightImg /
 * tb_showLeft / tb_showRight (右边图标先隐藏, 由 setRightImgEnable 显示) 设置.
 */
public class TopBar extends RelativeLayout implements View.OnClickListener {
    private final ImageView leftImg;
    private final TextView title;
    private final ImageView rightImg;
    private final TextView rightText;
    /**
     * Null until set; clicks are then ignored.
     */
    private onTopBarClickListener listener;

    public interface onTopBarClickListener {
        void onTopBarViewClick(View view);
    }

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views under this RelativeLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this, true);
        leftImg = findViewById(R.id.topbar_left_img);
        title = findViewById(R.id.topbar_title);
        rightImg = findViewById(R.id.topbar_right_img);
        rightText = findViewById(R.id.topbar_right_text);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        title.setText(a.getString(R.styleable.TopBar_tb_title));
        String right = a.getString(R.styleable.TopBar_tb_rightText);
        rightText.setText(right);
        // Without tb_rightText the text view is removed from layout, so an empty right side takes
        // no space.
        rightText.setVisibility(right == null ? GONE : VISIBLE);
        int img = a.getResourceId(R.styleable.TopBar_tb_rightImg, 0);
        if (img != 0) {
            rightImg.setImageResource(img);
        }
        // The right icon shows only when an image is given and tb_showRight, defaulting to true,
        // isn't false.
        rightImg.setVisibility(img == 0 || !a.getBoolean(R.styleable.TopBar_tb_showRight, true) ? GONE : VISIBLE);
        leftImg.setVisibility(a.getBoolean(R.styleable.TopBar_tb_showLeft, true) ? VISIBLE : GONE);
        // A TypedArray must be recycled after reading; no attribute is read past this point.
        a.recycle();
        leftImg.setOnClickListener(this);
        title.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    public void setTopBarClickListener(onTopBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener receives the inner view, so it can compare it with getTopBarRightImg() and
        // the other getters, or check its id.
        if (listener != null) {
            listener.onTopBarViewClick(v);
        }
    }

    public TopBar setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public TopBar setRightTitleText(String text) {
        rightText.setText(text);
        // Setting text also reveals the view, even if XML left it hidden.
        rightText.setVisibility(VISIBLE);
        return this;
    }

    public TopBar setRightTextEnable(boolean enable) {
        rightText.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    public TopBar setRightTitleEnable(boolean enable) {
        // Same as setRightTextEnable.
        return setRightTextEnable(enable);
    }

    public TopBar setRightImgEnable(boolean enable) {
        // Can reveal an icon that tb_showRight hid.
        rightImg.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    public ImageView getTopBarRightImg() {
        return rightImg;
    }

    public TextView getTopBarTitle() {
        return title;
    }

    public TextView getTopBarRightTitle() {
        return rightText;
    }
}
