/*
 * Serializable record of a pay-center reply: result codes, message, pay-center order id, signature
 * and untyped payParams.
 */
package com.melranex.bgy_pay;

import java.io.Serializable;

public class BgyPayInformationEntity implements Serializable{
	public String resCode;
	public String retCode;                //返回码，客户端发起，支付中心返回  3001-成功   3002-参数错误 3003-渠道异常   3005其他错误 
	public String retMsg;                 //message
	public String payOrderId;             //支付中心生成的订单号
	public String sign;                   //签名
	public Object payParams;
}
