/*
 * Shows a tips text, a title, an image banner and an optional call button for a hotel. setRound_iv
 * starts the banner on the given image list. setFloat_contact shows the call button only when its
 * flag is true, and a tap on that button dials the given phone through Utils.telPhone.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.GlideImageLoader;
import com.melranex.bgy_comm.Utils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class BgyRoomTipsView extends LinearLayout {
    private TextView float_tigs_tv, float_title,float_contact;
    private Banner hotel_banner;

    public BgyRoomTipsView(Context context) {
        super(context);
        init(context);

    }

    public BgyRoomTipsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bgy_room_tips_view, this);
        hotel_banner = (Banner) findViewById(R.id.hotel_banner);
        float_tigs_tv = (TextView) findViewById(R.id.float_tigs_tv);
        float_title = (TextView) findViewById(R.id.float_title);
        float_contact = (TextView) findViewById(R.id.float_contact);
    }


    public void setFloatTig(String float_tig) {
        float_tigs_tv.setText(float_tig);
    }

    public void setFloat_title(String float_title) {
        this.float_title.setText(float_title);
    }

    public void setRound_iv(List<String> round_iv) {
        // The banner is made visible even for a null or empty list, but in that case it is never
        // configured or started.
        hotel_banner.setVisibility(View.VISIBLE);
        if (round_iv != null && round_iv.size() > 0) {
            // Images load through GlideImageLoader with no indicator and switch every 3000 ms.
            hotel_banner.setBannerStyle(BannerConfig.NOT_INDICATOR).setImages(round_iv)
                    .setImageLoader(new GlideImageLoader())
                    .setDelayTime(3000).start();
            hotel_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
        }
    }

    public void setFloat_contact(Boolean hotelIsCollect,final String phone) {
        // hotelIsCollect is unboxed here, so it must not be null.
        float_contact.setVisibility(hotelIsCollect?View.VISIBLE:View.GONE);
        // The click listener is installed only when the button is shown.
        if (hotelIsCollect) {
            //电话联系
            float_contact.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.telPhone(v.getContext(),phone);
                }
            });
        }
    }
}
