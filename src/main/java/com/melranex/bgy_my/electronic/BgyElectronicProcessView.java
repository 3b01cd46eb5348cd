/*
 * Draws a four-step progress bar for the e-contract flow: numbered circles joined by connector
 * lines, each step with a caption. Both constructors inflate the layout and bind its views.
 * setProcess(index) then marks each step up to index as reached by colouring its circle, its
 * connecting lines and the captions. The current step's circle is drawn at 40dp and the others at
 * 30dp, but step 4 is always 30dp. setProcess only switches things on, so a later call with a
 * smaller index leaves earlier marks in place.
 */
package com.melranex.bgy_my.electronic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.Utils;

public class BgyElectronicProcessView extends LinearLayout {


    private Context context;
    private View contentView;
    private LinearLayout electonic_ll_gray;
    private int screenWidth;
    private LinearLayout electonic_ll_green;
    private TextView election_process_tv_one;
    private TextView election_process_tv_twe;
    private TextView election_process_tv_three;
    private TextView election_process_tv_four;
    private View election_process_v_one_right;
    private View election_process_v_twe_right;
    private View election_process_v_three_right;
    private View election_process_v_twe_left;
    private View election_process_v_three_left;
    private View election_process_v_four_left;
    private TextView tv_moblie;
    private TextView tv_identity;
    private TextView tv_contract;
    private TextView tv_electronic;
    /**
     * The step last passed to setProcess. setTextOrTextColorCheck compares against it to decide
     * which circle to enlarge.
     */
    private int index;

    /**
     * Both constructors inflate and bind views, so a view created through this one is ready for
     * setProcess.
     */
    public BgyElectronicProcessView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BgyElectronicProcessView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.bgy_electronic_process_view, this);
        electonic_ll_gray = (LinearLayout) contentView.findViewById(R.id.electonic_ll_gray);
        screenWidth = Utils.getScreenWidth(context);
        election_process_tv_one = (TextView) contentView.findViewById(R.id.election_process_tv_one);
        election_process_tv_twe = (TextView) contentView.findViewById(R.id.election_process_tv_twe);
        election_process_tv_three = (TextView) contentView.findViewById(R.id.election_process_tv_three);
        election_process_tv_four = (TextView) contentView.findViewById(R.id.election_process_tv_four);
        tv_moblie = (TextView) contentView.findViewById(R.id.tv_moblie);
        tv_identity = (TextView) contentView.findViewById(R.id.tv_identity);
        tv_contract = (TextView) contentView.findViewById(R.id.tv_contract);
        tv_electronic = (TextView) contentView.findViewById(R.id.tv_electronic);
        election_process_v_one_right = contentView.findViewById(R.id.election_process_v_one_right);
        election_process_v_twe_right = contentView.findViewById(R.id.election_process_v_twe_right);
        election_process_v_three_right = contentView.findViewById(R.id.election_process_v_three_right);
        election_process_v_twe_left = contentView.findViewById(R.id.election_process_v_twe_left);
        election_process_v_three_left = contentView.findViewById(R.id.election_process_v_three_left);
        election_process_v_four_left = contentView.findViewById(R.id.election_process_v_four_left);
    }


    /**
     * 设置当前进度
     *
     * @param index 当前步骤
     */
    public void setProcess(int index) {
        // Stored before any circle is styled, because the size choice reads it.
        this.index = index;
        // The blocks are cumulative. For example, setProcess(2) runs the first two: it colours the
        // lines one-right, two-left, two-right and three-left, draws circle 1 at 30dp and circle 2
        // at 40dp, and darkens the mobile and identity captions.
        if (index >= 1) {
            setLineCheck(true, election_process_v_one_right);
            setLineCheck(true, election_process_v_twe_left);
            setTextOrTextColorCheck(true, election_process_tv_one,1);
            tv_moblie.setTextColor(getResources().getColor(R.color.color_333333));
        }
        if (index >= 2) {
            setLineCheck(true, election_process_v_twe_right);
            setLineCheck(true, election_process_v_three_left);
            setTextOrTextColorCheck(true, election_process_tv_twe,2);
            tv_moblie.setTextColor(getResources().getColor(R.color.color_333333));
            tv_identity.setTextColor(getResources().getColor(R.color.color_333333));
        }
        if (index >= 3) {
            // Besides the background colour set below, this line is also marked selected.
            election_process_v_four_left.setSelected(true);
            setLineCheck(true, election_process_v_three_right);
            setLineCheck(true, election_process_v_four_left);
            setTextOrTextColorCheck(true, election_process_tv_three,3);
            tv_moblie.setTextColor(getResources().getColor(R.color.color_333333));
            tv_identity.setTextColor(getResources().getColor(R.color.color_333333));
            // Step 3 darkens tv_electronic; tv_contract is left for step 4.
            tv_electronic.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // Step 4 colours no connector lines of its own, because its left line was already coloured
        // in step 3.
        if (index >= 4) {
            setTextOrTextColorCheck(true, election_process_tv_four,4);
            tv_moblie.setTextColor(getResources().getColor(R.color.color_333333));
            tv_identity.setTextColor(getResources().getColor(R.color.color_333333));
            tv_electronic.setTextColor(getResources().getColor(R.color.color_333333));
            tv_contract.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Sets the circle's number, size and text colour. Every call site passes true, so the
     * white-text branch is the one taken.
     */
    private void setTextOrTextColorCheck(boolean isSelect, TextView textView,int textNum) {
        textView.setSelected(isSelect);
        Utils.dpToPx(getResources(), 4);
        // The circle is enlarged only for the current step, and never for step 4. With index 3,
        // circle 3 is 40dp while circles 1 and 2 stay 30dp; with index 4, all four are 30dp.
        if(textNum!=index || textNum==4){
            textView.setText(textNum+"");
            ViewGroup.LayoutParams para;
            // Changes the circle's existing layout params in place and sets them back so the new
            // size takes effect; this relies on the layout having given the circle params.
            para = textView.getLayoutParams();
            para.height = ABTextUtil.dip2px(getContext(),30);
            para.width = ABTextUtil.dip2px(getContext(),30);
            textView.setLayoutParams(para);
        }else{
            textView.setText(textNum+"");
            ViewGroup.LayoutParams para;
            para = textView.getLayoutParams();
            para.height = ABTextUtil.dip2px(getContext(),40);
            para.width = ABTextUtil.dip2px(getContext(),40);
            textView.setLayoutParams(para);
        }
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_ccc));
        }
    }


    /**
     * Colours a connector line with the theme colour when selected, otherwise with color_ccc.
     * Every call here passes true.
     */
    private void setLineCheck(boolean isSelect, View view) {
        if (isSelect){
            view.setBackgroundColor(getResources().getColor(R.color.colorTheme));
        }else{
            view.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        }
    }


}
