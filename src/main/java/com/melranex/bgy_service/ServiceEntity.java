/*
 * Builds the fixed menu entries the app shows for services and the personal area. Each static
 * factory method returns a new ArrayList of ServiceEntity objects, each holding a label, an
 * R.mipmap drawable id and, in one list, a content string. Most lists come from if/else chains
 * keyed on the loop index, so the loop bound sets the list length and the index sets the display
 * order. getHomeServices and getServiceMsg instead read parallel static arrays at the same index.
 * getCommProblems returns plain question strings rather than entities.
 */
package com.melranex.bgy_service;

import com.melranex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable data holder with public fields; the factory methods fill them directly, and callers
 * receive new instances on every call.
 */
public class ServiceEntity {
    /**
     * Display label of the entry, always set by the factory methods.
     */
    public String service;
    /**
     * Android drawable resource id from R.mipmap; an entity that matches no branch keeps the int
     * default of 0.
     */
    public int imgId;
    /**
     * Only getServiceMsg fills this; entities from every other factory leave it null.
     */
    public String serviceContent;

    /**
     * serviceName and serviceId are parallel: the label at index i goes with the icon at index i,
     * and getHomeServices reads indices 0 to 3, so both arrays need at least four entries.
     */
    public static String[] serviceName = {"在线服务","管家服务","维修服务","保洁服务"};
    public static int[] serviceId = {R.mipmap.gj_customer, R.mipmap.gj_service, R.mipmap.gj_maintain,R.mipmap.gj_clean};

    /**
     * These three arrays are parallel; getServiceMsg loops over myServiceTitle.length and reads
     * the other two at the same index, so an array shorter than myServiceTitle would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] myServiceTitle = {"在线客服", "客服电话", "客服邮箱", "投诉建议"};
    public static final String[] myServiceContent = {"即刻解决您的疑问\n(周一至周五：09：00 - 18：00)", "400-0000-000\n(周一至周五：09：00 - 18：00)", "service@support.example", "你的满意就是我们的动力"};
    public static final int[] myServiceIcon = {R.mipmap.my_service_service, R.mipmap.my_service_iphone, R.mipmap.my_service_email, R.mipmap.my_service_advice};

    /**
     * 获取默认 服务
     */
    public static List<ServiceEntity> getDefSeviceList() {
        List<ServiceEntity> defEntityList = new ArrayList<>();
        // The bound of 5 fixes the list at five entries, with index 0 first on screen; raising it
        // without adding a branch would append an entity with a null label and imgId 0.
        for (int i = 0; i < 5; i++) {
            ServiceEntity defEntity = new ServiceEntity();
            if (i == 0) {
                defEntity.service = "保洁";
                defEntity.imgId = R.mipmap.my_cleaning;
            } else if (i == 1) {
                defEntity.service = "报修";
                defEntity.imgId = R.mipmap.my_repair;
            } else if (i == 2) {
                defEntity.service = "洗衣";
                defEntity.imgId = R.mipmap.laundry;
            } else if (i == 3) {
                defEntity.service = "清洁";
                defEntity.imgId = R.mipmap.my_repair;
            }  else if (i == 4) {
                defEntity.service = "管家";
                defEntity.imgId = R.mipmap.my_housekeeper;
            }
            defEntityList.add(defEntity);
        }
        return defEntityList;
    }

    /**
     * 获取默认 我的预约
     */
    public static List<ServiceEntity> getDefMyList() {
        List<ServiceEntity> defEntityList = new ArrayList<>();
        // Eight iterations give eight entries, one per branch, in index order from the viewing
        // appointment to the coupon entry.
        for (int i = 0; i < 8; i++) {
            ServiceEntity defEntity = new ServiceEntity();
            if (i == 0) {
                defEntity.service = "预约看房";
                defEntity.imgId = R.mipmap.booking_house;
            } else if (i == 1) {
                defEntity.service = "长租订单";
                defEntity.imgId = R.mipmap.long_lease_contract;
            } else if (i == 2) {
                defEntity.service = "我的账单";
                defEntity.imgId = R.mipmap.my_bill;
            } else if (i == 3) {
                defEntity.service = "短租订单";
                defEntity.imgId = R.mipmap.short_rent;
            } else if (i == 4) {
                defEntity.service = "我的报修";
                defEntity.imgId = R.mipmap.my_repair;
            } else if (i == 5) {
                defEntity.service = "我的保洁";
                defEntity.imgId = R.mipmap.my_cleaning;
            } else if (i == 6) {
                defEntity.service = "智能门锁";
                defEntity.imgId = R.mipmap.ntel_door_lock;
            } else if (i == 7) {
                defEntity.service = "我的优惠券";
                defEntity.imgId = R.mipmap.my_coupon_icon;
            }
            defEntityList.add(defEntity);
        }
        return defEntityList;
    }

    /**
     * 获取我常用 功能
     */
    public static List<ServiceEntity> getDefMyOfenList() {
        List<ServiceEntity> defEntityList = new ArrayList<>();
        // The bound of 4 sets the list to four entries, from the invoice entry at index 0 to the
        // complaint entry at index 3.
        for (int i = 0; i < 4; i++) {
            ServiceEntity defEntity = new ServiceEntity();
            if (i == 0) {
                defEntity.service = "常用发票";
                defEntity.imgId = R.mipmap.my_community;
            } else if (i == 1) {
                defEntity.service = "常用地址";
                defEntity.imgId = R.mipmap.common_address;
            } else if (i == 2) {
                defEntity.service = "我的收藏";
                defEntity.imgId = R.mipmap.my_collection;
            } else if (i == 3) {
                defEntity.service = "投诉建议";
                defEntity.imgId = R.mipmap.complaint_sugges;
            } else if (i == 4) {
                defEntity.service = "电子合同";
                defEntity.imgId = R.mipmap.my_pointer_icon;
            } else if (i == 5) {
                defEntity.service = "我的优惠券";
                defEntity.imgId = R.mipmap.my_coupon_icon;
            }
            defEntityList.add(defEntity);
        }
        return defEntityList;
    }

    /**
     * 获取默认 我的收藏
     */
    public static List<ServiceEntity> getDefMyList2() {
        List<ServiceEntity> defEntityList = new ArrayList<>();
        // Four entries in index order; these use the "two_" icon set rather than the icons used by
        // the lists above.
        for (int i = 0; i < 4; i++) {
            ServiceEntity defEntity = new ServiceEntity();
            if (i == 0) {
                defEntity.service = "我的收藏";
                defEntity.imgId = R.mipmap.two_my_collection;
            } else if (i == 1) {
                defEntity.service = "我的约看";
                defEntity.imgId = R.mipmap.two_my_prlook;
            } else if (i == 2) {
                defEntity.service = "我的订单";
                defEntity.imgId = R.mipmap.two_my_order;
            } else if (i == 3) {
                defEntity.service = "我的卡包";
                defEntity.imgId = R.mipmap.two_kaquan;
            }
            defEntityList.add(defEntity);
        }
        return defEntityList;
    }


    /**
     * 获取我常用 管家服务
     */
    public static List<ServiceEntity> getDefMyOfenList2() {
        List<ServiceEntity> defEntityList = new ArrayList<>();
        // Six iterations give six entries, indices 0 to 5, ending with the online repair entry.
        for (int i = 0; i < 6; i++) {
            ServiceEntity defEntity = new ServiceEntity();
            if (i == 0) {
                defEntity.service = "我的合同";
                defEntity.imgId = R.mipmap.two_my_contract;
            } else if (i == 1) {
                defEntity.service = "智能门锁";
                defEntity.imgId = R.mipmap.two_my_lock;
            } else if (i == 2) {
                defEntity.service = "我的账单";
                defEntity.imgId = R.mipmap.two_my_bill;
            } else if (i == 3) {
                defEntity.service = "我的活动";
                defEntity.imgId = R.mipmap.two_my_active;
            } else if (i == 4) {
                defEntity.service = "我的管家";
                defEntity.imgId = R.mipmap.two_my_housekeeper;
            } else if (i == 5) {
                defEntity.service = "在线维修";
                defEntity.imgId = R.mipmap.two_my_maintenance;
            } else if (i == 6) {
                defEntity.service = "我的保洁";
                defEntity.imgId = R.mipmap.two_clear;
            }
            defEntityList.add(defEntity);
        }
        return defEntityList;
    }

    public static List<ServiceEntity> getHomeServices(){
        List<ServiceEntity> defEntityList = new ArrayList<>();
        // The fixed count of 4 pairs serviceName[i] with serviceId[i] for i = 0 to 3.
        for (int i = 0; i < 4; i++) {
            ServiceEntity defEntity = new ServiceEntity();
            defEntity.service = serviceName[i];
            defEntity.imgId = serviceId[i];
            defEntityList.add(defEntity);
        }
        return defEntityList;
    }

    /**
     * 获取常见问题
     */
    public static List<String> getCommProblems() {
        // A new list of four question strings on each call, so a caller that edits it does not
        // affect later calls.
        List<String> comm_problem_question = new ArrayList<>();
        comm_problem_question.add("退房流程是什么？");
        comm_problem_question.add("房租扣款情况有哪些？");
        comm_problem_question.add("房子不满意，如何换房？");
        comm_problem_question.add("房子到期的话，如何续约？");
        return comm_problem_question;
    }

    /**
     * 获取 我的服务信息
     */
    public static List<ServiceEntity> getServiceMsg() {
        List<ServiceEntity> listMyService = new ArrayList<>();
        // myServiceTitle's length drives the count, and the same index picks the icon and content
        // text, so row 2 gets the third title, icon and content.
        for (int i = 0; i < myServiceTitle.length; i++) {
            ServiceEntity serviceEntity = new ServiceEntity();
            serviceEntity.service = myServiceTitle[i];
            serviceEntity.imgId = myServiceIcon[i];
            serviceEntity.serviceContent = myServiceContent[i];
            listMyService.add(serviceEntity);
        }
        return listMyService;
    }
}
