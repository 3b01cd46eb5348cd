/*
 * Builds a block of four common-question rows from ServiceEntity's problem list, each with a link
 * that opens ProblemsActivity at that question's index. The constructors inflate the container
 * once. dataBind must be called afterwards to add the rows, and each call appends another four
 * without clearing earlier ones.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_floats.float_detail.ProblemsActivity;
import com.melranex.bgy_service.ServiceEntity;

public class CommProblemView extends LinearLayout {
    private LinearLayout ll_item_problems;
    private LayoutInflater inflater;
    public CommProblemView(Context context) {
        super(context);
        initView(context);
    }
    public CommProblemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with no parent drops the layout root's own layout attributes, and addView then
        // gives it this LinearLayout's default params.
        View itemView = inflater.inflate(R.layout.item_comm_problems, null);
        ll_item_problems = (LinearLayout) itemView.findViewById(R.id.ll_item_problems);
        addView(itemView);
    }
    public void dataBind(){
        // Reads indices 0 to 3, so the problem list needs at least four entries.
        for (int i=0;i<4;i++){
            View textView = inflater.inflate(R.layout.item_comm_problem_item, null);
            TextView tv_commproblem = (TextView) textView.findViewById(R.id.tv_commproblem_text);
            tv_commproblem.setText((CharSequence) ServiceEntity.getCommProblems().get(i));
             // A copy is needed because the anonymous listener can only capture an effectively
             // final value.
             int finalI = i;
             textView.findViewById(R.id.tv_look).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtils.jumpActivitywithNoLogin(getContext(), ProblemsActivity.class, "position",finalI);
                }
            });
            // The last row hides its divider line.
            if (i==3){
                TextView tv_line = (TextView) textView.findViewById(R.id.tv_problem_line);
                tv_line.setVisibility(GONE);
            }
            ll_item_problems.addView(textView);
        }
    }
}
