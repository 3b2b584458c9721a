/*
 * Binds PhotoFragment's views by id from the inflated source. list, fl and topbar are assigned to
 * the target, and the make button forwards its own view to target.onClick through a
 * DebouncedClickListener.
 */
package picture.editor.pretty.king.fragment;

import app.ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PhotoFragment_ViewBinding implements Unbinder
{
    @UiThread
    public PhotoFragment_ViewBinding(final PhotoFragment target, View source)
    {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.make, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void doClick(View v)
            {

                // Passing v gives PhotoFragment a non-null selectedView, and that is what sends
                // navigateNext to MoreActivity.
                target.onClick(v);
            }
        });
    }

  @Override
  public void unbind() {
  }
}
