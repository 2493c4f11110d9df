/*
 * Draws a horizontal progress bar of equally spaced dots joined by line segments, with an optional
 * label under each dot. setDotCount, setDescription and setStep store state and request a redraw.
 * onMeasure sizes the height from the dot, ring and text metrics. onDraw splits the content width
 * into one cell per dot and colours each part by comparing its 1-based index with step. Nothing is
 * drawn until the dot count is positive.
 */
package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 审批步骤条: 一排圆点用横线连起来, 每个点下面是该步骤的名称
 * <p>
 * setStep marks the step in progress (1-based): the steps before it are drawn as done, it is
 * drawn as current, the rest as pending. A step beyond the dot count marks all dots done.
 */
public class StepView extends View {

    /**
     * 当前所在步骤
     */
    public enum Step {
        /**
         * Only four steps can be set; value is the 1-based index that onDraw compares with dot
         * positions.
         */
        ONE(1), TWO(2), THREE(3), FOUR(4);

        public final int value;

        Step(int value) {
            this.value = value;
        }
    }

    private static final int COLOR_DONE = 0xFF3A8EE6;
    private static final int COLOR_PENDING = 0xFFD8D8D8;
    private static final int COLOR_TEXT_DONE = 0xFF333333;
    private static final int COLOR_TEXT_PENDING = 0xFF999999;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Sizes in pixels, converted from dp once in the constructor.
     */
    private final float dotRadius;
    private final float currentRingWidth;
    private final float lineHeight;
    private final float textGap;

    /**
     * Starts at zero, so the view draws nothing until setDotCount is called.
     */
    private int dotCount = 0;
    /**
     * Labels are matched to dots by index; extra labels are ignored and missing or null ones leave
     * a dot unlabelled.
     */
    private String[] descriptions = new String[0];
    /**
     * Defaults to 1, so the first dot shows as current; setStep(null) also resets it to 1.
     */
    private int step = 1;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = dp(6);
        currentRingWidth = dp(3);
        lineHeight = dp(2);
        textGap = dp(8);
        linePaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 步骤(圆点)数
     */
    public void setDotCount(int count) {
        // Negative counts clamp to zero, which onDraw treats as empty; layout is requested because
        // the unconstrained width depends on the count.
        dotCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    /**
     * 每个步骤的名称, 按顺序对应圆点
     */
    public void setDescription(String[] description) {
        // The given array is kept as is, so later edits to it show on the next draw.
        descriptions = description == null ? new String[0] : description;
        requestLayout();
        invalidate();
    }

    /**
     * 当前步骤
     */
    public void setStep(Step step) {
        this.step = step == null ? 1 : step.value;
        // Only invalidates, since the step changes colours and not size.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Height holds the current dot's outer ring (radius plus ring width, doubled), the gap and
        // one text line; +0.5f rounds to nearest. At density 2 the ring gives 2*(12+6)=36px and
        // the gap 16px, so with a 30px text line the height is 82px plus padding.
        int desiredHeight = (int) (getPaddingTop() + (dotRadius + currentRingWidth) * 2 + textGap + textHeight + getPaddingBottom() + 0.5f);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width constraint each dot asks for 80dp, and at least one dot's worth is
            // requested even when the count is zero.
            width = (int) dp(80) * Math.max(1, dotCount);
        }
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotCount <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each dot sits at the centre of its cell, so half a cell stays empty at both ends.
        float cellWidth = contentWidth / dotCount;
        // The centre is offset by the outer ring radius so the current dot's ring isn't clipped at
        // the top.
        float centerY = getPaddingTop() + dotRadius + currentRingWidth;

        // 连线: 两端都已完成(或为当前步骤)的线段为完成色
        for (int i = 0; i < dotCount - 1; i++) {
            float startX = left + cellWidth * (i + 0.5f);
            float endX = left + cellWidth * (i + 1.5f);
            // Segment i joins dots i+1 and i+2 (1-based) and is done only once step reaches its
            // right-hand dot; with step 3, segments 0 and 1 are done and segment 2 is pending.
            linePaint.setColor(i + 2 <= step ? COLOR_DONE : COLOR_PENDING);
            canvas.drawRect(startX, centerY - lineHeight / 2, endX, centerY + lineHeight / 2, linePaint);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting it moves the baseline down until the text's top sits
        // textGap below the ring.
        float textBaseline = centerY + dotRadius + currentRingWidth + textGap - fm.ascent;
        for (int i = 0; i < dotCount; i++) {
            float cx = left + cellWidth * (i + 0.5f);
            int index = i + 1;
            if (index == step) {
                // 当前步骤: 外圈 + 实心点
                dotPaint.setColor(0x553A8EE6);
                // The translucent ring is drawn first so the solid dot covers its centre.
                canvas.drawCircle(cx, centerY, dotRadius + currentRingWidth, dotPaint);
                dotPaint.setColor(COLOR_DONE);
                canvas.drawCircle(cx, centerY, dotRadius, dotPaint);
            } else {
                dotPaint.setColor(index < step ? COLOR_DONE : COLOR_PENDING);
                canvas.drawCircle(cx, centerY, dotRadius, dotPaint);
            }
            if (i < descriptions.length && descriptions[i] != null) {
                // Labels of done and current steps share the dark colour; only later ones are
                // greyed.
                textPaint.setColor(index <= step ? COLOR_TEXT_DONE : COLOR_TEXT_PENDING);
                canvas.drawText(descriptions[i], cx, textBaseline, textPaint);
            }
        }
    }
}
