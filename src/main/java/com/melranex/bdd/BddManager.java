/*
 * Wraps the third-party BDDTechSupport SDK behind a singleton that keeps the most recent Context.
 * Each goto method reads its inputs from a JSONObject and starts the matching SDK call with that
 * context. It also passes a MyCbddcallBack tagged with a type constant. When the SDK answers, that
 * callback packs code, msg and data into a JSONObject and hands it, with the type, to the single
 * MyBddCallBack registered through setMyBddCallBack. That listener must therefore be set before
 * any SDK result arrives.
 */
package com.melranex.bdd;

import android.content.Context;

import com.dorritix.android.rcp.BDDCallback;
import com.dorritix.android.rcp.BDDOrderCallback;
import com.dorritix.android.rcp.BDDTechSupport;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贝多多SDK逻辑部分
 */
public class BddManager {
    /**
     * Created on the first getInstace call and reused afterward.
     */
    private static BddManager instance;
    /**
     * Static and replaced by every getInstace call, so each SDK call uses whichever context was
     * passed most recently.
     */
    private static Context context;
    // 接口回调
    private MyBddCallBack myBddCallBack;
    private BddManager() {
        // Runs once, when the singleton is built, switching the SDK into debug mode.
        BDDTechSupport.getInstance().setDebug(true);
    }
    /**
     * 获取实例并设置当前上下文
     */
    public static BddManager getInstace(Context context) {

        if (instance == null){
            instance = new BddManager();
        }

        // Runs even when the instance already exists, which is how callers switch the context used
        // by later calls.
        BddManager.context = context;
        return instance;

    }

    /**
     * 注册
     */
    public void register() {
        // The system properties "bdd.app_id" and "bdd.app_secret" supply another pair (README).
        BDDTechSupport.getInstance().register(context, System.getProperty("bdd.app_id", "YOUR_APP_ID"), System.getProperty("bdd.app_secret", "YOUR_APP_KEY"), new BDDCallback() {
            // The registration result is ignored. Neither success nor failure reaches
            // MyBddCallBack.
            @Override
            public void bddCallback(String code, String msg, String data) {

            }
        });
    }

    /**
     * 贝多多接口
     * @param obj
     */
    public void gotoBDDInfoCreditCertification(JSONObject obj, BDDOrderCallback bddOrderCallback){
        // Gson matches JSON keys to field names. Keys that are missing leave fields null, which
        // the getters return as "".
        BddAuthModel bddAuthModel = new Gson().fromJson(obj.toString(),BddAuthModel.class);
        HZLog.e("tag","bddAuthModel.getRent_order_code() = " + bddAuthModel.getRent_order_code());
        // The arguments are positional. The id card name comes before the id card code, and lng
        // and lat are read through getters that may substitute the app's city position. The result
        // arrives both through the BDDCC-tagged callback and through the bddOrderCallback passed
        // in.
        BDDTechSupport.getInstance().startAuth(context, bddAuthModel.getCustomer_no(), bddAuthModel.getOrder_no(), bddAuthModel.getCustomer_tel_no(), bddAuthModel.getHouse_id(), bddAuthModel.getCompound_name(),
                bddAuthModel.getRoom_no(), bddAuthModel.getHouse_area(), bddAuthModel.getRoom_desc(), bddAuthModel.getCheck_in_date(), bddAuthModel.getRent_period(),
                bddAuthModel.getRent_amount(), bddAuthModel.getService_fee(), bddAuthModel.getLng(), bddAuthModel.getLat(), bddAuthModel.getPre_id_card_name(),
                bddAuthModel.getPre_id_card_code(), bddAuthModel.getPre_bank_card_code(), bddAuthModel.getPre_bank_name(), bddAuthModel.getPre_bank_tel_no(),
                bddAuthModel.getApply_amount(),bddAuthModel.getMerchant_code(),bddAuthModel.getMerchant_name(),bddAuthModel.getStore_code(),bddAuthModel.getStore_name(),
                bddAuthModel.getContract_id(),bddAuthModel.getGroup_code(),bddAuthModel.getGroup_name(),bddAuthModel.getRent_order_code(),new MyCbddcallBack(MyCbddcallBack.BDDCC),bddOrderCallback);
    }


    /**
     * 开启分期业务（通过用户ID和订单号直接进入）
     * @param obj
     */
    public void gotoBDDOrderNumInfoCreditCertification(JSONObject obj){
        // optString returns "" for a missing key, so absent userID or orderNo reach the SDK as
        // empty strings.
        BDDTechSupport.getInstance().startAuthByOrderNo(context, obj.optString("userID"), obj.optString("orderNo"), new MyCbddcallBack(MyCbddcallBack.BDDCC_BYORDER));
    }

    /**
     * 查询用户订单信息
     * @param obj
     */
    public void gotoBDDQueryOrderInfo(JSONObject obj){
        BDDTechSupport.getInstance().checkOrderInfo(context, obj.optString("customerNo"), new MyCbddcallBack(MyCbddcallBack.BDD_QUERYORDER));
    }

    /**
     * 取消订单
     * @param jsonObject
     */
    public void gotoBDDCancelOrder(JSONObject jsonObject){

        BDDTechSupport.getInstance().cancelOrder(context,jsonObject.optString("customerNo"), jsonObject.optString("orderNo"), jsonObject.optString("applyNo"), new MyCbddcallBack(MyCbddcallBack.BDD_CANCELORDER));
    }

    /**
     * 修改手机号
     * @param jsonObject
     */

    public void gotoBDDModityMobileNumber(JSONObject jsonObject){
        BDDTechSupport.getInstance().modifyMobileNumber(context,jsonObject.optString("customerNo"), jsonObject.optString("mobileNumber"), new MyCbddcallBack(MyCbddcallBack.BDD_MMOBILE));
    }


    /**
     * 查看账单详情
     * @param jsonObject
     */
    public void gotoBillDetail(JSONObject jsonObject){
        BDDTechSupport.getInstance().openBillDetail(context, jsonObject.optString("customerNo"), jsonObject.optString("orderNo"), jsonObject.optString("applyNo"), jsonObject.optString("periodNo"), new MyCbddcallBack(MyCbddcallBack.BDD_BILLDETAIL));
    }


    /**
     * 查看电子协议
     */
    public void gotoBDDShowStagingAgreement(JSONObject jsonObject){
        BDDTechSupport.getInstance().showStagingAgreement(context,jsonObject.optString("customerNo"), jsonObject.optString("orderNo"), jsonObject.optString("applyNo"), new MyCbddcallBack(MyCbddcallBack.BDD_SHOWSTAGING));

    }

    /**
     * 分期产品说明页面
     */
    public void gotoProductDescPage() {
        // No callback is attached, so nothing about this page is reported to MyBddCallBack.
        BDDTechSupport.getInstance().openProductDescPage(context);
    }


    /**
     * 将SDK回调转换为JSON并按类型转发
     */
    public class MyCbddcallBack implements BDDCallback{
        public static final int BDDCC = 1;//贝多多认证
        public static final int BDDCC_BYORDER = 2;//通过订单号开启分期业务
        public static final int BDD_QUERYORDER = 3;//查询用户订单信息
        public static final int BDD_CANCELORDER = 4;//取消订单
        public static final int BDD_MMOBILE = 5;//修改手机号码
        public static final int BDD_BILLDETAIL = 6;//查看账单详情
        public static final int BDD_SHOWSTAGING =7;//分期电子协议

        /**
         * One of the constants above. It travels unchanged to setMyCallBack so the listener can
         * tell which operation answered.
         */
        private int type;
        public MyCbddcallBack(int type){
            this.type = type;
        }

        @Override
        public void bddCallback(String code, String msg, String data) {
            // Builds {"code":…, "msg":…} and adds "data" only when data is not empty.
            JSONObject object = new JSONObject();
            try {
                object.put("code",code);
                object.put("msg",msg);
                // data must be a JSON object string. If the SDK returns "{\"a\":1}", the result
                // holds "data":{"a":1}. A malformed string or a JSON array throws JSONException,
                // which the catch prints, and the listener is not called.
                if(!TextUtil.isEmpty(data)){
                    object.put("data",new JSONObject(data));
                }
                // The listener call below has no null check, so setMyBddCallBack must have been
                // called before any SDK result arrives.
                HZLog.e("callback","bddCallBack = "+ object.toString());
                // 调用接口回调
                myBddCallBack.setMyCallBack(object,type );
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 回调
     * @param myBddCallBack
     */
    public void setMyBddCallBack(MyBddCallBack myBddCallBack) {
        // A single listener serves every operation and every MyCbddcallBack instance, and a later
        // call replaces the earlier listener.
        this.myBddCallBack = myBddCallBack;
    }

    /**
     * Receives the packed JSON result together with the MyCbddcallBack type of the operation that
     * produced it.
     */
    public interface MyBddCallBack{
        void setMyCallBack(JSONObject object,int type);
    }
}
