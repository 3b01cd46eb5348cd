/*
 * Part of the replacement of the app's backend (see ApiServer): the found tab's lists – articles of
 * the help centre (stories, toolbox, news; catId per articleCategories) and a city's activities,
 * recommended or paged, upcoming (activitiType 0) or past (1) – and their H5 pages. The older home
 * tab's top topics are the recommended articles of every city, paged by "page".
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class FoundApi {
    private static final String HTML = "text/html;charset=utf-8";

    static void register(ApiServer server) {
        server.api("/cms/getHelpCenterRecommendList", false,
                c -> c.page("helpCenters", articles(c, c.store.get("articleRecommend").get(c.arg("recommendType")), true)));
        server.api("/cms/getHelpCenterList", false, c -> c.page("helpCenters", articles(c, c.arg("catId"), false)));
        server.api("/cms/getTopTopic", false, c -> {
            c.body.put("pageNo", c.arg("page"));
            return c.page("helpCenters", articles(c, null, true));
        });
        server.api("/cms/getActivitiRecommendList", false, c -> c.page("cityActivitis", activities(c, true)));
        server.api("/cms/getActivitiList", false, c -> c.page("cityActivitis", activities(c, false)));
        server.page("/h5/article", HTML, c -> {
            JSONObject a = c.store.row("helpCenters", "id", c.arg("id"));
            return a == null ? null : article(a).getBytes(StandardCharsets.UTF_8);
        });
        server.page("/h5/findDetailHot", HTML, c -> {
            JSONObject a = c.store.row("activities", "cityActivitiId", c.arg("cityActivitiId"));
            return a == null ? null : detail(a).getBytes(StandardCharsets.UTF_8);
        });
    }

    /** An article's H5 page: its title, description and body. */
    private static String article(JSONObject a) {
        return ApiServer.htmlText(a.getString("title"), a.getString("pageDescription"), a.getString("body"));
    }

    /** An activity's H5 page: what, when, where and how many have signed up. */
    private static String detail(JSONObject a) {
        return ApiServer.htmlText(a.getString("activitiTitle"), a.getString("activitiDesc"),
                "时间：" + time(a.getLongValue("activitiTime")) + " 至 " + time(a.getLongValue("activitiEndTime")),
                "地点：" + a.getString("activitiLocation"),
                "已报名：" + a.getIntValue("currentNum") + "/" + a.getIntValue("activitiMaxNum"));
    }

    /** FoundEntity list: the articles of catId (all for none) in the city cityId when one is sent. */
    private static List<JSONObject> articles(ApiServer.Call c, Object catId, boolean recommendedOnly) {
        List<JSONObject> rows = new ArrayList<>();
        String city = c.arg("cityId");
        for (JSONObject a : c.store.rows("helpCenters", catId == null ? null : "catId", catId)) {
            if ((city == null || city.equals(a.getString("cityId"))) && (!recommendedOnly || "1".equals(a.getString("recommendFlag")))) {
                rows.add(Store.pick(a, "id", "catId", "cityId", "sort", "publishTime", "title", "pageDescription", "picUrl")
                        .fluentPut("categoryDesc", c.store.get("articleCategories").getString(a.getString("catId")))
                        .fluentPut("content", article(a)));
            }
        }
        rows.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
        return rows;
    }

    /** FindActiveData.CityActivitisEntity list of the city: recommended ones, or by activitiType. */
    private static List<JSONObject> activities(ApiServer.Call c, boolean recommendedOnly) {
        List<JSONObject> rows = new ArrayList<>();
        String city = c.arg("cityId");
        int type = c.intArg("activitiType", -1);
        long now = System.currentTimeMillis();
        for (JSONObject a : c.store.rows("activities", null, null)) {
            boolean past = a.getLongValue("activitiEndTime") < now;
            if ((city == null || city.equals(a.getString("cityId")))
                    && (recommendedOnly ? "1".equals(a.getString("recommendStatus")) : type < 0 || past == (type == 1))) {
                rows.add(Store.pick(a, "cityActivitiId", "cityId", "activitiTitle", "activitiDesc", "activitiLocation",
                                "activitiTime", "activitiEndTime", "activitiMaxNum", "activitiPrice", "currentNum", "picUrl",
                                "recommendStatus")
                        .fluentPut("activitiTimeString", time(a.getLongValue("activitiTime")))
                        .fluentPut("activitiEndTimeString", time(a.getLongValue("activitiEndTime")))
                        .fluentPut("content", detail(a)));
            }
        }
        // upcoming ones soonest first, past ones latest first
        Comparator<JSONObject> byTime = Comparator.comparingLong(a -> a.getLongValue("activitiTime"));
        rows.sort(type == 1 ? byTime.reversed() : byTime);
        return rows;
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }
}
