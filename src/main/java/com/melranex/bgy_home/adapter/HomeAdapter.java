/*
 * Binds the home screen's mixed list: each HomeItemData's view type picks one of six registered
 * layouts, and convert casts the item to the matching data class and fills the row. Rows of types
 * 0, 1 and 2 each build a nested horizontal RecyclerView with a child adapter from this package.
 * Taps on those child items open room, hotel, room-type or service screens. Type 3 feeds an image
 * banner and type 5 shows a story card. The casts rely on the caller pairing each view type with
 * the right subclass, and for type 1 also on the row's layout position.
 */
package com.melranex.bgy_home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_comm.GlideImageLoader;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.BgyRoomListActivity1;
import com.melranex.bgy_floats.float_detail.BgyFloatCheckRoomDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyFloatRoomDetailActivity;
import com.melranex.bgy_floats.float_detail.BgyHotelAllActivity;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.entity.HomeItemData;
import com.melranex.bgy_home.entity.HotelsDatas;
import com.melranex.bgy_home.entity.RoomDatas;
import com.melranex.bgy_home.entity.RoomTypeDatas;
import com.melranex.bgy_home.entity.ServerDatas;
import com.melranex.bgy_service.ServiceEntity;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItemData, BaseViewHolder>   {

 /**
  * Layouts are registered only when the initial list is non-empty, so an adapter built with an
  * empty list has no type-to-layout mapping for items added later.
  */
 public HomeAdapter(@Nullable List<HomeItemData> data) {
     super(data);
     // With stable ids off, the RecyclerView identifies rows by position alone.
     setHasStableIds(false);
     if(data.size()>0){
         addItemType(0, R.layout.bgy_hometwo_item1);
         addItemType(1, R.layout.bgy_hometwo_item2);
         addItemType(2, R.layout.bgy_hometwo_service);
         addItemType(3, R.layout.bgy_home_banner);
         addItemType(4, R.layout.bgy_hometwo_tenant_stort);
         addItemType(5, R.layout.bgy_hometwo_tenant_stort_item);
     }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemData item) {
        // The switch uses the view type the holder was created for, and each case casts the item
        // to the class that type is expected to carry.
        switch (helper.getItemViewType()) {
            case 0:
                final RoomDatas roomDatas = (RoomDatas) item;
                View recommended = helper.getView(R.id.home_commend);
                TextView textView = (TextView) helper.getView(R.id.room_look_details);
                // The link shows only when the stored city's area name is exactly 深圳市. When there
                // is no city or the name is empty, neither branch runs, so a recycled holder keeps
                // its previous visibility for this view.
                if(BgyApplication.getInstance().getCityAirport()!=null && !TextUtil.isEmpty(BgyApplication.getInstance().getCityAirport().areaName)) {
                    if(BgyApplication.getInstance().getCityAirport().areaName.equals("深圳市")){
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("青居小住");
                        // The city is read again at click time, so the extra carries the city
                        // current when tapped, not the one at bind time.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, BgyRoomListActivity1.class);
                                if(BgyApplication.getInstance().getCityAirport()!=null){
                                    intent.putExtra("cityAirport", BgyApplication.getInstance().getCityAirport());
                                }
                                mContext.startActivity(intent);
                            }
                        });
                    }else{
                        textView.setVisibility(View.GONE);
                    }
                }
                // Each bind builds a new layout manager and adapter for the nested list. The whole
                // recommended block is hidden when the room list is null or empty.
                if (roomDatas.getRooms()!=null && roomDatas.getRooms().size()>0){
                    recommended.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.bgy_select_room_rv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    RoomRecommendedAdapter roomRecommendedAdapter = new RoomRecommendedAdapter(roomDatas.getRooms());
                    recyclerView.setAdapter(roomRecommendedAdapter);
                    roomRecommendedAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Map<String,String> map = new HashMap<String, String>();
                            if(BgyApplication.getInstance().getCityAirport()!=null){
                                map.put("城市站点",BgyApplication.getInstance().getCityAirport().areaName);
                            }
                            map.put("房间名称",roomDatas.getRooms().get(position).getRoomName());
                            // The room's hotel type decides the target: "1" opens the check-room
                            // detail screen and "2" opens the all-hotels screen, both keyed by
                            // room id. Any other value makes the tap do nothing.
                            if("1".equals(roomDatas.getRooms().get(position).getHotelInfo().getHotelType())){
                                ActivityJumpUtils.jumpActivitywithNoLogin(mContext, BgyFloatCheckRoomDetailActivity.class, "roomId", roomDatas.getRooms().get(position).getRoomId());
                            }else if("2".equals(roomDatas.getRooms().get(position).getHotelInfo().getHotelType())) {
                                ActivityJumpUtils.jumpActivitywithNoLogin(mContext, BgyHotelAllActivity.class, "roomId", roomDatas.getRooms().get(position).getRoomId());
                            }
                        }
                    });
                }else {
                    recommended.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Taps on the details view are reported through the base adapter's item-child
                // click callback, not handled here.
                helper.addOnClickListener(R.id.hotel_look_details);
                // Type 1 rows are told apart by layout position. Position 1 is cast to the hotel
                // list and position 2 to the room-type list. At any other position only the
                // details click is wired.
                if(helper.getLayoutPosition()==1){
                    helper.setText(R.id.hotel_tv_name, "门店展示");
                    helper.setText(R.id.home_item_content, "每家门店，都有关于家的温暖故事");
                    final HotelsDatas hotelsDatas = (HotelsDatas) item;
                    // setGone shows the block when passed true and hides it when passed false. The
                    // nested list is still attached when it is empty.
                    helper.setGone(R.id.item2_ll, hotelsDatas.getHotels() != null && hotelsDatas.getHotels().size() > 0 ? true : false);
                    RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.hotel_select_room_rv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    HomeRecommendedAdapter recommendedAdapter = new HomeRecommendedAdapter(hotelsDatas.getHotels());
                    recyclerView.setAdapter(recommendedAdapter);
                    recommendedAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("城市站点",BgyApplication.getInstance().getCityAirport().areaName);
                            map.put("公寓名称",hotelsDatas.getHotels().get(position).getHotelName());
                            // Appending the hotel id to "" makes the extra a string, so an id of
                            // 12 is sent as "12".
                            ActivityJumpUtils.jumpActivitywithNoLogin(mContext, BgyFloatDetailActivity.class, "hotelId", hotelsDatas.getHotels().get(position).getHotelId()+"");
                        }
                    });
                }
                if(helper.getLayoutPosition()==2){
                    helper.setText(R.id.hotel_tv_name, "房型展示");
                    helper.setText(R.id.home_item_content, "在青居，一床一物都为住的更好");
                    // Same pattern as the hotel branch, with room types and their own detail
                    // screen.
                    final RoomTypeDatas roomTypeDatas = (RoomTypeDatas) item;
                    boolean isSHow = roomTypeDatas.getRoomTypes() != null && roomTypeDatas.getRoomTypes().size() > 0? true : false;
                    helper.setGone(R.id.item2_ll, isSHow);
                    RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.hotel_select_room_rv);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    HomeRoomItemAdapter roomItemAdapter = new HomeRoomItemAdapter(roomTypeDatas.getRoomTypes());
                    recyclerView.setAdapter(roomItemAdapter);
                    roomItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("城市站点",BgyApplication.getInstance().getCityAirport().areaName);
                            map.put("房型名称",roomTypeDatas.getRoomTypes().get(position).getRoomTypeName());
                            Intent intent = new Intent(mContext, BgyFloatRoomDetailActivity.class);
                            // Both the hotel id and the room-type id go as separate extras, and
                            // the screen is started directly rather than through the jump helper.
                            intent.putExtra("hotelId", roomTypeDatas.getRoomTypes().get(position).getHotelId());
                            intent.putExtra("roomTypeId", roomTypeDatas.getRoomTypes().get(position).getRoomTypeId());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case 2:
                final ServerDatas serverDatas = (ServerDatas) item;
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.service_rv);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The tiles come from ServiceEntity.getHomeServices(), not from serverDatas.
                // serverDatas only supplies the URL chosen by the tapped tile's position.
                HomeServiceAdapter serviceAdapter = new HomeServiceAdapter(ServiceEntity.getHomeServices());
                recyclerView.setAdapter(serviceAdapter);
                serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        junpWebview(position,serverDatas);
                    }
                });
                break;
            case 3:
                Banner banner = (Banner) helper.getView(R.id.home_banner);
                final BgyAdvertsList bgyAdvertsList = (BgyAdvertsList) item;
                // The banner block is shown only when the advert list is non-null and non-empty.
                helper.setGone(R.id.banner_midle, bgyAdvertsList.advertsList != null && bgyAdvertsList.advertsList.size() > 0 ? true : false);
                List<String> imgurl=new ArrayList<>();
                // URLs are collected in list order, so banner index i matches advertsList index i,
                // which the click handler relies on.
                if (bgyAdvertsList.advertsList != null) {
                    for(int i=0;i<bgyAdvertsList.advertsList.size();i++){
                        String url=bgyAdvertsList.advertsList.get(i).getDownLoadUrl();
                        imgurl.add(url);
                    }
                }
                // Images and loader are set before start, since start is what renders the pages.
                banner.setImages(imgurl).setImageLoader(new GlideImageLoader()).start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // An advert with an empty target URL ignores the tap.
                        if (!TextUtil.isEmpty(bgyAdvertsList.advertsList.get(position).getURL())) {
                            Map<String,String> map = new HashMap<String, String>();
                            if(BgyApplication.getInstance().getCityAirport()!=null){
                                map.put("城市站点",BgyApplication.getInstance().getCityAirport().areaName);
                            }
                            map.put("轮播图位置中部",position+"");
                            ActivityJumpUtils.jumpActivitywithNoLogin(mContext, BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, bgyAdvertsList.advertsList.get(position).getURL());
                        }
                    }
                });
                break;
            case 5:
                // Story cards show title, description and picture with no click handling here.
                FoundEntity entity = (FoundEntity) item;
                helper.setText(R.id.story_title_tv, entity.getTitle());
                helper.setText(R.id.story_content_tv, entity.getPageDescription());
                Utils.imageViewSetSrc((ImageView) helper.getView(R.id.story_img_iv), entity.getPicUrl(), mContext);
                break;
        }
    }

    /**
     * Maps a service tile position to one of the four ServerDatas URLs: 0 online, 1 butler, 2
     * maintenance, 3 cleaning. Each opens the web view through the login-requiring jump helper. An
     * empty URL or any other position does nothing. For example, a tap on the third tile (position
     * 2) opens the maintenance URL.
     */
    private void junpWebview(int type, ServerDatas datas) {
        if (type == 0) {
            if (!TextUtil.isEmpty(datas.getOnlineServiceUrl())) {
                ActivityJumpUtils.jumpActivitywithLogin(mContext, BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, datas.getOnlineServiceUrl());
            }
        } else if (type == 1) {
            if (!TextUtil.isEmpty(datas.getButlerServiceUrl())) {
                ActivityJumpUtils.jumpActivitywithLogin(mContext, BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, datas.getButlerServiceUrl());
            }
        } else if (type == 2) {
            if (!TextUtil.isEmpty(datas.getMaintenanceServiceUrl())) {
                ActivityJumpUtils.jumpActivitywithLogin(mContext, BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, datas.getMaintenanceServiceUrl());
            }
        } else if (type == 3) {
            if (!TextUtil.isEmpty(datas.getClearServiceUrl())) {
                ActivityJumpUtils.jumpActivitywithLogin(mContext, BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, datas.getClearServiceUrl());
            }
        }
    }
}
