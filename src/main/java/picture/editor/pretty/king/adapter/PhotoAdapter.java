/*
 * Lists IdPhotoModel entries in item_photo rows, showing the title and the printing size.
 */
package picture.editor.pretty.king.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;

import java.util.List;

import picture.editor.pretty.king.entity.IdPhotoModel;

public class PhotoAdapter extends BaseQuickAdapter<IdPhotoModel, BaseViewHolder> {


    public PhotoAdapter(List<IdPhotoModel> list) {
        super(R.layout.item_photo, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IdPhotoModel item) {
        helper.setText(R.id.title, item.getTitle());
        // Here width and height are joined with +, e.g. width 35 and height 45 give 35+45mm.
        helper.setText(R.id.size, item.getPrintingWidth() + "+" + item.getPrintingHeight() + "mm");
    }
}
