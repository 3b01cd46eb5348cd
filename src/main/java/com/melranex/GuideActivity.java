/*
 * Shows the first-launch guide: four full-screen images in a ViewPager, where tapping the last
 * image or pressing back opens MainActivity with isFristapp set and finishes this activity.
 * onCreate builds the pages, wires GuidePageAdapter and a GuidePageChangeListener that receives
 * this activity as its IPageChange, and stores havaGuild and the current version name in
 * CacheManager. setCurrentPoint updates the dot indicator and the start button only when
 * isShowLocalDot is true, and onCreate sets it to false.
 */
package com.melranex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melranex.bgy_comm.APKVersionCodeUtils;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_interface.IPageChange;
import com.melranex.bgy_comm.statusutil.StatusUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 */
public class GuideActivity extends AbstractBaseActivity implements
        View.OnClickListener, IPageChange {

    private ViewPager viewPager;

    private LinearLayout pointLayout;

    private ArrayList<View> pageViews;

    private Button btnStart;
    private View[] buttons;

    /**
     * 是否显示本地原点
     */
    private boolean isShowLocalDot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtils.setStatusTextColor(true, this);
        StatusUtils.setStatusBar(this, false, false);
        setContentView(R.layout.guideactivity);
        btnStart = (Button) findViewById(R.id.btnStart);
        pointLayout = (LinearLayout) findViewById(R.id.bottom_points);
        // One MATCH_PARENT params object is shared by all four image views.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        pageViews = new ArrayList<View>();
        List<String> urls = new ArrayList<String>();
        ImageView imgView = new ImageView(this);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setLayoutParams(lp);
        imgView.setImageResource(R.mipmap.two_guide_pager1);
        pageViews.add(imgView);
        urls.add("引导页1");
        imgView = new ImageView(this);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setLayoutParams(lp);
        imgView.setImageResource(R.mipmap.two_guide_pager2);
        pageViews.add(imgView);
        urls.add("引导页2");
        imgView = new ImageView(this);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setLayoutParams(lp);
        imgView.setImageResource(R.mipmap.two_guide_pager3);
        pageViews.add(imgView);
        urls.add("引导页3");
        imgView = new ImageView(this);
        imgView.setImageResource(R.mipmap.two_guide_pager4);
        imgView.setLayoutParams(lp);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageViews.add(imgView);
        // Only the fourth image is clickable, and tapping it runs onClick, which leaves the guide.
        imgView.setOnClickListener(this);
        urls.add("引导页4");

        // With this false, initBottomPoints is skipped and buttons stays null, and setCurrentPoint
        // returns before it reads buttons.
        isShowLocalDot = false;

        viewPager = (ViewPager) findViewById(R.id.guidePages);
        viewPager.setAdapter(new GuidePageAdapter(pageViews));
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        // Written in onCreate, so the guide counts as seen even if the user leaves before the last
        // page.
        CacheManager.setBooleanValue("havaGuild", true);
        CacheManager.setStringValue("versionname", APKVersionCodeUtils.getVerName(this));

        if (isShowLocalDot) {
            initBottomPoints();
        }

    }

    /**
     * 初始化点
     */
    private void initBottomPoints() {
        pointLayout.removeAllViews();
        int count = pageViews.size();
        buttons = new View[count];
        // Dot size and spacing come from 10 dp and 5 dp converted through Utils.dpToPx.
        int buttonWidth = Utils.dpToPx(getResources(), 10);
        int buttonMargin = Utils.dpToPx(getResources(), 5);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                buttonWidth, buttonWidth);
        buttonParams.leftMargin = buttonMargin;

        int selectBg = R.drawable.point_back1;
        for (int i = 0; i < count; i++) {
            buttons[i] = new View(context);
            buttons[i].setBackgroundResource(selectBg);
            // The enabled state marks the current page: all dots start disabled, the first is
            // enabled below, and setCurrentPoint enables only the dot at the new position.
            buttons[i].setEnabled(false);
            pointLayout.addView(buttons[i], buttonParams);
        }
        if (buttons != null && buttons.length > 0) {
            buttons[0].setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first key-down of a held back key. onClick
        // ignores its view, so null is passed, and super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClick(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // Stores false under a key equal to the app's version name and true for two more flags
        // before leaving the guide.
        CacheManager.setBooleanValue(APKVersionCodeUtils.getVerName(BgyApplication.getInstance()), false);
        CacheManager.setBooleanValue("should_show_redbag_desc", true);

        CacheManager.setBooleanValue("should_close_im_notify", true);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFristapp", true);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so that the custom animations apply to this
        // switch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void setCurrentPoint(int postion) {
        // Both branches hide btnStart, so when dots are off it stays hidden on every page.
        if (postion == pageViews.size() - 1) {
            btnStart.setVisibility(View.GONE);
        } else {
            btnStart.setVisibility(View.GONE);
        }
        if (!isShowLocalDot) {
            return;
        }
        btnStart.setVisibility(View.GONE);
        pointLayout.setVisibility(View.VISIBLE);
        // On the last page, e.g. position 3 of 4, the start button replaces the dots.
        if (postion == pageViews.size() - 1) {
            // 最后一页
            btnStart.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.GONE);
        }

        // Only the dot whose index equals postion ends up enabled.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(postion == i);
        }

    }

    /**
     * 获得此资源的图片
     *
     * @param resurseid 资源id
     */
    public Bitmap resourseToGetMap(int resurseid) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory but
        // dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = this.getResources().openRawResource(resurseid);
        Bitmap mbitmap = BitmapFactory.decodeStream(is, null, options);
        // A failure to close is swallowed, and the bitmap is returned either way, null if decoding
        // failed.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return mbitmap;
    }
}
