/*
 * Shows each filter type except the first as an icon with its name, one per item_camera row.
 */
package picture.editor.pretty.king.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import camera.filter.core.base.helper.FilterTypes;
import camera.filter.core.base.helper.FilterUtils;

import java.util.Arrays;

public class CameraAdapter extends BaseQuickAdapter<MagicFilterType, BaseViewHolder> {

    public CameraAdapter() {
        // subList(1, length) skips index 0, so adapter row 0 is filterTypes[1]; the list is a
        // fixed-size view of the array, so adding items throws.
        super(R.layout.item_camera, Arrays.asList(FilterTypes.filterTypes).subList(1, FilterTypes.filterTypes.length));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.img, FilterUtils.getIconRes(item));
        helper.setText(R.id.tv, FilterUtils.getFilterName(item));
    }
}
