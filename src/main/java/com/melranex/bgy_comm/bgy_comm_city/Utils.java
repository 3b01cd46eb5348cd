/*
 * Loads the city.json asset as a string once and caches it in a static field shared by all
 * callers.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    public static String craftJsonStrs;
    public final static Object lock = new Object(); 
    public static String assetsGetJson(Context context) {
    	
    	if(craftJsonStrs != null) {
    		return craftJsonStrs;
    	}
    	// Reads in 512-byte chunks and decodes with the platform default charset. On an
    	// IOException null is returned and the cache stays empty, so the next call tries again.
    	synchronized (lock) {
    		 try {
    		    InputStream is=context.getResources().getAssets().open("city.json");
    		    BufferedInputStream bis = new BufferedInputStream(is);  
    		    byte[] buffer = new byte[512];
    		    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    		    while (true) { 
    		        int read = bis.read(buffer);  
    		        if (read == -1)  
    		            break;  
    		        baos.write(buffer, 0, read);  
    		    } 
    		    byte[] data = baos.toByteArray();
    		    craftJsonStrs = new String(data);
    		    bis.close();
    		    baos.close();
    		    is.close();
    	    return craftJsonStrs; 
    	  } catch (IOException e) {
    	    e.printStackTrace();
    	    return null;
    	  }
    	}
    }
}
