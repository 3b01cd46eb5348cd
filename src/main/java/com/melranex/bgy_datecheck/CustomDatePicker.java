/*
 * Runs a bottom dialog of five wheels for year, month, day, hour and minute, bounded by the start
 * and end times passed in. The start, the end and the current choice are each kept as five numbers
 * in FIELDS order, with the month zero-based. Turning a wheel stores its value and refreshes the
 * wheels below it, so their ranges follow the higher choice. show sets the choice and refreshes
 * every wheel, and the select button formats the choice back to text for the ResultHandler.
 */
package com.melranex.bgy_datecheck;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的年月日（时分）滚轮，只能选开始与结束时间之间的时间，结果为"yyyy-MM-dd HH:mm"
 */
public class CustomDatePicker implements View.OnClickListener {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final ResultHandler handler;
    private final Dialog dialog;
    private final DatePickerView[] pickers = new DatePickerView[FIELDS.length];
    private final TextView tv_title;
    private final int[] start = new int[FIELDS.length];
    private final int[] end = new int[FIELDS.length];
    /** 当前所选的年、月（从0起）、日、时、分 */
    private final int[] selected = new int[FIELDS.length];

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        split(startDate, start);
        split(endDate, end);
        dialog = new Dialog(context, R.style.huazhuCustomDialog);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
        dialog.findViewById(R.id.tv_select).setOnClickListener(this);
        int[] ids = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = i;
            pickers[i] = (DatePickerView) dialog.findViewById(ids[i]);
            pickers[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel text shows months from 1, so 1 is subtracted for the month field;
                    // refreshing from the next field reclamps only the wheels below.
                    selected[field] = Integer.parseInt(text) - (field == 1 ? 1 : 0);
                    refresh(field + 1);
                }
            });
        }
    }

    /** 打开并选中time；time为空或无法解析时选开始时间，超出范围的项移进范围 */
    public void show(String time) {
        if (TextUtil.isEmpty(time) || !split(time, selected)) {
            // Falls back to the start time when the text is empty or cannot be parsed; refresh
            // then moves out-of-range fields inside the bounds.
            System.arraycopy(start, 0, selected, 0, start.length);
        }
        refresh(0);
        dialog.show();
    }

    public void showSpecificTime(boolean show) {
        // Hides the containers of the hour and minute wheels; their values still go into the
        // result.
        for (int i = 3; i < FIELDS.length; i++) {
            ((View) pickers[i].getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsLoop(boolean isLoop) {
        for (DatePickerView picker : pickers) {
            picker.setIsLoop(isLoop);
        }
    }

    public void setTv_title(String title) {
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(selected[0], selected[1], selected[2], selected[3], selected[4], 0);
            handler.handle(format.format(calendar.getTime()));
        }
        // Cancel and confirm both close the dialog; only confirm reports a time.
        dialog.dismiss();
    }

    /** 从第from项起，按更高项已选的值算出每项的可选范围，所选值移进范围，换上新的滚轮数据 */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            // A field is bounded by the start value only while every higher field equals the
            // start, and likewise for the end; otherwise it uses its natural range.
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= selected[j] == start[j];
                atEnd &= selected[j] == end[j];
            }
            Calendar month = Calendar.getInstance();
            // Uses the year and month already clamped earlier in this loop, and day 1 so that
            // setting them cannot roll into the next month.
            month.set(selected[0], selected[1], 1);
            int[] max = {end[0], 11, month.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59};
            // Example: a start of 09:30 on the selected day gives hours 9 to 23; choosing hour 9
            // limits minutes to 30..59, while hour 10 allows 0..59.
            int low = atStart ? start[i] : (i == 0 ? start[0] : i == 2 ? 1 : 0);
            int high = atEnd ? end[i] : max[i];
            // Clamping keeps the choice valid, so day 31 becomes 30 in a 30-day month.
            selected[i] = Math.max(low, Math.min(high, selected[i]));
            List<String> texts = new ArrayList<String>();
            for (int v = low; v <= high; v++) {
                texts.add(String.format(Locale.CHINA, i == 0 ? "%d" : "%02d", i == 1 ? v + 1 : v));
            }
            pickers[i].setData(texts);
            // The wheel index is the offset from the lowest listed value.
            pickers[i].setSelected(selected[i] - low);
        }
    }

    /** 把"yyyy-MM-dd HH:mm"拆成年、月（从0起）、日、时、分 */
    private boolean split(String time, int[] into) {
        // On a parse error, into is left unchanged and false is returned.
        try {
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            for (int i = 0; i < FIELDS.length; i++) {
                into[i] = calendar.get(FIELDS[i]);
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
