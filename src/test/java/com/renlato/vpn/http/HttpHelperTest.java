/*
 * Runs each public HttpHelper call against the local backend and checks the codes and messages in
 * the replies. Callback-style calls go through ask, which captures the raw answer string and
 * parses it; the geo list and server profile calls return their string directly. The calls must
 * run in order: sign-in yields the token stored under the token key for the later calls, and
 * sign-out comes last so that the final profile post is refused. Calls that hand back nothing are
 * verified by searching the backend's log file.
 */
package com.renlato.vpn.http;

import android.app.Application;

import com.renlato.vpn.model.FeedbackForm;
import com.renlato.vpn.model.RespondsResult;
import com.renlato.vpn.model.SocialLoginForm;
import com.renlato.vpn.model.UserProfileForm;
import com.renlato.vpn.utils.ShareUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import support.Backend;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Sends one request and hands back the backend's answer. */
    private static RespondsResult<JSONObject> ask(Consumer<HttpHelper.Callback> request) {
        // The callback stores the raw reply; waitFor polls up to 10 seconds for it, and if it is
        // still null the assertion fails before parsing.
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(answer::set);
        assertTrue(Host.waitFor(() -> answer.get() != null, 10000));
        return RespondsResult.parseJSONObject(answer.get());
    }

    /** The backend replacement's log (one line per request served). */
    private static String backendLog() {
        try {
            // Read fresh on every call so polling sees newly appended lines; a missing or
            // unreadable log reads as empty, which makes served keep waiting until it times out.
            return Files.readString(Path.of("target/backend/backend.log"));
        } catch (IOException e) {
            return "";
        }
    }

    private static boolean served(int from, String path) {
        // The offset lets a check ignore lines written by earlier requests: passing the current
        // log length means only later entries can match.
        return Host.waitFor(() -> backendLog().indexOf(path, from) >= 0, 10000);
    }

    /** Job 19: each public call reaches the backend and hands back its answer. */
    @Test
    public void callsReachTheBackend() {
        Application app = RuntimeEnvironment.getApplication();
        // A random user keeps this run's sign-in and its log line distinct from earlier runs that
        // wrote to the same backend log.
        String user = UUID.randomUUID().toString();
        RespondsResult<JSONObject> signIn = ask(cb -> HttpHelper.request3rdSignIn(app, new SocialLoginForm(user), cb));
        // 2000 is the code RespondsResult treats as success.
        assertEquals(2000, signIn.getCode());
        ShareUtils.setStringValue(app, "token", signIn.getResult().optString("token"));

        assertEquals("profile kept", ask(cb -> HttpHelper.postUserProfile(app, new UserProfileForm("A B", "p.png", "B", "A"), cb)).getMessage());
        assertEquals("feedback kept", ask(cb -> HttpHelper.postFeedBack(app, new FeedbackForm("s", "text", "c"), cb)).getMessage());
        assertEquals(6, RespondsResult.parseJSONArray(HttpHelper.requestGeoList(app)).getResult().length());
        // Server 2's profile comes back with its id in b01; the unknown id 99 gets code 4004
        // instead.
        assertEquals(2, RespondsResult.parseJSONObject(HttpHelper.requestServerProfile(app, 2)).getResult().optInt("b01"));
        assertEquals(4004, RespondsResult.parseJSONObject(HttpHelper.requestServerProfile(app, 99)).getCode());

        // These two hand nothing back: the backend's log shows they arrived.
        HttpHelper.postConnectLog(app, "US " + user, 3, "CONNECTED", "NO_ERROR", "");
        // The log line shows the query built from the arguments, with the space in the profile
        // name encoded as +.
        assertTrue(served(0, "/c03/c0002/?serverId=3&profileName=US+" + user + "&state=CONNECTED"));
        // Taking the log length first keeps the token-update check from matching any earlier line.
        int from = backendLog().length();
        HttpHelper.requestUpdateToken(app);
        assertTrue(served(from, "/c02/c0003 -> 200"));
        // The app ignores the update's answer and keeps its token, which stays valid.
        assertEquals("signed out", ask(cb -> HttpHelper.requestSignOut(app, cb)).getMessage());
        // After sign-out the same profile post is refused with 4001, showing the stored token no
        // longer works.
        assertEquals(4001, ask(cb -> HttpHelper.postUserProfile(app, new UserProfileForm("A B", null, "B", "A"), cb)).getCode());
    }
}
