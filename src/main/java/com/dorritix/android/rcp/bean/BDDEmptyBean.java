/*
 * Declares a class with no fields, methods or JSON mappings.
 */
package com.dorritix.android.rcp.bean;

public class BDDEmptyBean {
}
