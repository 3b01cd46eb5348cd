/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.melranex.bgy_home.entity;

public class TppClickData {
}
