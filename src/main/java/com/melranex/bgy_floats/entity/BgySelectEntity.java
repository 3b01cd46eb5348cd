/*
 * Builds option lists of PaymentTypeEntity items: month choices copied from BgyMotnedEntity
 * records, whole-hour time slots that end at 20:00, and labelled environment addresses. Each
 * static method returns a new list on every call, and the class adds no fields of its own.
 */
package com.melranex.bgy_floats.entity;

import com.melranex.bgy_comm.HZLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BgySelectEntity extends PaymentTypeEntity implements Serializable {
    /**
     * Keeps input order, with one item per record. A null list gives an empty list, and a null
     * element throws NullPointerException when its fields are read.
     */
    public static List<PaymentTypeEntity> createDefaultMoth(List<BgyMotnedEntity> bgyMotnedEntityList){
        if(null==bgyMotnedEntityList){
            return new ArrayList<>();
        }
        List<PaymentTypeEntity> dpteList = new ArrayList<PaymentTypeEntity>();
        String[] types = new String[]{"1个月","2个月","3个月","4个月","5个月","6个月","7个月","8个月","9个月","10个月","11个月","12个月"};
        for (int i =0;i<bgyMotnedEntityList.size();i++){
            PaymentTypeEntity textiew = new PaymentTypeEntity();
            BgyMotnedEntity sreturn = bgyMotnedEntityList.get(i);
            textiew.paymentTypeName = sreturn.rentMonthsName;
            textiew.paymentTypeId = sreturn.rentMonths;
            dpteList.add(textiew);
        }
        return dpteList;
    }

    /**
     * With false the slots run from 8:00 to 20:00. With true they start at the next whole hour: at
     * 10:xx, k=11 and j=10, giving 11:00 to 20:00. From 20:00 onward j is 0 or less, so the list
     * is empty.
     */
    public static List<PaymentTypeEntity> createDefaultTime(boolean mon){
        List<PaymentTypeEntity> reerullsts = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        int k = 8;
        int j = 13;
        if (mon) {
            k = date.getHours() + 1;
            j = 13 - (k - 8);
        }
        HZLog.d("hour",k + "hour13");
        for (int i = 0; i < j; i++) {
            PaymentTypeEntity paymentTypeEntity = new PaymentTypeEntity();
            // Hours are not zero-padded, so 9 gives "9:00" and "9:00:00".
            paymentTypeEntity.paymentTypeName = (i+k)+":00";
            paymentTypeEntity.timeType = (i+k)+":00:00";
            reerullsts.add(paymentTypeEntity);
        }
        return reerullsts;
    }

    public static List<PaymentTypeEntity> createUrl(){
        List<PaymentTypeEntity> valuesU = new ArrayList<>();

        String[] values = new String[]{"测试环境","正式环境","体验环境","开发环境h5地址"};
        String[] values1 = new String[]{"https://test-h5.example",
               "https://prod.example",
                "https://uat.example",
                "http://203.0.113.10:9999"};
        // Labels and addresses are paired by index, so values1 must have at least as many entries
        // as values.
        for (int i = 0; i < values.length; i++) {
            PaymentTypeEntity paymentTypeEntity = new PaymentTypeEntity();
            paymentTypeEntity.paymentTypeName = values[i];
            paymentTypeEntity.timeType = values1[i];
            valuesU.add(paymentTypeEntity);
        }
        return valuesU;
    }






}
