package com.mimedex.bengbuoa.ztest.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mimedex.bengbuoa.widget.CleanableEditText;

/**
 * The chat kit's name for the app's search box with a clear icon: one widget,
 * com.mimedex.bengbuoa.widget.CleanableEditText, usable in layouts under both names.
 */
public class ClearableEditTextWithIcon extends CleanableEditText {

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
