package app.picker.adapter.model

/**
 * 可选择接口，供需要选择功能的模型实现。
 *
 */
interface Selectable : CountProvider {
    /**
     * 是否选中
     */
    val isSelected: Boolean
}
