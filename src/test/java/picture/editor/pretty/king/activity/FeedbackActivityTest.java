/*
 * Checks that feedback is only sent when both the content and the phone number are filled in. With
 * content alone, a submit shows the tip dialog and the activity stays open. Once the phone number
 * is added too, a second submit finishes the activity and empties the content field.
 */
package picture.editor.pretty.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import picture.editor.pretty.king.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void bothFieldsAreNeededBeforeSubmit() {
        // A click's reset posted in an earlier test dies with that test's looper.
        app.ui.click.DebouncedClickListener.enabled = true;
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.etContent.setText("希望增加更多滤镜");
        activity.findViewById(R.id.qib_submit).performClick();
        QMUITipDialog tip = activity.tipDialog;
        assertTrue(tip.isShowing());
        // Not finishing shows the first submit was refused, not sent.
        assertFalse(activity.isFinishing());

        TestSupport.waitFor(() -> true);
        activity.etphonenum.setText("13800000000");
        activity.findViewById(R.id.qib_submit).performClick();
        assertTrue(activity.isFinishing());
        // A successful submit clears the content field before finishing.
        assertEquals("", activity.etContent.getText().toString());
    }
}
