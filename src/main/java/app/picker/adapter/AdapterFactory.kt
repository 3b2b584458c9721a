/*
 * Supplies a default click listener, built around the given BaseQuickAdapter, which implementers
 * may override or replace with null.
 */
package app.picker.adapter

import app.picker.adapter.listener.ClickListener
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterFactory {
    /**
     * 创建与该 Adapter 配套的点击监听器
     */
    fun createClickListener(
        adapter: BaseQuickAdapter<*, *>
    ): ClickListener? {
        return ClickListener(adapter)
    }
}
