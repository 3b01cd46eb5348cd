/*
 * Extends ListView with a pull-up footer that loads more items. Touch moves at the end of the list
 * stretch the footer, and a release with the footer stretched past its natural height calls the
 * load-more callback. The view installs itself as its own scroll listener and forwards scroll
 * events to any listener the caller sets, recording the item count that the end-of-list checks
 * use. A Scroller animates the footer height back after release, and computeScroll applies it
 * frame by frame. Callers enable loading with setPullLoadEnable and must call stopLoadMore when a
 * load finishes, since startLoadMore refuses while mPullLoading is set.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewLoadMore;
import com.melranex.bgy_comm.bgy_comm_interface.IXScrollListener;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    // -- footer view
    protected XListViewFooter mFooterView;
    // loading more is in progress
    protected boolean mPullLoading;
    protected boolean mIsFooterReady = false;
    // XListViewLoadMore
    protected IXListViewLoadMore mLoadMore;
    /**
     * total list items, used to detect is at the bottom of listview.
     */
    protected int mTotalItemCount;
    protected RelativeLayout mHeaderViewContent;
    protected RelativeLayout mFooterViewContent;
    protected int mHeaderViewHeight; // header view's height
    /**
     * Natural height of the footer content, measured once after the first layout; stretching the
     * footer beyond it arms loading.
     */
    protected int mFooterViewHeight; // footer view's height

    /**
     * -1 means no gesture is in progress; onTouchEvent seeds it from the first event it sees.
     */
    protected float mLastY = -1; // save event y
    /**
     * Listener given through setOnScrollListener; the list's own registered listener is always
     * this view.
     */
    protected AbsListView.OnScrollListener mScrollListener; // user's scroll listener

    // for mScroller, scroll back from header or footer.
    protected Scroller mScroller;
    /**
     * Finger movement is divided by this factor, so a 36 px upward drag grows the footer by 20 px.
     */
    protected final static float OFFSET_RADIO = 1.8f;
    protected final static int SCROLL_DURATION = 400; // scroll back duration
    protected final static int PULL_LOAD_MORE_DELTA = 50;

    protected boolean mEnablePullLoad;
    protected boolean mEnablePullRefresh = true;
    protected boolean mPullRefreshing = false; // is refreshing.
    protected int mScrollBack;
    protected final static int SCROLLBACK_HEADER = 0;
    protected final static int SCROLLBACK_FOOTER = 1;

    /**
     * True from ACTION_DOWN until ACTION_UP; ACTION_CANCEL leaves it unchanged.
     */
    public boolean startMove;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    private Context mContext;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    protected void initWithContext(Context context) {
        mContext = context;
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // Registered through super because the override below only stores the caller's listener
        // instead of installing it.
        super.setOnScrollListener(this);

        // init footer view
        mFooterView = new XListViewFooter(context);
        mFooterViewContent = (RelativeLayout) mFooterView.findViewById(R.id.xlistview_footer_content);
        addFooterView(mFooterView);

        // init footer height
        mFooterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Runs after a layout pass, when the content has a real height; the listener then
                // removes itself so the value is taken only once.
                mFooterViewHeight = mFooterViewContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Pull-up loading starts disabled; INVISIBLE keeps the footer's layout space while hiding
        // its content until setPullLoadEnable or enablePullLoad.
        disablePullLoad();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Besides enabling, stores the callback and clears mPullLoading, so an unfinished load no
     * longer blocks the next one.
     */
    public void setPullLoadEnable(IXListViewLoadMore l) {
        mEnablePullLoad = true;
        mLoadMore = l;
        mPullLoading = false;
        mFooterViewContent.setVisibility(View.VISIBLE);
    }

    public void disablePullLoad() {
        mEnablePullLoad = false;
        mFooterViewContent.setVisibility(View.INVISIBLE);
    }

    public void enablePullLoad() {
        mEnablePullLoad = true;
        mFooterViewContent.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while a load runs; clearing mPullLoading first makes resetFooterHeight collapse
     * the footer to 0 rather than keep it at natural height.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(0); // normal state
            resetFooterHeight();
        }
    }

    /**
     * Only listeners that also implement IXScrollListener are told the direction; bottom takes
     * precedence over top when both flags are set.
     */
    protected void invokeOnScrolling(boolean isScrollToBottom, boolean isScrollToTop, int onTouchState) {
        if (mScrollListener instanceof IXScrollListener && null != mScrollListener) {
            IXScrollListener xListViewListener = (IXScrollListener) mScrollListener;
            if (isScrollToBottom)
                xListViewListener.onScrollingToBottom();
            else if (isScrollToTop)
                xListViewListener.onScrolllingToTop();
            else
                xListViewListener.onOtherScrolling();
        }
    }

    /**
     * Adds delta to the visible footer height; while loading is enabled and idle, the footer gets
     * state 1 when the result exceeds mFooterViewHeight, else state 0.
     */
    protected void updateFooterHeight(float delta) {
        int height = mFooterView.getVisiableHeight() + (int) delta;

        mFooterView.setVisiableHeight(height);
        if (mEnablePullLoad && !mPullLoading) {
            if (mFooterView.getVisiableHeight() > mFooterViewHeight) { // height enough
                                                                   // to invoke
                                                                   // load
                                                                   // more.
                mFooterView.setState(1); // ready state
            } else {
                mFooterView.setState(0); // normal state
            }
        }
    }

    /**
     * Animates the footer back to 0, or to mFooterViewHeight while loading. Example: loading,
     * visible 120, natural 60 gives a scroll from 120 by -60 over 400 ms; not loading, visible 40
     * gives a scroll from 40 to 0. A loading footer at or below natural height is left as is.
     */
    protected void resetFooterHeight() {
        int bottomMargin = mFooterView.getVisiableHeight();
        if (bottomMargin == 0)
            return;
        if (mPullLoading && bottomMargin <= mFooterViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss footer.
        // is loading, just scroll back to show all the footer.
        if (mPullLoading && bottomMargin > mFooterViewHeight) {
            finalHeight = mFooterViewHeight;
        }
        // trigger computeScroll
        HZLog.d("xlistview", "resetHeaderHeight-->" + (finalHeight - bottomMargin));
        // computeScroll applies the Scroller position to the footer only while mScrollBack holds
        // this value.
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, bottomMargin, 0, finalHeight - bottomMargin, SCROLL_DURATION);
        // invalidate leads to a redraw, which calls computeScroll to drive each step of the
        // animation.
        invalidate();
    }
    public boolean isMoveing(){
        return startMove;
    }

    public void setRefreshTime(String time) {
    }

    /**
     * Requires loading enabled, the footer stretched past its natural height and no load running;
     * mPullLoading is set before the callback so repeated releases cannot fire it twice.
     */
    protected void startLoadMore() {
        if (mEnablePullLoad && mFooterView.getVisiableHeight() > mFooterViewHeight && mPullLoading == false) {
            mPullLoading = true;
            mFooterView.setState(2); // loading state
            if (mLoadMore != null) {
                mLoadMore.onLoadMore();
            }
        } 
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds mLastY when ACTION_DOWN was not seen, so the first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startMove = true;
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE: {
            // deltaY > 0 means the finger moves down
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Since the footer is added as a list footer, it counts among the items; stretching
            // happens while it already shows or the finger moves up, and -deltaY turns an upward
            // move into growth.
            if (getLastVisiblePosition() == mTotalItemCount - 1
                    && (mFooterView.getVisiableHeight() > 0 || deltaY < 0) && mPullLoading == false && mEnablePullLoad) {
                updateFooterHeight(-deltaY / OFFSET_RADIO);
            }

            // A move more than 8 dp upward reports bottom, more than 5 px downward reports top,
            // anything between reports other.
            float space = ABTextUtil.dip2px(mContext, -8f);
            if (deltaY < space) {
                invokeOnScrolling(true, false, 1);
            } else if (deltaY > 5) {
                invokeOnScrolling(false, true, 1);
            } else {
                invokeOnScrolling(false, false, 1);
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            // Repeats the ACTION_MOVE handling, passing 2 instead of 1 as the touch state.
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            if (getLastVisiblePosition() == mTotalItemCount - 1
                    && (mFooterView.getVisiableHeight() > 0 || deltaY < 0) && mPullLoading == false && mEnablePullLoad) {
                updateFooterHeight(-deltaY / OFFSET_RADIO);
            }

            float space = ABTextUtil.dip2px(mContext, -8f);
            if (deltaY < space) {
                invokeOnScrolling(true, false, 2);
            } else if (deltaY > 5) {
                invokeOnScrolling(false, true, 2);
            } else {
                invokeOnScrolling(false, false, 2);
            }
            break;
        }
        case MotionEvent.ACTION_UP:
            // Falls through into default, so a release also resets mLastY and tries to start
            // loading.
            startMove = false;
        default:
            mLastY = -1;
            if (getLastVisiblePosition() == mTotalItemCount - 1) {
                // startLoadMore runs first so that, when it starts a load, resetFooterHeight keeps
                // the footer at natural height instead of collapsing it.
                startLoadMore();
                resetFooterHeight();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame sets the footer height to the current Y and
        // schedules another frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mFooterView.setVisiableHeight(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mScrollListener = l;
    }

    /**
     * Records totalItemCount for the end-of-list checks in onTouchEvent, then forwards the event.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // send to user's listener
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
