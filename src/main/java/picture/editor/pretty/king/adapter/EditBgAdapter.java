/*
 * Shows a row of color swatches, each item being a color int, with a check icon on the selected
 * one; row 0 starts selected.
 */
package picture.editor.pretty.king.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class EditBgAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {


    public EditBgAdapter(List<Integer> list) {
        super(R.layout.item_edit_bg, list);
        checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        QMUIRadiusImageView2 qiv_item = helper.getView(R.id.qiv2_item);
        // getItemPosition matches by value, so a repeated color takes the index of its first
        // occurrence.
        int position = getItemPosition(item);
        // The first swatch gets the primary-color border instead of its own color.
        if (position == 0) {
            qiv_item.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            qiv_item.setBorderColor(item);
        }
        qiv_item.setBackgroundColor(item);
        helper.setVisible(R.id.iv_item, position == checkedPosition);

    }
}
