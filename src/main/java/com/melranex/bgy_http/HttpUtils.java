/*
 * Holds the server path constants and the static entry point that turns a RequestInformation into
 * a sent POST. request checks the context and the network, then prefixes the relative path with
 * the cached base url and API. It then builds a fresh HttpManager and an AysnJsonHttpHandler that
 * parses the reply into the given bean class. After posting, it registers a login listener on the
 * handler that runs request again with the same information, so a call can be repeated once login
 * succeeds.
 */
package com.melranex.bgy_http;

import android.content.Context;

import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_home.NetworkUtil;

import java.lang.ref.WeakReference;

public class HttpUtils {
	//url
	public static final String URL = "https://app-server.example";
	/**
	 * Inserted between the base url and every path constant below, e.g. LOGIN is sent to base +
	 * "/api/auth/login".
	 */
	public static final String API = "/api";
	
	//public URL
	public static final String GETGLOBALPARAM = "/common/getGlobalParam";// 获取系统通用参数并缓存
	public static final String GETOPENEDCITY = "/common/getOpenedCity";//获取已开通城市信息
	public static final String GETIDTYPELIST = "/common/getIdTypeList";//获取证件列表
	public static final String LOGIN = "/auth/login";//登录
	public static final String LOGOFF = "/auth/logOff";
	public static final String REGISTER = "/auth/register";//注册
	public static final String DYNAMICLOGIN = "/auth/dynamicLogin";//动态码登录
	public static final String RETRIEVEPWD = "/auth/retrievePwd";//找回密码
	public static final String RESETPWD = "/auth/resetPwd";//重置密码
	public static final String CHECKVALIDCODE = "/auth/checkValidCode";//验证码验证
	public static final String VALIDCODE = "/auth/validcode";//发送验证码
	
	public static final String ADDCOLLECTION = "/member/addCollection";//收藏
	public static final String CANCELCOLLECTION = "/member/cancelCollection";//取消收藏
	public static final String GETMEMBERDETAIL = "/member/getMemberDetail";//获取会员详情信息
	public static final String UPDATEMEMBERINFO = "/member/updateMemberInfo";//更新会员信息
	public  static final String CHANGEPORTRAIT = "/member/changePortrait";//变降会员头像

	//topic
	public static final String GETTOPTOPIC = "/cms/getTopTopic";//获取顶部外链接
	//channel
	public static final String GETALLCHANNELLIST = "/channel/getAllChannelList";//获取整租列表
	
	
	//hotel
	public static final String DECENTRALIZEDHOTELS = "/hotel/getDecentralizedHotels";// 获取热门城市 和 散租房房源列表
	public static final String GETHOTELLIST = "/hotel/getHotelList";//查询酒店和rest房源列表
	public static final String GETDECENTRALROOMDETAIL = "/hotel/getDecentralRoomDetail";//查询分散式房间详情
	public static final String GETROOMDETAIL = "/hotel/getRoomDetail";
	public static final String GETRENTRESERVATION = "/reservation/getRentReservation"; // 查询订单详情
	/**
	 * An empty path passes the prefix check and resolves to base + "/api" itself.
	 */
	public static final String GETLOADINGIMG = "";
	public static final String GETPAYINFOBYRESERVATIONID = "/reservation/getPayInfoByReservationId";//获取支付宝信息
	
	public static final String UPDATEORDERSTATUS = "/bdd/updateOrderStatus";//更新订单状态
	
	public static final String GETFILTERPARAMS = "/common/getFilterParams";//查询分散式房源列表条件
	public static final String HOTELANDAREA = "/hotel/getHotelAndArea";//车站/商圈/地区筛选项查询接口
	public static final String GETROOMPRICE = "/hotel/getRoomPrice";
	
	public static final String SHOWHASPROMO = "/marketing/hasPromo";
	public static final String CHECKLOGOFF = "/reservation/checkReservationLogOff";//检查是否可以取消预定
	public static final String GETRECOMMENDHOTEL = "/hotel/getHotelRecommendList";//推荐房源
	public static final String GETROOMRECOMMENDLIST = "/hotel/getRoomRecommendList";//推荐房源
	public static final String GETHOTSEARCH = "/hotel/city/getHotSearch";//查询热门商圈
	
	public static final String GETHOTELDETAIL = "/hotel/getHotelDetail";//查询酒店和rest房源详情
	public static final String GETROOMTYPELIST = "/hotel/getRoomTypeRecommendList";//查询推荐房型
	public static final String GETROOMTYPEDETAIL = "/hotel/getRoomTypeDetail";//查询房型详情
	public static final String GETROOMTYPEBYCITYLIST = "/hotel/getRoomTypeByCityList";//获取当前城市中心的所有房型
	public static final String GETALLADVERTS = "/cms/getAdByPlace";//根据位置获取广告
	public static final String GETAVAILABLESERVICE = "/cms/getAvailableService";//查询可用服务
	public static final String SEARCHSERVICELIST = "/service/searchServiceList";//查询服务列表
	public static final String SEARCHSERVICEPRODUCTTYPES = "/service/searchServiceProductTypes";//查询服务套餐类型
	// HelpCenter
	public static final String GETHELPCENTERLIST = "/cms/getHelpCenterList";//帮助中心
	public static final String GETHELPRECOMMENDLIST = "/cms/getHelpCenterRecommendList";//查询帮助中心推荐列表
	
	public static final String GETRENTMONTHSLIST = "/hotel/getRentMonthsList";//获取整租月数列表
	public static final String GETACTIVITIRECOMMENDLIST = "/cms/getActivitiRecommendList";//查询活动推荐列表
	public static final String ACTIVITIRECOMMENDLIST = "/cms/getActivitiList";//查询活动列表
	
	//每日公告
	public static final String ANNOUNCEMENTLIST = "/hotel/announcementList";//每日公告
	//查询整租房推荐列表
	public static final String GETROOMLIST = "/hotel/getRoomList"; //查询整租房推荐
	public static final String LOOKROOM = "/lookRoom/addLookRoom"; //新增约看
	public static final String SENDMESSAGE = "/common/sendMessage"; //发送短信
	public static final String ADDRESERVATION = "/reservation/addReservation"; //添加订单
	public static final String ADDSERVICE = "/service/addService"; //添加服务
	public static final String GETCHANNELINFO = "/pay/create_order";//活动定制支付宝
	public static final String GETCHANNELLIFEINFO = "/life/pay/create_order";//活动定制微信支付
	public static final String GETACTIVITYINFO = "/ment/pay/create_order";//活动信息支付宝，微信
	public static final String UPESIGNATURE = "/econtract/upesignature";//签章接口
	public static final String CHECKMOBILE = "/econtract/checkMobile";//房东手机号验证码校验
	public static final String SAVEAPPLYNO = "/bdd/saveApplyNo";//保存合同
	public static final String GETMEMBERUNIPAYCERTINFO = "/econtract/getMemberunipaycertInfo";//查询证书信息
	public static final String GETCONTRACTURL = "/econtract/getcontractUrl";
	public static final String CREATEBHORDER = "/bh/createBhOrder";//创建宾日订单
	public static final String GETROOMEARNEST = "/hotel/getRoomEarnest";//车站定金
	public static final String GETFLOORLIST = "/hotel/getFloorList";//活动详情热门楼盘
	public static final String GETLASTVERSION = "/sys/getLastVersion";//获取app升级信息
	//建筑实名认证接口
	public static final String IDENTITYAUTHENTICATIONTHREEPART = "/econtract/identityAuthenticationThreePart";
	
	public static final String IDENTITYAUTHENTICATION = "/econtract/identityAuthentication";
	
	private static int tag;
	public static HttpManager httpManager = new HttpManager();

	
	/**
	 *  @param bean 返回数据对应的实体类
	 * */
	public static void request(Context context, RequestInformation information, Class bean) {
		
		// Stops silently for a null context or a finishing activity, with no executer callback.
		if (context == null || CommonFunction.checkActIsFinishing(context)) {
		    return ;
	    }
		//判断网络
		if(!NetworkUtil.isNetworkAvailable(context)){
			try {
				// Without a network, the executer gets onFailed with code 404 and a
				// HuazhuException of ERR_NO_AVAILABLE_NETWORK, and nothing is sent. If the
				// callback throws, for example because executer is null, a toast shows the same
				// text instead.
				information.executer.onFailed(information.requestId,new HuazhuException(context, new Exception("没有网络"),HuazhuException.ERR_NO_AVAILABLE_NETWORK)
				,404, (String)null);
			} catch (Exception e) {
				//Toast未添加到窗口中
				ToastUtil.show(context.getApplicationContext(), "没有网络");
			}
			return;
		}
		// The parameter still holds the context strongly, so get() here returns that same context.
		WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
		Context context_ = contextWeakReference.get();
		
		// A cached "url" value takes priority over the built-in default, so a stored value changes
		// the host for every request.
		String url = CacheManager.getStringValue("url", "https://app-server.example");

 	// information.url is rewritten in place, so the same RequestInformation carries the prefixed
 	// url afterwards, and a re-send after a login keeps it as it is.
 	if(!information.url.contains(url)){
 	 	 information.url = url + API + information.url;
 	}
		
		HZLog.e("Login", "传过去的url = " + information.url);
		// A new HttpManager for each call gives each request its own thread pool and request map,
		// while the OkHttpClient stays shared.
		final HttpManager manager = new HttpManager();
		AysnJsonHttpHandler aysnHttpHandler = new AysnJsonHttpHandler(information, context_, bean);
		
		// If the base does not start with http, nothing is sent and no callback fires.
		if (information.url.startsWith("http"))
		{
			manager.post(information, aysnHttpHandler, context_);
			// The listener is set after the post is submitted. On login success, request runs
			// again with the same information: the url is already prefixed, and getUsuallyPostData
			// writes the device fields into the same postJson again, overwriting its own keys.
			aysnHttpHandler.setOnLoginStatic(new OnLoginListener() {
				@Override
				public void onSuccess() {
					HZLog.e("Login", "onSuccess()Http请求的url = " + information.url);
					request(context, information,bean);
					
				}
				@Override
				public void onFailed() {
					HZLog.e("Login", "onFailed()Http");
				}	
			});
		}
	};
}
