/*
 * Part of the replacement of the app's backend (see ApiServer): the home page's recommended
 * apartments (hotels), room types and rooms of a city. A room type belongs to a hotel and a room to
 * a room type; hotelType "1" is an apartment building, "2" an estate of scattered rooms. Also the
 * older home tab's announcements.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    static void register(ApiServer server) {
        server.api("/hotel/getHotelRecommendList", false, c -> {
            List<JSONObject> hotels = new ArrayList<>();
            for (JSONObject h : recommended(c, "hotels")) {
                hotels.add(hotel(c.store, h));
            }
            return c.page("hotels", hotels);
        });
        server.api("/hotel/getRoomTypeRecommendList", false, c -> {
            List<JSONObject> roomTypes = new ArrayList<>();
            for (JSONObject rt : recommended(c, "roomTypes")) {
                roomTypes.add(roomType(c.store, rt));
            }
            return c.page("roomTypes", roomTypes);
        });
        server.api("/hotel/getRoomRecommendList", false, c -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject r : recommended(c, "rooms")) {
                rooms.add(room(c.store, r));
            }
            return c.page("rooms", rooms);
        });
        server.api("/hotel/announcementList", false, c -> {
            List<JSONObject> announcements = new ArrayList<>();
            for (JSONObject a : c.store.rows("announcements", null, null)) {
                announcements.add(Store.pick(a, "sort", "announcementName", "url", "description"));
            }
            announcements.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
            return new JSONObject().fluentPut("announcementList", announcements);
        });
    }

    /** The table's rows flagged for recommendation, in the city cityId when one is sent. */
    private static List<JSONObject> recommended(ApiServer.Call c, String table) {
        List<JSONObject> rows = new ArrayList<>();
        String city = c.arg("cityId");
        for (JSONObject row : c.store.rows(table, "recommendFlag", "1")) {
            if (city == null || city.equals(hotelOf(c.store, row).getString("cityId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The hotel of a hotel, room type or room row. */
    static JSONObject hotelOf(Store store, JSONObject row) {
        if (!row.containsKey("hotelId")) {
            row = store.row("roomTypes", "roomTypeId", row.get("roomTypeId"));
        }
        return store.row("hotels", "hotelId", row.get("hotelId"));
    }

    /** The rooms of a hotel (key hotelId) or of a room type (key roomTypeId). */
    static List<JSONObject> roomsOf(Store store, String key, Object id) {
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject r : store.rows("rooms", null, null)) {
            JSONObject owner = "roomTypeId".equals(key) ? r : store.row("roomTypes", "roomTypeId", r.get("roomTypeId"));
            if (String.valueOf(id).equals(owner.getString(key))) {
                rooms.add(r);
            }
        }
        return rooms;
    }

    /** HotelsData: the hotel with its room-type and room counts and its lowest room price. */
    static JSONObject hotel(Store store, JSONObject h) {
        List<JSONObject> rooms = roomsOf(store, "hotelId", h.get("hotelId"));
        return Store.pick(h, "hotelId", "hotelName", "hotelType", "cityId", "city", "region", "address", "picUrl",
                        "onecharacter", "positionalAdvantages", "latitude", "longitude", "salesFlag", "tags", "telNo",
                        "stewardName", "breafIntroduction")
                .fluentPut("roomTypeSum", store.rows("roomTypes", "hotelId", h.get("hotelId")).size())
                .fluentPut("roomSum", rooms.size())
                .fluentPut("startingPrice", price(rooms, false));
    }

    /** RoomTypesData: the room type with its price range, room count and "0" rentStatus when none is vacant. */
    static JSONObject roomType(Store store, JSONObject rt) {
        List<JSONObject> rooms = roomsOf(store, "roomTypeId", rt.get("roomTypeId"));
        boolean vacant = false;
        for (JSONObject r : rooms) {
            vacant |= "1".equals(r.getString("status"));
        }
        return Store.pick(rt, "roomTypeId", "hotelId", "roomTypeName", "picUrl", "bedRoom", "office", "wei", "kitchen",
                        "square", "tags", "description")
                .fluentPut("address", hotelOf(store, rt).getString("address"))
                .fluentPut("priceFloorLimit", price(rooms, false))
                .fluentPut("priceUpperLimit", price(rooms, true))
                .fluentPut("roomNum", rooms.size())
                .fluentPut("rentStatus", vacant ? "1" : "0");
    }

    /** RoomDatas.RoomsEntity: the room with its type's name and its hotel (hotelInfo.hotelType picks the detail screen). */
    static JSONObject room(Store store, JSONObject r) {
        JSONObject h = hotelOf(store, r);
        return Store.pick(r, "roomId", "roomTypeId", "roomNo", "roomName", "floorNo", "square", "orientations",
                        "startingPrice", "pictures", "tags", "status")
                .fluentPut("picUrl", r.getJSONArray("pictures").getString(0))
                .fluentPut("roomTypeName", store.row("roomTypes", "roomTypeId", r.get("roomTypeId")).getString("roomTypeName"))
                .fluentPut("hotelId", h.get("hotelId"))
                .fluentPut("hotelName", h.getString("hotelName"))
                .fluentPut("address", h.getString("address"))
                .fluentPut("city", h.getString("city"))
                .fluentPut("hotelInfo", Store.pick(h, "hotelId", "hotelName", "hotelType", "cityId", "city", "region",
                        "address", "picUrl", "latitude", "longitude", "telNo", "stewardName"));
    }

    /** The lowest (or highest) startingPrice of the rooms, 0 for none. */
    private static double price(List<JSONObject> rooms, boolean highest) {
        double price = 0;
        for (int i = 0; i < rooms.size(); i++) {
            double p = rooms.get(i).getDoubleValue("startingPrice");
            price = i == 0 || (highest ? p > price : p < price) ? p : price;
        }
        return price;
    }
}
