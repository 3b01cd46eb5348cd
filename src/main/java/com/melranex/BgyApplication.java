/*
 * Application subclass that keeps a static reference to itself for global access, sets up the
 * cache, and holds the login token and the chosen city for the whole process. The token is seeded
 * from the stored guest at start and can later be replaced through the setter.
 */
package com.melranex;

import android.app.Application;

import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_my.entity.GusetInfo;

/**
 * 应用入口：初始化缓存，保存登录令牌与当前城市
 */
public class BgyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the app is created.
     */
    private static BgyApplication instance;

    private String access_token;

    /** 当前选择的城市 */
    private FlightBase_CityAirport cityAirport;

    public static BgyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Constructed before GusetInfo is read in the lines below.
        new CacheManager(this);
        // 上次登录的会员的令牌
        GusetInfo gusetInfo = GusetInfo.getInstance();
        // With no stored guest, access_token stays null until setAccess_token is called.
        if (gusetInfo != null) {
            access_token = gusetInfo.access_token;
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public FlightBase_CityAirport getCityAirport() {
        return cityAirport;
    }

    public void setCityAirport(FlightBase_CityAirport cityAirport) {
        this.cityAirport = cityAirport;
    }

    /** 定位到的位置，未定位时为null */
    public FlightBase_CityAirport getMyLocation() {
        return Utils.Location;
    }
}
