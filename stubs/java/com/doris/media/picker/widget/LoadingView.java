// Stand-in for the private media picker library's loading view (com.doris.media.picker), which no registry here serves.
package com.doris.media.picker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A cover over a list or preview: a spinner, a tip, or a tip with a button, on a dark translucent card that reads
 * on any background (white tip, white button text and border unless set); hidden when done.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView tip;
    private final Button button;
    private final GradientDrawable buttonBackground = new GradientDrawable();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        card.setColor(0xB3000000);
        card.setCornerRadius(12 * density);
        box.setBackground(card);
        int padding = Math.round(16 * density);
        box.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        button = new Button(context);
        buttonBackground.setCornerRadius(8 * density);
        button.setBackground(buttonBackground);
        setPermissionBtnColor(Color.WHITE);
        setPermissionBtnBorderColor(Color.WHITE);
        box.addView(progress);
        box.addView(tip);
        box.addView(button);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading();
    }

    private void show(boolean loading, String tipText, String buttonText) {
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        tip.setVisibility(tipText == null ? GONE : VISIBLE);
        tip.setText(tipText);
        button.setVisibility(buttonText == null ? GONE : VISIBLE);
        button.setText(buttonText);
    }

    public void showLoading() {
        show(true, null, null);
    }

    public void showTip(String tipText) {
        show(false, tipText, null);
    }

    public void showTipBtn(String tipText, String buttonText) {
        show(false, tipText, buttonText);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** Text colour of the button. */
    public void setPermissionBtnColor(int color) {
        button.setTextColor(color);
    }

    /** Border colour of the button. */
    public void setPermissionBtnBorderColor(int color) {
        buttonBackground.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
