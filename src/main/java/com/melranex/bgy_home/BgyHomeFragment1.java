/*
 * Shows the home screen: a pull-to-zoom header with an advert banner, a city picker, a search bar
 * that crossfades with a logo and a floating button while scrolling, and a RecyclerView of
 * sections. Loading starts when a FlightBase_CityAirport event arrives. getPresenter then builds
 * the presenters and requests the city list, both advert groups (101 for the top banner, 102 for
 * the in-list block) and the service links. OnGetCity settles the current city in BgyApplication
 * and requests hotels, room types, rooms and bottom articles for its areaId. Each callback fills a
 * shared holder in list and refreshes homeAdapter, and picking a city posts a MessageEventData
 * that repeats those four requests.
 */
package com.melranex.bgy_home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.GlideImageLoader;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_city.BgyQueryCityPresenter;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.bgy_comm_entity.QueryCityAirportResponseBody;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_floats.BgyFloatListActivity;
import com.melranex.bgy_floats.BgyRoomListActivity;
import com.melranex.bgy_floats.BgyRoomTypeListActivity;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_found.entity.MessageEventData;
import com.melranex.bgy_home.adapter.HomeAdapter;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.entity.HomeItemData;
import com.melranex.bgy_home.entity.HotelsDatas;
import com.melranex.bgy_home.entity.RoomDatas;
import com.melranex.bgy_home.entity.RoomTypeDatas;
import com.melranex.bgy_home.entity.ServerDatas;
import com.melranex.bgy_home.presenter.BgyArticleRecommendListPresenter;
import com.melranex.bgy_home.presenter.BgyGetAllAdvertsPresenter;
import com.melranex.bgy_home.presenter.BgyHomeDataListPresenter;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_my.view.PullZoomView;
import com.melranex.bgy_my.view.manager.ExpandLinearLayoutManager;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler and as the callback target of all four presenters, so every request
 * result comes back into methods of this class.
 */
public class BgyHomeFragment1 extends BgyBaseFragment implements View.OnClickListener,
        BgyQueryCityPresenter.OnGetCityListener,
        BgyHomeDataListPresenter.OnGetFoundListener,
        BgyGetAllAdvertsPresenter.OnGetAllAdvertsListener,
        BgyArticleRecommendListPresenter.OnGetArticleListListener{
    private View contentView;
    private PullZoomView home_pzv;
    private TextView bgy_search_btn;
    private Banner home_head_banner;
    private RelativeLayout layoutActionBar;
    private View bgy_home_search;
    private View footView;
    private View bgy_home_logo;
    private TextView byg_check_city_name_tv;
    private View bgy_search_city_ll;
    private ImageView zoom_iv;
    // 城市站点数据
    private List<FlightBase_CityAirport> cityList;
    private BgyQueryCityPresenter bgyQueryCityPresenter;
    private BgyHomeDataListPresenter homeDataListPresenter;
    private BgyGetAllAdvertsPresenter advertsPresenter;
    private BgyArticleRecommendListPresenter articleListPresenter;
    /**
     * Backing list of homeAdapter, with positions fixed by initView: rooms at 0, hotels at 1, room
     * types at 2 and services at 3. The 102 advert block is inserted at 4 when present, and the
     * help-center header and entries follow. Other code relies on these positions, such as
     * notifyItemChanged(0) for rooms and child-click positions 1 and 2.
     */
    private List<HomeItemData> list = new ArrayList<>();
    /**
     * These four holders are created once and stay in list; callbacks copy new data into them
     * instead of replacing them, so the adapter keeps pointing at the same objects.
     */
    private HotelsDatas hotelsDatas = new HotelsDatas();
    private RoomTypeDatas roomTypeDatas = new RoomTypeDatas();
    private ServerDatas serverDatas = new ServerDatas();
    private RoomDatas roomDatas = new RoomDatas();
    private HomeAdapter homeAdapter;
    private Button footButton;
    private FloatingActionButton searchButton;

    /**
     * Index of the banner page selected last, used to pick the matching image for zoom_iv.
     */
    private int homeBannerPosition;
    /**
     * Adverts of group 101 shown in the top banner; null until that response arrives, and read by
     * the page-change and banner-click handlers.
     */
    private List<Promotions> promotionsTopList  ;

    private RecyclerView homeRv;
    /**
     * Advert group 102; when it is non-empty it sits in list at index 4, which getArticleList
     * checks to find where its own entries begin.
     */
    private BgyAdvertsList bgyAdvertsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bgy_hometwo,null);
        // footView is inflated before initView so the footer button can be looked up in it there.
        footView = inflater.inflate(R.layout.bgy_homefootview, null);
        // Registered before any presenter exists; the presenters are only created when a
        // FlightBase_CityAirport event reaches this fragment.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // Shows the stored city name straight away, before the city list has loaded.
        setCityData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView so events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEventData messageEventData) {
        HZLog.e("tag","onEventHome");
        if (BgyApplication.getInstance().getCityAirport() != null){
            setCityTv(BgyApplication.getInstance().getCityAirport().areaName);
            JSONObject jsonObject = new JSONObject();
            try {
                // The same body, holding only cityId, goes to all four calls; if put throws, the
                // catch skips every request.
                jsonObject.put("cityId",BgyApplication.getInstance().getCityAirport().areaId);
                homeDataListPresenter.foundHotelList(jsonObject);
                homeDataListPresenter.foundRoomTypeList(jsonObject);
                homeDataListPresenter.foundRoomList(jsonObject);
                articleListPresenter.getHomeBottomArticleList(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEvent(FlightBase_CityAirport cityAirport) {
        getPresenter();

    }

    private void getPresenter() {
        // Presenter fields are reassigned on each call. The city query goes out first, and its
        // answer drives the section requests in OnGetCity.
        bgyQueryCityPresenter = new BgyQueryCityPresenter(activity, dialog, this);
        bgyQueryCityPresenter.queryCity(new JSONObject());

        homeDataListPresenter = new BgyHomeDataListPresenter(activity, this);

        advertsPresenter = new BgyGetAllAdvertsPresenter(activity, this);
        articleListPresenter = new BgyArticleRecommendListPresenter(activity,this);
        //获取广告数据
        JSONObject jsonObject = new JSONObject();
        JSONObject jb = new JSONObject();
        try {
            // The group ids 101 and 102 are also passed as the type argument, which
            // accordBannerList uses to send the result to the top banner or to the in-list block.
            jsonObject.put("acId","101");
            jb.put("acId","102");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        advertsPresenter.getAllAdverts(jsonObject, 101);
        advertsPresenter.getAllAdverts(jb, 102);
        // getRecommedActivieList only acts on a result whose type is 5.
        articleListPresenter.getAvailableService();
    }

    /**
     *初始化view
     */
    private void initView(){

        StatusUtils.initState((LinearLayout) contentView.findViewById(R.id.ll_bar), getActivity());
        bgy_search_city_ll = contentView.findViewById(R.id.bgy_search_city_ll);
        home_pzv = (PullZoomView) contentView.findViewById(R.id.home_pzv);
        home_pzv.setIsParallax(false);
        zoom_iv = (ImageView) contentView.findViewById(R.id.zoom_iv);
        home_head_banner = (Banner) contentView.findViewById(R.id.home_head_banner);
        bgy_home_search = contentView.findViewById(R.id.bgy_home_search);
        bgy_home_logo = contentView.findViewById(R.id.bgy_home_logo);
        byg_check_city_name_tv = (TextView) contentView.findViewById(R.id.bgy_search_city);

        bgy_search_btn = (TextView) contentView.findViewById(R.id.bgy_search_btn);
        searchButton = (FloatingActionButton) contentView.findViewById(R.id.home_search);
        footButton = (Button) footView.findViewById(R.id.home_footview);
        layoutActionBar = (RelativeLayout) contentView.findViewById(R.id.titlebar);
        homeRv = (RecyclerView) contentView.findViewById(R.id.bgy_home_rv);
        // Item animations are off, so the frequent notifyDataSetChanged calls redraw sections
        // without change animations.
        homeRv.setItemAnimator(null);
        homeRv.setLayoutManager(new ExpandLinearLayoutManager(contentView.getContext()));
        // Builds the fixed section order: rooms, hotels, room types and services at 0 to 3. The
        // advert block is added at 4 only if bgyAdvertsList is already set, which it is not on a
        // first creation.
        for (int i = 0;i < 5;i++){
            if (i == 0){
                list.add(roomDatas);
            }else if(i == 3){
                list.add(serverDatas);
            }else if (i == 5){
                HomeItemData itemData = new HomeItemData(4);
                list.add(itemData);
            }else if (i == 4){
                if (bgyAdvertsList != null)
                list.add(bgyAdvertsList);
            }else if (i == 1){
                list.add(hotelsDatas);
            }else if (i == 2){
                list.add(roomTypeDatas);
            }
        }

        homeAdapter = new HomeAdapter(list);
        homeRv.setAdapter(homeAdapter);
        // The footer holds the contact button wired in initListener.
        homeAdapter.addFooterView(footView);

    }

    /**
     *初始化监听器
     */
    private void initListener(){
        bgy_search_city_ll.setOnClickListener(this);
        bgy_home_search.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        footButton.setOnClickListener(this);

        // Keeps zoom_iv showing the image of the current banner page, so pulling the header zooms
        // the slide the user is looking at.
        home_head_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                homeBannerPosition = position;
                if (promotionsTopList != null && promotionsTopList.size() > 0){
                    Utils.imageViewSetSrc(zoom_iv, promotionsTopList.get(homeBannerPosition).getDownLoadUrl(), getActivity());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // While the header is pulled, the static zoom_iv covers the banner and auto play pauses.
        // When the zoom ends, the image is hidden and auto play resumes.
        home_pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                super.onPullZoom(originHeight, currentHeight);
                zoom_iv.setVisibility(View.VISIBLE);
                home_head_banner.stopAutoPlay();
            }

            @Override
            public void onZoomFinish() {
                super.onZoomFinish();
                zoom_iv.setVisibility(View.INVISIBLE);
                home_head_banner.startAutoPlay();
            }
        });
        home_pzv.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                super.onHeaderScroll(currentY, maxY);
                HZLog.e("tag","onHeaderScrollcurrrentY = " + currentY+"maxY = "+maxY);
                // Worked values: currentY 0 gives offset -60 and alpha 1, currentY 180 gives
                // offset 30 and alpha 0.5, and currentY 240 gives offset 60 and alpha 0. The top
                // margin falls from -60 dp at currentY 0 to -180 dp at 240, so the button rises as
                // the header scrolls.
                float offset = ((float)currentY/2)+(float)(-60);
                float searchByttomOffset = (float)(-60) - ((float)currentY/2);
                HZLog.e("tag","searchBottomOffset = "+searchByttomOffset);
                // Layout params are rebuilt on each scroll callback, keeping the button at the
                // right edge, 35 dp in, just below zoom_iv, with the computed negative top margin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(searchButton.getLayoutParams());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.BELOW,R.id.zoom_iv);
                layoutParams.setMargins(0, TextUtil.dip2px(getContext(), searchByttomOffset), TextUtil.dip2px(getContext(), 35), 0);
                searchButton.setLayoutParams(layoutParams);
                // Below currentY 120 the offset is negative and the button stays fully opaque.
                if (offset >= 0){
                    searchButton.setAlpha(1-(offset/60));
                }else {
                    searchButton.setAlpha(1);
                }
                // The button's opacity drives the title bar, where searchAlpha crossfades the logo
                // and the search bar against it.
                searchAlpha(searchButton.getAlpha(),0);
            }
        });
        // Child clicks are routed by adapter position: 1, the hotels holder, opens the float list,
        // and 2, the room types holder, opens BgyRoomTypeListActivity with FAMILY_LIST.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //查看更多浮动床位
                if (position == 1){
                    gotoFloatListActivity();
                }else if (position == 2){
                    gotoRoomActivity(BgyRoomListActivity.FAMILY_LIST);
                }

            }
        });
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeAdapter homeAdapter1 = (HomeAdapter) adapter;
                // Whole-item clicks are routed by view type rather than position, because the
                // article entries start at a position that shifts with the advert block.
                int mViewType = homeAdapter1.getItemViewType(position);
                HZLog.e("tag","position = "+position + "homeAdapter1.getItemViewType(position) = "+  homeAdapter1.getItemViewType(position));
                if (mViewType == 4){
                }else if (mViewType == 5){
                    // Type 5 items are read as FoundEntity, and their content is opened as the
                    // page URL; items with empty content do nothing.
                    FoundEntity foundEntity = (FoundEntity) adapter.getData().get(position);
                    if (!TextUtil.isEmpty(foundEntity.getContent())) {
                        Map<String,String> map = new HashMap<>();
                        map.put("城市站点" ,""+ BgyApplication.getInstance().getCityAirport().areaName );
                        map.put("文章位置" ,""+ (position-5));
                        gotoWebViewActivity(foundEntity.getContent(),foundEntity.getTitle());
                    }
                }


            }
        });
    }

    /**
     * Opens BgyWebViewActivity with the URL, the title and TYPE 1 under request code 0, then plays
     * the slide-in transition.
     */
    private void gotoWebViewActivity(String url,String title){
        final Intent it = new Intent(activity, BgyWebViewActivity.class);
        it.putExtra(BgyWebViewActivity.BGYURL, url);
        it.putExtra(BgyWebViewActivity.TITLE, title);
        it.putExtra(BgyWebViewActivity.TYPE, 1);
        startActivityForResult(it, 0);
        activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bgy_search_city_ll:
                gotoCheckCityFragment();
                break;
            case R.id.bgy_home_search:
                // The search bar only responds while it has some opacity; searchAlpha sets it to 0
                // when the logo takes over.
                if (bgy_home_search.getAlpha() != 0)
                gotoFloatListActivity();
                break;
            case R.id.home_search:
                gotoFloatListActivity();
                break;
            case R.id.home_footview:
                // Shows a contact dialog: the first button closes it, and the second dials the
                // same number through Utils.telPhone.
                DialogTools.Instance().getDialogForCustomView(activity, null, "联系我们", "400-123-4567",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }, "拨打电话", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.telPhone(activity, "400-123-4567");
                            }
                        }).show();
                break;
        }
    }

    /**
     *跳到机票城市选择页面
     */
    private void gotoCheckCityFragment(){
        // Opens the city chooser with mode 1. The chosen city becomes the app-wide current city,
        // and a MessageEventData is posted that this fragment's own onEvent picks up to reload the
        // sections.
        AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            @Override
            public void onGetCity(FlightBase_CityAirport cityAirport, int type) {
                HZLog.d("tag", cityAirport.toString());
                BgyApplication.getInstance().setCityAirport(cityAirport);
                EventBus.getDefault().post(new MessageEventData());
            }
        }, 1).show(getFragmentManager(),null);
    }

    /**
     * Only sets the label from the stored city; nothing is requested here.
     */
    private void setCityData(){
        if (BgyApplication.getInstance().getCityAirport() != null){
            setCityTv(BgyApplication.getInstance().getCityAirport().areaName);
        }
    }

    @Override
    public void OnGetCity(QueryCityAirportResponseBody cityList) {
        if (cityList != null) {
            if (!TextUtil.isEmpty(cityList.citys)) {
                this.cityList = cityList.citys;
                getLocationCity();
            }
        }
        if (BgyApplication.getInstance().getCityAirport() != null){
            setCityTv(BgyApplication.getInstance().getCityAirport().areaName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cityId",BgyApplication.getInstance().getCityAirport().areaId);
                homeDataListPresenter.foundHotelList(jsonObject);
                homeDataListPresenter.foundRoomTypeList(jsonObject);
                homeDataListPresenter.foundRoomList(jsonObject);
                articleListPresenter.getHomeBottomArticleList(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述:得到当前操作的城市
     */
    private void getLocationCity() {
        // Matches the current city against the server list: a stored city with the same areaName
        // is swapped for the list's entry, and with no stored city the entry named 广州市 is taken.
        // Example: the list holds X and 广州市, and the stored city is Y. Neither entry matches Y,
        // and the second branch is skipped because a city is stored, so at the last index the
        // fallback loop sets 广州市 and shows the toast. If 广州市 is absent too, Y stays.
        for (int i = 0; i < cityList.size(); i++) {
            FlightBase_CityAirport mCityAirPort = cityList.get(i);
            if (BgyApplication.getInstance().getCityAirport() != null
                    && mCityAirPort.areaName != null
                    && mCityAirPort.areaName.equals(BgyApplication.getInstance().getCityAirport().areaName)) {
                BgyApplication.getInstance().setCityAirport(mCityAirPort);
                HZLog.e("tag","name = " + mCityAirPort.areaName);
                break;
            }else if (BgyApplication.getInstance().getCityAirport() == null && mCityAirPort.areaName
                    .equals("广州市")){
                BgyApplication.getInstance().setCityAirport(mCityAirPort);
                HZLog.e("tag","广州市name = " + mCityAirPort.areaName);
                break;
            }
            // Reached at the last index only when no entry broke the loop, so it marks the
            // no-match case.
            if (i == cityList.size()-1){
                for (FlightBase_CityAirport cityAirport : cityList){
                    if (cityAirport.areaName.equals("广州市")){
                        BgyApplication.getInstance().setCityAirport(cityAirport);
                        ToastUtil.show(activity, "当前城市暂未开通房源,已切换到默认城市广州");
                        break;
                    }
                }
            }
        }

    }

    private void setCityTv(String cityName){
        // Skips the update if the label view has not been bound yet.
        if (byg_check_city_name_tv != null) {
            byg_check_city_name_tv.setText(cityName);
        }
    }

    /**
     * alpha is the floating button's opacity. From 0 up to 0.5, the search bar shows with opacity
     * 1 − 2·alpha and the logo is hidden; from 0.5 to 1, the bar is gone and the logo fades in as
     * 2·alpha − 1. Example: alpha 0.25 gives the bar opacity 0.5, and alpha 0.75 gives the logo
     * opacity 0.5. Values outside 0 to 1 show the bar fully and hide the logo.
     */
    private void searchAlpha(float alpha,float topY){
        if (alpha >= 0 && alpha <= 1) {
            bgy_home_search.setVisibility(View.VISIBLE);
            if (alpha < 0.5) {
                bgy_home_logo.setAlpha(0);
                bgy_home_search.setAlpha((5 - alpha * 10) / 5);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bgy_home_search.getLayoutParams());
                // The left margin grows from 16 to 50 as the bar fades, for example 33 at bar
                // opacity 0.5; these are raw pixel values, not converted from dp.
                lp.setMargins((int) (16 + 34 * (1 - bgy_home_search.getAlpha())),0,  0, 0);
                bgy_home_search.setLayoutParams(lp);

            } else {
                bgy_home_search.setAlpha(0);
                bgy_home_search.setVisibility(View.GONE);
                bgy_home_logo.setAlpha((alpha * 10 - 5) / 5);
            }
        }else {
            bgy_home_logo.setAlpha(0);
            bgy_home_search.setVisibility(View.VISIBLE);
            bgy_home_search.setAlpha(1);
        }

    }
    /**
     * The city extra is left out when no city is set.
     */
    private void gotoFloatListActivity(){
        Intent intent = new Intent(activity,BgyFloatListActivity.class);
        if (BgyApplication.getInstance().getCityAirport() != null) {
            intent.putExtra("cityAirport", BgyApplication.getInstance().getCityAirport());
        }
        startActivityForResult(intent,0);
        activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }
    /**
     * Both extras are added only when a city is set, so without one, type_list is not passed
     * either.
     */
    private void gotoRoomActivity(String isFamily){
        Intent intent = new Intent(activity,BgyRoomTypeListActivity.class);
        if (BgyApplication.getInstance().getCityAirport() != null) {
            intent.putExtra("cityAirport", BgyApplication.getInstance().getCityAirport());
            intent.putExtra("type_list",isFamily);
        }
        startActivityForResult(intent,0);
        activity.overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
    }

    @Override
    public void onGetHotelList(HttpBaseParser http) {
        HZLog.e("HomeFragment","onGetHotelList"+http.toString());
        HotelsDatas mHotelsDatas = (HotelsDatas) http.data;
        if (mHotelsDatas!= null) {
            hotelsDatas.setHotels(mHotelsDatas.getHotels());
            hotelsDatas.setTotal(mHotelsDatas.getTotal());
        }
        homeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetRoomTypeList(HttpBaseParser http) {
        HZLog.e("HomeFragment","onGetRoomTypeList"+http.toString());
        RoomTypeDatas typeDatas = (RoomTypeDatas) http.data;
        if (typeDatas != null) {
            roomTypeDatas.setRoomTypes(typeDatas.getRoomTypes());
            roomTypeDatas.setTotal(typeDatas.getTotal());
        }
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRoomList(HttpBaseParser http) {
        HZLog.e("HomeFragment","onGetRoomList"+http.toString());
        // Only rooms are copied, and only item 0 is refreshed, since the room holder stays at
        // index 0: inserts and trims happen at 4 and later.
        RoomDatas typeDatas = (RoomDatas) http.data;
        if (typeDatas != null) {
            roomDatas.setRooms(typeDatas.getRooms());
        }
        homeAdapter.notifyItemChanged(0);
    }

    @Override
    public void onGetAllAdverts(BgyAdvertsList bgyAdvertsLists, int type) {
        accordBannerList(bgyAdvertsLists, type);
    }

    /**
     * Turns an advert group into banner content, provided advertsList is non-null. Group 101 feeds
     * the top banner with each advert's download URL, and with no adverts the static zoom_iv is
     * shown instead. Group 102 is stored and inserted into list at index 4 when it is non-empty.
     */
    private void accordBannerList(final BgyAdvertsList bgyPromotions,int type){
        List<String> strings;
        if (bgyPromotions != null){
            if (bgyPromotions.advertsList != null){
                int size = bgyPromotions.advertsList.size();
                strings = new ArrayList<>();
                for (int i = 0;i < size;i++){
                    strings.add(bgyPromotions.advertsList.get(i).getDownLoadUrl());
                }
                if (type == 101){
                    promotionsTopList = bgyPromotions.advertsList;
                    if (promotionsTopList != null && promotionsTopList.size() > 0){
                        // No indicator, images loaded with Glide and three seconds per slide;
                        // start is called after these settings so they take effect.
                        home_head_banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
                                .setImages(strings)
                                .setImageLoader(new GlideImageLoader())
                                .setDelayTime(3000);
                        home_head_banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                HZLog.e("tag", "点击了OnBannerClick"+position);
                                // Only adverts with a non-empty URL open BgyWebViewActivity
                                // through ActivityJumpUtils; clicks on the others do nothing.
                                if (!TextUtil.isEmpty(promotionsTopList.get(position).getURL())){
                                    Map<String,String> map = new HashMap<>();
                                    if (BgyApplication.getInstance().getCityAirport() != null) {
                                        map.put("城市站点" ,BgyApplication.getInstance().getCityAirport().areaName );
                                    }
                                    map.put("轮播图位置顶部" ,""+position );
                                    ActivityJumpUtils.jumpActivitywithNoLogin(getActivity(), BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, promotionsTopList.get(position).getURL());
                                }
                            }
                        });
                        home_head_banner.start();
                    }else {
                        zoom_iv.setVisibility(View.VISIBLE);
                    }
                }else if(type == 102){
                    this.bgyAdvertsList = bgyPromotions;
                    if (bgyAdvertsList != null) {
                        if (bgyAdvertsList.advertsList != null && bgyAdvertsList.advertsList.size() > 0) {
                            // Index 4 follows the four fixed sections, and getArticleList adds its
                            // entries after this block.
                            list.add(4, bgyAdvertsList);
                            homeAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void getArticleList(HttpBaseParser http, int type) {
        FoundEntityResponse body = (FoundEntityResponse) http.data;
        // Keeps entries 0 to 3 and the in-list advert block (4) when it is there, and rebuilds
        // everything after them: a type-4 header item followed by each help-center entry. With no
        // help centers, only the trimming happens.
        int head = list.contains(bgyAdvertsList) ? 5 : 4;
        while (list.size() > head){
            list.remove(head);
        }
        // Example: with the advert block present and three help centers, list ends as the five
        // kept items, one header and three entries, nine in all.
        if (body.getHelpCenters() != null && body.getHelpCenters().size() > 0){
            HomeItemData itemData = new HomeItemData(4);
            list.add(itemData);
            for (int i = 0;i < body.getHelpCenters().size();i++){
                list.add( body.getHelpCenters().get(i));
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecommedActivieList(HttpBaseParser http, int type) {
        // Only type 5 carries service links, and its four URLs are copied into the services holder
        // at index 3. The local serverDatas shadows the field, hence the explicit this.
        if (type == 5){
            ServerDatas serverDatas = (ServerDatas) http.data;
            this.serverDatas.setOnlineServiceUrl(serverDatas.getOnlineServiceUrl());
            this.serverDatas.setMaintenanceServiceUrl(serverDatas.getMaintenanceServiceUrl());
            this.serverDatas.setButlerServiceUrl(serverDatas.getButlerServiceUrl());
            this.serverDatas.setClearServiceUrl(serverDatas.getClearServiceUrl());
            HZLog.e("tag","serverUrl = "+serverDatas.toString());
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
