/*
 * Shows a scrolling month calendar in a dialog for picking either one date or a start/end range,
 * and reports the result through one of two callback interfaces. A static factory fills the fields
 * before the view exists. onCreateView then works out the last selectable day, labels the week
 * header and starts CalendarPickerView in SINGLE or RANGE mode. It also wires the selection,
 * back-key and home-button handlers, which share one prompt toast that is hidden before each
 * dismissal. Outside flight mode, onScroll keeps a floating month title in step with the first
 * visible month.
 */
package com.melranex.bgy_comm.bgy_date;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.BaseDialogFragment;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.SizeFactory;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历
 */
public class SelectDateFragment extends BaseDialogFragment implements
		AbsListView.OnScrollListener {
	private ActionBar actionBar;

	private TextView title;

	private Date startDate;
	private Date endDate;
	/**
	 * When true, the last selectable day uses Utils.MaxRangNight even if isFlySign is set; it is
	 * also passed on to the calendar.
	 */
	private boolean cityType;
	/**
	 * The home button and the back key call onCancel on this listener when it is set, and fall
	 * back to moreLisener only when it is null.
	 */
	private SelectDateListener listener;

	private SelectDateMoreLisener moreLisener;
	/** 日期控件 */
	private CalendarPickerView calendar;
	private CustomerToast cToast;

	public SelectDateFragment() {
	}

	/**
	 * 设置参数
	 */
	public static SelectDateFragment newInstance(SelectDateListener listener,
			Date startDate, Date endDate) {
		SelectDateFragment fragment = new SelectDateFragment();
		fragment.listener = listener;
		fragment.startDate = startDate;
		fragment.endDate = endDate;
		return fragment;
	}

	/**
	 * Flight-style setup: range results go to moreLisener only while isFlySign is true, and
	 * needComeAndGo picks between a single date and a range.
	 */
	public static SelectDateFragment newInstance(SelectDateMoreLisener listener,
			Date startDate, Date endDate,boolean isFlySign,boolean needComeAndGo) {
		SelectDateFragment fragment = new SelectDateFragment();
		fragment.moreLisener = listener;
		fragment.startDate = startDate;
		fragment.endDate = endDate;
		fragment.isFlySign = isFlySign;
		fragment.needComeAndGo = needComeAndGo;
		return fragment;
	}
	
	public static SelectDateFragment newInstance(SelectDateMoreLisener listener,
			Date startDate, Date endDate,boolean isFlySign,boolean needComeAndGo,boolean isLook) {
		SelectDateFragment fragment = new SelectDateFragment();
		fragment.moreLisener = listener;
		fragment.startDate = startDate;
		fragment.endDate = endDate;
		fragment.isFlySign = isFlySign;
		fragment.needComeAndGo = needComeAndGo;
		fragment.isLook = isLook;
		return fragment;
	}

	/**
	 * Same as the three-argument factory, but also sets cityType.
	 */
	public static SelectDateFragment newInstance(SelectDateListener listener,
			Date startDate, Date endDate,boolean cityType) {
		SelectDateFragment fragment = new SelectDateFragment();
		fragment.listener = listener;
		fragment.startDate = startDate;
		fragment.endDate = endDate;
		fragment.cityType = cityType;
		return fragment;
	}
	
	/**
	 * Flight mode: changes the prompt texts, the selectable span, the weekday colours, the scroll
	 * title handling and which listener receives the range.
	 */
	private boolean isFlySign;
	private boolean needComeAndGo;
	
	private boolean isLook;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	private View view;
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.select_date_fragment, container,
				false);
		view.setDrawingCacheEnabled(false);
		actionBar = (ActionBar) view.findViewById(R.id.actionBar);
		actionBar.setFragment(this);
		actionBar.setShowAction(false); // 隐藏actionbar的action
		actionBar.setOnClickHomeListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cToast != null){
					cToast.hide();
				}
				if (listener != null) {
					listener.onCancel();
				}else if(moreLisener != null){
					moreLisener.onCancel();
				}
				dismiss();
			}
		});
		actionBar.setOnClickActionListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Help text for the action button; the flight variant replaces the hotel wording.
				String string = "仅支持预订90日之内的房间；一张订单最多连续预订60晚";
				if(isFlySign){
					string = "支持预订180日之内的机票";
				}
				DialogTools.getDialogForSingleButton(activity, null, string, "知道了", null)
				.show();
			}
		});
		
		calendar = (CalendarPickerView) view.findViewById(R.id.calendar_view);

		//TIP title是悬停在日历上突出显示的
		title = (TextView) view.findViewById(R.id.title);

		// 可选日期的截止日
		Calendar cal2 = Calendar.getInstance();
		// cal2 ends as today plus a day count. cityType forces the hotel limit, otherwise
		// isFlySign picks the flight limit.
		if(cityType){
			cal2.add(Calendar.DATE, Utils.MaxRangNight);
		}else{
			if(isFlySign){
				cal2.add(Calendar.DATE, Utils.FLY_MAX_FLY_DAYS);
			}else{
				cal2.add(Calendar.DATE, Utils.MaxRangNight);
			}
		}
		
		Calendar tempCal = Calendar.getInstance();
		if(!isFlySign){
			calendar.setOnScrollListener(this);
		}
		
		// Header starts at the locale's first weekday. A lenient Calendar rolls values past 7 into
		// the next week, so first day 2 with i=6 sets 8 and yields Sunday.
		int week = tempCal.getFirstDayOfWeek();
		CalendarRowView rowView = (CalendarRowView) view.findViewById(R.id.weekTitleLay);
		for(int i = 0 ;i < 7; i++){
			tempCal.set(Calendar.DAY_OF_WEEK, week + i);
			TextView tv = (TextView) rowView.getChildAt(i);
			if(isFlySign){
				// In flight mode only columns 1 to 5 are recoloured; columns 0 and 6 keep the
				// layout's colour.
				if(i > 0 && i < 6){
					tv.setTextColor(getResources().getColor(R.color.color_333333));
				}
			}
			tv.setText(Utils.getWeekString1(tempCal));
		}
		
		// 机票单程只选一天，其余选择区间
		if(isFlySign && !needComeAndGo){
			// SINGLE only for a one-way flight; every other combination selects a range.
			calendar.init(Calendar.getInstance().getTime(), cal2.getTime(),
					startDate, endDate,cityType,isFlySign,isLook).inMode(CalendarPickerView.SelectionMode.SINGLE);
			
		}else{
			calendar.init(Calendar.getInstance().getTime(), cal2.getTime(),
					startDate, endDate,cityType,isFlySign,isLook).inMode(
					CalendarPickerView.SelectionMode.RANGE);
		}
		
		// On a first build cToast is null and a prompt is shown. If the view is rebuilt while a
		// toast is held, it is only hidden and no new prompt appears.
		if (cToast != null){
			cToast.hide();
		}else{
			if(!isFlySign){
				// Integer.MAX_VALUE as duration keeps the prompt up until hide() is called.
				cToast = CustomerToast.makeText(activity, "请选择入住日期", Integer.MAX_VALUE);
				cToast.setGravity(Gravity.BOTTOM, 0, SizeFactory.dip2Px(activity, 30));
				cToast.show();
			}else{
				cToast = CustomerToast.makeText(activity, "请选择入住时间", Integer.MAX_VALUE);
				cToast.setGravity(Gravity.BOTTOM, 0, SizeFactory.dip2Px(activity, 30));
				cToast.show();
			}
		}
		calendar.setonDateSelectedRangeListener(new CalendarPickerView.onDateSelectedRangeListener() {
			
			@Override
			public void onLastDateSelected(Date date, Date date2) {
				if(Utils.isFastDoubleClick()){ //防止多次点击
		           return;
				}
				// A range whose two ends are the same day is ignored and the dialog stays open, so
				// at least one night must span the picks.
				if(date.equals(date2)){
					return;
				}
				// Non-flight ranges go only to listener and flight ranges only to moreLisener. If
				// the matching listener is missing, the dialog still closes without a callback.
				if(listener != null && !isFlySign){
					listener.onSelected(date, date2);
				}
				if (isFlySign && moreLisener != null) {

					moreLisener.onSelected(date, date2);
				}
				if(cToast != null){
					cToast.hide();
				}
				dismiss();		
			}
			
			@Override
			public void onFirstDateSelected(Date date) {
				// After the first tap outside flight mode, the prompt is replaced by the check-out
				// string resource.
				if (!isFlySign){
					// 提示框 请选择退房时间
					if (cToast != null) {
						cToast.hide();
						cToast = null;
						cToast = CustomerToast.makeText(activity, activity.getResources()
								.getString(R.string.select_checkoutdate),
								Integer.MAX_VALUE);
						cToast.setGravity(Gravity.BOTTOM, 0, SizeFactory.dip2Px(activity, 30));
						cToast.show();
					} else {
						cToast = CustomerToast.makeText(activity, activity.getResources()
								.getString(R.string.select_checkoutdate),
								Integer.MAX_VALUE);
						cToast.setGravity(Gravity.BOTTOM, 0, SizeFactory.dip2Px(activity, 30));
						cToast.show();
					}
				}else{
					// 选择 入住时间
					if (cToast != null) {
						cToast.hide();
						cToast = null;
						cToast = CustomerToast.makeText(activity, "请选择入住时间",
								Integer.MAX_VALUE);
						cToast.setGravity(Gravity.BOTTOM, 0, SizeFactory.dip2Px(activity, 30));
						cToast.show();
					} else {
						cToast = CustomerToast.makeText(activity, "请选择退房时间",
								Integer.MAX_VALUE);
						cToast.setGravity(Gravity.BOTTOM, 0, SizeFactory.dip2Px(activity, 30));
						cToast.show();
					}
				}
				
				
			}
		});
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Reacts on ACTION_DOWN only. Returning false lets the dialog still run its default
			// back handling after this cancel.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
				if(cToast != null){
					cToast.hide();
				}
				if(listener != null){
					listener.onCancel();
				}else if(moreLisener != null){
					moreLisener.onCancel();
				}
				dismiss();
			}
			return false;
			}
		});
		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			
			@Override
			public void onDateSelected(Date date) {
				// A single-date pick closes the dialog only for a one-way flight; in range mode
				// the range listener does the work.
				if(isFlySign){
					if(!needComeAndGo){
						if (moreLisener != null) {
							moreLisener.onSelectedStart(date);
						}
						if(cToast != null){
							cToast.hide();
						}
						dismiss();
					}
				}
			}
		});
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		if(cToast != null){
			cToast.hide();
		}
		dismiss();
	}

	
	/**日历选择回调*/
	public interface SelectDateListener {
		public void onSelected(Date date,Date date2);
		public void onCancel();
	}
	
	public interface SelectDateMoreLisener{
		public void onSelected(Date date,Date date2);
		public void onSelectedStart(Date date2);
		public void onCancel();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * first holds the last position whose inline month title was hidden, and firstBo marks that
	 * this has happened at least once.
	 */
	public int first = 0;
	CalendarPickerView.MonthAdapter adapter;
	private boolean firstBo = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(adapter == null){
			adapter = (CalendarPickerView.MonthAdapter) view.getAdapter();
		}
		
		HZLog.d("tzl", "firstVisibleItem"+firstVisibleItem);
		
		// getChildAt returns null for an index outside the current children, which skips the title
		// juggling for that call.
		MonthView monV = (MonthView) view.getChildAt(firstVisibleItem);
		if(monV != null){
			// A new first position hides that month's inline title, shows the floating one and
			// remembers the position. Later scrolls at the same position restore the inline title
			// when monV reports false, except at position 0.
			if(firstBo && first == firstVisibleItem){
				if(title.getVisibility() == View.VISIBLE && !monV.getVisibity()){
					if (firstVisibleItem == 0){
						monV.titleVisibility(View.GONE);
					}else{
						monV.titleVisibility(View.VISIBLE);
					}
				}
			}else{
				monV.titleVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
				first = firstVisibleItem;
				firstBo = true;
			}
		}
		
		
		
		if(adapter != null){
		    MonthDescriptor month = (MonthDescriptor) adapter
					.getItem(firstVisibleItem);
		    // Month is zero-based and padded to two digits: getMonth() 8 gives "09" and 10 gives
		    // "11".
		    title.setText(month.getYear() + "年" + ((month.getMonth()+1) >= 10 ? (month.getMonth()+1):("0" + (month.getMonth()+1))) + "月");
		}
		
	    
	}
	
	@Override
	public void onDestroyView() {
		// Releases the calendar's handler when the view goes away, and again below whenever the
		// fragment is hidden.
		super.onDestroyView();
		if(calendar != null){
			calendar.removeHandler();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			if(calendar != null){
				calendar.removeHandler();
			}
		}
	}

}
