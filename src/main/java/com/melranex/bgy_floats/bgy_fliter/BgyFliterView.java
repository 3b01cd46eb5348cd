/*
 * Compound view for picking an area filter across three lists: category tabs on the left, the
 * groups of the chosen category in an expandable list, and the selected group's sub-areas on the
 * right, headed by "不限". checkStr holds the current tab and decides which list of areaParam feeds
 * the two right-hand adapters. Selection state lives in the isCheck flags of the shared
 * FliterAreaEntity objects. Final choices are posted as FliterAreaEntity events on the default
 * EventBus. setData must run before any click, because the handlers read areaParam and checkStr.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BgyFliterView extends LinearLayout implements AdapterView.OnItemClickListener, ExpandableListView.OnGroupClickListener, BgyChilderAdapter.OnChilderClickListener {
    private ListView parentListView;
    private ExpandableListView childListView;
    private BgyParentAdapter parentAdapter;
    private BgyChilderAdapter childerAdapter;
    private BgySubWayAdapter bgySubWayAdapter;
    /**
     * This list is filled only while it is empty, so the tabs come from the first areaParam that
     * has data.
     */
    private List<String> parentStrs = new ArrayList<>();
    private ListView lv_right;
    private FliterAreaListEntity areaParam;
    /**
     * Holds subway sub-areas toggled on in onChildClick; clearAllCheck empties it.
     */
    public List<FliterAreaEntity> checkAreaList = new ArrayList<>();
    private String checkStr;
    /**
     * Last group chosen in onGroupClick or found by the "不限" search; it is posted when "不限" is
     * picked.
     */
    private FliterAreaEntity groupAreaEntity;

    public BgyFliterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BgyFliterView(Context context) {
        super(context);
        init(context);
    }

    public String getCheckStr() {
        return checkStr;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bgy_fliter_view, this);
        initListView();
        parentAdapter = new BgyParentAdapter(context);
        parentListView.setAdapter(parentAdapter);
        //地铁线路
        bgySubWayAdapter = new BgySubWayAdapter(context);
        lv_right.setAdapter(bgySubWayAdapter);

        childerAdapter = new BgyChilderAdapter(context, this);
        childListView.setAdapter(childerAdapter);

        // Passing null removes the default expand arrow from the group rows.
        childListView.setGroupIndicator(null);
    }

    //初始化左边listView右边expandlist
    private void initListView() {
        parentListView = (ListView) findViewById(R.id.bgy_filter_left_lv);
        childListView = (ExpandableListView) findViewById(R.id.bgy_filter_right_lv);
        lv_right = (ListView) findViewById(R.id.lv_right);
        parentListView.setOnItemClickListener(this);
        childListView.setOnGroupClickListener(this);
        //子列表的点击
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the same list instance given to the adapter, so changing isCheck here
                // also updates the sub-area entities inside areaParam.
                List<FliterAreaEntity> dataList = bgySubWayAdapter.getList();
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = false;
                }
                dataList.get(position).isCheck = true;
                HZLog.e("tag", dataList.get(position).toString());
                bgySubWayAdapter.setData(dataList, checkStr);
                // "不限" stands for the whole group, so the group entity is posted instead of the
                // row. If no group is remembered yet, the current tab's list is searched for the
                // first checked group, which is stored and posted.
                if (dataList.get(position).areaName.equals("不限")) {
                    if (groupAreaEntity != null) {
                        EventBus.getDefault().post(groupAreaEntity);
                    } else {
                        HZLog.e("tag", "选择的checkStr" + checkStr);
                        if (checkStr.equals("地铁")) {
                            for (int i = 0; i < areaParam.subways.size(); i++) {
                                if (areaParam.subways.get(i).isCheck) {
                                    FliterAreaEntity entity = areaParam.subways.get(i);
                                    groupAreaEntity = entity;
                                    EventBus.getDefault().post(groupAreaEntity);
                                    break;
                                }
                            }
                        } else if (checkStr.equals("商圈")) {
                            for (int i = 0; i < areaParam.cbds.size(); i++) {
                                if (areaParam.cbds.get(i).isCheck) {
                                    FliterAreaEntity entity = areaParam.cbds.get(i);
                                    groupAreaEntity = entity;
                                    EventBus.getDefault().post(groupAreaEntity);
                                    break;
                                }
                            }
                        } else if (checkStr.equals("行政区")) {
                            for (int i = 0; i < areaParam.regions.size(); i++) {
                                if (areaParam.regions.get(i).isCheck) {
                                    FliterAreaEntity entity = areaParam.regions.get(i);
                                    groupAreaEntity = entity;
                                    EventBus.getDefault().post(groupAreaEntity);
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // Any other row posts that sub-area entity itself.
                    EventBus.getDefault().post(dataList.get(position));
                }
            }
        });
    }

    //初始化左右两侧的数据
    public void setData(FliterAreaListEntity areaParam) {
        this.areaParam = areaParam;
        // This may pick a default tab; see getFliterList.
        getFliterList();
        parentAdapter.setData(parentStrs, checkStr);
        // An empty checkStr falls back to regions. "附近" matches no branch, so the group list keeps
        // its previous data.
        if (TextUtil.isEmpty(checkStr) || "行政区".equals(checkStr)) {
            childerAdapter.setData(areaParam.regions);
        } else if ("商圈".equals(checkStr)) {
            childerAdapter.setData(areaParam.cbds);
        } else if ("地铁".equals(checkStr)) {
            childerAdapter.setData(areaParam.subways);
        }
    }

    //初始化左右两侧的数据
    public void setData(FliterAreaListEntity areaParam, String checkStr) {
        // Unlike the one-argument overload, this sets the tab explicitly and also refreshes the
        // sub-area list through userFliterNameGetList.
        this.areaParam = areaParam;
        this.checkStr = checkStr;
        getFliterList();
        parentAdapter.setData(parentStrs, this.checkStr);
        if (TextUtil.isEmpty(checkStr) || "行政区".equals(checkStr)) {
            childerAdapter.setData(areaParam.regions);
        } else if ("商圈".equals(checkStr)) {
            childerAdapter.setData(areaParam.cbds);
        } else if ("地铁".equals(checkStr)) {
            childerAdapter.setData(areaParam.subways);
        }
        userFliterNameGetList();
    }

    //设置item地址
    public void getFliterList() {
        // "附近" always comes first, and each category is added only when its list is non-empty. For
        // example, with regions and subways filled and cbds empty, the tabs are [附近, 行政区, 地铁].
        if ((parentStrs == null || parentStrs.size() == 0) && areaParam != null) {
            parentStrs.add("附近");
            if (areaParam.regions != null && areaParam.regions.size() > 0) {
                parentStrs.add("行政区");
            }
            if (areaParam.cbds != null && areaParam.cbds.size() > 0) {
                parentStrs.add("商圈");
            }
            if (areaParam.subways != null && areaParam.subways.size() > 0) {
                parentStrs.add("地铁");
            }
        }
        // With no tab chosen yet and at least two tabs, the first real category (index 1) becomes
        // current. With only "附近", checkStr stays empty.
        if (TextUtil.isEmpty(checkStr) && parentStrs != null && parentStrs.size() > 1) {
            checkStr = parentStrs.get(1);
            if (parentStrs.size() == 1) {
                checkStr = parentStrs.get(0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parentAdapter != null) {
            // The tapped tab label becomes the current category, and the lists are refreshed
            // before the tab highlight is redrawn.
            checkStr = parentAdapter.getItem(position);
            userFliterNameGetList();
            parentAdapter.setData(parentStrs, checkStr);

            FliterAreaEntity entity = null;
            // "附近" has no group list of its own. The posted entity is built from the coordinates
            // and id returned by getCityAirport.
            if (checkStr.equals("附近")) {
                entity = new FliterAreaEntity();
                entity.areaName = "附近";
                entity.latitude = BgyApplication.getInstance().getCityAirport().latitude;
                entity.longitude = BgyApplication.getInstance().getCityAirport().longitude;
                entity.areaId = BgyApplication.getInstance().getCityAirport().areaId;
                EventBus.getDefault().post(entity);
            }
        }
    }

    //根据左侧选中的类型刷新右侧列表
    private void userFliterNameGetList() {
        // For the chosen category, the group list shows its groups and the right list shows the
        // sub-areas of the first checked group. If none is checked, the loop reaches the last
        // index and clears the right list with null. For example, with 3 subway groups and none
        // checked, i=2 calls setData(null). An empty list skips the loop and leaves the right list
        // untouched.
        if (!TextUtil.isEmpty(checkStr) && checkStr.equals("商圈")) {
            childerAdapter.setData(areaParam.cbds);
            for (int i = 0; i < areaParam.cbds.size(); i++) {
                if (areaParam.cbds.get(i).isCheck) {
                    bgySubWayAdapter.setData(areaParam.cbds.get(i).areaVOs, checkStr);
                    break;
                } else if (i == areaParam.cbds.size() - 1) {
                    bgySubWayAdapter.setData(null, checkStr);
                }
            }
        } else if (!TextUtil.isEmpty(checkStr) && checkStr.equals("地铁")) {
            childerAdapter.setData(areaParam.subways);
            for (int i = 0; i < areaParam.subways.size(); i++) {
                if (areaParam.subways.get(i).isCheck) {
                    bgySubWayAdapter.setData(areaParam.subways.get(i).areaVOs, checkStr);
                    break;
                } else if (i == areaParam.subways.size() - 1) {
                    bgySubWayAdapter.setData(null, checkStr);
                }
            }
        }

        // This is a separate if rather than an else-if, but it follows the same pattern for
        // regions.
        if (!TextUtil.isEmpty(checkStr) && checkStr.equals("行政区")) {
            childerAdapter.setData(areaParam.regions);
            for (int i = 0; i < areaParam.regions.size(); i++) {
                if (areaParam.regions.get(i).isCheck) {
                    bgySubWayAdapter.setData(areaParam.regions.get(i).areaVOs, checkStr);
                    break;
                } else if (i == areaParam.regions.size() - 1) {
                    bgySubWayAdapter.setData(null, checkStr);
                }
            }
        }
    }

    //子拢的点击逻辑
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Resetting every flag first leaves at most one checked group across all three categories
        // and empties checkAreaList.
        clearAllCheck();

        //判断是行政区还是商圈 左侧tab
        if (checkStr.equals("商圈")) {
            groupAreaEntity = areaParam.cbds.get(groupPosition);
            for (int i = 0; i < areaParam.cbds.size(); i++) {
                areaParam.cbds.get(i).isCheck = false;
            }
            areaParam.cbds.get(groupPosition).isCheck = true;
            // A group without sub-areas is a final choice and is posted at once. A group with
            // sub-areas waits for a pick in the right list.
            if (areaParam.cbds.get(groupPosition).areaVOs == null) {
                EventBus.getDefault().post(areaParam.cbds.get(groupPosition));
            }
        } else if (checkStr.equals("地铁")) {
            groupAreaEntity = areaParam.subways.get(groupPosition);
            for (int i = 0; i < areaParam.subways.size(); i++) {
                areaParam.subways.get(i).isCheck = false;
            }
            areaParam.subways.get(groupPosition).isCheck = true;

            if (areaParam.subways.get(groupPosition).areaVOs == null) {
                EventBus.getDefault().post(areaParam.subways.get(groupPosition));
            }
        } else if (checkStr.equals("行政区")) {
            groupAreaEntity = areaParam.regions.get(groupPosition);
            for (int i = 0; i < areaParam.regions.size(); i++) {
                areaParam.regions.get(i).isCheck = false;
            }
            areaParam.regions.get(groupPosition).isCheck = true;
            if (areaParam.regions.get(groupPosition).areaVOs == null) {
                EventBus.getDefault().post(areaParam.regions.get(groupPosition));
            }
        }
        userFliterNameGetList();
        // Returning false lets ExpandableListView carry out its default expand or collapse.
        return false;
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // Only subway children toggle selection, but every tab still refreshes the right list
        // below.
        if (checkStr.equals("地铁")) {
            if (areaParam.subways != null && areaParam.subways.get(groupPosition) != null && areaParam.subways.get(groupPosition).areaVOs != null) {
                FliterAreaEntity e = areaParam.subways.get(groupPosition).areaVOs.get(childPosition);
                // Each tap flips the flag: a checked child is added to checkAreaList and an
                // unchecked one is removed.
                e.isCheck = !e.isCheck;
                if (e.isCheck) {
                    checkAreaList.add(e);
                } else {
                    if (checkAreaList.contains(e)) {
                        checkAreaList.remove(e);
                    }
                }
            }
        }
        userFliterNameGetList();
    }

    /**
     * Clears the group flags of all three categories, the child flags under subways and regions,
     * and checkAreaList, then redraws the lists.
     */
    public void clearAllCheck() {
        //清空选中然后变成全部
        //左侧清空
        if (areaParam != null && areaParam.cbds != null) {
            for (int i = 0; i < areaParam.cbds.size(); i++) {
                areaParam.cbds.get(i).isCheck = false;
            }
        }

        if (areaParam != null && areaParam.subways != null) {
            for (int i = 0; i < areaParam.subways.size(); i++) {
                FliterAreaEntity entity = areaParam.subways.get(i);
                entity.isCheck = false;
                if (entity.areaVOs != null) {
                    for (int j = 0; j < entity.areaVOs.size(); j++) {
                        entity.areaVOs.get(j).isCheck = false;
                    }
                }
            }
        }

        if (areaParam != null && areaParam.regions != null) {
            for (int i = 0; i < areaParam.regions.size(); i++) {
                FliterAreaEntity entity = areaParam.regions.get(i);
                entity.isCheck = false;
                if (entity.areaVOs != null) {
                    for (int j = 0; j < entity.areaVOs.size(); j++) {
                        entity.areaVOs.get(j).isCheck = false;
                    }
                }
            }
        }
        checkAreaList.clear();
        userFliterNameGetList();
    }
}
