/*
 * Serializable record of one pay channel: its id, on/off state, channel id and name, a remark and
 * merchant ids.
 */
package com.melranex.bgy_pay;

import java.io.Serializable;

public class BgyPayEntity implements Serializable{

	public int id;
	public int state;                                       //状态  0 开通 1关闭
	public String channelId;                                //支付方式
	public String channelName;                              //支付方式的名称
	public String remark;
	public String mchId;                             
	public String channelMchId;  
	
}
