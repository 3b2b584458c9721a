/*
 * Lists IdPhotoModel entries from the given list, each row showing the title and the printing size
 * in millimetres.
 */
package picture.editor.pretty.king.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;

import java.util.List;

import picture.editor.pretty.king.entity.IdPhotoModel;

public class MoreAdapter extends BaseQuickAdapter<IdPhotoModel, BaseViewHolder> {


    public MoreAdapter(List<IdPhotoModel> list) {
        super(R.layout.item_more, list);
    }

    @Override
    public void convert(BaseViewHolder helper, IdPhotoModel item) {
        helper.setText(R.id.tv_item1, item.getTitle());
        // Size text joins width and height with x, e.g. width 35 and height 45 give 35x45mm.
        helper.setText(R.id.tv_item2, item.getPrintingWidth() + "x" + item.getPrintingHeight() + "mm");
    }
}
