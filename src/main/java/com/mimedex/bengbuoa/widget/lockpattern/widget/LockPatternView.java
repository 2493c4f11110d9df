/*
 * Tracks a touch gesture over a 3x3 grid of dots and draws it: onTouchEvent feeds each touch
 * sample to detectAndAdd, which maps it to a Cell via hitCell and appends it through addCell. The
 * ordered list pattern and the boolean grid selected are kept in step, the first for drawing order
 * and callbacks, the second for quick membership checks and dot colours. Geometry is computed on
 * demand from the view size and padding, so the grid stays a centred square whatever size layout
 * gives. clearPatternRunnable ties the delayed auto-clear to clearPattern.
 */
package com.mimedex.bengbuoa.widget.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码图案视图: 3x3 的点阵, 手指划过的点按顺序连成图案
 * <p>
 * A pattern starts when the finger first touches a dot (onPatternStart) and ends when it is lifted
 * (onPatternComplete with the dots in order, at least one). Passing over a dot that lies exactly
 * between the last dot and the new one (e.g. 0 → 2 crosses 1) adds it too. About a second after
 * completion the pattern is cleared, unless {@link #removePostClearPatternRunnable()} is called
 * first; touching the view again clears it at once. {@link #setPattern(DisplayMode)} sets how the
 * current pattern is drawn.
 */
public class LockPatternView extends View {

    /**
     * 完成后自动清除的延时(毫秒)
     */
    private static final long CLEAR_PATTERN_DELAY = 1000;

    /**
     * Idle dots, dots of the current pattern, and dots and line in ERROR mode.
     */
    private static final int COLOR_NORMAL = 0xFFD0D0D0;
    private static final int COLOR_SELECTED = 0xFF3A8EE6;
    private static final int COLOR_ERROR = 0xFFF04646;

    /**
     * 点阵中的一个点, 第 row 行第 column 列(0..2)
     */
    public static final class Cell {
        private final int row;
        private final int column;

        /**
         * One shared instance per position, so Cell.of always returns the same object and cells
         * can be compared with ==.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Out-of-range positions throw instead of indexing past the 3x3 table.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",column=" + column + ")";
        }
    }

    /**
     * 图案的显示方式
     */
    public enum DisplayMode {
        /**
         * 普通(绘制中或未判定)
         */
        DEFAULT,
        /**
         * 错误, 用红色显示
         */
        ERROR
    }

    /**
     * 绘制回调
     */
    public interface OnPatternListener {
        /**
         * 开始绘制(手指碰到第一个点)
         */
        void onPatternStart();

        /**
         * 绘制完成(手指抬起), pattern 为按顺序经过的点
         */
        void onPatternComplete(List<Cell> pattern);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    /**
     * addCell appends to pattern and sets selected together; clearPattern empties both.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    /**
     * True from the first dot until the finger lifts; while true onDraw extends the line to the
     * finger.
     */
    private boolean patternInProgress = false;
    /**
     * Last finger position, used only for that trailing line segment.
     */
    private float touchX = -1;
    private float touchY = -1;
    private OnPatternListener onPatternListener;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    /**
     * 设置当前图案的显示方式
     */
    public void setPattern(DisplayMode mode) {
        // Null falls back to DEFAULT so onDraw always has a mode.
        displayMode = mode == null ? DisplayMode.DEFAULT : mode;
        invalidate();
    }

    /**
     * 取消"完成后自动清除"
     */
    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    /**
     * 清除当前图案
     */
    public void clearPattern() {
        // Cancels any pending auto-clear first so it cannot wipe a pattern started after this
        // call.
        removePostClearPatternRunnable();
        pattern.clear();
        for (boolean[] row : selected) {
            for (int j = 0; j < row.length; j++) {
                row[j] = false;
            }
        }
        displayMode = DisplayMode.DEFAULT;
        patternInProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 3: default 840 px; width EXACTLY 1080 and height AT_MOST 2000 resolve
        // to 1080 and 840, so the view measures 1080 x 840.
        int defaultSize = (int) dp(280);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        // 宽或高是固定值时按固定值, 点阵取其中较小的正方形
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

    private float centerXOf(int column) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the square along the longer axis. With 1080 x 840 and no padding: square 840,
        // left 120, cell 280, so column 0 has its centre at 260.
        float left = getPaddingLeft() + (w - squareSize()) / 2f;
        return left + cellSize() * (column + 0.5f);
    }

    private float centerYOf(int row) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = getPaddingTop() + (h - squareSize()) / 2f;
        return top + cellSize() * (row + 0.5f);
    }

    private float circleRadius() {
        return cellSize() * 0.3f;
    }

    /**
     * 坐标命中的点, 没有命中返回 null
     */
    private Cell hitCell(float x, float y) {
        // A hit radius of 0.35 of a cell is a little wider than the drawn ring (0.3) yet under
        // half the cell spacing, so at most one dot can match a point.
        float hitRadius = cellSize() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerXOf(column);
                float dy = y - centerYOf(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A dot already in the pattern is never added twice, so passing back over it does nothing.
        if (selected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // 跨过中间的点时把它也加上
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Inside a 3x3 grid an even step is 0 or 2 in each axis, so the midpoint always lies
            // in the grid: (0,0) to (2,2) adds (1,1), (0,0) to (0,2) adds (0,1), (0,0) to (1,2)
            // adds nothing.
            if (Math.abs(dRow) % 2 == 0 && Math.abs(dColumn) % 2 == 0) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    // The midpoint goes in before the new cell so the order matches the drawn
                    // path.
                    pattern.add(Cell.of(midRow, midColumn));
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
    }

    private void detectAndAdd(float x, float y) {
        Cell cell = hitCell(x, y);
        if (cell == null) {
            return;
        }
        // Checked before adding so onPatternStart fires once, on the first dot of a gesture, even
        // if the touch-down missed every dot.
        boolean first = pattern.isEmpty();
        addCell(cell);
        if (first && !pattern.isEmpty()) {
            patternInProgress = true;
            displayMode = DisplayMode.DEFAULT;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts each gesture from empty and cancels a pending auto-clear left from the
                // last one.
                clearPattern();
                // Keeps scrolling parents from taking over the move events mid-gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchX = event.getX();
                touchY = event.getY();
                detectAndAdd(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched samples between events are hit-tested too, so a fast swipe does not skip
                // dots.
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
                // A gesture that touched no dot ends with no callback and no auto-clear.
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    invalidate();
                    // Posted before the callback so that onPatternComplete can cancel it with
                    // removePostClearPatternRunnable.
                    postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY);
                    if (onPatternListener != null) {
                        // Gets a copy, so the later clear does not empty the listener's list.
                        onPatternListener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancelled gesture is dropped with no callback.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a queued clear from running on a detached view.
        removePostClearPatternRunnable();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        float radius = circleRadius();

        // 连线
        if (!pattern.isEmpty()) {
            linePath.reset();
            Cell first = pattern.get(0);
            linePath.moveTo(centerXOf(first.getColumn()), centerYOf(first.getRow()));
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                linePath.lineTo(centerXOf(cell.getColumn()), centerYOf(cell.getRow()));
            }
            // Only while drawing does the path run on to the finger; after lift it ends at the
            // last dot.
            if (patternInProgress) {
                linePath.lineTo(touchX, touchY);
            }
            linePaint.setColor(activeColor);
            canvas.drawPath(linePath, linePaint);
        }

        // 点
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerXOf(column);
                float cy = centerYOf(row);
                boolean on = selected[row][column];
                circlePaint.setColor(on ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                dotPaint.setColor(on ? activeColor : COLOR_NORMAL);
                // Dots in the pattern get a larger centre, 0.35 of the ring radius against 0.15.
                canvas.drawCircle(cx, cy, on ? radius * 0.35f : radius * 0.15f, dotPaint);
            }
        }
    }
}
