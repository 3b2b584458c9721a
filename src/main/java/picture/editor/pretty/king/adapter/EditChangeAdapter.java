/*
 * Shows a list of drawable resource ids as images, one per item_edit_change row, with no selection
 * state.
 */
package picture.editor.pretty.king.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;

import java.util.List;

public class EditChangeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public EditChangeAdapter(List<Integer> list) {
        super(R.layout.item_edit_change, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // Each item is used directly as the image resource id.
        helper.setImageResource(R.id.iv_item, item);
    }
}
