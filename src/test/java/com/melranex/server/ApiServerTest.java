package com.melranex.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The replacement backend answers from its data and the request, as the app posts to it. */
public class ApiServerTest {
    private static String url;

    @BeforeClass
    public static void start() throws Exception {
        url = new ApiServer().start();
    }

    /** POSTs like HttpManager: JSON with the device fields, the app's headers, the token if any. */
    private static JSONObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/api" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("source", "android");
        c.setRequestProperty("platformType", "2");
        if (token != null) {
            c.setRequestProperty("access_token", token);
        }
        JSONObject body = JSON.parseObject(json).fluentPut("os", "Android").fluentPut("channel", "Androidapp");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void repliesFollowTheRequest() throws Exception {
        JSONObject top = post("/cms/getAdByPlace", "{acId:'101'}", null).getJSONObject("data");
        JSONObject found = post("/cms/getAdByPlace", "{acId:104}", null).getJSONObject("data");
        assertEquals(3, top.getJSONArray("advertsList").size());
        assertEquals("周末社区活动", found.getJSONArray("advertsList").getJSONObject(0).getString("title"));
        assertEquals(url + "/img/c0392b.png", top.getJSONArray("advertsList").getJSONObject(0).getString("picUrl"));

        String shenzhen = "{cityId:'440300',recommendType:'H_INDEX_HOTEL'}";
        assertEquals("[南山科技园公寓, 福田青年小区]", post("/hotel/getHotelRecommendList", shenzhen, null)
                .getJSONObject("data").getJSONArray("hotels").stream().map(h -> ((JSONObject) h).getString("hotelName")).toList().toString());

        JSONObject page1 = post("/cms/getHelpCenterList", "{pageNo:1,pageSize:3,catId:1003,cityId:'440100'}", null).getJSONObject("data");
        JSONObject page2 = post("/cms/getHelpCenterList", "{pageNo:2,pageSize:3,catId:1003,cityId:'440100'}", null).getJSONObject("data");
        assertEquals(4, page1.getIntValue("total"));
        assertEquals(3, page1.getJSONArray("helpCenters").size());
        assertEquals(4, page2.getJSONArray("helpCenters").getJSONObject(0).getIntValue("id"));
    }

    @Test
    public void needLoginWantsTheLatestToken() throws Exception {
        assertEquals("402", post("/reservation/getRentReservation", "{}", null).getString("code"));
        assertEquals("1", post("/auth/login", "{mobile:'13800138000',password:'abc123'}", null).getString("code"));
        // the password as BgyLoginFragment sends it: the MD5 hex of its Base64
        String login = "{mobile:'13800138000',password:'CFA3DAB06BD34ED6D5835D6161CB3040'}";
        String token = post("/auth/login", login, null).getJSONObject("data").getString("access_token");
        assertEquals("801", post("/reservation/getRentReservation", "{}", token).getJSONObject("data")
                .getJSONArray("reservations").getJSONObject(0).getString("roomNo"));
        post("/auth/login", login, null);
        assertEquals("412", post("/reservation/getRentReservation", "{}", token).getString("code"));
    }
}
