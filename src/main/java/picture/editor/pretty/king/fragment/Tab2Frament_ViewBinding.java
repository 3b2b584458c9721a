/*
 * Binds all nineteen view fields of Tab2Frament and sends clicks on qibphoto and iv1 to iv6 to its
 * onClick. Each of those seven clickable views is found once, cast to its field type, and given
 * its own DebouncedClickListener that passes the clicked view on. The preview images and labels
 * are only found and cast, with no listener. Since every listener calls the same onClick, that
 * method separates the seven sources by getId. unbind is empty, so fields and listeners stay set.
 */
package picture.editor.pretty.king.fragment;

import butterknife.internal.Utils;
import app.ui.click.DebouncedClickListener;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;

public class Tab2Frament_ViewBinding implements Unbinder {

    /**
     * source must be the inflated layout that contains every id used here; each lookup is
     * required, so a missing id makes ButterKnife throw instead of leaving a field null.
     */
    @UiThread
    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        View view = Utils.findRequiredView(source, R.id.qibphoto,"field 'qibphoto' and method 'onClick'");
        target.qibphoto = Utils.castView(view, R.id.qibphoto,"field 'qibphoto'",QMUIAlphaImageButton.class);
        // The listener passes on the clicked view rather than a fixed id, which is why
        // Tab2Frament's onClick reads getId to choose what to record.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The local variable view is reused for each clickable id; each anonymous listener
        // captures only target, so reusing the variable does not change which view a listener
        // belongs to.
        view = Utils.findRequiredView(source, R.id.iv1,"field 'iv1' and method 'onClick'");
        target.iv1 = Utils.castView(view, R.id.iv1,"field 'iv1'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // qivN and tvN are not click sources, so findRequiredViewAsType finds and casts them in
        // one step with no listener.
        target.qiv1 = Utils.findRequiredViewAsType(source, R.id.qiv1,"field 'qiv1'",QMUIRadiusImageView2.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1,"field 'tv1'",QMUIVerticalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv2,"field 'iv2' and method 'onClick'");
        target.iv2 = Utils.castView(view, R.id.iv2,"field 'iv2'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.qiv2 = Utils.findRequiredViewAsType(source, R.id.qiv2,"field 'qiv2'",QMUIRadiusImageView2.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2,"field 'tv2'",QMUIVerticalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv3,"field 'iv3' and method 'onClick'");
        target.iv3 = Utils.castView(view, R.id.iv3,"field 'iv3'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.qiv3 = Utils.findRequiredViewAsType(source, R.id.qiv3,"field 'qiv3'",QMUIRadiusImageView2.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3,"field 'tv3'",QMUIVerticalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv4,"field 'iv4' and method 'onClick'");
        target.iv4 = Utils.castView(view, R.id.iv4,"field 'iv4'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.qiv4 = Utils.findRequiredViewAsType(source, R.id.qiv4,"field 'qiv4'",QMUIRadiusImageView2.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4,"field 'tv4'",QMUIVerticalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv5,"field 'iv5' and method 'onClick'");
        target.iv5 = Utils.castView(view, R.id.iv5,"field 'iv5'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.qiv5 = Utils.findRequiredViewAsType(source, R.id.qiv5,"field 'qiv5'",QMUIRadiusImageView2.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5,"field 'tv5'",QMUIVerticalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv6,"field 'iv6' and method 'onClick'");
        target.iv6 = Utils.castView(view, R.id.iv6,"field 'iv6'",ImageView.class);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.qiv6 = Utils.findRequiredViewAsType(source, R.id.qiv6,"field 'qiv6'",QMUIRadiusImageView2.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6,"field 'tv6'",QMUIVerticalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
