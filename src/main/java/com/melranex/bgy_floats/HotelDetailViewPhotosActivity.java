/*
 * Shows a swipeable gallery of hotel photos passed in through the launching Intent. onCreate reads
 * the serialized image list under "imglist" and a start page from "imgNumber". It registers a
 * page-change listener that updates the caption and the "n/total" counter. It then attaches an
 * adapter that builds one page per image and jumps to the start page. The `data` list is shared by
 * the listener and the adapter. Both the on-screen back button and the hardware Back key finish
 * the activity.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.HotelImage;

import java.util.List;

public class HotelDetailViewPhotosActivity extends AbstractBaseActivity {

    TextView txtRoomName,txtPhotoNum;

    ImageView ivbtn_back;
    ViewPager viewPager;

    /**
     * Filled in onCreate before the adapter is attached; its size is the page count, and both the
     * listener and the adapter index into it by page position.
     */
    List<HotelImage> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout container = (RelativeLayout) getLayoutInflater().inflate(R.layout.hoteldetail_viewphotolayout,
                null);
        setContentView(container);

        viewPager = (ViewPager) findViewById(R.id.vpPhotoViewPager);
        ivbtn_back = (ImageView) findViewById(R.id.ivbtn_back);
        txtRoomName = (TextView)findViewById(R.id.txtRoomName);
        txtPhotoNum = (TextView)findViewById(R.id.txtPhotoNum);

        Intent intent = getIntent();
        // Assumes the launcher put extras with a serializable list under "imglist"; the cast to
        // List<HotelImage> is unchecked.
        data = (List<HotelImage>)intent.getExtras().getSerializable("imglist");
        // "imgNumber" is the tapped photo, counted from 1; the pager opens at it.
        int current = intent.getExtras().getInt("imgNumber", 1) - 1;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The caption is shown only when the image has a name; otherwise it is hidden so
                // no stale name from the previous page remains.
                if (data.get(position).ImageName != null) {
                    txtRoomName.setText(data.get(position).ImageName);
                    txtRoomName.setVisibility(View.VISIBLE);
                } else {
                    txtRoomName.setVisibility(View.GONE);
                }


                // The counter is 1-based, so position 2 of a 5-image list reads "3/5".
                txtPhotoNum.setText((position + 1) + "/" + data.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setCurrentItem(current);
        // The header for the opening page is filled in by hand here, and its image's name is
        // not shown by this code.
        txtRoomName.setVisibility(View.GONE);
        // For imgNumber 3 and 5 images, current is 2 and the counter reads "3/5".
        txtPhotoNum.setText((current + 1) + "/" + data.size());

        ivbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back finishes the activity and returns true so the key is consumed; every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //返回键关闭当前页面
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one page view per image. The page view itself is the key object, so isViewFromObject
     * compares by identity and destroyItem removes that same view.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with no parent and then added to the pager's container by hand, as
            // PagerAdapter requires.
            RelativeLayout layout2 = (RelativeLayout) getLayoutInflater().inflate(
                    R.layout.hoteldetail_viewphotoitem, null);

            ImageView gifIv = (ImageView)layout2. findViewById(R.id.ivBigPhoto);

            container.addView(layout2);

            // Loads the image at the page's ImageURL into the page's ImageView.
            Utils.imageViewSetSrc(gifIv, data.get(position).ImageURL, context);


            return layout2;
        }

    }

}
