/*
 * Part of the replacement of the app's backend (see ApiServer): what every screen shares – the
 * opened cities, the global switches, the last version, the adverts of a place – and the plain
 * solid pictures that stand for the seed's art (/img/<rrggbb>.png).
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class CommonApi {

    static void register(ApiServer server) {
        server.api("/common/getOpenedCity", false, CommonApi::openedCities);
        server.api("/common/getGlobalParam", false, c -> c.store.get("globalParam"));
        server.api("/sys/getLastVersion", false, c -> new JSONObject().fluentPut("AppVersionVO", c.store.get("version")));
        server.api("/cms/getAdByPlace", false, CommonApi::adverts);
        server.page("/img/", "image/png", c -> png(c.path.substring("/img/".length(), "/img/".length() + 6)));
    }

    /** QueryCityAirportResponseBody: the opened cities, and the hot ones (opened or not). */
    private static Object openedCities(ApiServer.Call c) {
        List<JSONObject> citys = new ArrayList<>();
        List<JSONObject> hot = new ArrayList<>();
        for (JSONObject city : c.store.rows("cities", null, null)) {
            JSONObject view = Store.pick(city, "areaId", "areaName", "areacode", "areaType", "pinyin", "latitude", "longitude");
            if (!Boolean.FALSE.equals(city.getBoolean("opened"))) {
                citys.add(view);
            }
            if (Boolean.TRUE.equals(city.getBoolean("hot"))) {
                hot.add(view);
            }
        }
        return new JSONObject(true).fluentPut("citys", citys).fluentPut("HotCityList", hot);
    }

    /** BgyAdvertsList: the adverts of the place acId, in their order. */
    private static Object adverts(ApiServer.Call c) {
        List<JSONObject> ads = new ArrayList<>();
        List<JSONObject> rows = c.store.rows("adverts", "place", c.arg("acId"));
        rows.sort(Comparator.comparingInt(r -> r.getIntValue("sort")));
        for (JSONObject ad : rows) {
            ads.add(Store.pick(ad, "promotionID", "title", "picUrl", "url"));
        }
        return new JSONObject().fluentPut("advertsList", ads);
    }

    private static byte[] png(String hex) {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(hex, 16);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
