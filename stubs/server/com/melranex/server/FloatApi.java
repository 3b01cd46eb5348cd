/*
 * Part of the replacement of the app's backend (see ApiServer): search and the lists of a city –
 * apartments (hotels of hotelType "1"), their room types, and the rooms of the estates (hotelType
 * "2") – with the filters the lists send; and a room type's floors and rooms. A hotel lies in its region (by name) and in every
 * business district or subway station within a kilometre of it; a subway line holds its stations.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

final class FloatApi {

    static void register(ApiServer server) {
        server.api("/common/getFilterParams", false, FloatApi::filterParams);
        server.api("/hotel/city/getHotSearch", false, FloatApi::hotSearch);
        server.api("/hotel/getHotelAndArea", false, FloatApi::search);
        server.api("/hotel/getHotelList", false, c -> {
            List<JSONObject> hotels = new ArrayList<>();
            for (JSONObject h : hotels(c, c.arg("areaIds"))) {
                JSONObject row = HomeApi.hotel(c.store, h);
                if (inPrice(c, row.getDoubleValue("startingPrice"))) {
                    hotels.add(row.fluentPut("distance", distance(c, "longitude", "latitude", h)));
                }
            }
            return listed(c, "hotels", hotels, "startingPrice", "暂无符合条件的公寓");
        });
        server.api("/hotel/getRoomTypeByCityList", false, c -> {
            List<JSONObject> roomTypes = new ArrayList<>();
            for (JSONObject h : hotels(c, c.arg("areaIds"))) {
                for (JSONObject rt : c.store.rows("roomTypes", "hotelId", h.get("hotelId"))) {
                    JSONObject row = HomeApi.roomType(c.store, rt);
                    if (inPrice(c, row.getDoubleValue("priceFloorLimit")) && isMore(c, rt)) {
                        roomTypes.add(row.fluentPut("distance", distance(c, "longitude", "latitude", h)));
                    }
                }
            }
            return listed(c, "roomTypes", roomTypes, "priceFloorLimit", "暂无符合条件的户型");
        });
        server.api("/hotel/getDecentralizedHotels", false, c -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject h : hotels(c, c.arg("targetAreaId"))) {
                double distance = distance(c, "userLongitude", "userLantitude", h);
                if ("true".equals(c.arg("isNearby")) && !(distance <= 3)) {
                    continue;
                }
                for (JSONObject r : HomeApi.roomsOf(c.store, "hotelId", h.get("hotelId"))) {
                    JSONObject rt = c.store.row("roomTypes", "roomTypeId", r.get("roomTypeId"));
                    if (inPrice(c, r.getDoubleValue("startingPrice")) && isMore(c, rt)) {
                        rooms.add(room(h, rt, r).fluentPut("distance", distance));
                    }
                }
            }
            return listed(c, "rooms", rooms, "startingPrice", "暂无符合条件的房源");
        });
        server.api("/hotel/getFloorList", false, c -> {
            TreeSet<Integer> floors = new TreeSet<>();
            for (JSONObject r : HomeApi.roomsOf(c.store, "roomTypeId", c.arg("roomTypeId"))) {
                floors.add(r.getIntValue("floorNo"));
            }
            List<String> names = new ArrayList<>();
            for (int floor : floors) {
                names.add(String.valueOf(floor));
            }
            return new JSONObject().fluentPut("floors", names);
        });
        server.api("/hotel/getRoomList", false, c -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject r : HomeApi.roomsOf(c.store, "roomTypeId", c.arg("roomTypeId"))) {
                if (c.intArg("floorNo", 0) == 0 || r.getIntValue("floorNo") == c.intArg("floorNo", 0)) {
                    rooms.add(roomOfType(c.store, r));
                }
            }
            return c.page("rooms", rooms);
        });
    }

    /** BgyParamsEntity: the sort and price choices, and the city's areas by kind. */
    private static Object filterParams(ApiServer.Call c) {
        JSONObject areaParam = new JSONObject(true);
        for (String kind : new String[]{"region", "cbd", "subway"}) {
            JSONArray groups = new JSONArray();
            for (JSONObject a : areas(c.store, c.arg("cityId"))) {
                if (kind.equals(a.getString("areaType"))) {
                    groups.add(a.fluentPut("parentId", c.arg("cityId")));
                }
            }
            areaParam.put(kind.equals("region") ? "regions" : kind + "s", groups);
        }
        return new JSONObject(true).fluentPutAll(c.store.get("filterParams")).fluentPut("areaParam", areaParam);
    }

    /** HotSearchListData: the city's hot searches. */
    private static Object hotSearch(ApiServer.Call c) {
        JSONObject city = c.store.row("cities", "areaId", c.arg("cityId"));
        JSONArray list = new JSONArray();
        JSONArray keys = city == null || city.getJSONArray("hotSearch") == null ? new JSONArray() : city.getJSONArray("hotSearch");
        for (int i = 0; i < keys.size(); i++) {
            list.add(new JSONObject(true).fluentPut("cityHotSearchId", i + 1).fluentPut("cityId", city.getIntValue("areaId"))
                    .fluentPut("searchKey", keys.getString(i)).fluentPut("status", "1"));
        }
        return new JSONObject().fluentPut("hotSearchList", list);
    }

    /** SearchDataEntity: the city's hotels and areas (but lines) whose name holds keyWord. */
    private static Object search(ApiServer.Call c) {
        String key = c.arg("keyWord") == null ? "" : c.arg("keyWord");
        JSONArray detail = new JSONArray();
        for (JSONObject h : c.store.rows("hotels", "cityId", c.arg("cityId"))) {
            if (h.getString("hotelName").contains(key)) {
                detail.add(new JSONObject(true).fluentPut("type", "hotel").fluentPut("name", h.getString("hotelName"))
                        .fluentPut("hotelId", h.getString("hotelId")).fluentPut("cityId", h.getString("cityId")));
            }
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : areas(c.store, c.arg("cityId"))) {
            all.add(a);
            all.addAll(children(a));
        }
        for (JSONObject a : all) {
            if (!"subway".equals(a.getString("areaType")) && a.getString("areaName").contains(key)) {
                detail.add(new JSONObject(true).fluentPut("type", a.getString("areaType")).fluentPut("name", a.getString("areaName"))
                        .fluentPut("areaId", a.getString("areaId")).fluentPut("cityId", c.arg("cityId")));
            }
        }
        if (detail.isEmpty()) {
            c.message = "没有找到“" + key + "”相关的结果";
        }
        return new JSONObject().fluentPut("detail", detail);
    }

    /** The hotels of the list's hotelType in cityId, in the areas ids (comma separated), whose places hold hotelNameLike. */
    private static List<JSONObject> hotels(ApiServer.Call c, String ids) {
        List<JSONObject> hotels = new ArrayList<>();
        String name = c.arg("hotelNameLike");
        int hotelId = c.intArg("hotelId", 0);
        for (JSONObject h : c.store.rows("hotels", "hotelType", c.arg("hotelType") == null ? "1" : c.arg("hotelType"))) {
            String city = c.arg("cityId");
            List<JSONObject> in = areasOf(c.store, h);
            StringBuilder places = new StringBuilder(h.getString("hotelName") + h.getString("address"));
            for (JSONObject a : in) {
                places.append(a.getString("areaName"));
            }
            if ((city == null || city.equals(h.getString("cityId"))) && (name == null || places.indexOf(name) >= 0)
                    && (hotelId == 0 || hotelId == h.getIntValue("hotelId")) && inAreas(h, in, ids)) {
                hotels.add(h);
            }
        }
        return hotels;
    }

    /** No ids, or one of them is the hotel's city or one of its areas (a line: one of its stations). */
    private static boolean inAreas(JSONObject h, List<JSONObject> in, String ids) {
        boolean any = false;
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            any = true;
            if (id.equals(h.getString("cityId"))) {
                return true;
            }
            for (JSONObject a : in) {
                if (id.equals(a.getString("areaId")) || id.equals(a.getString("lineId"))) {
                    return true;
                }
            }
        }
        return !any;
    }

    /** The areas the hotel lies in: its region, and the districts and stations (with lineId) near it. */
    private static List<JSONObject> areasOf(Store store, JSONObject h) {
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject a : areas(store, h.getString("cityId"))) {
            List<JSONObject> places = "subway".equals(a.getString("areaType")) ? children(a) : Arrays.asList(a);
            for (JSONObject p : places) {
                boolean near = p.containsKey("latitude") && km(h.getDoubleValue("latitude"), h.getDoubleValue("longitude"),
                        p.getDoubleValue("latitude"), p.getDoubleValue("longitude")) <= 1;
                if (near || p.getString("areaName").equals(h.getString("region"))) {
                    in.add(((JSONObject) p.clone()).fluentPut("lineId", p == a ? null : a.getString("areaId")));
                }
            }
        }
        return in;
    }

    /** Copies of the city's top-level areas. */
    private static List<JSONObject> areas(Store store, String cityId) {
        JSONObject city = store.row("cities", "areaId", cityId);
        List<JSONObject> areas = new ArrayList<>();
        JSONArray rows = city == null || city.getJSONArray("areas") == null ? new JSONArray() : city.getJSONArray("areas");
        for (int i = 0; i < rows.size(); i++) {
            areas.add((JSONObject) rows.getJSONObject(i).clone());
        }
        return areas;
    }

    private static List<JSONObject> children(JSONObject area) {
        List<JSONObject> children = new ArrayList<>();
        JSONArray rows = area.getJSONArray("areaVOs");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            children.add(rows.getJSONObject(i));
        }
        return children;
    }

    /** The price lies within priceFloorLimit and priceUpperLimit (-1 or none: no limit); 0 (no rooms) in none. */
    private static boolean inPrice(ApiServer.Call c, double price) {
        double floor = Double.parseDouble(c.arg("priceFloorLimit") == null ? "-1" : c.arg("priceFloorLimit"));
        double upper = Double.parseDouble(c.arg("priceUpperLimit") == null ? "-1" : c.arg("priceUpperLimit"));
        return floor < 0 && upper < 0 || price > 0 && (floor < 0 || price >= floor) && (upper < 0 || price <= upper);
    }

    /** The room type is of the rentType (1 whole, 2 shared) and has bedRoom rooms (4: four or more). */
    private static boolean isMore(ApiServer.Call c, JSONObject rt) {
        int bedRoom = c.intArg("bedRoom", 0);
        return (c.arg("rentType") == null || c.arg("rentType").equals(rt.getString("rentType")))
                && (bedRoom == 0 || (bedRoom == 4 ? rt.getIntValue("bedRoom") >= 4 : rt.getIntValue("bedRoom") == bedRoom));
    }

    /** Sorted by sortKey (price: the priceKey field; distance) in sortSeq order, then paged; msg when none. */
    private static JSONObject listed(ApiServer.Call c, String key, List<JSONObject> rows, String priceKey, String msg) {
        Function<JSONObject, Double> by = "price".equals(c.arg("sortKey")) ? r -> r.getDoubleValue(priceKey)
                : "distance".equals(c.arg("sortKey")) ? r -> r.getDoubleValue("distance") : null;
        if (by != null) {
            Comparator<JSONObject> order = Comparator.comparing(by);
            rows.sort("1".equals(c.arg("sortSeq")) ? order.reversed() : order);
        }
        JSONObject page = c.page(key, rows);
        if (page.getJSONArray(key).isEmpty()) {
            c.message = rows.isEmpty() ? msg : "没有更多了";
        }
        return page;
    }

    /** BgyRoomTypes: a room of a room type, with its orientations as the app's codes (1 east … 4 north). */
    static JSONObject roomOfType(Store store, JSONObject r) {
        JSONObject rt = store.row("roomTypes", "roomTypeId", r.get("roomTypeId"));
        StringBuilder codes = new StringBuilder();
        for (char d : r.getString("orientations").toCharArray()) {
            codes.append(codes.length() == 0 ? "" : ",").append("ESWN".indexOf(d) + 1);
        }
        return Store.pick(r, "roomId", "roomTypeId", "square", "floorNo", "roomNo", "startingPrice")
                .fluentPutAll(Store.pick(rt, "roomTypeName", "bedRoom", "office", "wei", "kitchen"))
                .fluentPut("orientations", codes.toString())
                .fluentPut("picUrl", r.getJSONArray("pictures").getString(0))
                .fluentPut("status", r.getIntValue("status"));
    }

    /** BgyRoomEntity: the room with its estate, type and suite; on sale while vacant. */
    private static JSONObject room(JSONObject h, JSONObject rt, JSONObject r) {
        return Store.pick(r, "roomId", "roomTypeId", "roomNo", "roomName", "suiteName", "square", "orientations", "startingPrice", "tags")
                .fluentPut("picUrl", r.getJSONArray("pictures").getString(0))
                .fluentPut("orientationsName", orientationsName(r))
                .fluentPut("hotelId", h.get("hotelId"))
                .fluentPut("hotelName", h.getString("hotelName"))
                .fluentPut("address", h.getString("address"))
                .fluentPut("roomTypeName", rt.getString("roomTypeName"))
                .fluentPut("bedRoom", rt.getIntValue("bedRoom"))
                .fluentPut("suiteFlag", "2".equals(rt.getString("rentType")) ? 1 : 0)
                .fluentPut("salesFlag", "1".equals(r.getString("status")));
    }

    /** The room's orientations in words, e.g. "朝南北". */
    static String orientationsName(JSONObject r) {
        StringBuilder orientations = new StringBuilder("朝");
        for (char d : r.getString("orientations").toCharArray()) {
            orientations.append("东南西北".charAt("ESWN".indexOf(d)));
        }
        return orientations.toString();
    }

    /** Kilometres from the position the request sends (or, with none, the city's centre) to the hotel. */
    private static double distance(ApiServer.Call c, String lngKey, String latKey, JSONObject h) {
        double lat = c.arg(latKey) == null ? 0 : Double.parseDouble(c.arg(latKey));
        double lng = c.arg(lngKey) == null ? 0 : Double.parseDouble(c.arg(lngKey));
        if (lat == 0 && lng == 0) {
            JSONObject city = c.store.row("cities", "areaId", h.getString("cityId"));
            lat = city.getDoubleValue("latitude");
            lng = city.getDoubleValue("longitude");
        }
        return km(lat, lng, h.getDoubleValue("latitude"), h.getDoubleValue("longitude"));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }
}
