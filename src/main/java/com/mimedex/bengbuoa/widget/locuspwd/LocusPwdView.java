/*
 * Records a gesture over a 3x3 dot grid as a list of dot indexes and turns it into a password
 * string when the finger lifts. onTouchEvent feeds touch samples to detectAndAdd, which maps them
 * through hitIndex and fills points; onPatternFinished then checks the length, compares with
 * firstPassword and reports through the listener. The error flag and clearRunnable are shared by
 * markError, clearPassword and the touch handling; markError, clearPassword and touch-down each
 * cancel a queued clear before acting, so only the latest request takes effect. Layout and hit
 * testing use a centred-square geometry recomputed from size and padding on every call.
 */
package com.mimedex.bengbuoa.widget.locuspwd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码输入视图
 * <p>
 * The password is the string of dot indexes in drawing order ("0".."8", row * 3 + column), so an
 * L from the top left reads "03678". When the finger is lifted:
 * <ul>
 * <li>fewer than {@link #MIN_POINTS} dots: onPrompt("至少连接4个点，请重新绘制"), the pattern is
 * marked as an error and cleared, no onComplete;</li>
 * <li>no first password set (setFirstPassword("")): onPrompt("请再次绘制解锁图案"), then
 * onComplete(password);</li>
 * <li>equal to the first password: onPrompt("图案绘制正确"), then onComplete(password);</li>
 * <li>different: onPrompt("与上次绘制不一致，请重新绘制"), the pattern is marked as an error, then
 * onComplete(password).</li>
 * </ul>
 * Touching the view again starts a new pattern at once.
 */
public class LocusPwdView extends View {

    /**
     * 最少连接的点数
     */
    public static final int MIN_POINTS = 4;
    /**
     * 标记错误后自动清除的默认延时(毫秒)
     */
    private static final long ERROR_CLEAR_DELAY = 1000;

    private static final int COLOR_NORMAL = 0xFFD0D0D0;
    private static final int COLOR_SELECTED = 0xFF3A8EE6;
    private static final int COLOR_ERROR = 0xFFF04646;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    /**
     * 已连接的点序号(0..8), 按顺序
     */
    private final List<Integer> points = new ArrayList<>();
    /**
     * True once a dot is added and until the finger lifts; onDraw then extends the line to the
     * finger.
     */
    private boolean drawing = false;
    /**
     * Switches the line and pattern dots to the error colour; cleared only by reset.
     */
    private boolean error = false;
    private float touchX;
    private float touchY;
    /**
     * Empty means no password to compare with, which onPatternFinished treats as a first drawing.
     */
    private String firstPassword = "";
    private OnCompleteListener onCompleteListener;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public LocusPwdView(Context context) {
        this(context, null);
    }

    public LocusPwdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocusPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(dp(1.5f));
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(3));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    /**
     * 设置用来比较的密码(第一次绘制的或已保存的); 空串表示没有
     */
    public void setFirstPassword(String password) {
        // Null is stored as empty so the later comparison never sees null.
        firstPassword = password == null ? "" : password;
    }

    /**
     * 立即清除图案
     */
    public void clearPassword() {
        clearPassword(0);
    }

    /**
     * delay 毫秒后清除图案, delay <= 0 立即清除
     */
    public void clearPassword(long delay) {
        // Cancelling first means a later call replaces an earlier delay instead of adding to it.
        removeCallbacks(clearRunnable);
        if (delay <= 0) {
            reset();
        } else {
            postDelayed(clearRunnable, delay);
        }
    }

    /**
     * 把当前图案标成错误(红色); delay > 0 时 delay 毫秒后清除, 否则保持到下次触摸
     */
    public void markError(long delay) {
        // Any earlier queued clear is dropped; with delay 0 or below the red pattern stays until
        // reset by a touch or clearPassword.
        removeCallbacks(clearRunnable);
        error = true;
        invalidate();
        if (delay > 0) {
            postDelayed(clearRunnable, delay);
        }
    }

    /**
     * Does not cancel clearRunnable itself; callers that need that call removeCallbacks first.
     */
    private void reset() {
        points.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(280);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : size);
    }

    private float squareSize() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h);
    }

    private float cellSize() {
        return squareSize() / 3f;
    }

    private float centerX(int index) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + (w - squareSize()) / 2f;
        // Column is index % 3 and row is index / 3, so index 5 sits in row 1, column 2.
        return left + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = getPaddingTop() + (h - squareSize()) / 2f;
        return top + cellSize() * (index / 3 + 0.5f);
    }

    /**
     * 坐标命中的点序号, 没有命中返回 -1
     */
    private int hitIndex(float x, float y) {
        // 0.35 of a cell: twice that is under one cell spacing, so neighbouring hit circles never
        // overlap and the first match is the only one.
        float hitRadius = cellSize() * 0.35f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                return i;
            }
        }
        return -1;
    }

    private void detectAndAdd(float x, float y) {
        int index = hitIndex(x, y);
        // A dot already in the list is skipped, so each index appears at most once.
        if (index < 0 || points.contains(index)) {
            return;
        }
        if (!points.isEmpty()) {
            // 跨过中间的点时把它也加上
            int last = points.get(points.size() - 1);
            int dRow = index / 3 - last / 3;
            int dColumn = index % 3 - last % 3;
            // Both steps even means a dot lies exactly between. Example: 6 then 0 gives dRow -2,
            // dColumn 0; Java's -2 % 2 is 0, so middle = (2 - 1) * 3 + 0 + 0 = 3 is added before
            // 0.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int middle = (last / 3 + dRow / 2) * 3 + last % 3 + dColumn / 2;
                if (!points.contains(middle)) {
                    points.add(middle);
                }
            }
        }
        points.add(index);
        // Set only once a dot is hit, so a touch-down between dots draws no trailing line yet.
        drawing = true;
    }

    private String passwordString() {
        StringBuilder sb = new StringBuilder();
        // Indexes are single digits, so plain concatenation keeps the string unambiguous: 0, 4, 8
        // gives "048".
        for (int index : points) {
            sb.append(index);
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any pending clear and the red state at once, so drawing can
                // restart without waiting.
                removeCallbacks(clearRunnable);
                reset();
                // Stops scrolling parents from stealing the move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchX = event.getX();
                touchY = event.getY();
                detectAndAdd(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are hit-tested too, so a fast swipe does not skip dots.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAdd(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchX = event.getX();
                touchY = event.getY();
                detectAndAdd(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                detectAndAdd(event.getX(), event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                // Cleared before the result is reported so the line no longer trails to the lifted
                // finger.
                drawing = false;
                invalidate();
                onPatternFinished();
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                reset();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onPatternFinished() {
        // A gesture that hit no dot ends silently: no prompt, no callback.
        if (points.isEmpty()) {
            return;
        }
        if (points.size() < MIN_POINTS) {
            prompt("至少连接" + MIN_POINTS + "个点，请重新绘制");
            // Shown in red for ERROR_CLEAR_DELAY, then cleared by clearRunnable.
            markError(ERROR_CLEAR_DELAY);
            return;
        }
        String password = passwordString();
        // The comparison is an exact string match: the same dots in the same order, so 0125 and
        // 2105 differ.
        if (TextUtils.isEmpty(firstPassword)) {
            prompt("请再次绘制解锁图案");
        } else if (firstPassword.equals(password)) {
            prompt("图案绘制正确");
        } else {
            prompt("与上次绘制不一致，请重新绘制");
            // A mismatch is still passed to onComplete; the caller decides what to do with it.
            markError(ERROR_CLEAR_DELAY);
        }
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(password);
        }
    }

    private void prompt(String text) {
        // Prompts are dropped when no listener is set.
        if (onCompleteListener != null) {
            onCompleteListener.onPrompt(text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a queued clear so it does not run after the view leaves the window.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = error ? COLOR_ERROR : COLOR_SELECTED;
        // Ring radius is 0.3 of a cell, a bit inside the 0.35 hit radius.
        float radius = cellSize() * 0.3f;

        if (!points.isEmpty()) {
            linePath.reset();
            int first = points.get(0);
            linePath.moveTo(centerX(first), centerY(first));
            for (int i = 1; i < points.size(); i++) {
                int index = points.get(i);
                linePath.lineTo(centerX(index), centerY(index));
            }
            if (drawing) {
                linePath.lineTo(touchX, touchY);
            }
            linePaint.setColor(activeColor);
            canvas.drawPath(linePath, linePaint);
        }

        for (int i = 0; i < 9; i++) {
            boolean on = points.contains(i);
            float cx = centerX(i);
            float cy = centerY(i);
            circlePaint.setColor(on ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            dotPaint.setColor(on ? activeColor : COLOR_NORMAL);
            // Selected dots get a larger centre, 0.35 of the ring radius against 0.15.
            canvas.drawCircle(cx, cy, on ? radius * 0.35f : radius * 0.15f, dotPaint);
        }
    }

    /**
     * 绘制结果回调
     */
    public interface OnCompleteListener {
        /**
         * 绘制完成(至少 MIN_POINTS 个点)
         */
        void onComplete(String password);

        /**
         * 提示语
         */
        void onPrompt(String prompt);
    }
}
