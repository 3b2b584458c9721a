/*
 * Is the data binding mapper for a module that binds no layouts of its own. The ids and layoutIds
 * maps are empty, so both getDataBinder overloads return null and getLayoutId returns 0, leaving
 * the work to the two mappers listed by collectDependencies. The only named BR id is 0.
 */
package picture.editor.pretty.king;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray ids = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.names.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // With ids empty the lookup yields its default 0, so the tag check is skipped and null is
    // returned.
    if (ids.get(layoutId) > 0) {
          if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
          }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives 0, which stands for no layout.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This guard must come before views[0] is read, or an empty array would throw.
    if(views == null || views.length == 0) {
       return null;
    }
    if (ids.get(layoutId) > 0) {
          if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
          }
    }
    return null;
  }

  public static class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      // Id 0 maps to "_all". Any other id makes get return null.
      names.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
