package com.altarel.xpresso;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin;
import com.altarel.xpresso.database.webtask.ParseJson;
import com.altarel.xpresso.model.ProfileModel;
import com.altarel.xpresso.model.ResturantModel;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server from stubs/ on the port that the app's setting (xpresso.url.base,
 * set by the build) names, with the seed data, for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ADA = "u1a2b3c4d5e6f7g";
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // A device creates the app's content providers at start; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The host has granted location, so no screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int port = URI.create(System.getProperty("xpresso.url.base")).getPort();
        server = StubServer.start(port, Paths.get("stubs/seed.json"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where Volley delivers replies, until done holds (10 s at most). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the seeded user's profile, as a sign-in does. */
    protected static void signInAsAda() {
        ProfileModel model = new ProfileModel();
        model.setId("1");
        model.setUnique_id(ADA);
        model.setName("Ada Lovelace");
        MainApplication.instance.prefs.saveProfileData(model);
    }

    /** The server's shops near the seed's centre, nearest first, as the app parses them. */
    protected static ArrayList<ResturantModel> shops() {
        String[] reply = new String[1];
        VolleyMethodsKotlin.Companion.fetchResturant("40.7128", "-74.0060", "restaurant_fetch.php",
                (error, action, response) -> reply[0] = response);
        await(() -> reply[0] != null);
        return ParseJson.Companion.getResturantList(reply[0]);
    }

    protected static ResturantModel shop(String name) {
        for (ResturantModel model : shops()) {
            if (model.getRes_name().equals(name)) {
                return model;
            }
        }
        throw new AssertionError(name);
    }

    /** The next activity the app starts, once a reply has made it start one. */
    protected static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
