/*
 * Pins down how RespondsResult and ServerVO parse JSON strings. For RespondsResult, the tests
 * cover the success rule, the defaults for a missing message or result, a result of the wrong JSON
 * type, and null on input that is not JSON. For ServerVO, they cover the key-to-field mapping,
 * what toJSONString writes back, and the inputs that give no server.
 */
package com.renlato.vpn.model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    @Test
    public void respondsResultSucceedsOnlyOnCode2000() {
        RespondsResult<JSONArray> list = RespondsResult.parseJSONArray("{\"code\":2000,\"message\":\"ok\",\"result\":[1,2]}");
        assertTrue(list.isSuccess());
        assertEquals(2, list.getResult().length());
        RespondsResult<JSONObject> obj = RespondsResult.parseJSONObject("{\"code\":2000,\"result\":{\"token\":\"t\"}}");
        assertEquals("t", obj.getResult().optString("token"));
        // A missing message reads as an empty string, not null.
        assertEquals("", obj.getMessage());
        // A result of the wrong kind is null even on success.
        assertNull(RespondsResult.parseJSONObject("{\"code\":2000,\"result\":[1]}").getResult());
        assertNull(RespondsResult.parseJSONArray("{\"code\":2000,\"result\":{}}").getResult());

        RespondsResult<String> text = RespondsResult.parseString("{\"code\":4001,\"message\":\"no\"}");
        assertFalse(text.isSuccess());
        assertEquals("no", text.getMessage());
        // parseString gives an empty string when result is absent, whereas the object and array
        // parsers above give null for a result of the wrong type.
        assertEquals("", text.getResult());
        // A missing code reads as 0: a failure.
        assertFalse(RespondsResult.parseString("{\"message\":\"ok\"}").isSuccess());
        // Empty or malformed input gives no RespondsResult at all, so callers must check for null
        // before reading the code.
        assertNull(RespondsResult.parseString(""));
        assertNull(RespondsResult.parseJSONObject("not json"));
    }

    @Test
    public void serverVoNeedsEveryKeyButSpeed() {
        // Keys b01 to b05 map to id, name, summary, icon URL and speed, and ipAddr maps to the VPN
        // URL.
        ServerVO vo = ServerVO.parse("{\"b01\":3,\"b02\":\"Japan\",\"b03\":\"Tokyo\",\"b04\":\"jp.png\",\"b05\":40,\"ipAddr\":\"gw-jp\"}");
        assertEquals(3, vo.getId());
        assertEquals("Japan", vo.getName());
        assertEquals("Tokyo", vo.getSummary());
        assertEquals("jp.png", vo.getIconUrl());
        assertEquals(40, vo.getSpeed());
        assertEquals("gw-jp", vo.getVpnUrl());
        // toJSONString leaves the speed out, so the round trip gives speed 0.
        ServerVO again = ServerVO.parse(vo.toJSONString());
        assertEquals("gw-jp", again.getVpnUrl());
        assertEquals(0, again.getSpeed());
        // Without ipAddr (a null vpnUrl is dropped) or on bad input there is no server.
        vo.setVpnUrl(null);
        // With ipAddr gone, parse returns null even though every other key is present.
        assertNull(ServerVO.parse(vo.toJSONString()));
        assertNull(ServerVO.parse("{"));
        assertNull(ServerVO.parse(""));
    }
}
