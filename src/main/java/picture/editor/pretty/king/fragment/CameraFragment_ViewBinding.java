/*
 * Binds CameraFragment's views by id from the inflated source view and wires qib_camera to
 * target.onClick. list and fl are assigned to the target, and Utils.findRequired throws if either
 * one is missing or has the wrong type.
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

public class CameraFragment_ViewBinding implements Unbinder
{
    @UiThread
    public CameraFragment_ViewBinding(final CameraFragment target, View source)
    {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib_camera, "method 'onClick'");
        // Taps on qib_camera reach target.onClick only through doClick.
        view.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void doClick(View v)
            {

                target.onClick();
            }
        });
    }

  @Override
  public void unbind() {
  }
}
