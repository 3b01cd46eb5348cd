/*
 * Part of the replacement of the app's backend (see ApiServer): the detail pages of an apartment
 * (hotel), a room type, a room of an apartment and a room of an estate, each with its hotel's
 * rates, steward and map point; the member's favourites (a hotel, room type or room per row); and
 * the H5 pages these screens open (web booking, the 360° view of a room type).
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class DetailApi {

    /** A rate of the hotel's seed "rates" and its unit, as the cost detail shows it. */
    private static final String[][] RATES = {{"waterRate", "元/吨"}, {"powerRate", "元/度"}, {"hotWaterRate", "元/吨"}, {"gasRate", "元/立方米"}};

    /** What a favourite's bizType names: its table and id field. */
    private static final String[][] BIZ = {{"hotel", "hotels", "hotelId"}, {"roomType", "roomTypes", "roomTypeId"}, {"room", "rooms", "roomId"}};

    static void register(ApiServer server) {
        server.api("/hotel/getHotelDetail", false, c -> {
            JSONObject h = row(c, "hotels", "hotelId", "hotelId");
            JSONArray roomTypes = new JSONArray();
            for (JSONObject rt : c.store.rows("roomTypes", "hotelId", h.get("hotelId"))) {
                roomTypes.add(roomType(c.store, rt));
            }
            return new JSONObject().fluentPut("detail", HomeApi.hotel(c.store, h)
                    .fluentPutAll(Store.pick(h, "publicZoneDesc", "publicZonePics", "stewardTel", "stewardDesc"))
                    .fluentPut("pictures", pictures(h)).fluentPut("hotelParts", parts(h)).fluentPut("roomTypes", roomTypes)
                    .fluentPut("collectedBoo", collected(c, "hotel", h.get("hotelId"))));
        });
        server.api("/hotel/getRoomTypeDetail", false, c -> {
            JSONObject rt = row(c, "roomTypes", "roomTypeId", "roomTypeId");
            JSONObject h = HomeApi.hotelOf(c.store, rt);
            JSONArray rooms = new JSONArray();
            for (JSONObject r : HomeApi.roomsOf(c.store, "roomTypeId", rt.get("roomTypeId"))) {
                rooms.add(FloatApi.roomOfType(c.store, r));
            }
            JSONArray others = new JSONArray();
            for (JSONObject o : c.store.rows("roomTypes", "hotelId", h.get("hotelId"))) {
                if (o != rt) {
                    others.add(roomType(c.store, o));
                }
            }
            return new JSONObject(true).fluentPut("detail", roomType(c.store, rt).fluentPut("salesFlag", h.get("salesFlag"))
                    .fluentPut("pictures", pictures(rt)).fluentPut("roomTypeParts", parts(rt)).fluentPut("hotelInfo", hotelInfo(h))
                    .fluentPut("rooms", rooms).fluentPut("collectedBoo", collected(c, "roomType", rt.get("roomTypeId"))))
                    .fluentPut("otherRoomTypes", others);
        });
        server.api("/hotel/getRoomDetail", false, c -> new JSONObject().fluentPut("detail", room(c, row(c, "rooms", "roomId", "roomId"))));
        server.api("/hotel/getDecentralRoomDetail", false, DetailApi::decentralRoom);
        server.api("/member/addCollection", true, c -> {
            if (collection(c) != null) {
                throw new ApiServer.Refusal(1, "已经收藏过了");
            }
            c.store.add("collections", new JSONObject(true).fluentPut("memberId", c.member.getString("memberId"))
                    .fluentPut("bizType", c.arg("bizType")).fluentPut("bizId", c.arg("bizId")));
            return new JSONObject();
        });
        server.api("/member/cancelCollection", true, c -> {
            JSONObject row = collection(c);
            if (row == null) {
                throw new ApiServer.Refusal(1, "尚未收藏");
            }
            c.store.remove("collections", row);
            return new JSONObject();
        });
        server.page("/h5/booking/sign", "text/html;charset=utf-8", DetailApi::bookingPage);
        server.page("/h5/vr", "text/html;charset=utf-8", c -> {
            JSONObject rt = c.store.row("roomTypes", "roomTypeId", c.query.get("roomTypeId"));
            return rt == null ? null : ApiServer.html(rt.getString("roomTypeName") + " 全景看房", rt.getString("description"));
        });
    }

    /** The row of table whose id field equals the request's argument arg; refused when there is none. */
    private static JSONObject row(ApiServer.Call c, String table, String id, String arg) {
        JSONObject row = c.arg(arg) == null ? null : c.store.row(table, id, c.arg(arg));
        if (row == null) {
            throw new ApiServer.Refusal(1, "没有找到该房源");
        }
        return row;
    }

    /** BgyFloatRoomTypeEntity: the room type with its prices, and the page of its 360° view when it has one. */
    private static JSONObject roomType(Store store, JSONObject rt) {
        return HomeApi.roomType(store, rt).fluentPut("url360", rt.getString("url360"));
    }

    /** The row's own pictures, or its one picture. */
    private static JSONArray pictures(JSONObject row) {
        return row.containsKey("pictures") ? row.getJSONArray("pictures") : new JSONArray().fluentAdd(row.getString("picUrl"));
    }

    /** BgyPartsEntity: the facilities the row names, each with a plain icon. */
    private static JSONArray parts(JSONObject row) {
        JSONArray parts = new JSONArray();
        JSONArray names = row.containsKey("parts") ? row.getJSONArray("parts") : new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            parts.add(new JSONObject(true).fluentPut("partName", names.getString(i)).fluentPut("picUrl", "/img/00ada9.png"));
        }
        return parts;
    }

    /** BgyHotelDetailInfo: the hotel's contact, map point and steward, and each rate it has with its unit. */
    private static JSONObject hotelInfo(JSONObject h) {
        JSONObject info = Store.pick(h, "hotelId", "hotelName", "telNo", "address", "longitude", "latitude", "stewardName",
                "stewardTel", "stewardDesc", "onecharacter", "salesFlag");
        JSONObject rates = h.containsKey("rates") ? h.getJSONObject("rates") : new JSONObject();
        for (String[] rate : RATES) {
            if (rates.containsKey(rate[0])) {
                info.fluentPut(rate[0], rates.get(rate[0])).fluentPut(rate[0] + "Str", rates.get(rate[0]) + rate[1]);
            }
        }
        return info;
    }

    /** BgyCheckRoomDetail: the room with its type, hotel, floors and every pay period; under the app's control (bookable) while vacant. */
    private static JSONObject room(ApiServer.Call c, JSONObject r) {
        JSONObject rt = c.store.row("roomTypes", "roomTypeId", r.get("roomTypeId"));
        JSONObject h = HomeApi.hotelOf(c.store, rt);
        int top = 0;
        for (JSONObject o : HomeApi.roomsOf(c.store, "hotelId", h.get("hotelId"))) {
            top = Math.max(top, o.getIntValue("floorNo"));
        }
        return FloatApi.roomOfType(c.store, r).fluentPutAll(Store.pick(r, "roomName", "suiteName", "pictures", "tags"))
                .fluentPut("roomTypeParts", parts(rt)).fluentPut("roomType", roomType(c.store, rt))
                .fluentPut("hotelInfo", hotelInfo(h)).fluentPut("address", h.getString("address"))
                .fluentPut("roomFloor", r.getIntValue("floorNo")).fluentPut("totalFloorNum", top).fluentPut("floorNoSum", top)
                .fluentPut("paymentTypes", PayApi.paymentTypes(c.store, r, Integer.MAX_VALUE))
                .fluentPut("salesFlag", h.getBooleanValue("salesFlag")).fluentPut("roomcontrol", "1".equals(r.getString("status")))
                .fluentPut("collectedBoo", collected(c, "room", r.get("roomId")));
    }

    /** BgyHotelDetailResponse: a room of an estate with its suite's rooms, and the estate's other rooms. */
    private static Object decentralRoom(ApiServer.Call c) {
        JSONObject r = row(c, "rooms", "roomId", "roomId");
        JSONObject rt = c.store.row("roomTypes", "roomTypeId", r.get("roomTypeId"));
        JSONArray suite = new JSONArray();
        JSONArray others = new JSONArray();
        List<JSONObject> rooms = HomeApi.roomsOf(c.store, "hotelId", rt.get("hotelId"));
        for (JSONObject o : rooms) {
            boolean vacant = "1".equals(o.getString("status"));
            if (o.get("suiteName") != null && o.get("suiteName").equals(r.get("suiteName"))) {
                suite.add(Store.pick(o, "roomId", "roomName", "curSex", "curUserBirthday").fluentPut("roomPrice", o.get("startingPrice"))
                        .fluentPut("rentStatus", vacant ? "0" : "1").fluentPut("rentStatusName", vacant ? "可出租" : "已出租")
                        .fluentPut("currentRoomFlag", o == r ? "1" : "0"));
            }
            if (o != r) {
                others.add(Store.pick(o, "roomId", "roomTypeId", "roomNo", "roomName", "suiteName", "square", "floorNo", "startingPrice", "pictures"));
            }
        }
        JSONObject detail = room(c, r).fluentPut("description", rt.getString("description")).fluentPut("roomParts", parts(rt))
                .fluentPut("houseType", rt.getIntValue("bedRoom") + "室" + rt.getIntValue("office") + "厅" + rt.getIntValue("wei") + "卫")
                .fluentPut("suiteFlag", "2".equals(rt.getString("rentType")) ? "1" : "0").fluentPut("orientationsName", FloatApi.orientationsName(r))
                .fluentPut("roomRentSituation", suite);
        return new JSONObject(true).fluentPut("detail", detail).fluentPut("otherRooms", others);
    }

    /** Whether the member who asks keeps the favourite. */
    private static boolean collected(ApiServer.Call c, String bizType, Object bizId) {
        return c.member != null && find(c, bizType, String.valueOf(bizId)) != null;
    }

    /** The asking member's favourite of bizType and bizId; refused when these name nothing. */
    private static JSONObject collection(ApiServer.Call c) {
        for (String[] biz : BIZ) {
            if (biz[0].equals(c.arg("bizType")) && c.store.row(biz[1], biz[2], c.arg("bizId")) != null) {
                return find(c, c.arg("bizType"), c.arg("bizId"));
            }
        }
        throw new ApiServer.Refusal(1, "没有找到该房源");
    }

    private static JSONObject find(ApiServer.Call c, String bizType, String bizId) {
        for (JSONObject row : c.store.rows("collections", "memberId", c.member.get("memberId"))) {
            if (bizType.equals(row.getString("bizType")) && bizId.equals(row.getString("bizId"))) {
                return row;
            }
        }
        return null;
    }

    /** The web booking of a room type (its vacant rooms) or of a room. */
    private static byte[] bookingPage(ApiServer.Call c) {
        String id = c.query.containsKey("roomId") ? "roomId" : "roomTypeId";
        StringBuilder list = new StringBuilder();
        for (JSONObject r : c.store.rows("rooms", id, c.query.get(id))) {
            if ("1".equals(r.getString("status"))) {
                list.append(r.getString("roomName")).append("：").append(r.get("startingPrice")).append("元/月；");
            }
        }
        return ApiServer.html("在线预订", list.length() == 0 ? "暂无可预订的房间" : list.toString());
    }
}
