/*
 * Serializable wrapper holding one Member in its member field.
 */
package com.melranex.bgy_my.entity;

import java.io.Serializable;

/**
 *
 *会员资料
 *
 */
public class MemberResponse implements Serializable {

	public Member member;


}
