/*
 * Boots App under Robolectric and opens AboutActivity. It checks that the application is the
 * instance App.getInstance returns, that its temp cache directory exists, and that the about
 * screen's version text, title and bound views are set.
 */
package picture.editor.pretty.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hhhegnn.nsjezgi.zuio.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picture.editor.pretty.king.activity.AboutActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appBootsAndAScreenShows() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        File temp = new File(app.getCacheTempPath2());
        assertTrue(temp.isDirectory());

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("V2.1.2", about.version.getText().toString());
        assertEquals("关于我们", about.topBar.getTopBar().getTitle().toString());
        // The field must be the very view the layout holds under tvVersion.
        assertEquals(about.version, about.findViewById(R.id.tvVersion));
    }
}
