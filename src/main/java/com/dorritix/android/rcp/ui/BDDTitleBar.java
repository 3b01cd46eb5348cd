/*
 * A title bar view that inflates its layout into itself and offers just two hooks: a click
 * listener for the back button and the title text. The activities pass themselves as the listener
 * and test for the id bdd_iv_back in onClick.
 */
package com.dorritix.android.rcp.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritix.android.rcp.R;

public class BDDTitleBar extends FrameLayout {

    private ImageView backButton;
    private TextView titleText;

    public BDDTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public BDDTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDDTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's views as children, so
        // findViewById below finds them; both setters need bdd_iv_back and bdd_tv_title to exist
        // in that layout.
        inflate(getContext(), R.layout.bdd_view_title_bar, this);
        backButton = (ImageView) findViewById(R.id.bdd_iv_back);
        titleText = (TextView) findViewById(R.id.bdd_tv_title);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }
}
