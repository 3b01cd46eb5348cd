/*
 * Index items return a pinyin string, or an empty string when they have none.
 */
package com.melranex.bgy_comm.bgy_comm_interface;

public interface IndexItemInterface {

    /**
     * 根据需要实现返回获取拼音的方法，如果没有拼音请返回空字符串
     */
    public String getPinyin();

}
