/*
 * Checks the reply-parsing helpers and the string-request wrapper directly, without any screen.
 * call starts one request, waits for its callback and returns the error, tag and body the callback
 * was given.
 */
package com.altarel.xpresso;

import static org.junit.Assert.*;

import com.altarel.xpresso.database.webServices.VolleyRequestKotlin;
import com.altarel.xpresso.database.webtask.ParseJson;
import com.altarel.xpresso.model.ResturantModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class WebRulesTest extends AppTest {
    /** Replies: success flag, failure toasts ("message" vs "data"), distances by index, first profile. */
    @Test
    public void parsesReplies() throws Exception {
        assertTrue(ParseJson.Companion.isSuccess("{\"success\":1}"));
        // A failed reply toasts its "message" here, while isSuccessMenu below toasts "data". Each
        // reply carries both keys, so the test can tell the two rules apart.
        assertFalse(ParseJson.Companion.isSuccess("{\"success\":0,\"message\":\"nope\",\"data\":\"d\"}"));
        assertEquals("nope", ShadowToast.getTextOfLatestToast());
        assertFalse(ParseJson.Companion.isSuccessMenu("{\"success\":0,\"message\":\"m\",\"data\":\"no menu\"}"));
        assertEquals("no menu", ShadowToast.getTextOfLatestToast());
        // Distances come from the parallel "kilometer" array by index: entry 0 gets 1.5 and entry
        // 1 gets 2.25, both as strings.
        ArrayList<ResturantModel> list = ParseJson.Companion.getResturantList(
                "{\"data\":[{\"res_name\":\"A\"},{\"res_name\":\"B\"}],\"kilometer\":[1.5,2.25]}");
        assertEquals("B", list.get(1).getRes_name());
        assertEquals("1.5", list.get(0).getDistance());
        assertEquals("2.25", list.get(1).getDistance());
        assertEquals("x", ParseJson.Companion.parseProfileData(
                "{\"success\":1,\"message\":[{\"unique_id\":\"x\"},{\"unique_id\":\"y\"}]}").getUnique_id());
    }

    /** Requests: no listener -> "No Network", HTTP 404 -> "Internal server error", good reply -> (null, tag, body). */
    @Test
    public void reportsOutcomes() {
        String base = System.getProperty("xpresso.url.base");
        // Nothing listens on port 1 of the loopback address, so the connection fails with "No
        // Network". The tag "t" still comes back and the body is empty.
        assertArrayEquals(new String[] {"No Network", "", "t"}, call("http://127.0.0.1:1/x.php", Map.of()));
        assertArrayEquals(new String[] {"Internal server error", "", "t"}, call(base + "nosuch.php", Map.of()));
        String[] ok = call(base + "login.php", Map.of("phn", "5551234567", "password", "secret1"));
        assertNull(ok[0]);
        assertEquals("t", ok[1]);
        assertTrue(ok[2], ok[2].contains(ADA));
    }

    private static String[] call(String url, Map<String, String> params) {
        // A one-element array lets the lambda hand back its result, since a lambda cannot assign a
        // local. It stays null until the callback runs, which is what await polls for.
        String[][] got = new String[1][];
        new VolleyRequestKotlin().getResponseFromStringRequest(url, "t", params,
                (error, action, response) -> got[0] = new String[] {error, action, response});
        await(() -> got[0] != null);
        return got[0];
    }
}
