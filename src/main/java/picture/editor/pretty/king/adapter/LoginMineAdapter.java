/*
 * Shows drawable resource ids as images, hiding the second image on the last row.
 */
package picture.editor.pretty.king.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hhhegnn.nsjezgi.zuio.R;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item1, item);
        // Example: with four items and no header, index 3 equals getItemCount() - 1, so its
        // iv_item2 is gone.
        helper.setGone(R.id.iv_item2, getItemPosition(item) == getItemCount() - 1);

    }

    protected LoginMineAdapter() {
        super(0);
    }
}
