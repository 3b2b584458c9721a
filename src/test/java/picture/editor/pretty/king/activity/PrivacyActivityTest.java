/*
 * Checks which page PrivacyActivity loads into its webView: type 0 loads the privacy page and type
 * 1 the agreement. The pages come from the local server when it answers, and from the bundled
 * assets after TestSupport.serverDown(). loadedUrl waits for the URL that the WebView shadow
 * records. Each test also checks that the loading dialog has closed.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picture.editor.pretty.king.TestSupport;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    private String loadedUrl(PrivacyActivity activity) {
        // The URL is set after an asynchronous fetch, so the last loaded URL stays null until
        // then.
        TestSupport.waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void pagesComeFromTheServer() throws Exception {
        StandInServer server = TestSupport.startServer("config-ads-off.json");
        try {
            PrivacyActivity policy = open(0);
            assertEquals(server.baseUrl() + "page/privacy.html", loadedUrl(policy));
            assertFalse(policy.loadingDialog.isShowing());
            assertEquals(server.baseUrl() + "page/agreement.html", loadedUrl(open(1)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void assetPagesWhenTheServerFails() throws Exception {
        TestSupport.serverDown();
        PrivacyActivity policy = open(0);
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(policy));
        assertFalse(policy.loadingDialog.isShowing());
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(open(1)));
    }
}
