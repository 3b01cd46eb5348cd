/*
 * A FrameLayout with a dashed background that stacks two image views built in code. The first
 * fills the frame inside a 1px margin; the second is smaller, sits centred above it and starts
 * with a camera icon. Callers reach the two images through getters, several of which return the
 * same view.
 */
package com.dorritix.android.rcp.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorritix.android.rcp.R;

public class BDDTLImageView extends FrameLayout {

    private ImageView backgroundView;

    private ImageView cameraIcon;

    public BDDTLImageView(@NonNull Context context) {
        this(context, null);
    }

    public BDDTLImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the children are created however the view is made.
     */
    public BDDTLImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        setForegroundGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bdd_bg_dash);

        backgroundView = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so the 1px margin on every side leaves the dashed background
        // visible as a border around the filling image.
        lp.setMargins(1, 1, 1, 1);
        backgroundView.setLayoutParams(lp);
        addView(backgroundView);

        cameraIcon = new ImageView(getContext());
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        cameraIcon.setLayoutParams(lp);
        // Added second, so it draws on top of the filling image.
        addView(cameraIcon);
        cameraIcon.setImageResource(R.mipmap.bdd_icon_camera);
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public ImageView getCameraIcon() {
        return cameraIcon;
    }

    // Other names the callers use: a() is the background, b() and getImageView() the centre image.
    public ImageView a() {
        return backgroundView;
    }

    public ImageView b() {
        return cameraIcon;
    }

    public ImageView getImageView() {
        return cameraIcon;
    }
}
