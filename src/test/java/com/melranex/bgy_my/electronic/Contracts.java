/*
 * Shared helpers for the e-contract tests, working directly on the test server's in-memory data.
 * logIn logs the seed member in and empties the server's econtracts list. progress then adds one
 * contract row for reservation 50001, which later requests to the server can see. contract reads
 * that row back by reservation id, downloaded reads the PDF the app saved, and text and type read
 * or fill a TextView on a screen. Call logIn before progress, since logIn clears every row that
 * progress added.
 */
package com.melranex.bgy_my.electronic;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.melranex.TestServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** What the e-contract tests share: the seed member, its reservation 50001's contract on the server, downloads. */
final class Contracts {

    /** A resident ID number with a right check code. */
    static final String ID_NO = "110101199003077774";

    /** Logs the seed member in; no contract of the run is begun. */
    static void logIn() throws Exception {
        TestServer.login();
        // This clears the whole list TestServer.data holds under econtracts, so every contract row
        // goes, whichever member or reservation it belongs to.
        contracts().clear();
    }

    /** Reservation 50001's contract with that many steps done, by 张三 when the identity is checked. */
    @SuppressWarnings("unchecked")
    static void progress(int steps) throws Exception {
        // a row of the server's own class: the server may run in another Robolectric sandbox
        Map<String, Object> row = (Map<String, Object>) serverRow().getClass().getDeclaredConstructor().newInstance();
        row.put("memberId", "10001");
        row.put("reservationId", "50001");
        // status holds the step count itself: progress(3) stores status 3, the identity fields and
        // a signedAt time, while progress(1) stores neither.
        row.put("status", steps);
        if (steps >= 2) {
            row.put("name", "张三");
            row.put("idcardNum", ID_NO);
            row.put("bankpremobile", "13800138000");
        }
        // The key is put even when null, so a row below three steps still has signedAt, mapped to
        // null.
        row.put("signedAt", steps == 3 ? "2024-03-01 10:00" : null);
        contracts().add(row);
    }

    /** The row of reservation 50001's contract on the server, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> contract() {
        for (Object row : contracts()) {
            // Rows match on the string 50001, so a reservationId stored as a number would not
            // match.
            if ("50001".equals(((Map<String, Object>) row).get("reservationId"))) {
                return (Map<String, Object>) row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> contracts() {
        return (List<Object>) TestServer.data().get("econtracts");
    }

    /** Any row of the server's data. */
    private static Object serverRow() {
        // Only the class of this row is used, and get(0) throws if the server holds no
        // reservations.
        return ((List<?>) TestServer.data().get("reservations")).get(0);
    }


    /** The contract as downloaded to the folder the app opens it from, as text. */
    static String downloaded() throws IOException {
        File pdf = new File(Environment.getExternalStorageDirectory(), "com.evlenor.pdf/50001.pdf");
        // ISO-8859-1 turns each byte into one char, so any PDF bytes decode without loss and the
        // ASCII text in them can be searched.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
