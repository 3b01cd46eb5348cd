/*
 * Holds one process-wide server host and the two URLs built from it. setHost picks a host by
 * environment id, lets a system property replace it, then rebuilds both URLs. Until setHost has
 * run once, getBaseUrl and getUserAgreementBaseUrlUrl return null, because the field initializer
 * sets only host.
 */
package com.evlenor.cashier.config;

/**
 * 平台环境管理
 *
 */
public enum PlatformEnvManager {
    INSTANCE;

    private static final String SIT1_HOST = "https://sit1.cashier-api.example:888/";
    private static final String SIT2_HOST = "https://sit2.cashier-api.example:888/";
    private static final String UAT_HOST = "https://uat.cashier-api.example/";
    private static final String PPRO_HOST = "https://ppro.cashier-api.example/";
    private static final String PRO_HOST = "https://prod.cashier-api.example/";

    private String host = SIT1_HOST;
    private String baseUrl;
    private String userAgreementBaseUrl;

    private void resetUrl() {
        baseUrl = host + "mobile-adapter/rest/sdk/api/";
    }

    private void resetUserAgreementBaseUrl() {
        userAgreementBaseUrl = host + "mobile-adapter/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUserAgreementBaseUrlUrl() {
        return userAgreementBaseUrl;
    }

    /**
     * 根据id设置host
     *
     * @param id 环境id
     */
    public void setHost(int id) {
        // Ids 1 to 5 select the five hosts in order; any other id, such as 0 or 9, falls back to
        // the first host, the same as the field default.
        switch (id) {
            case 1:
                host = SIT1_HOST;
                break;
            case 2:
                host = SIT2_HOST;
                break;
            case 3:
                host = UAT_HOST;
                break;
            case 4:
                host = PPRO_HOST;
                break;
            case 5:
                host = PRO_HOST;
                break;
            default:
                host = SIT1_HOST;

        }
        // The system property "cashier.host" points the cashier at another server (README).
        host = System.getProperty("cashier.host", host);
        // Both URLs are rebuilt from the final host, so a property override reaches them too; for
        // example, the first host gives a base URL of that host followed by
        // "mobile-adapter/rest/sdk/api/".
        resetUrl();
        resetUserAgreementBaseUrl();
    }
}
