/*
 * Shared helpers for the Robolectric tests: starting a StandInServer and pointing
 * ApiConfig.baseUrl at it, pumping the main looper until a condition holds, and finding and
 * clicking a view by its text. waitFor is what lets answers produced on other threads reach
 * main-looper callbacks before a test asserts.
 */
package picture.editor.pretty.king;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import picture.editor.pretty.king.entity.ApiConfig;
import standin.server.StandInServer;

/**
 * Test helpers: the stand-in server on loopback, waiting on the main looper for answers that
 * arrive from the request threads, and finding and clicking a view by its text.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server with the given config file and points ApiConfig.baseUrl at it. */
    public static StandInServer startServer(String config) throws Exception {
        // Port 0 lets the system pick a free port, and the real URL is read back from the server.
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server", config), Paths.get("stubs/server/pages"));
        ApiConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** Points ApiConfig.baseUrl at a loopback port where nothing listens. */
    public static void serverDown() throws Exception {
        // Binding a server and then stopping it yields a loopback port that was free a moment ago
        // and now has no listener.
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/config-ads-off.json"), Paths.get("stubs/server/pages"));
        ApiConfig.baseUrl = server.baseUrl();
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving on 10 ms a turn, until the condition holds; fails
     * after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Advancing the looper's clock lets delayed posts come due, and the real sleep gives
            // request threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever is already due once the condition holds, which is why waitFor(() -> true)
        // serves as a single drain of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view at or under view that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: a match deep inside an earlier child wins over a later sibling.
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view with the text, or the nearest parent that takes clicks. */
    public static void click(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        waitFor(() -> true);
    }
}
