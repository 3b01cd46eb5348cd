/*
 * Serializable member profile made only of public String fields, with no getters or defaults.
 * Numeric-looking values such as point, loginCount and the IDs are therefore Strings too, and any
 * field can be null. It appears inside GusetInfo, GuestInfoDetail and MemberResponse.
 */
package com.melranex.bgy_my.entity;

import java.io.Serializable;

public class Member implements Serializable {
  public String checkedFlag;
  public String reservationNo;
  public String transactionId;
  public String sessionId;
  public String operatorType;
  public String operId;
  public String staffNo;
  public String operUser;
  public String name;
  public String mobile;
  public String telNo;
  public String sex;
  public String idType;
  public String idNo;
  public String birthday;
  public String province;
  public String provinceId;
  public String city;
  public String cityId;
  public String levelName;
  public String remark;
  public String levelId;
  public String levelCode;
  public String point;
  public String advance;
  public String staffType;
  public String address;
  public String zipCode;
  public String email;
  public String region;

  public String headPortrait;//头像的url

  public String uname;
  public String uniqueNo;
  public String crmMemberId;

  public String regTime;
  public String lastLoginTime;
  public String loginCount;
  public String nickName;
  public String registerIp;
  public String memberId;


}
