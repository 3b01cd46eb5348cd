/*
 * Shows the rooms of one room type, one floor at a time, with paging. onCreate reads the room type
 * id, and the presenter requests that type's floors. onGetFloorList fills the floor list and loads
 * page 1 of the first floor. onGetRoomList then appends each page and advances pageNo. Choosing a
 * floor resets the paging, and loadMore fetches the next page of the current floor. Tapping a room
 * opens its detail screen with that room's id.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.os.Bundle;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_floats.bgy_float_view.BgyMoreFloatView;
import com.melranex.bgy_floats.entity.BgyFloorList;
import com.melranex.bgy_floats.entity.BgyRoomTypes;
import com.melranex.bgy_floats.entity.BgyRoomTypesResponse;
import com.melranex.bgy_floats.presenter.BgyFloatLoadMorePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyFloatMoreActivity extends AbstractBaseActivity implements BgyMoreFloatView.OnGetFloatRoomListener,
        BgyFloatLoadMorePresenter.OnGetFloatListListener,BgyMoreFloatView.DataLoadMoreListener {
    private BgyMoreFloatView bgyMoreFloatView;
    private List<String> list=new ArrayList<>();
    private int roomTypeId;
    private BgyFloatLoadMorePresenter bgyFloatLoadMorePresenter;
    private int pageNo=1;
    private List<BgyRoomTypes> roomTypes=new ArrayList<>();
    private String floorNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_float_more_activity);
        initDialog();
        getIntentData();
        initView();
        initListener();
        initPresenter();

    }

    private void getIntentData() {
        // The id comes from the "roomId" extra and is 0 when the extra is absent.
        roomTypeId=getIntent().getIntExtra("roomId",0);
    }
    private void initPresenter() {
        // The presenter receives the dialog made in initDialog, so onCreate must call initDialog
        // before initPresenter.
        bgyFloatLoadMorePresenter=new BgyFloatLoadMorePresenter(this,dialog,this);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("roomTypeId",roomTypeId);
            bgyFloatLoadMorePresenter.getFloorList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getRoomList(String floor) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("roomTypeId",roomTypeId);
            jsonObject.put("floorNo",floor);
            // pageNo is the next page to fetch. Only a non-empty response in onGetRoomList
            // advances it.
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("pageSize",10);
            bgyFloatLoadMorePresenter.getRoomList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        bgyMoreFloatView= (BgyMoreFloatView) findViewById(R.id.bgy_more_float_view);
    }
    private void initListener() {
        bgyMoreFloatView.setOnGetFloatRoomListener(this);
        bgyMoreFloatView.setLoadMoreListener(this);
    }

    @Override
    public void onGetFloatRoom(BgyRoomTypes pageList) {
        gotoBgyFloatRoomDetailActivity(pageList);
    }
    /**
     * 跳转到整租房型详情，民宿酒店详情
     * @param pageListEntity
     */
    private void gotoBgyFloatRoomDetailActivity(BgyRoomTypes pageListEntity) {
        Intent intent=new Intent(this, BgyFloatCheckRoomDetailActivity.class);
        intent.putExtra("roomId",pageListEntity.roomId);
        startActivityForResult(intent,0);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onGetRoomList(BgyRoomTypesResponse bgyRoomTypesResponse) {
        // Worked example: page 1 returns 10 rooms, so pageNo goes from 1 to 2 and the view shows
        // all 10. The next loadMore then requests page 2 and appends to the same list.
        if (bgyRoomTypesResponse!=null&&bgyRoomTypesResponse.rooms!=null&&bgyRoomTypesResponse.rooms.size()!=0){
            pageNo++;
            if (roomTypes==null) roomTypes=new ArrayList<>();
            roomTypes.addAll(bgyRoomTypesResponse.rooms);
            bgyMoreFloatView.setRoomNumList(roomTypes);
            bgyMoreFloatView.stopLoadMore();
        }else {
            bgyMoreFloatView.stopLoadMore();
            bgyMoreFloatView.setPullMoreNoDisable();
            bgyMoreFloatView.setRoomNumList(roomTypes);
        }
    }

    /**
     * 创建dialog
     */
    private void initDialog() {
        if (dialog==null)
            dialog= CommonFunction.ShowProgressDialog(context);
    }

    @Override
    public void onGetFloorList(BgyFloorList bgyFloorList) {
        bgyMoreFloatView.setFloorList(bgyFloorList.getFloors());
        // If there are no floors, no room request is made and floorNo keeps its previous value.
        if (bgyFloorList.getFloors().size()>0){
            floorNo=bgyFloorList.getFloors().get(0);
            getRoomList(bgyFloorList.getFloors().get(0));
        }

    }

    @Override
    public void onGetClickFloor(String floor) {
        floorNo=floor;
        pageNo=1;
        // The old floor's rooms are cleared and paging is re-enabled, so page 1 of the new floor
        // starts a fresh list instead of appending after the old one.
        roomTypes.clear();
        bgyMoreFloatView.setPullMoreDisable();
        getRoomList(floorNo);
    }

    @Override
    public void loadMore() {
        // Uses the current floor and the pageNo that the last non-empty response advanced.
        getRoomList(floorNo);
    }
}
