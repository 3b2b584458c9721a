/*
 * Lists every filter type after the first with its icon and name, and shows a check image on the
 * row matching the inherited checkedPosition.
 */
package picture.editor.pretty.king.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import camera.filter.core.base.helper.FilterTypes;
import camera.filter.core.base.helper.FilterUtils;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public CameraFilterAdapter() {
        // -1 means no filter starts checked, so getCheckedItem returns null until one is set.
        this(-1);
    }

    public CameraFilterAdapter(int checkedPosition) {
        super(R.layout.item_camera_filter, Arrays.asList(FilterTypes.filterTypes).subList(1, FilterTypes.filterTypes.length));
        this.checkedPosition = checkedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item1, FilterUtils.getIconRes(item));
        helper.setText(R.id.tv_item, FilterUtils.getFilterName(item));
        // The check shows only where the item's data index equals checkedPosition; row 0 holds
        // filterTypes[1].
        helper.setVisible(R.id.iv_item2, checkedPosition == getItemPosition(item));
    }

}
