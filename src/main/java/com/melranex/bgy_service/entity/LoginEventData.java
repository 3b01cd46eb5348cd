/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.melranex.bgy_service.entity;

public class LoginEventData {
}
