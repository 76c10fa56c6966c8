package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import feedstub.FeedServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import network.RestClient;

/**
 * Starts the feed stand-in on a free port of this machine and points the app's two API settings at
 * it; drives the main looper while requests are under way.
 */
public final class Feed {

    private static FeedServer server;

    private Feed() {
    }

    public static FeedServer start() {
        try {
            if (server == null) {
                server = FeedServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("feed.base.url", server.feedBaseUrl());
        System.setProperty("social.base.url", server.socialBaseUrl());
        RestClient.resetClient();
        return server;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
