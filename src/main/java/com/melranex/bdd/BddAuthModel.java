/*
 * Carries the fields that BddManager passes to the SDK's startAuth call. Gson fills it from a JSON
 * object whose keys match the field names, for example "customer_no" or "order_no". Every getter
 * turns an unset (null) field into "", so the SDK never receives null from this model. Longitude
 * and latitude are the exception: their getters first replace the stored value with the
 * application's current city position when one exists.
 */
package com.melranex.bdd;

import com.melranex.BgyApplication;

/**
 * 贝多多实体类
 */
public class BddAuthModel {
    private String customer_no;//用户标识（必填），用户ID，在 C 端区分用户唯 一标识
    private String order_no;// 订单号（必填），C 端订单号
    private String customer_tel_no;//手机好码，用户手机号
    private String house_id;// 房源 ID（必填）
    private String compound_name; //小区名称，语播使用
    private String room_no;//房间号，语播使用
    private String house_area;//房间面积，语播使用
    private String room_desc;//房间描述，语播使用
    private String check_in_date; //入住日期，Date，语播使用
    private String rent_period; //租房时长，单位月，语播使用
    private String rent_amount;//租房租金，单位元，RMB，语播使用
    private String service_fee; //有服务费指的是管家费，钥匙费等费用，按小 区来定，单位元，RMB，语播使用
    private String lng;//开启分期业务后定位信息（必填）
    private String lat;//开启分期业务后定位信息（必填）
    private String pre_id_card_code;//预置的身份证号（必填）
    private String pre_id_card_name;//预置的身份证的姓名（必填）
    private String pre_bank_card_code;//预置的银行卡卡号（必填）
    private String pre_bank_name;//预置的银行卡的开户行
    private String pre_bank_tel_no;//预置银行卡预留手机号（必填）
    private String apply_amount;//DK申请金额，可放款的金额，单位元，RMB
    private String merchant_code;
    private String merchant_name;
    private String store_code;
    private String store_name;//门店名称，语播使用
    private String contract_id;
    private String group_code;
    private String group_name;
    /**
     * Read by BddManager both for a log line and as the last startAuth argument.
     */
    private String rent_order_code;

    /**
     * The null-to-"" conversion is repeated in every getter. A JSON object that omits a key
     * therefore yields "" for that field, not null.
     */
    public String getRent_order_code() {
        return rent_order_code==null?"":rent_order_code;
    }

    /**
     * Setters store the value unchanged, null included, and the conversion happens only on read.
     */
    public void setRent_order_code(String rent_order_code) {
        this.rent_order_code = rent_order_code;
    }

    public String getMerchant_code() {
        return merchant_code==null?"":merchant_code;
    }

    public void setMerchant_code(String merchant_code) {
        this.merchant_code = merchant_code;
    }

    public String getMerchant_name() {
        return merchant_name==null?"":merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getStore_code() {
        return store_code==null?"":store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getStore_name() {
        return store_name==null?"":store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getContract_id() {
        return contract_id==null?"":contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getGroup_code() {
        return group_code==null?"":group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getGroup_name() {
        return group_name==null?"":group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Gson assigns customer_no directly from the JSON key of the same name, so no setter is
     * involved when the model comes from BddManager.
     */
    public String getCustomer_no() {
        return customer_no==null?"":customer_no;
    }

    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
    }

    public String getOrder_no() {
        return order_no==null?"":order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCustomer_tel_no() {
        return customer_tel_no==null?"":customer_tel_no;
    }

    public void setCustomer_tel_no(String customer_tel_no) {
        this.customer_tel_no = customer_tel_no;
    }

    public String getHouse_id() {
        return house_id==null?"":house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getCompound_name() {
        return compound_name==null?"":compound_name;
    }

    public void setCompound_name(String compound_name) {
        this.compound_name = compound_name;
    }

    public String getRoom_no() {
        return room_no==null?"":room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getHouse_area() {
        return house_area==null?"":house_area;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public String getRoom_desc() {
        return room_desc==null?"":room_desc;
    }

    public void setRoom_desc(String room_desc) {
        this.room_desc = room_desc;
    }

    public String getCheck_in_date() {
        return check_in_date==null?"":check_in_date;
    }

    public void setCheck_in_date(String check_in_date) {
        this.check_in_date = check_in_date;
    }

    public String getRent_period() {
        return rent_period==null?"":rent_period;
    }

    public void setRent_period(String rent_period) {
        this.rent_period = rent_period;
    }

    public String getRent_amount() {
        return rent_amount==null?"":rent_amount;
    }

    public void setRent_amount(String rent_amount) {
        this.rent_amount = rent_amount;
    }

    public String getService_fee() {
        return service_fee==null?"":service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getPre_id_card_code() {
        return pre_id_card_code==null?"":pre_id_card_code;
    }

    public void setPre_id_card_code(String pre_id_card_code) {
        this.pre_id_card_code = pre_id_card_code;
    }

    public String getPre_id_card_name() {
        return pre_id_card_name==null?"":pre_id_card_name;
    }

    public void setPre_id_card_name(String pre_id_card_name) {
        this.pre_id_card_name = pre_id_card_name;
    }
    public String getPre_bank_card_code() {
        return pre_bank_card_code==null?"":pre_bank_card_code;
    }

    public void setPre_bank_card_code(String pre_bank_card_code) {
        this.pre_bank_card_code = pre_bank_card_code;
    }

    public String getPre_bank_name() {
        return pre_bank_name==null?"":pre_bank_name;
    }

    public void setPre_bank_name(String pre_bank_name) {
        this.pre_bank_name = pre_bank_name;
    }

    public String getPre_bank_tel_no() {
        return pre_bank_tel_no==null?"":pre_bank_tel_no;
    }

    public void setPre_bank_tel_no(String pre_bank_tel_no) {
        this.pre_bank_tel_no = pre_bank_tel_no;
    }

    public String getApply_amount() {
        return apply_amount==null?"":apply_amount;
    }

    public void setApply_amount(String apply_amount) {
        this.apply_amount = apply_amount;
    }

    /**
     * Has a side effect. Whenever BgyApplication returns a city position, lng is overwritten with
     * its longitude's string form, discarding anything from JSON or setLng. The field keeps that
     * value, so a later call with no position still returns the last application longitude, not
     * the original one.
     */
    public String getLng() {
        if(BgyApplication.getInstance().getCityAirport()!=null){
            lng=BgyApplication.getInstance().getCityAirport().longitude+"";
        }
        return lng==null?"":lng;
    }

    /**
     * The value set here is returned only while BgyApplication has no city position.
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Works the same way as getLng, using the latitude of the same city position and overwriting
     * lat in the same way.
     */
    public String getLat() {
        if(BgyApplication.getInstance().getCityAirport()!=null){
            lat=BgyApplication.getInstance().getCityAirport().latitude+"";
        }
        return lat==null?"":lat;
    }

    /**
     * Like setLng, the value set here is replaced as soon as getLat sees a city position.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }
}
