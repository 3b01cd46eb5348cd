/*
 * Shows one of four fixed help texts, each a title, subtitle and body, picked by the integer
 * "position" extra.
 */
package com.melranex.bgy_floats.float_detail;

import android.os.Bundle;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;

public class ProblemsActivity extends AbstractBaseActivity {

    private TextView tv_problems_title, tv_problems_title1, tv_problems_title2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems);
        initView();
        initData();
    }

    private void initView() {
        tv_problems_title = (TextView) findViewById(R.id.tv_problems_title);
        tv_problems_title1 = (TextView) findViewById(R.id.tv_problem_title1);
        tv_problems_title2 = (TextView) findViewById(R.id.tv_problem_title2);
    }

    private void initData() {
        // A missing extra yields -1, which matches no branch, so the three views keep their layout
        // text.
        int position=this.getIntent().getIntExtra("position", -1);
        // The mapping is not in numeric order: 1 uses the unsuffixed strings, 0 suffix 1, 3 suffix
        // 2 and 2 suffix 3; keep it when adding entries.
        if(position == 1){
            tv_problems_title.setText(R.string.problems_title);
            tv_problems_title1.setText(R.string.problems_subtitle);
            tv_problems_title2.setText(R.string.problems_content);
        }else if(position == 0){
            tv_problems_title.setText(R.string.problems_title1);
            tv_problems_title1.setText(R.string.problems_subtitle1);
            tv_problems_title2.setText(R.string.problems_content1);
        }else if(position == 3){
            tv_problems_title.setText(R.string.problems_title2);
            tv_problems_title1.setText(R.string.problems_subtitle2);
            tv_problems_title2.setText(R.string.problems_content2);
        }else if(position == 2){
            tv_problems_title.setText(R.string.problems_title3);
            tv_problems_title1.setText(R.string.problems_subtitle3);
            tv_problems_title2.setText(R.string.problems_content3);
        }
    }
}
