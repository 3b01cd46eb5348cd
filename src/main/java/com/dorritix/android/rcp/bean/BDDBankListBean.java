/*
 * Maps a bank list JSON response. bank_list becomes a list of BankListBean items, each with a
 * short code, a name and a logo URL, all held in public fields.
 */
package com.dorritix.android.rcp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BDDBankListBean {

    @JSONField(name = "bank_list")
    public List<BankListBean> bankList;

    public static class BankListBean {

        @JSONField(name = "bank_short_code")
        public String bankShortCode;

        @JSONField(name = "bank_name")
        public String bankName;

        @JSONField(name = "logo_url")
        public String logoUrl;
    }
}
