/*
 * Asks for consent to the user agreement and privacy policy until the user accepts it once.
 * showPrivacy checks a boolean in the "privacy" preferences, and shows the dialog only while that
 * boolean is false. The message text has two clickable spans that open PrivacyActivity, with type
 * 1 for the agreement and 0 for the policy. The dialog cannot be cancelled, so it ends only
 * through one of its two buttons. Only the positive button stores acceptance, so declining shows
 * the dialog again on the next call.
 */
package picture.editor.pretty.king.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hhhegnn.nsjezgi.zuio.R;

import picture.editor.pretty.king.activity.PrivacyActivity;

/**
 * The consent dialog shown on first start, with links to the user agreement and the privacy
 * policy. Acceptance is remembered, so later starts go on at once.
 */
public class PrivacyDialog extends Dialog {

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }

    private static final String PREFS = "privacy";
    private static final String KEY_ACCEPTED = "accepted";

    /**
     * Shows the dialog unless it was accepted before. Returns true when the dialog is shown and the
     * listener decides, false when it was accepted before.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        // The callers can go on at once when this returns false; otherwise they wait for the
        // listener.
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_ACCEPTED, false)) {
            return false;
        }
        new PrivacyDialog(activity, listener).show();
        return true;
    }

    public PrivacyDialog(Activity activity, OnClickBottomListener listener) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        // Back and outside taps do not close it, so one of the listener's two methods is always
        // what ends the dialog.
        setCancelable(false);
        TextView content = findViewById(R.id.tv_content);
        String appName = activity.getString(R.string.app_name);
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + appName + "！请您仔细阅读");
        appendLink(text, "《用户协议》", activity, 1);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, 0);
        text.append("，点击“同意”即表示您已阅读并同意全部条款。");
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_negative).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
        findViewById(R.id.btn_positive).setOnClickListener(v -> {
            // Stored before the listener runs. apply updates the in-memory preferences at once, so
            // a call to showPrivacy right after already sees the acceptance.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, true).apply();
            dismiss();
            listener.onPositiveClick();
        });
    }

    /**
     * Appends label as a link. type is passed unchanged to PrivacyActivity.start to pick the page.
     */
    private static void appendLink(SpannableStringBuilder text, String label, Activity activity, int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
