/*
 * Keeps one checked row index for a quick adapter: subclasses compare it while binding, and
 * setCheckedPosition rebinds the old and new rows.
 */
package picture.editor.pretty.king.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getCheckedItem() {
        // Out-of-range values such as -1 give null.
        if (checkedPosition < 0 || checkedPosition >= getDefItemCount()) return null;
        return getItem(checkedPosition);
    }

    public boolean setCheckedPosition(int position) {
        if (checkedPosition == position) return false;
        if (position > getItemCount() - 1) return false;
        int lastPosition = checkedPosition;
        checkedPosition = position;
        // Rebinding both rows moves the mark, e.g. going from 2 to 5 refreshes rows 2 and 5; a
        // repeated or past-the-end position returns false instead.
        notifyItemChanged(lastPosition);
        notifyItemChanged(checkedPosition);
        return true;
    }

}
