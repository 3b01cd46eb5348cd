/*
 * Draws a vertical wheel of strings in which the middle row is the selection, and moves that
 * selection one row at a time as the finger drags up or down. Touch handling adds the drag to
 * moveLen and turns it into a change of selected each time it passes half a row, so onDraw only
 * ever sees an offset of about half a row or less. On release the offset snaps to zero and the
 * listener gets the chosen text, while setSelected changes the row without a callback. With isLoop
 * the list wraps around, otherwise the wheel stops at both ends.
 */
package com.melranex.bgy_datecheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melranex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动换选中项，中间一项为选中，松手后回调onSelect
 */
public class DatePickerView extends View {

    /**
     * Called once per finger release or cancel, with the string then in the middle row.
     */
    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Number of rows shown above and below the middle one, so the view asks for 2*2+1 = 5 rows of
     * height.
     */
    private static final int SIDE_ITEMS = 2;
    private List<String> data = new ArrayList<String>();
    private int selected;
    private boolean isLoop = true;
    /**
     * Pixel offset of the drag not yet turned into a row change; positive means the finger moved
     * down.
     */
    private float moveLen;
    private float lastY;
    /**
     * Row pitch, fixed at construction as 2.2 times the text size; for example, 17sp at density 2
     * gives 34px text and 74.8px rows.
     */
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener listener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2.2f;
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // Clamps the old index into the new list; for an empty list, min gives -1 and max brings
        // it back to 0.
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        invalidate();
    }

    /** 只改变显示的选中项，不回调 */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < data.size()) {
            this.selected = selected;
            moveLen = 0;
            invalidate();
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height prefers five rows, but resolveSize lets an exact
        // spec, or a smaller at-most spec, win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * (SIDE_ITEMS * 2 + 1)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        // Draws one extra row past each side so a row sliding in from the edge is visible while
        // moveLen is non-zero; nothing is drawn for an empty list.
        for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1 && size > 0; i++) {
            int index = selected + i;
            if (isLoop) {
                // Also wraps negative indices: with selected 0, i -3 and size 10, -3 % 10 = -3,
                // then adding 10 and taking % 10 gives 7.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = getHeight() / 2f + i * itemHeight + moveLen;
            float distance = Math.abs(y - getHeight() / 2f) / itemHeight;
            paint.setColor(getResources().getColor(distance < 0.5f ? R.color.color_333333 : R.color.text_gray));
            // Alpha fades linearly over three rows and never drops below 20%; a distance of 1.5
            // rows gives 1 - 0.5 = 0.5, so alpha 127.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (SIDE_ITEMS + 1))));
            // Shifts the baseline by half of ascent plus descent so the glyphs are centered
            // vertically on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches even with no data, so nothing underneath reacts and an empty list is
        // never indexed.
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半项就换到相邻项；不循环时停在两端
                while (moveLen > itemHeight / 2 && (isLoop || selected > 0)) {
                    // Example with 40px rows: moveLen 50 steps to the previous item and leaves 10.
                    // With looping, the modulo wraps index 0 to the last item.
                    selected = (selected - 1 + data.size()) % data.size();
                    moveLen -= itemHeight;
                }
                while (moveLen < -itemHeight / 2 && (isLoop || selected < data.size() - 1)) {
                    selected = (selected + 1) % data.size();
                    moveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back to the row already chosen; the listener fires even when the drag did
                // not change the row.
                moveLen = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
