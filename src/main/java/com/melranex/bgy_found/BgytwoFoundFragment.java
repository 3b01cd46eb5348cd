/*
 * Builds the discovery tab: a header banner of adverts inside a pull-to-zoom view, and a list with
 * four fixed sections of activities and articles. Adverts are requested once with acId 104. The
 * four section requests need the city stored on BgyApplication, and they are sent again when a
 * MessageEventData event arrives, which the city picker posts after saving a new city. The section
 * data objects are created once and placed in list; the response callbacks copy new data into
 * those same objects and call notifyDataSetChanged, so the adapter keeps the same list.
 */
package com.melranex.bgy_found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.GlideImageLoader;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_floats.BgyActiveListActivity;
import com.melranex.bgy_floats.BgyStoryListActivity;
import com.melranex.bgy_found.adapter.BgyFoundTwoAdapter;
import com.melranex.bgy_found.entity.FindActiveData;
import com.melranex.bgy_found.entity.MessageEventData;
import com.melranex.bgy_found.entity.ServicesItemData;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.presenter.BgyArticleRecommendListPresenter;
import com.melranex.bgy_home.presenter.BgyGetAllAdvertsPresenter;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_my.view.PullZoomView;
import com.melranex.bgy_my.view.manager.ExpandLinearLayoutManager;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BgytwoFoundFragment extends BgyBaseFragment implements BgyGetAllAdvertsPresenter.OnGetAllAdvertsListener, View.OnClickListener, BgyArticleRecommendListPresenter.OnGetArticleListListener {
    private View viewContent;                          //当前view
    private RecyclerView recyclerView;                 //列表
    private BgyFoundTwoAdapter foundAdapter;           //适配器
    /**
     * Set only when a non-empty advert list arrives; banner page changes and clicks index into it
     * by banner position.
     */
    private List<Promotions> promotionsTopList;         //头部广告表
    private int bannerPosition;                         //当前选中的头部广告位置
    private Banner find_banner;                         //顶头部广告
    private ImageView zoom_iv;                          //放大的顶图
    private PullZoomView service_pzv;
    private BgyGetAllAdvertsPresenter advertsPresenter; // 头部轮播广告数据
    private View layoutActionBar;                       //title
    private View bgy_search_city_ll;                   //切换城市
    private TextView bgy_search_city;                   //切换城市

    /**
     * Holds the four section objects in display order; the adapter is built over this same list.
     */
    private ArrayList<ServicesItemData> list = new ArrayList<ServicesItemData>(); //数据


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.bgy_foundtwo, null);
        // Registered before any request so that a city change can reach onEvent; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();  //初始化view
        // initData must follow initView, which finds recyclerView, and must come before
        // initListen, which sets a click listener on the adapter created here.
        initData();
        initListen(); //初始化监听
        // Runs last because it writes the city label and creates articlePresenter, which onEvent
        // also uses.
        getPresenter();  //初始化业务
        return viewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        LinearLayout fl_bar = (LinearLayout) viewContent.findViewById(R.id.ll_bar);
        StatusUtils.initState(fl_bar, getActivity()); //适配有刘海手机的顶栏状态
        find_banner = (Banner)viewContent. findViewById(R.id.find_banner);
        zoom_iv = (ImageView) viewContent.findViewById(R.id.zoom_iv);
        service_pzv = (PullZoomView) viewContent.findViewById(R.id.service_pzv);
        service_pzv.setIsParallax(false);
        layoutActionBar = viewContent.findViewById(R.id.titlebar);
        recyclerView = (RecyclerView) viewContent.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new ExpandLinearLayoutManager(getActivity()));
        bgy_search_city_ll = viewContent.findViewById(R.id.bgy_search_city_ll);
        bgy_search_city   = (TextView) viewContent.findViewById(R.id.bgy_search_city);
    }

    /**
     * These four objects are the list entries themselves; assigning a new object to one of these
     * fields would leave the adapter showing the old one.
     */
    FindActiveData findActiveData = new FindActiveData(); //发现活动的数据
    FoundEntityResponse redEntityResponse = new FoundEntityResponse();//精选内容
    FoundEntityResponse houseKeeperResponse = new FoundEntityResponse();//百宝箱
    FoundEntityResponse newsResponse = new FoundEntityResponse();//育儿效能

    private void initData() {
        // Indices 4 and 5 match no branch, so the list ends with four entries, tagged with service
        // types 1 to 4 in order.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                findActiveData.setServiceType(1);
                list.add(findActiveData);
            } else if (i == 1) {
                redEntityResponse.setServiceType(2);
                list.add(redEntityResponse);
            } else if (i == 2) {
                houseKeeperResponse.setServiceType(3);
                list.add(houseKeeperResponse);
            } else if (i == 3) {
                newsResponse.setServiceType(4);
                list.add(newsResponse);
            }
        }
        // The adapter is built over list, so later notifyDataSetChanged calls pick up the changes
        // made to the section objects.
        foundAdapter = new BgyFoundTwoAdapter(list);
        recyclerView.setAdapter(foundAdapter);
    }

    private BgyArticleRecommendListPresenter articlePresenter;
    private void getPresenter() {
        advertsPresenter = new BgyGetAllAdvertsPresenter(getActivity(), this);
        articlePresenter = new BgyArticleRecommendListPresenter(getActivity(), this);
        JSONObject jsonObject = new JSONObject();
        try {
            // acId 104 goes both in the request body and as the second argument, and
            // onGetAllAdverts only accepts responses tagged 104.
            jsonObject.put("acId", 104);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        advertsPresenter.getAllAdverts(jsonObject, 104);
        // With no city stored yet, the label stays unset and no section request is sent until a
        // city is chosen.
        if(BgyApplication.getInstance().getCityAirport() != null){
            bgy_search_city.setText(BgyApplication.getInstance().getCityAirport().areaName);
            JSONObject jsonObject1 = new JSONObject();
            try{
                jsonObject1.put("cityId",BgyApplication.getInstance().getCityAirport().areaId);
                // The four requests share one body holding only cityId; their results come back
                // through getArticleList and getRecommedActivieList.
                articlePresenter.getFindRedArticleList(jsonObject1);
                articlePresenter.getStoryArticleList(jsonObject1);
                articlePresenter.getNewsArticleList(jsonObject1);
                articlePresenter.getActiviteList(jsonObject1);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

    }

    private void initListen() {
        bgy_search_city_ll.setOnClickListener(this);
        service_pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                super.onPullZoom(originHeight, currentHeight);
                HZLog.e("tag", "originHeight = " + originHeight + "currentHeight = " + currentHeight);
                // While the header is pulled, the still image replaces the rotating banner and
                // autoplay pauses; onZoomFinish hides the image and resumes rotation.
                zoom_iv.setVisibility(View.VISIBLE);
                find_banner.stopAutoPlay();//停止轮播
            }

            @Override
            public void onZoomFinish() {
                super.onZoomFinish();
                HZLog.e("tag", "onZoomFinish");
                zoom_iv.setVisibility(View.GONE);
                find_banner.startAutoPlay();//开始轮播
            }
        });

        find_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // bannerPosition is stored even when no adverts are loaded, but the image is
                // updated only when promotionsTopList has entries.
                bannerPosition = i;
                if (promotionsTopList != null) {
                    if (promotionsTopList.size() > 0) {
                        // Keeps zoom_iv showing the current advert, so the zoomed image matches
                        // the banner page that was visible when the pull began.
                        Utils.imageViewSetSrc(zoom_iv, promotionsTopList.get(bannerPosition).getDownLoadUrl(), getActivity());
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //点击事件
        foundAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Each "more" link opens a full list: activities go to BgyActiveListActivity, and
                // the three article sections open BgyStoryListActivity with catId 1003, 1004 or
                // 1005.
                switch (view.getId()) {
                    case R.id.tv_findactive_more:
                        ActivityJumpUtils.jumpActivityNoData(activity, BgyActiveListActivity.class);
                        break;
                    case R.id.tv_findred_more:
                        ActivityJumpUtils.jumpActivitywithNoLogin(activity, BgyStoryListActivity.class, "catId", 1003);
                        break;
                    case R.id.tv_findkeeper_more:
                        ActivityJumpUtils.jumpActivitywithNoLogin(activity, BgyStoryListActivity.class, "catId", 1004);
                        break;
                    case R.id.tv_findnews_more:
                        ActivityJumpUtils.jumpActivitywithNoLogin(activity, BgyStoryListActivity.class, "catId", 1005);
                        break;
                }
            }
        });

    }

    @Override
    public void onGetAllAdverts(BgyAdvertsList bgyAdvertsList, int acId) {
        // Advert responses for any other acId are ignored.
        if (acId == 104) {
            accordBannerList(bgyAdvertsList, acId);
        }
    }

    /*
    获取到广告     数据变化
      */
    private void accordBannerList(BgyAdvertsList bgyAdvertsList, int acId) {
        // A null response, a null list or an empty list each leave the banner unstarted and show
        // zoom_iv as the header instead.
        if (bgyAdvertsList != null) {
            if (bgyAdvertsList.advertsList != null) {
                int size = bgyAdvertsList.advertsList.size();
                if (size > 0) {
                    promotionsTopList = bgyAdvertsList.advertsList;
                    final List<String> images = new ArrayList<>();

                    for (int i = 0; i < size; i++) {
                        images.add(bgyAdvertsList.advertsList.get(i).getDownLoadUrl());
                    }
                    // Image URLs are added in advert order, so banner position i maps to
                    // promotionsTopList entry i; pages switch every 3000 ms.
                    find_banner.setBannerStyle(0)
                            .setImages(images)
                            .setImageLoader(new GlideImageLoader())
                            .setDelayTime(3000);
                    find_banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Adverts without a URL do nothing when tapped; otherwise the URL is
                            // opened in BgyWebViewActivity.
                            if (!TextUtil.isEmpty(promotionsTopList.get(position).getURL())) {
                                Map<String, String> map = new HashMap<String, String>();
                                if (BgyApplication.getInstance().getCityAirport() != null)
                                    map.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
                                map.put("banner位置", position + "");
                                ActivityJumpUtils.jumpActivitywithNoLogin(getActivity(), BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, promotionsTopList.get(position).getURL());
                            }
                        }
                    });
                    // start() is called only after the images, the loader and the click listener
                    // are all set, and only on this non-empty path.
                    find_banner.start();

                } else {
                    zoom_iv.setVisibility(View.VISIBLE);
                }

            } else {
                zoom_iv.setVisibility(View.VISIBLE);
            }

        } else {
            zoom_iv.setVisibility(View.VISIBLE);
        }
    }

    private void gotoCheckCityFragment() {
        // The picker is shown through getFragmentManager with no tag, and 1 is passed as the
        // second GetInstance argument.
        AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
                    @Override
                    public void onGetCity(FlightBase_CityAirport flightBase_cityAirport, int cityType) {
                        HZLog.d("tag",flightBase_cityAirport.toString());
                        // The picked city is saved on BgyApplication before the event is posted,
                        // because onEvent reads the city back from there rather than from the
                        // event.
                        BgyApplication.getInstance().setCityAirport(flightBase_cityAirport);
                        // Under EventBus's default thread mode, subscribers such as onEvent run on
                        // the posting thread, here inside this callback.
                        EventBus.getDefault().post(new MessageEventData());

                    }
                },    1)
                .show(getFragmentManager(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEventData messages) {
        HZLog.e("tag","onEventfound");
        // Repeats the city block of getPresenter: it refreshes the label and requests all four
        // sections again for the new cityId.
        if(BgyApplication.getInstance().getCityAirport() != null){
            bgy_search_city.setText(BgyApplication.getInstance().getCityAirport().areaName);
            JSONObject jsonObject1 = new JSONObject();
            try{
                jsonObject1.put("cityId",BgyApplication.getInstance().getCityAirport().areaId);
                articlePresenter.getFindRedArticleList(jsonObject1);
                articlePresenter.getStoryArticleList(jsonObject1);
                articlePresenter.getNewsArticleList(jsonObject1);
                articlePresenter.getActiviteList(jsonObject1);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())

        {
            // The city row is the only view this listener is attached to.
            case R.id.bgy_search_city_ll: {
                gotoCheckCityFragment();
                break;
            }
        }

    }

    //文章列表返回
    @Override
    public void getArticleList(HttpBaseParser httpBaseParser, int cagId) {
        // The cast expects the parsed data to be a FoundEntityResponse.
        FoundEntityResponse articleEntity = (FoundEntityResponse) httpBaseParser.data;
        // Cases 2, 3 and 4 copy the rows and total into the matching section object and refresh
        // the whole adapter; other cagId values are dropped.
        switch (cagId) {
            case 2:  //红色引导
                redEntityResponse.setHelpCenters(articleEntity.getHelpCenters());
                redEntityResponse.setTotal(articleEntity.getTotal());
                redEntityResponse.setServiceType(2);
                foundAdapter.notifyDataSetChanged();
                break;
            case 3: //百宝箱
                houseKeeperResponse.setHelpCenters(articleEntity.getHelpCenters());
                houseKeeperResponse.setTotal(articleEntity.getTotal());
                houseKeeperResponse.setServiceType(3);
                foundAdapter.notifyDataSetChanged();
                break;
            case 4:  //育儿资讯
                newsResponse.setHelpCenters(articleEntity.getHelpCenters());
                newsResponse.setTotal(articleEntity.getTotal());
                newsResponse.setServiceType(4);
                foundAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void getRecommedActivieList(HttpBaseParser httpBaseParser, int cagId) {
        // cagId is not checked here; each call overwrites the activity section's city activities
        // and total.
        FindActiveData findActiveData1 = (FindActiveData) httpBaseParser.data;
        findActiveData.setCityActivitis(findActiveData1.getCityActivitis());
        findActiveData.setTotal(findActiveData1.getTotal());
        findActiveData.setServiceType(1);
        foundAdapter.notifyDataSetChanged();
    }
}
