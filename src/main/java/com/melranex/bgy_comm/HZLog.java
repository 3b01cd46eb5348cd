/*
 * Logging methods whose bodies are all empty, so messages are dropped, and isLoggable always
 * returns false.
 */
package com.melranex.bgy_comm;

public class HZLog {
	
	private final static int MAX_LINNE_BYTE_NUM = 3000;
	
	public static void e(String tag, String msg)
	{
	} 
	
	public static void w(String tag, String msg)
	{
	}
	
	public static void i(String tag, String msg)
	{
	}
	
	public static void d(String tag, String msg)
	{
	}
	
	public static void v(String tag, String msg)
	{
	}

	public static boolean isLoggable(String tag) {
		return false;
	}
	
	public static void output(String tag, String msg) {
	}
}
