/*
 * Drives the home screen fragment: it inflates the home layout, wires click and scroll listeners,
 * and fires network requests for banners, announcements, help articles and the city list, whose
 * presenters call back into the listener methods here to fill the views. Search criteria live in
 * one BgyQueryData holding check-in and check-out dates, plus cityAirport, which is set from
 * device location, the city picker or the loaded city list and handed to the list activities when
 * the user searches. Two flags, checkType and searchFloat, pick which list screen the search
 * button opens. A scheduled executor started in onStart and stopped in onStop advances the banner
 * carousel, and a Handler animates the rotating announcement line in response to the scrolling
 * text view's start and stop callbacks.
 */
package com.melranex.bgy_home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melranex.GetLastVersionPresenter;
import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_city.BgyQueryCityPresenter;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.bgy_comm_entity.QueryCityAirportResponseBody;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;
import com.melranex.bgy_comm.bgy_comm_view.CycleImagesGroup;
import com.melranex.bgy_comm.bgy_comm_view.JazzyViewPager;
import com.melranex.bgy_comm.bgy_comm_view.NestGridView;
import com.melranex.bgy_comm.bgy_date.SelectDateFragment;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_floats.BgyFloatListActivity;
import com.melranex.bgy_floats.BgyRoomTypeListActivity;
import com.melranex.bgy_floats.BgySearchFloatActivity;
import com.melranex.bgy_floats.bgy_short_float.BgyShortFloatListActivity;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_home.adapter.HWalletGridViewAdapter;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.entity.BgyAnnouncementEntity;
import com.melranex.bgy_home.entity.BgyAnnouncementResponse;
import com.melranex.bgy_home.entity.BgyQueryData;
import com.melranex.bgy_home.presenter.BgyAnnouncementPresenter;
import com.melranex.bgy_home.presenter.BgyGetAllAdvertsPresenter;
import com.melranex.bgy_home.presenter.BgyHomeDataPresenter;
import com.melranex.bgy_home.view.BgyHomeAdView;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.melranex.bgy_webview.BgyWebViewFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single listener for its own views, the presenters' result callbacks, the host
 * activity's location notifications and the announcement text view's scroll events, so every
 * callback reads and writes the shared fields below.
 */
@NBSInstrumented
public class BgyHomeFragment extends BgyBaseFragment implements View.OnClickListener, MainActivity.MyLocationChangedNotifyInterface,
        BgyGetAllAdvertsPresenter.OnGetAllAdvertsListener, BgyQueryCityPresenter.OnGetCityListener,
        CycleImagesGroup.OnItemClickListener , BgyHomeDataPresenter.OnGetFoundListener, BgyHomeAdView.OnGetAdListener, BgyAnnouncementPresenter.OnGetAnnouncementListener, AutoVerticalScrollTextView.ScrollStatusListener{
    private View contentView;
    private NestGridView bgyHomeCheckRoomTypeView;
    private HWalletGridViewAdapter adapter;
    private BgyHomeAdView bgyHomeAdView;
    private CycleImagesGroup bgyCycleImagesGroup;
    private LinearLayout bgy_check_city;// 城市选择
    private LinearLayout bgy_float_type_check_ll,gby_check_date_ll;
    private Button bgy_search_list; //浮房搜索
    private TextView byg_check_city_name_tv;
    private TextView bgy_check_in_date_tv, bgy_check_out_date_tv, bgy_time_interval_tv;
    private TextView bgy_keyword_tv;  // 搜索词
    private BgyQueryData bgyQueryData;
    private TextView bgy_search_place_tv;
    private LinearLayout float_search_ll; // 搜索框
    private LinearLayout bgy_change_less_type, bgy_change_long_type;// 浮房分类型
    private View date_line;
    private FlightBase_CityAirport cityAirport;
    private BgyQueryCityPresenter bgyQueryCityPresenter;
    private List<FlightBase_CityAirport> cityList;
    private BgyGetAllAdvertsPresenter bgyGetAllAdvertsPresenter;
    private BgyHomeDataPresenter bgyFoundPresenter;
    private GetLastVersionPresenter getLastVersionPresenter ;
    private TextView bgy_check_float_btn; //短租
    private TextView bgy_check_room_btn;
    /**
     * False means the short-stay mode chosen by bgy_change_less_type; true means the mode chosen
     * by bgy_change_long_type, in which the search button opens BgyShortFloatListActivity
     * regardless of searchFloat.
     */
    private boolean checkType = false;
    private ImageView select_img_flag, select_img_flag_twe; // 标记
    private AutoVerticalScrollTextView verticalScrollTV;  // 滚动通知
    private LinearLayout bgy_announcement_ll;// 公告
    /**
     * Height of the title bar in pixels, recorded once after the first layout pass; it stays 0
     * until then, which sends every positive scroll offset to the fully opaque branch of the
     * scroll listener.
     */
    private int titleHeight;
    @Override
    public void onScrollPrepare() {

    }

    /**
     * Called when the text view begins moving away from the current announcement; posting message
     * 101 plays the slide-out animation on the handler's thread.
     */
    @Override
    public void onScrollStart() {
        handler.sendEmptyMessage(101);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so both animations run there
     * even when the scroll callbacks fire elsewhere. Message 100 shows the next announcement and
     * slides it in; message 101 slides the current one out.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The announcement shown is chosen by number modulo the list size; with number 5 and
            // three announcements, index 5 % 3 = 2 is displayed.
            if (msg.what == 100){
                if (announcementList != null && announcementList.size() > 0) {
                    BgyAnnouncementEntity bgyAnnouncementEntity = announcementList.get(number % announcementList.size());
                    verticalScrollTV.setText(bgyAnnouncementEntity.announcementName);
                    // Resets the text view before the new animation starts, so the freshly set
                    // text begins from the view's initial state.
                    verticalScrollTV.reset();
                    // Starts two view heights below the final position and moves up to 0 over 800
                    // ms, so the new line rises into place; fill-after is off, so the view stays
                    // at its laid-out position once the animation ends.
                    TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    translate.setDuration(800);
                    translate.setFillAfter(false);
                    verticalScrollTV.startAnimation(translate);
                }
            }else if (msg.what == 101){
                if (announcementList != null && announcementList.size() > 0) {
                    // Moves from the resting position up by one full view height, carrying the old
                    // text out of sight before onScrollStop swaps it.
                    TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                             0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                    translate.setDuration(800);
                    translate.setFillAfter(false);
                    verticalScrollTV.startAnimation(translate);
                }
            }
        }
    };
    @Override
    public void onScrollStop() {
        // The counter is advanced before message 100 is posted, so the handler reads the index of
        // the next announcement; the click handler uses the same counter, so a tap opens whichever
        // item is showing.
        number++;
        handler.sendEmptyMessage(100);
    }
    // 公告通知
    private List<BgyAnnouncementEntity> announcementList;
    private BgyAnnouncementPresenter bgyAnnouncementPresenter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again after being hidden, so the page always
        // reopens scrolled to the top.
        if (!hidden) {
            // 重新显示时回到顶部
            bgy_scrollview.scrollTo(0, 0);
        }
    }

    /**
     * Receives one fixed text per banner in createDefaultList, kept in step with lists by
     * position.
     */
    private List<String> list = new ArrayList<String>();//图片描述
    /**
     * Banner items handed to the carousel; its entries are also what the carousel passes back in
     * onItemClick.
     */
    private List<ICycleImage> lists = new ArrayList<ICycleImage>();
    /**
     * True selects the short-rental list and false the room-type list; setCheckFloatOrRoom mirrors
     * the value onto the two selection marks.
     */
    private boolean searchFloat = true;
    private String[] strings = {"悦居新项目!", "非常好用的东西!", "让你起飞!", "一个人一间房!"};
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The calls below must keep this order: initView binds every view the later calls use, and
        // setDefaultTimeCheckData creates bgyQueryData before setDataStr reads it, otherwise both
        // would dereference null fields.
        contentView = inflater.inflate(R.layout.bgy_home, null);
        initView();
        setCheckFloatOrRoom();
        initListener();
        setDefaultTimeCheckData();
        setDataStr();
        setCityData();
        // Only starts the requests; their results arrive later through the callbacks such as
        // onGetAllAdverts, OnGetCity and onGetAnnouncement.
        getPresenter();
        getHomeData();
        // Registers for location updates after setCityData has already tried the last known
        // location, so a location that arrives later is handled by onNotify.
        assLocationChage();
        adapter = new HWalletGridViewAdapter(getActivity());
        bgyHomeCheckRoomTypeView.setAdapter(adapter);
        return contentView;
    }

    //短租与住宿切换
    private void setCheckFloatOrRoom(){
        // Exactly one of the two marks is selected at a time, so the view always shows which list
        // the search button will open.
        if (searchFloat){
            select_img_flag.setSelected(true);
            select_img_flag_twe.setSelected(false);
        }else{
            select_img_flag.setSelected(false);
            select_img_flag_twe.setSelected(true);
        }
    }
    private void getPresenter(){
        bgyGetAllAdvertsPresenter = new BgyGetAllAdvertsPresenter(activity, this);
        // Passing null requests the announcements without a JSON body; the result comes back in
        // onGetAnnouncement.
        bgyAnnouncementPresenter = new BgyAnnouncementPresenter(activity,dialog, this);
        bgyAnnouncementPresenter.getAnnouncement(null);
        JSONObject json = new JSONObject();
        try {
            json.put("acId", 1);
            // The advert request carries acId 1 and type 1; the response lands in onGetAllAdverts,
            // which receives the same type value.
            bgyGetAllAdvertsPresenter.getAllAdverts(json, 1);
            // The city presenter is created and queried inside the same try block, so if put
            // threw, no city query would be sent and bgyQueryCityPresenter would stay null.
            bgyQueryCityPresenter = new BgyQueryCityPresenter(activity,dialog, this);
            bgyQueryCityPresenter.queryCity(new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化帮助
     */
    private void getHomeData(){
        bgyFoundPresenter = new BgyHomeDataPresenter(activity, dialog, this);
        findFoundData(1);
    }
    /**
     * The argument is sent as the page number, with the page size fixed at 10; getHomeData asks
     * only for page 1, and the reply arrives in onGetFoundList.
     */
    private void findFoundData(int type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", type);
            jsonObject.put("pageSize", 10);
            bgyFoundPresenter.foundList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps characters before endIndex at normal size and shrinks the rest to 80%; for "ab1234"
     * with endIndex 4, "ab12" stays at size 1.0 and "34" is drawn at 0.8.
     */
    private  SpannableString setTextSpannier(String str, int endIndex){
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan02 = new RelativeSizeSpan(1.0f);
        spannableString.setSpan(sizeSpan02,0, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01,endIndex,str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Defaults to staying one night from today: the calendar starts at the current time and
     * Calendar.DATE + 1 moves to tomorrow, rolling month and year as needed, so on the last day of
     * a month check-out falls on the 1st of the next.
     */
    private void setDefaultTimeCheckData(){
        createDefaultQueryData();
        Calendar calendar = Calendar.getInstance();
        Date checkIn = calendar.getTime();
        calendar.add(Calendar.DATE, 1);
        Date checkOut = calendar.getTime();
        bgyQueryData.checkInDate = Utils.sdf3.format(checkIn);
        bgyQueryData.checkOutDate = Utils.sdf3.format(checkOut);
    }

    /**
     * Stopping first ensures only one executor drives the carousel even if startTask runs twice.
     * The first timed step comes after 5 seconds and then every 5 seconds, while the direct
     * scrollToNext call advances the carousel immediately.
     */
    private void startTask(){
        stopTask();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
        if (bgyCycleImagesGroup != null){
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    /**
     * Runs on the executor's single worker thread, not the UI thread, and calls the carousel
     * directly from there.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    /**
     * Creates the query object only once, so repeated calls keep any dates already chosen.
     */
    private void createDefaultQueryData(){
        if (bgyQueryData == null){
            bgyQueryData = new BgyQueryData();
        }
    }
    /**
     * Reads dates from bgyQueryData, so it must follow setDefaultTimeCheckData or a date
     * selection; each stored date is converted from the sdf3 pattern to the sdf1 display pattern.
     */
    private void setDataStr(){
            setDateTextViewStr(bgyQueryData.checkInDate, bgy_check_in_date_tv);
            setDateTextViewStr(bgyQueryData.checkOutDate, bgy_check_out_date_tv);
    }
    private void stopTask(){
        // After shutdown no further runs start; clearing the field lets the next startTask build a
        // fresh executor, since a shut-down executor cannot be reused.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (bgyCycleImagesGroup != null){
            bgyCycleImagesGroup.removeHandleMessage();
        }
    }
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Entries are appended to the existing lists, which are not cleared here, so each call adds to
     * what earlier calls left behind; a null argument adds nothing.
     */
    private void createDefaultList(List<Promotions> lists){
        if (lists != null){
            for (int i =0; i < lists.size(); i++){
                list.add("diyige");
                this.lists.add(lists.get(i));
            }
        }
    }

    private ScrollView bgy_scrollview;
    private RelativeLayout layoutActionBar;
    private View view_line;
    private TextView tv_title;
    private void initView() {
        bgyHomeCheckRoomTypeView = (NestGridView) contentView.findViewById(R.id.bgyHomeCheckRoomTypeView);
        bgyHomeAdView = (BgyHomeAdView) contentView.findViewById(R.id.bgyHomeAdView);
        bgyCycleImagesGroup = (CycleImagesGroup) contentView.findViewById(R.id.bgyCycleImagesGroup);
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);
        bgyCycleImagesGroup.showTotalSign(false);
        gby_check_date_ll = (LinearLayout) contentView.findViewById(R.id.gby_check_date_ll);
        bgy_check_city = (LinearLayout) contentView.findViewById(R.id.bgy_check_city);
        bgy_search_list = (Button) contentView.findViewById(R.id.bgy_search_list);
        byg_check_city_name_tv = (TextView) contentView.findViewById(R.id.byg_check_city_name_tv);
        bgy_check_in_date_tv = (TextView) contentView.findViewById(R.id.bgy_check_in_date_tv);
        bgy_check_out_date_tv = (TextView) contentView.findViewById(R.id.bgy_check_out_date_tv);
        bgy_time_interval_tv = (TextView) contentView.findViewById(R.id.bgy_time_interval_tv);
        bgy_search_place_tv = (TextView) contentView.findViewById(R.id.bgy_search_place_tv);
        bgy_keyword_tv = (TextView) contentView.findViewById(R.id.bgy_keyword_tv);
        float_search_ll = (LinearLayout) contentView.findViewById(R.id.float_search_ll);
        bgy_change_less_type = (LinearLayout) contentView.findViewById(R.id.bgy_change_less_type);
        bgy_change_long_type = (LinearLayout) contentView.findViewById(R.id.bgy_change_long_type);
        date_line = contentView.findViewById(R.id.date_line);
        bgy_check_float_btn = (TextView) contentView.findViewById(R.id.bgy_check_float_btn);
        bgy_check_room_btn = (TextView) contentView.findViewById(R.id.bgy_check_room_btn);
        bgy_float_type_check_ll = (LinearLayout) contentView.findViewById(R.id.bgy_float_type_check_ll);
        select_img_flag = (ImageView) contentView.findViewById(R.id.select_img_flag);
        select_img_flag_twe = (ImageView) contentView.findViewById(R.id.select_img_flag_twe);
        verticalScrollTV = (AutoVerticalScrollTextView)contentView.findViewById(R.id.textview_auto_roll);
        bgy_announcement_ll = (LinearLayout)contentView.findViewById(R.id.bgy_announcement_ll);
        bgy_scrollview = (ScrollView)contentView.findViewById(R.id.bgy_scrollview);
        layoutActionBar = (RelativeLayout)contentView.findViewById(R.id.titlebar);
        view_line = contentView.findViewById(R.id.view_line);
        tv_title = (TextView)contentView.findViewById(R.id.tv_title);
        // Adjusts the title bar's top margin by the status bar height so the bar sits below the
        // status bar.
        StatusUtils.setMarginstopBarHeight(layoutActionBar,getActivity());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initListener() {
        gby_check_date_ll.setOnClickListener(this);
        bgy_check_city.setOnClickListener(this);
        bgy_search_list.setOnClickListener(this);
        float_search_ll.setOnClickListener(this);
        bgy_change_less_type.setOnClickListener(this);
        bgy_change_long_type.setOnClickListener(this);
        bgy_search_place_tv.setOnClickListener(this);
        bgyCycleImagesGroup.setOnItemClickListener(this);
        bgy_check_float_btn.setOnClickListener(this);
        bgy_check_room_btn.setOnClickListener(this);
        bgyHomeAdView.setOnGetAdListener(this);
        select_img_flag.setOnClickListener(this);
        select_img_flag_twe.setOnClickListener(this);
        verticalScrollTV.setScrollStatusListener(this);
        bgy_announcement_ll.setOnClickListener(this);
        // The listener removes itself on the first layout pass, so titleHeight is measured once
        // when the bar has a real height; reading getHeight earlier would return 0.
        ViewTreeObserver vto = layoutActionBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutActionBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = layoutActionBar.getHeight();
            }
        });
        // OnScrollChangeListener exists only from API level 23 (M), so older devices skip the
        // fading title bar and keep its initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        bgy_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float alpha;
                // Updates only when the offset actually changed and the previous offset was not 0,
                // then picks one of three cases: at or above the top, within the title bar height,
                // or past it.
                if (oldScrollY != 0  && oldScrollY != scrollY){
                    if(scrollY <= 0){
                        // Integer.parseInt("ff", 16) is 255, so this is white with alpha 0, a
                        // fully transparent bar, and the title text and divider are hidden along
                        // with it.
                        layoutActionBar.setBackgroundColor(Color.argb((int) 0 ,Integer.parseInt("ff",16),
                                Integer.parseInt("ff",16), Integer.parseInt("ff",16)));
                        tv_title.setAlpha(0);
                        view_line.setAlpha(0);
                        StatusUtils.setStatusBar(getActivity(), false, true);
                    }else if(scrollY > 0 && scrollY <= titleHeight){
                        // The fade is linear in the scroll offset; with titleHeight 120 and
                        // scrollY 60, scale is 0.5, so the title and divider get alpha 0.5 and the
                        // bar gets (int) 127.5 = 127 out of 255.
                        float scale = (float)scrollY / titleHeight;
                        alpha = (scale * 255);
                        layoutActionBar.setBackgroundColor(Color.argb((int) alpha ,Integer.parseInt("ff",16),
                                Integer.parseInt("ff",16), Integer.parseInt("ff",16)));
                        // View 的透明度取值为 0~1
                        tv_title.setAlpha(scale);
                        view_line.setAlpha(scale);
                        StatusUtils.setStatusBarWithAlpha(getActivity(), true, false, (int) alpha);
                    }else {
                        // Past the title bar height the bar is opaque white and the title and
                        // divider fully shown, whatever the exact offset.
                        layoutActionBar.setBackgroundColor(Color.argb((int) 255 ,Integer.parseInt("ff",16),
                                Integer.parseInt("ff",16), Integer.parseInt("ff",16)));
                        tv_title.setAlpha(1);
                        view_line.setAlpha(1);
                        StatusUtils.setStatusBar(getActivity(), true, false);
                    }
                }
            }
        });
        }
    }

    /**
     * An empty or missing date shows today's date; a string that does not match the sdf3 pattern
     * throws ParseException, which is printed, leaving the text view unchanged.
     */
    public void setDateTextViewStr(String dateStr,TextView dataTv){
        try {
        Date date = null;
        Calendar calendar = Calendar.getInstance();
            if (!TextUtil.isEmpty(dateStr)){
                 date = Utils.sdf3.parse(dateStr);
            }else {
                date = calendar.getTime();
            }
            dataTv.setText(Utils.sdf1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopTask in onStop, so the carousel advances only while the fragment is
        // started.
        startTask();
    }
    @Override
    public void onStop() {
        super.onStop();
        stopTask();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole click handling for the tracing engine; the
        // exit call is reached on every branch because no branch returns early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.gby_check_date_ll) { // 日期选择
            gotoSelectDateFragment();
        } else if (v.getId() == R.id.bgy_check_city) { //城市
            gotoCheckCityFragment();
        } else if (v.getId() == R.id.bgy_search_list) {
            // checkType wins over searchFloat: in long mode the short-float list always opens, and
            // searchFloat matters only in short mode.
            if (checkType){
               gotoBgyEmpityActivity();
            }else {
                if (searchFloat){
                    gotoFloatListActivity();
                }else {
                    gotoRoomActivity();
                }
            }
        }  else if (v.getId() == R.id.float_search_ll) { // 搜索浮房
        } else if (v.getId() == R.id.bgy_change_less_type) {
            // Short mode hides the date row and its divider and shows the float/room selector; the
            // tab backgrounds swap so the chosen tab shows as transparent.
            checkType = false;
            bgy_change_long_type.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.longshortbg));
            bgy_change_less_type.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            gby_check_date_ll.setVisibility(View.GONE);
            date_line.setVisibility(View.GONE);
            bgy_float_type_check_ll.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.bgy_change_long_type) {
            // Long mode is the mirror image: the date row becomes visible and the float/room
            // selector is hidden.
            checkType = true;
            bgy_change_long_type.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            bgy_change_less_type.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.shortbg));
            gby_check_date_ll.setVisibility(View.VISIBLE);
            date_line.setVisibility(View.VISIBLE);
            bgy_float_type_check_ll.setVisibility(View.GONE);
        } else if (v.getId() == R.id.bgy_search_place_tv) { // 获取当前位置
           // The selection is cleared first, so if no location is known the city becomes unset
           // while the label keeps its old text; with a location, getLocationCity swaps in the
           // matching entry from the loaded city list if there is one.
           cityAirport = null;
            if (Utils.Location != null) {
                cityAirport = Utils.Location;
                getLocationCity();
                byg_check_city_name_tv.setText(cityAirport.areaName);
            }
        }else if (v.getId() == R.id.bgy_check_float_btn){
            searchFloat = true;
            setCheckFloatOrRoom();
        }else if (v.getId() == R.id.bgy_check_room_btn){
            searchFloat = false;
            setCheckFloatOrRoom();
        }else if (v.getId() == R.id.select_img_flag){
            searchFloat = true;
            setCheckFloatOrRoom();
        }else if (v.getId() == R.id.select_img_flag_twe){
            searchFloat = false;
            setCheckFloatOrRoom();
        }else if(v.getId() == R.id.bgy_announcement_ll){
            // Uses the same modulo index as the display, so a tap opens the announcement currently
            // shown; a URL takes priority over the description, and an item with neither does
            // nothing.
            if (announcementList != null && announcementList.size() > 0) {
                BgyAnnouncementEntity bgyAnnouncementEntity = announcementList.get(number % announcementList.size());
                if (!TextUtil.isEmpty(bgyAnnouncementEntity.url)) {
                    gotoWebViewActivity(bgyAnnouncementEntity.url);
                }else if (!TextUtil.isEmpty(bgyAnnouncementEntity.description)){
                    gotoWebViewActivityContent(bgyAnnouncementEntity.description,bgyAnnouncementEntity.announcementName);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 进入空房
     */
    private void gotoBgyEmpityActivity() {
        Intent intent = new Intent(activity, BgyShortFloatListActivity.class);
        // The city is passed only when one is chosen, so the target activity must cope with a
        // missing cityAirport extra.
        if (cityAirport != null) {
            intent.putExtra("cityAirport", cityAirport);
        }
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }
    /**
     * 住宿
     */
    private void gotoRoomActivity(){
        Intent intent = new Intent(activity, BgyRoomTypeListActivity.class);
        if (cityAirport != null) {
            intent.putExtra("cityAirport", cityAirport);
        }
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }
    /**
     * Casts the host to MainActivity, so this fragment can only be attached to that activity;
     * GetMyLocation asks for a fresh location, which later triggers onNotify.
     */
    private void assLocationChage(){
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.attachLocationObserver(this);
        mainActivity.GetMyLocation();
    }
    /** 日期选择 **/
    public void gotoSelectDateFragment(){
        try {
            // The current check-in and check-out strings are parsed as the dialog's initial range;
            // if either fails to parse, the exception is caught below and no dialog is shown.
            SelectDateFragment selectDateFragment = SelectDateFragment.newInstance(new SelectDateFragment.SelectDateListener(){
                @Override
                public void onSelected(Date startDate, Date endDate) {
                    // Stores the picked range back in the sdf3 pattern and refreshes both labels
                    // through setDataStr.
                    bgyQueryData.checkInDate = Utils.sdf3.format(startDate);
                    bgyQueryData.checkOutDate = Utils.sdf3.format(endDate);
                    setDataStr();
                }
                @Override
                public void onCancel() {

                }
            }, Utils.sdf3.parse(bgyQueryData.checkInDate), Utils.sdf3.parse(bgyQueryData.checkOutDate));
            Bundle bundle = new Bundle();
            selectDateFragment.setArguments(bundle);
            selectDateFragment.show(getFragmentManager(), null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 城市选择 **/
    private void gotoCheckCityFragment(){
        // Opens the picker with type 1; the chosen city replaces cityAirport directly, without
        // matching against cityList.
        AirTravalCityCheckFragment dialog = AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            @Override
            public void onGetCity(FlightBase_CityAirport city, int cityType) {
                HZLog.d("tag",city.toString());
                cityAirport = city;
                byg_check_city_name_tv.setText(cityAirport.areaName);
            }
        },1);
        dialog.show(getFragmentManager(), null);
    }

    private void testWebView(){
        BgyWebViewFragment bgyWebViewFragment = new BgyWebViewFragment();
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content,bgyWebViewFragment)
                .commit();
    }

    /**
     * 短租列表
     */
    private void gotoFloatListActivity() {
        Intent intent = new Intent(activity, BgyFloatListActivity.class);
        if (cityAirport != null) {
            intent.putExtra("cityAirport", cityAirport);
        }
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }

    @Override
    public void onNotify() {
        // Goes through setCityData, which fills in the location only while no city is chosen, so a
        // city picked by the user is not overwritten by later location updates.
        setCityData();
    }
    private void setCityData(){
        // Takes the shared last location only as a first value; a null location or an already
        // chosen city leaves everything as it is.
        if (Utils.Location != null && cityAirport == null) {
            cityAirport = Utils.Location;
            byg_check_city_name_tv.setText(cityAirport.areaName);
        }
    }

    /**
     * 搜索
     */
    public void gotBgySearchActivity() {
        // Opens the search screen without passing the city or dates.
        Intent intent = new Intent(activity, BgySearchFloatActivity.class);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }

    @Override
    public void onGetAllAdverts(BgyAdvertsList obj, int type) {
        // A null result leaves the carousel as it was; otherwise the new banners are added and the
        // whole list is handed to the carousel with the value 280.
        if (obj != null){
            createDefaultList(obj.advertsList);
            bgyCycleImagesGroup.setData(lists, 280);
        }
    }

    @Override
    public void OnGetCity(QueryCityAirportResponseBody entity) {
        // Once the list is stored, getLocationCity replaces the current city with its matching
        // list entry or picks the default entry, and the label below shows whatever city results.
        if (entity != null && !TextUtil.isEmpty(entity.citys)){
            cityList = entity.citys;
            getLocationCity();
        }
        if (cityAirport != null) {
            byg_check_city_name_tv.setText(cityAirport.areaName);
        }
    }

    private void getLocationCity(){
        // 城市列表尚未加载
        if (cityList == null) {
            return;
        }
        // With a city set, the first entry whose areaName equals the city's name replaces it, so
        // later screens receive the list's own object; with no city set, the first entry named by
        // the hard-coded default becomes the city; if nothing matches, cityAirport stays
        // unchanged.
        for (int i=0; i < cityList.size(); i++){
            FlightBase_CityAirport cityAirport1 = cityList.get(i);
            if (cityAirport != null && cityAirport1.areaName != null && cityAirport1.areaName.equals(cityAirport.areaName)){
                cityAirport = cityAirport1;
                break;
            }else {
                if (cityAirport == null && "上海市".equals(cityAirport1.areaName)){
                    cityAirport = cityAirport1;
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(ICycleImage obj, int selected) {
        // Only banners carrying a URL are opened; items without one ignore the tap.
        if (lists != null && lists.size() > 0 && obj != null && obj.getURL() != null) {
            gotoWebViewActivity(obj.getURL());
        }
    }
    @Override
    public void onPageScrolledOver(ICycleImage obj, int selected) {

    }

    private void gotoWebViewActivity(String url){
        Intent intent = new Intent(activity,BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL,url);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }

    @Override
    public void onGetFoundList(FoundEntityResponse entity) {
        // The help-center entries from the first page feed the ad view, whose item taps come back
        // through onGetAd.
        if (entity != null){
            bgyHomeAdView.setData(entity.getHelpCenters());
        }
    }

    @Override
    public void onGetAd(FoundEntity entity) {
        if (entity != null && entity.getContent() != null){
            // The article content, not a link, is sent to the web view with a fixed title, through
            // the same path as announcements that have only a description.
            gotoWebViewActivityContent(entity.getContent(),"文章详情");
        }
    }

    /**
     * Unlike gotoWebViewActivity, this passes the given text in the URL extra together with a
     * title and TYPE 1, so the web view activity receives the text through the extra it also uses
     * for links.
     */
    private void gotoWebViewActivityContent(String url,String title){
        Intent intent = new Intent(activity,BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL,url);
        intent.putExtra(BgyWebViewActivity.TITLE,title);
        intent.putExtra(BgyWebViewActivity.TYPE,1);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
    }
    private LinearLayout hot_hotel_ll;
    public void setFacilitiesData(int size) {
        hot_hotel_ll.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = Utils.dpToPx(getResources(), 320);
        for (int i = 0; i < size; i++) {
            View serviceLayout = LayoutInflater.from(getContext())
                    .inflate(R.layout.bgy_home_float_item, null);
            hot_hotel_ll.addView(serviceLayout, params);
        }
    }

    @Override
    public void onGetAnnouncement(BgyAnnouncementResponse entity) {
        // A null, empty or missing announcement list hides the whole bar, so clicks and animations
        // never reach an empty list through it.
        if (entity != null && entity.announcementList != null && entity.announcementList.size() > 0){
            announcementList = entity.announcementList;
            bgy_announcement_ll.setVisibility(View.VISIBLE);
            if (announcementList != null && announcementList.size() > 0) {
                BgyAnnouncementEntity bgyAnnouncementEntity = announcementList.get(number % announcementList.size());
                // With a single announcement the text view's animation is turned off, because
                // rotating would only show the same line again.
                if (announcementList.size() == 1){
                    verticalScrollTV.setNeedUserAnmation(false);
                }
                verticalScrollTV.setText(bgyAnnouncementEntity.announcementName);
            }
        }else {
            bgy_announcement_ll.setVisibility(View.GONE);
        }
    }
    /**
     * Counts finished scroll cycles; shared by the handler and the click handler and always read
     * modulo the announcement list size.
     */
    private int number = 0;
    private boolean isRunning = true;
}
