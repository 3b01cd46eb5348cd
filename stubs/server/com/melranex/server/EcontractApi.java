/*
 * Part of the replacement of the app's backend (see ApiServer): the electronic contract of a
 * member's reservation. The member checks the SMS code sent to the own mobile, then the identity
 * (name, ID card, bank card and its phone; without a card the three-part check of name, ID card
 * and phone), then signs; the signature (a PNG) is kept and the contract becomes a one-page PDF at
 * /download/econtract/<reservationId>.pdf, written from the member's data. A request names the
 * reservation by its id or its number; without one it is the member's latest (for the contract
 * screen: the one signed with the phone it sends). The progress of each contract is a row of
 * "econtracts"; memberCheckStatus counts the steps done (-1: none yet).
 */
package com.melranex.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

final class EcontractApi {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    static void register(ApiServer server) {
        server.api("/econtract/getMemberunipaycertInfo", true, c -> {
            JSONObject r = reservation(c);
            JSONObject e = econtract(c.store, r);
            JSONObject info = e == null ? new JSONObject(true).fluentPut("memberCheckStatus", -1)
                    : Store.pick(e, "name", "idcardNum", "accountno", "bankpremobile").fluentPut("memberCheckStatus", e.get("status"));
            info.put("reservationNo", r.getString("reservationId"));
            if (e != null && e.getIntValue("status") == 3) {
                info.put("pdfUrl", pdfUrl(r));
            }
            return info;
        });
        server.api("/econtract/checkMobile", true, c -> {
            JSONObject r = reservation(c);
            if (!c.member.getString("mobile").equals(c.arg("mobile"))) {
                throw new ApiServer.Refusal(1, "请使用本人注册的手机号验证");
            }
            AuthApi.smsChecked(c);
            JSONObject e = econtract(c.store, r);
            if (e == null) {
                c.store.add("econtracts", new JSONObject(true).fluentPut("memberId", c.member.getString("memberId"))
                        .fluentPut("reservationId", r.getString("reservationId")).fluentPut("status", 1));
            }
            return new JSONObject();
        });
        server.api("/econtract/identityAuthentication", true, c -> identity(c, true));
        server.api("/econtract/identityAuthenticationThreePart", true, c -> identity(c, false));
        server.api("/econtract/upesignature", true, c -> {
            JSONObject r = reservation(c);
            JSONObject e = step(c, r, 2, "请先完成身份认证");
            if (!e.getString("name").equals(c.arg("name")) || !e.getString("idcardNum").equals(c.arg("identNo"))) {
                throw new ApiServer.Refusal(1, "签名人与认证信息不一致");
            }
            if (!signed(c.arg("img"))) {
                throw new ApiServer.Refusal(1, "签名不能为空");
            }
            e.put("signature", c.arg("img"));
            e.put("signedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            e.put("status", 3);
            return new JSONObject(true).fluentPut("url", pdfUrl(r));
        });
        server.api("/econtract/getcontractUrl", true, c -> {
            // the contract screen names none: the contract its signer's phone (mobile) signed
            JSONObject r = c.arg("reservationId") == null ? signedWith(c) : null;
            r = r != null ? r : reservation(c);
            return new JSONObject(true).fluentPut("url", pdfUrl(r)).fluentPut("html",
                    ApiServer.htmlText("房屋租赁合同", lines(c.store, r).toArray(new String[0])));
        });
        server.page("/download/econtract/", "application/pdf", c -> {
            String id = c.path.substring(c.path.lastIndexOf('/') + 1).replace(".pdf", "");
            JSONObject r = c.store.row("reservations", "reservationId", id);
            return r == null ? null : pdf(lines(c.store, r));
        });
        server.page("/h5/reservation/toDetail", "text/html;charset=utf-8", c -> {
            JSONObject r = c.store.row("reservations", "reservationId", c.arg("reservationId"));
            r = r != null ? r : c.store.row("reservations", "reservationNo", c.arg("reservationId"));
            return r == null ? null : ApiServer.html("订单详情", lines(c.store, r).toArray(new String[0]));
        });
    }

    /** The member's reservation that the request names (by id or number), else the member's latest. */
    private static JSONObject reservation(ApiServer.Call c) {
        List<JSONObject> rows = c.store.rows("reservations", "memberId", c.member.get("memberId"));
        String named = c.arg("reservationId");
        named = named == null || named.isEmpty() ? null : named;
        if (named == null && !rows.isEmpty()) {
            return rows.get(rows.size() - 1);
        }
        for (JSONObject r : rows) {
            if (named != null && (named.equals(r.getString("reservationId")) || named.equals(r.getString("reservationNo")))) {
                return r;
            }
        }
        throw new ApiServer.Refusal(1, named == null ? "您还没有预订" : "预订不存在");
    }

    /** The member's reservation whose contract was last signed with the request's mobile, or null. */
    private static JSONObject signedWith(ApiServer.Call c) {
        JSONObject r = null;
        for (JSONObject e : c.store.rows("econtracts", "memberId", c.member.get("memberId"))) {
            if (e.getIntValue("status") == 3 && e.getString("bankpremobile").equals(c.arg("mobile"))) {
                r = c.store.row("reservations", "reservationId", e.get("reservationId"));
            }
        }
        return r;
    }

    private static JSONObject econtract(Store store, JSONObject r) {
        return store.row("econtracts", "reservationId", r.getString("reservationId"));
    }

    /** The contract's row once at least the given number of steps are done. */
    private static JSONObject step(ApiServer.Call c, JSONObject r, int done, String otherwise) {
        JSONObject e = econtract(c.store, r);
        if (e == null || e.getIntValue("status") < done) {
            throw new ApiServer.Refusal(1, otherwise);
        }
        return e;
    }

    private static Object identity(ApiServer.Call c, boolean card) {
        JSONObject e = step(c, reservation(c), 1, "请先验证手机号");
        if (e.getIntValue("status") == 3) {
            throw new ApiServer.Refusal(1, "合同已签署");
        }
        String name = c.arg("name");
        String id = c.arg("idcardNum");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiServer.Refusal(1, "姓名不能为空");
        }
        if (!idNumber(id)) {
            throw new ApiServer.Refusal(1, "身份证号码不正确");
        }
        if (card && !cardNumber(c.arg("accountno"))) {
            throw new ApiServer.Refusal(1, "银行卡号不正确");
        }
        if (c.arg("bankpremobile") == null || !c.arg("bankpremobile").matches("1[3-9]\\d{9}")) {
            throw new ApiServer.Refusal(1, card ? "银行预留手机号不正确" : "手机号不正确");
        }
        e.put("name", name.trim());
        e.put("idcardNum", id);
        e.put("accountno", card ? c.arg("accountno") : null);
        e.put("bankpremobile", c.arg("bankpremobile"));
        e.put("status", 2);
        return new JSONObject();
    }

    /** An 18-digit resident ID number with its check code. */
    static boolean idNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** A bank card number: 16 to 19 digits that pass the Luhn check. */
    private static boolean cardNumber(String no) {
        if (no == null || !no.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    /** A PNG with at least one stroke (a pixel that is not transparent). */
    private static boolean signed(String base64) {
        try {
            BufferedImage img = base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            for (int y = 0; img != null && y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    if ((img.getRGB(x, y) >>> 24) != 0) {
                        return true;
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
        return false;
    }

    private static String pdfUrl(JSONObject r) {
        return "/download/econtract/" + r.getString("reservationId") + ".pdf";
    }

    /** The contract's text: the reservation, its room and the signer (from the checks, else the member). */
    private static List<String> lines(Store store, JSONObject r) {
        JSONObject room = ServiceApi.reservation(store, r);
        JSONObject m = store.row("members", "memberId", r.get("memberId"));
        JSONObject e = econtract(store, r);
        boolean checked = e != null && e.getIntValue("status") >= 2;
        List<String> lines = new ArrayList<>();
        lines.add("合同编号：" + r.getString("reservationId"));
        lines.add("出租方：" + room.getString("hotelName"));
        lines.add("房屋：" + room.getString("hotelAddress") + " " + room.getString("roomNo") + "房");
        lines.add("承租方：" + (checked ? e.getString("name") : m.getString("name")));
        lines.add("身份证号码：" + (checked ? e.getString("idcardNum") : m.getString("idNo")));
        lines.add("联系电话：" + (checked ? e.getString("bankpremobile") : m.getString("mobile")));
        lines.add(e != null && e.getIntValue("status") == 3 ? "承租方已于 " + e.getString("signedAt") + " 电子签名" : "承租方尚未签名");
        return lines;
    }

    /**
     * A one-page PDF with a title and the lines, written out by hand: the text is in STSong-Light,
     * a Chinese font that PDF readers bring along, addressed by its UCS-2 codes.
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 60 770 Td ").append(ucs2("房屋租赁合同")).append(" Tj /F1 12 Tf 0 -40 Td 22 TL");
        for (String line : lines) {
            text.append(' ').append(ucs2(line)).append(" Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                        + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                        + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String ucs2(String s) {
        StringBuilder hex = new StringBuilder("<");
        for (char ch : s.toCharArray()) {
            hex.append(String.format("%04X", (int) ch));
        }
        return hex.append('>').toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
