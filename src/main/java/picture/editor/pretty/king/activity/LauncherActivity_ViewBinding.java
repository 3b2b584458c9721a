/*
 * Binds LauncherActivity's splash container by id; findRequiredViewAsType throws if it is absent
 * or not a FrameLayout. unbind leaves the field set.
 */
package picture.editor.pretty.king.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hhhegnn.nsjezgi.zuio.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
