/*
 * Plain holder for a file's path and name as two public strings.
 */
package com.melranex.bgy_comm.bgy_comm_down;

public class FileUtils {

    public String filePath;
    public String fileName;

}
