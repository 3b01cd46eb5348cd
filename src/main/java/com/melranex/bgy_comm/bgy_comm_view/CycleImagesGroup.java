/*
 * Shows a looping banner of images in a JazzyViewPager, with a page counter and a row of indicator
 * points below it. setData copies the image list, sets the counter and point visibility, and
 * installs a fresh ImageAdapter. With two or more images the adapter reports Integer.MAX_VALUE
 * pages and maps each page to an image by position modulo the list size. Auto-advance is driven
 * from outside: each scrollToNext call posts one message, and its handler steps one page forward
 * unless ImageTouchListener has marked a touch in progress. Page selection updates the counter and
 * the points and notifies the OnItemClickListener.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CycleImagesGroup extends RelativeLayout {

    /**
     * Adapter installed by inits; setData gives the pager a new ImageAdapter without updating this
     * field.
     */
    ImageAdapter guideAdapter;

    /**
     * 底部小点图片
     */
    private LinearLayout pointLayout;

    /**
     * Backing list read by the adapter and the page listener; setData and setUrlList clear and
     * refill it in place, so it is never reassigned or null.
     */
    private List<ICycleImage> imageList = new ArrayList<>();
    /**
     * When false, setData hides the counter text and the points even when there are several
     * images.
     */
    private boolean totalSignShow = true;
    private TextView bgy_icon_mount_tv;
    private boolean isShowRadioButton = true;//是否现实底部的点

    private LayoutInflater mInflater;

    private JazzyViewPager mJazzy;
    private ImageView img;

    /**
     * Page width in pixels; zero or less makes each page use the screen width. height holds the
     * page height in dp, set by setData and converted to pixels when a page is built.
     */
    private int width;
    private int height;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * True while a finger is down or moving on the pager; the auto-scroll handler skips its step
     * while this is set.
     */
    private boolean mIsTouchMove;
    private Message cutImgMessage;

    /**
     * Indicator views toggled by onPageSelected; index i belongs to image i.
     */
    private View[] buttons;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ICycleImage url, int position);

        /**
         * Called from onPageSelected with the image and its real index (0 to size-1), and only
         * when the list holds more than one image.
         */
        void onPageScrolledOver(ICycleImage url, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("RestrictedApi")
    public CycleImagesGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Inflation must come before inits, which looks up the pager, points layout and counter
        // text among the inflated children.
        mInflater.inflate(R.layout.cycle_images, this, true);
        inits();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JazzyViewPager);

        // Styleable index 1 picks an entry of R.array.jazzy_effects; that string must equal a
        // TransitionEffect constant name or valueOf throws IllegalArgumentException. Indexes 0, 3
        // and 2 give fade, outline, and outline colour (default opaque white).
        int curEffect = ta.getInt(1, 0);
        String[] effects = getResources().getStringArray(R.array.jazzy_effects);
        mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.valueOf(effects[curEffect]));
        mJazzy.setFadeEnabled(ta.getBoolean(0, false));
        mJazzy.setOutlineEnabled(ta.getBoolean(3, false));
        mJazzy.setOutlineColor(ta.getColor(2, 0xFFFFFFFF));
        ta.recycle();
    }

    /**
     * Replaces only the list contents; unlike setData it installs no new adapter and leaves the
     * counter and points as they were.
     */
    public void setUrlList(List<ICycleImage> imgList) {
        imageList.clear();
        if (!ABTextUtil.isEmpty(imgList)) {
            imageList.addAll(imgList);
        }
    }

    public void showTotalSign(boolean totalSignShow) {
        this.totalSignShow = totalSignShow;
    }

    private void inits() {
        mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        mJazzy.setPageMargin(0);
        mJazzy.setOnTouchListener(new ImageTouchListener());
        mJazzy.addOnPageChangeListener(new GuidePageChangeListener());
        guideAdapter = new ImageAdapter();
        mJazzy.setAdapter(guideAdapter);
        pointLayout = (LinearLayout) findViewById(R.id.bottom_points);
        bgy_icon_mount_tv = (TextView) findViewById(R.id.bgy_icon_mount_tv);
        /* 设置滚动速度 */
        try {
            // Swaps the private mScroller field of the pager's superclass for a
            // FixedSpeedScroller, so every page change takes its fixed duration. If reflection
            // fails, the exception is printed and the default scroller stays.
            Class clazz = mJazzy.getClass().getSuperclass();
            Field field = clazz.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context,
                    new AccelerateInterpolator());
            field.set(mJazzy, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStyle(JazzyViewPager.TransitionEffect style) {
        mJazzy.setTransitionEffect(style);
    }

    public void setShowRadioButton(boolean showRadioButton) {
        this.isShowRadioButton = showRadioButton;
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero images give no pages and one image gives a single page. Two or more give
            // Integer.MAX_VALUE pages, so the banner appears endless in both directions of use.
            if (imageList == null || imageList.size() == 0) {
                return 0;
            }
            if (imageList.size() != 1) {
                return Integer.MAX_VALUE;
            } else {
                return 1;
            }
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages may be wrapped in an OutlineContainer; in that case the object is compared
            // with the container's first child.
            if (arg0 instanceof OutlineContainer) {
                return ((OutlineContainer) arg0).getChildAt(0) == arg1;
            } else {
                return arg0 == arg1;
            }
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            int bannerWidth;
            // Example: width 0 on a 1080-pixel-wide screen gives 1080-pixel pages, and a height of
            // 180 dp at density 3 gives 540 pixels.
            if (width > 0) {
                bannerWidth = width;
            } else {
                bannerWidth = Utils.getScreenWidth(context);
            }
            int bannerHeight = ABTextUtil.dip2px(context, height);
            View home_banner_item = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            img = (ImageView) home_banner_item.findViewById(R.id.homeBannerItemIv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            layoutParams.height = bannerHeight;
            layoutParams.width = bannerWidth;
            img.setLayoutParams(layoutParams);
            img.setScaleType(scaleType);
            // Maps the virtual position onto the list: with 3 images, position 7 gives 7 % 3 = 1,
            // the second image.
            String url = imageList.get(position % imageList.size()).getDownLoadUrl();
            int drawable = imageList.get(position % imageList.size()).getDownDrawable();
            // The local drawable resource is loaded only when the URL is empty and the resource id
            // is positive; otherwise the URL is loaded. The default images show while loading and
            // on error.
            Glide.with(context)
                    .load(TextUtil.isEmpty(url) && drawable > 0 ? drawable : url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.bg_default_error)
                    .placeholder(R.mipmap.bg_default_g)
                    .centerCrop()
                    .dontTransform()
                    .dontAnimate()
                    .into(img);
            container.addView(home_banner_item, bannerWidth, bannerHeight);
            // The click reports the real index, not the virtual page position.
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(imageList.get(position % imageList.size()), (position % imageList.size()));
                    }
                }
            });
            // Registers the image for this position so JazzyViewPager can find it for transitions,
            // and so destroyItem can look the page up via findViewFromObject.
            mJazzy.setObjectForPosition(img, position);
            return home_banner_item;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mJazzy.findViewFromObject(position));
        }
    }

    class ImageTouchListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // DOWN and MOVE mark a touch in progress; UP and every other action, including
                    // CANCEL, clear it.
                    mIsTouchMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    mIsTouchMove = false;
                    break;
            }
            // Returns false so the pager still receives the event and swipes normally.
            return false;
        }
    }

    /**
     * Only pages instantiated after this call use the new width and scale type, so call it before
     * setData.
     */
    public void setWidth(int width, ImageView.ScaleType scaleType) {
        this.width = width;
        this.scaleType = scaleType;
    }

    public void setData(List<ICycleImage> imgList, int heightD) {
        imageList.clear();
        if (!ABTextUtil.isEmpty(imgList)) {
            imageList.addAll(imgList);
        } else {
            // With no images, the view shows the error image as its own background.
            setBackgroundResource(R.mipmap.bg_default_error);
        }
        height = heightD;
        // Example: 4 images with totalSignShow on show "1/4"; the points appear only if
        // isShowRadioButton is also true.
        if (imageList.size() > 1 && totalSignShow) {
            bgy_icon_mount_tv.setVisibility(VISIBLE);
            bgy_icon_mount_tv.setText("1/" + imageList.size());
            pointLayout.setVisibility(VISIBLE);
            if (!isShowRadioButton) {
                pointLayout.setVisibility(GONE);
            }
        } else {
            bgy_icon_mount_tv.setVisibility(GONE);
            pointLayout.setVisibility(GONE);
        }

        // A new adapter makes the pager rebuild its pages from the refreshed list and size.
        mJazzy.setAdapter(new ImageAdapter());

        if (!ABTextUtil.isEmpty(imgList)) {
            List<String> adInfo = new ArrayList<>();
            int i = 1;
            for (ICycleImage addata : imgList) {
                adInfo.add("首页广告位" + i + ":" + "Url=" + addata.getURL());
                i++;
            }
        }
    }

    public void scrollToNext() {
        // There is nothing to scroll with zero or one image.
        if (imageList == null || imageList.size() <= 1) {
            return;
        }

        // Posts a single step. The handler does not repost, so the caller must call this again for
        // each further step.
        imgHandler.obtainMessage().sendToTarget();
    }

    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mIsTouchMove) {
                // Skips the step while the user is touching the pager; the next scrollToNext call
                // tries again.
                mJazzy.setCurrentItem(mJazzy.getCurrentItem() + 1);
            }
        }
    };

    public void removeHandleMessage() {
        // Drops every pending step message posted by scrollToNext.
        imgHandler.removeCallbacksAndMessages(null);
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // With one or zero images there is no counter or set of points to update.
            if (ABTextUtil.isEmpty(imageList) || imageList.size() <= 1) {
                return;
            }
            for (int i = 0; i < imageList.size(); i++) {
                if (ABTextUtil.isEmpty(buttons) || i >= buttons.length) {
                    continue;
                }
                // Only the button at the real index is enabled; the loop skips indexes past the
                // end of the array.
                if (pos % imageList.size() == i) {
                    buttons[i].setEnabled(true);
                } else {
                    buttons[i].setEnabled(false);
                }
            }
            // Example: with 3 images, pos 7 gives 7 % 3 + 1 = 2, shown as "2/3".
            bgy_icon_mount_tv.setText(pos % imageList.size() + 1 + "/" + imageList.size());
            if (listener != null) {
                listener.onPageScrolledOver(imageList.get(pos % imageList.size()), pos % imageList.size());
            }

        }
    }

    /**
     * Scroller that ignores any requested duration and always uses mDuration milliseconds, 400 by
     * default.
     */
    public class FixedSpeedScroller extends Scroller {

        private int mDuration = 400;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * A new value applies only to scrolls started after the call.
         */
        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }
}
