package com.melranex.bgy_pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.GlobalParamEntity;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_floats.entity.BgyBookEntityResponse;
import com.melranex.bgy_home.NetworkUtil;
import com.melranex.bgy_my.electronic.BgyElectornicActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class BgyPayActivity extends AbstractBaseActivity implements View.OnClickListener,BgyPayChanneListPresenter.OnPayChanneListListener,BgyPayPresenter.OnPaySuccessListener,BgyUserResIdGetInformatonPresenter.OnGetBookListener{
	
	private LinearLayout bgy_ali_pay,bgy_weixin_pay;//支付宝支付和微信支付
	private TextView bgy_pay_total_price_tv;								   //实付款
	private BgyPayPresenter bgyPayPresenter;				//支付的回调
	private BgyPayChanneListPresenter bgyPayChanneListPresenter;//获取支付列表
	private BgyPayResponse bgyPayResponse;
	private BgyBookEntityResponse bgyBookEntityResponse;
	private BgyPayOrderInformationView bgyPayOrderInformationView;  //支付的时候，预约的单子的信息	
	private BgyUserResIdGetInformatonPresenter bgyUserResIdGetInformatonPresenter;//根据reservationId获取房间预约详情
	private String reservationId;
	private ActionBar actionBar;
	
	//---------------------微信支付用到的一些参数-------------------------------------------------
	private boolean isWeiXinPaySuccess = false;//微信支付是否成功
	public static final String WEIXIN_ID = "YOUR_WX_APP_ID";//应用的id。
	private IWXAPI iwxapi;	                                 //微信支付的
	private OnWxResponsereceiver wxReceiver;                 //微信支付结果的广播
	private GlobalParamEntity globalParamEntity;             //全局参数类
	private boolean electornicSuccess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_pay_activity);
		getIntentData();
		initView();
		initWeiXinPay();    //初始化微信支付。
		initPresenter();
		setData();
		initListener();
		actionBarClick();
		showElectornicDialog();
	}

	/**
	 * 电子合同
	 */
   private void showElectornicDialog() {
}

/**
    *初始化界面
    */
	private void initView() {
		
		bgy_pay_total_price_tv = (TextView) findViewById(R.id.bgy_pay_total_price_tv);
		bgy_ali_pay = (LinearLayout) findViewById(R.id.bgy_ali_pay);
		bgy_weixin_pay = (LinearLayout) findViewById(R.id.bgy_weixin_pay);
		bgyPayOrderInformationView = (BgyPayOrderInformationView) findViewById(R.id.bgyPayOrderInformationView);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
	}

	/**
	 * 初始化回调等
	 */
	private void initPresenter() {
		bgyPayPresenter = new BgyPayPresenter(context,dialog,this);
		bgyPayChanneListPresenter = new BgyPayChanneListPresenter(context,dialog,this);
		bgyPayChanneListPresenter.getAllChannelList(new JSONObject());
		bgyPayPresenter.setWxApi(iwxapi);
		//如果reservationId存在，则根据reservationId获取预订信息。
		if(!TextUtil.isEmpty(reservationId)){
			bgyUserResIdGetInformatonPresenter = new BgyUserResIdGetInformatonPresenter(context,dialog,this);
			getPayInfo();
		}
	}

	/**
	 * 获取传来的所有值
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		bgyBookEntityResponse = (BgyBookEntityResponse) intent.getSerializableExtra("bgyBookEntityResponse");
		reservationId = intent.getStringExtra("reservationId");
		globalParamEntity = GlobalParamEntity.getInstance();
	}

	/**
	 * 获取电子合同标志
	 * @return
	 */
	private boolean getNeedElectornicFlag(){
		
		if(electornicSuccess){//签署成功后，不显示
			return false;
		}
		
		if(globalParamEntity.eContractFlag == 1){//请求电子合同
			return true;
		}
		return false;
	}
	
	/**
	 * 根据reservationId获取支付信息
	 */
	private void getPayInfo() {
		JSONObject sendObject = new JSONObject();
		try {
			sendObject.put("reservationId", reservationId);
			bgyUserResIdGetInformatonPresenter.getPayInfoByReservationId(sendObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取支付所需参数进行支付
	 * @param channelId
	 */
	private void getPayInformation(String channelId){
		JSONObject sendObject = new JSONObject();
		try {
			
			if(bgyBookEntityResponse == null || bgyBookEntityResponse.payment == null || bgyBookEntityResponse.payment.paymentNo == null){
				ToastUtil.show(context, "您的订单号为空！");
				return; 
			}
			sendObject.put("channelId", channelId);
			
			sendObject.put("paymentNo", bgyBookEntityResponse.payment.paymentNo);                                                 //订单号            *
			sendObject.put("amount", bgyBookEntityResponse.payment.totalAmount);                                                 //订单金额(元)      *
			sendObject.put("orderNo", bgyBookEntityResponse.reservation.reservationNo);//商户订单编号          *
			sendObject.put("productName",bgyBookEntityResponse.reservation.hotelName + bgyBookEntityResponse.reservation.roomNo + bgyBookEntityResponse.reservation.roomTypeName + "室");                                          //商品名称          *
			sendObject.put("orderTime", bgyBookEntityResponse.reservation.createTime);//订单生成时间        *
			sendObject.put("param1", bgyBookEntityResponse.reservation.paymentType.paymentTypeName+"|"+bgyBookEntityResponse.reservation.paymentType.paymentTypeId);                                        //扩展信息1        *
			sendObject.put("param2", bgyBookEntityResponse.reservation.flag);                                      //扩展信息2        *
			bgyPayPresenter.payNeedInformation(sendObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置监听等
	 */
	private void initListener() {
		bgy_ali_pay.setOnClickListener(this);
		bgy_weixin_pay.setOnClickListener(this);
		
	}
	
	/**
	 * 设置数据
	 */
	private void setData() {
		
		if(bgyBookEntityResponse != null && bgyBookEntityResponse.payment != null){
			bgy_pay_total_price_tv.setText("¥"+new DecimalFormat("0.00").format(bgyBookEntityResponse.payment.totalAmount));
		}
		
		if(bgyBookEntityResponse != null && bgyBookEntityResponse.payment != null){
			bgyPayOrderInformationView.setVisibility(View.VISIBLE);
			bgyPayOrderInformationView.setData(bgyBookEntityResponse);
		}else{
			bgyPayOrderInformationView.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		
		if(!NetworkUtil.isNetworkAvailable(this)){
			CommonFunction.ShowDialog(this, "当前环境没有网络，请开启wifi或4G网络！");
			return;
		}
		
		if(v.getId() == R.id.bgy_ali_pay){//支付宝
			getPayInformation("ALIPAY_MOBILE");
		}else if(v.getId() == R.id.bgy_weixin_pay){//微信
			getPayInformation("WX_APP");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wxReceiver != null){//注销微信的广播
			unregisterReceiver(wxReceiver);
		}
		if(bgyPayPresenter != null){
			bgyPayPresenter.removeHandler();
		}
	}
	
	/**
	 * 支付宝支付失败
	 */
	@Override
	public void onPayFailed(String resultStatus) {

		//结果为8000，提示支付确认中，否则提示支付失败
		if (TextUtils.equals(resultStatus, "8000")) {
			CommonFunction.ShowDialog(context, "支付结果确认中");
		} else {
			DialogTools.Instance().getDialogForCustomView(this, null, "温馨提示", "支付失败！", null, null, "确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					gotBgyInformationActivity(false);
				}

			}   ).show();
		}
	}

	/**
	 * 支付成功捏
	 */
	@Override
	public void onPaySuccess() {
		gotBgyInformationActivity(true);
		finish();
	}
	
	/**
	 * 跳转到支付结果页面
	 */
	public void gotBgyInformationActivity(boolean paySuccess){
		
		Intent intent = new Intent(this,BgyPaySuccessActivity.class);
		intent.putExtra("bgyBookEntityResponse", bgyBookEntityResponse);
		intent.putExtra("paySuccess", paySuccess);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	};
	
	/**
	 * 获取支付列表
	 */
	@Override
	public void onPayChannelList(BgyPayResponse bgyPayResponse) {
		this.bgyPayResponse = bgyPayResponse;
		
		if(bgyPayResponse.channels != null){
			for (int i = 0; i < bgyPayResponse.channels.size(); i++) {
				if(bgyPayResponse.channels.get(i).channelId.equals("ALIPAY_MOBILE")){
					bgy_ali_pay.setVisibility(View.VISIBLE);
					
				}else if(bgyPayResponse.channels.get(i).channelId.equals("WX_APP")){
					bgy_weixin_pay.setVisibility(View.VISIBLE);
				}
			}		
		}
	}
	
	public void gotoBgyElectornicActivity(){
		Intent intent = new Intent(this,BgyElectornicActivity.class);
		if(bgyBookEntityResponse != null){
			intent.putExtra("reservationNo", bgyBookEntityResponse.reservation.reservationNo);
		}else{
			intent.putExtra("reservationNo", reservationId);
		}
		startActivityForResult(intent,10);
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}
	
	/**
	 * 点击actionBar的时候
	 */
	private void actionBarClick(){
		
		actionBar.setOnClickHomeListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogTools.Instance().getDialogForCustomView(BgyPayActivity.this, null, "温馨提示", "","继续支付", null, "订单列表", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//点击订单列表的时候，跳转至订单列表
						if(bgyBookEntityResponse != null){
							String url = CacheManager.getStringValue("url", "https://pay-portal.example");
							url = url + "/h5/reservation/myReservations";
							gotoWebViewActivity(url);
						}				
					}
				}).show();
			}
		});
	}
	
	/**
	 * 跳转到webview界面
	 */
	private void gotoWebViewActivity(String url){
		
		Intent intent = new Intent(this,BgyWebViewActivity.class);
		intent.putExtra(BgyWebViewActivity.BGYURL, url);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		finish();
	}

	
	@Override
	public void onCreateorder(String body) {
	}

	@Override
	public void onGetBookSuccess(BgyBookEntityResponse bean,boolean isconfirmed) {

		if(bean != null){
			bgyBookEntityResponse = bean;
			setData();
		}
	}
	
	
	
	/**
	 * 初始化微信支付
	 */
	private void initWeiXinPay() {
		
		wxReceiver = new OnWxResponsereceiver(new OnWxResponsereceiver.OnCallBackListener() {
			
			@Override
			public void onCallBack(int errCode) {
				
				if(0 == errCode){  	 // 成功
					
					gotBgyInformationActivity(true);
					finish();
					isWeiXinPaySuccess = false;
				}else{				//失败
					DialogTools.Instance().getDialogForCustomView(BgyPayActivity.this, null, "温馨提示", "支付失败！", null, null, "确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							gotBgyInformationActivity(false);
						}

					}   ).show();
				}
			}
		});
		
		IntentFilter wxFilter = new IntentFilter();                                    //初始化微信广播，接受微信返回的数据
		wxFilter.addAction(OnWxResponsereceiver.wxResponseIntentAction);
		iwxapi = WXAPIFactory.createWXAPI(this,WEIXIN_ID); 	                 //初始化微信支付
		registerReceiver(wxReceiver, wxFilter);

	}

	/**
	 * 接收从电子合同返回回来的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 10 && data != null){
			electornicSuccess = data.getBooleanExtra("signSuccess", false);
		}
	}
	
	/**
	 * 点击物理键回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogTools.Instance().getDialogForCustomView(BgyPayActivity.this, null, "温馨提示", "","继续支付", null, "订单列表", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//点击订单列表的时候，跳转至订单列表
					if(bgyBookEntityResponse != null){
						String url = CacheManager.getStringValue("url", "https://pay-portal.example");
						url = url + "/h5/reservation/myReservations";
						gotoWebViewActivity(url);
					}				
				}
			}).show();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
