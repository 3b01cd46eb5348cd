/*
 * Draws a vertical column of section labels, such as city initials, and reports which label the
 * finger is over. Labels come from a SectionIndexer adapter or from setCityGroup. onDraw computes
 * the row height singleHeight and centres the column, and dispatchTouchEvent reuses that height
 * and offset to turn a touch y into a section index. When the touched section changes, the
 * listener receives the label and its adapter position, and the chosen label is drawn in another
 * colour until the finger lifts.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.SectionIndexer;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.Utils;

/**
 * 城市右侧首字母导航条目view
 */
public class NavigationBarView extends View {
    /**
     * 间隔dp
     */
    private int marginBottomDip = 10;

    /**
     * Receives the label and adapter position; without it, the touched section is neither reported
     * nor highlighted.
     */
    private IndexTouchChangedListener touchChangedListener;
    /**
     * 单个导航条目的高度
     */
    int singleHeight;
    /**
     * 选中的字母数组的position
     */
    int choose = -1;
    /**
     * 作为数据源的字母数组
     */
    String[] mSections = null;

    /**
     * 画笔
     */
    Paint paint = new Paint();

    Context context;
    private SectionIndexer mIndexer = null;
    private int navigationbarview_textsizeMax;
    private int navigationbarview_textsizeMin;

    public NavigationBarView(Context context) {
        super(context);
        this.context = context;
        // Text sizes are in pixels: Max for single-character labels, Min for longer ones. Each
        // constructor loads them from different dimension resources, and the three-argument one
        // uses the same size for both.
        navigationbarview_textsizeMax = context.getResources().getDimensionPixelSize(R.dimen.navigationbarview_textsizeMax);
        navigationbarview_textsizeMin = context.getResources().getDimensionPixelSize(R.dimen.navigationbarview_textsizeMin);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        navigationbarview_textsizeMax = context.getResources().getDimensionPixelSize(R.dimen.txt_size_small_general);
        navigationbarview_textsizeMin = context.getResources().getDimensionPixelSize(R.dimen.txt_size_help_assistant_indicator);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        navigationbarview_textsizeMax = context.getResources().getDimensionPixelSize(R.dimen.txt_size_small_general);
        navigationbarview_textsizeMin = context.getResources().getDimensionPixelSize(R.dimen.txt_size_small_general);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(Adapter adapter) {
        // Adapters that do not implement SectionIndexer are ignored. getSections must return an
        // actual String[] array, because the cast is checked at runtime.
        if (adapter instanceof SectionIndexer) {
            mIndexer = (SectionIndexer) adapter;
            mSections = (String[]) mIndexer.getSections();
            this.invalidate();
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mSections == null && mIndexer == null)
            return false;
        final int action = event.getAction();
        // Removes the same top offset that onDraw uses to centre the column, using singleHeight
        // from the last draw. Example: total height 300 and 26 labels of 11 pixels give (300 -
        // 286) / 2 = 7, so touch y 40 becomes 33 and section 33 / 11 = 3.
        final float y = event.getY() - (getHeight() - Utils.dpToPx(getResources(), marginBottomDip) - (singleHeight * mSections.length)) / 2;
        final int oldChoose = choose;
        final IndexTouchChangedListener listener = touchChangedListener;
        final int section = (int) (y / singleHeight);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Reports only when the section differs from the current choice and lies inside
                // the array, so touches above or below the column are ignored.
                if (oldChoose != section && listener != null) {
                    if (section >= 0 && section < mSections.length) {
                        listener.onTouchChanged(mSections[section], mIndexer.getPositionForSection(section));
                        HZLog.i("simon", "index1>>>>>>>>" + section + "y = " + y);
                        choose = section;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != section && listener != null) {
                    if (section >= 0 && section < mSections.length) {
                        listener.onTouchChanged(mSections[section], mIndexer.getPositionForSection(section));
                        HZLog.i("simon", "index2>>>>>>>>" + section);
                        choose = section;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting clears the highlight; the listener is not called.
                choose = -1;
                invalidate();
                break;
        }
        // Consumes the whole gesture so that MOVE and UP keep arriving here.
        return true;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //透明背景色
        canvas.drawColor(Color.parseColor("#00000000"));
        if (mSections != null) {
            int totalHeight = getHeight() - Utils.dpToPx(getResources(), marginBottomDip);
            int width = getWidth();
            int numCount = mSections.length;
            // Rows are 20 dp high unless the rows would not all fit; then they shrink to
            // totalHeight / numCount. Example: 26 labels at 40 pixels need 1040, more than 300, so
            // each row gets 300 / 26 = 11.
            singleHeight = ABTextUtil.dip2px(context, 20);
            if (singleHeight * numCount < totalHeight) {
            } else singleHeight = totalHeight / numCount;
            for (int i = 0; i < numCount; i++) {
                paint.setColor(getResources().getColor(R.color.colorTheme)); //画笔的颜色
                paint.setAntiAlias(true); //抗锯齿
                // Multi-character labels use the smaller text size.
                if (mSections[i].length() > 1) {
                    paint.setTextSize(navigationbarview_textsizeMin); //字号
                } else {
                    paint.setTextSize(navigationbarview_textsizeMax); //字号
                }
                if (i == choose) {
                    paint.setColor(getResources().getColor(R.color.violet)); //选中项的颜色
                }
                float xPos = width / 2 - paint.measureText(mSections[i]) / 2;
                // yPos is the text baseline at the bottom of row i, shifted down by half the
                // unused height so that the column is centred.
                float yPos = (totalHeight - (singleHeight * mSections.length)) / 2 + (singleHeight * i + singleHeight);
                canvas.drawText(mSections[i], xPos, yPos, paint);//画文字
                // The reset clears colour, size and anti-aliasing, which is why they are set again
                // for each label.
                paint.reset();//重置画笔
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the labels only; the indexer from setAdapter, if any, stays and still maps touched
     * indexes to positions.
     */
    public void setCityGroup(String[] sections) {
        this.mSections = sections;
        invalidate();
    }

    public interface IndexTouchChangedListener {
        /**
         * 调用时刻，当Touch时间发生变化,注意本回调函数运行在主线程中，
         */
        void onTouchChanged(String e, int position);
    }

    public void setIndexTouchChangedListener(
            IndexTouchChangedListener listener) {
        this.touchChangedListener = listener;
    }

}
