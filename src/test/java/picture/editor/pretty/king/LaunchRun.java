/*
 * Walks the start-up path as a launcher would. StartActivity's consent dialog is accepted; the
 * LauncherActivity it starts either moves on at once or shows a splash ad, which is closed; and
 * the MainActivity that follows is laid out at 1080×1920, drawn into a PNG and printed as a view
 * tree. Each step builds the next activity from the intent the previous one started, since
 * Robolectric doesn't launch it by itself. The server is stopped in finally, so a failing step
 * doesn't leave it running.
 */
package picture.editor.pretty.king;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.hhhegnn.nsjezgi.zuio.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import picture.editor.pretty.king.activity.LauncherActivity;
import picture.editor.pretty.king.activity.StartActivity;
import standin.server.StandInServer;

/**
 * The README's start command: the program started as a launcher would, under Robolectric, against
 * the stand-in server. -Dads=on|off chooses the server's config. Writes target/screen.png and
 * prints the view tree of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRun {

    @Test
    public void start() throws Exception {
        // Any value other than on, or no property at all, runs with ads off.
        String config = "on".equals(System.getProperty("ads")) ? "config-ads-on.json" : "config-ads-off.json";
        StandInServer server = TestSupport.startServer(config);
        System.out.println("stand-in server " + server.baseUrl() + " with " + config);
        try {
            StartActivity start = Robolectric.setupActivity(StartActivity.class);
            Dialog consent = ShadowDialog.getLatestDialog();
            System.out.println("consent dialog shown: accepting");
            consent.findViewById(R.id.btn_positive).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
            // Either outcome ends the wait: a started activity means there is no splash ad, and a
            // child in the splash container means one is showing.
            TestSupport.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null
                    || launcher.mSplashContainer.getChildCount() > 0);
            if (shadowOf(launcher).peekNextStartedActivity() == null) {
                System.out.println("splash ad shown: closing it");
                launcher.mSplashContainer.getChildAt(0).performClick();
            }
            Intent main = shadowOf(launcher).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            TestSupport.waitFor(() -> true);
            View root = activity.getWindow().getDecorView();
            // Measured and laid out explicitly at the bitmap's size, so the drawing fills the
            // whole 1080×1920 bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory the test runs in.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("reached " + activity.getClass().getName() + "; screen written to target/screen.png");
            print(root, "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // Only positive ids are looked up. An id with no resource entry falls back to its
            // number, and views with NO_ID print no id.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + view.getId();
        }
        // TextView subclasses such as Button are printed with their text too.
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child prints two spaces deeper than its parent, so the depth reads from the
            // indentation.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
