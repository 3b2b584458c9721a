/*
 * Adds a selection flag to a tree node, readable through isSelected and changed only through
 * setSelected.
 */
package app.picker.adapter.model.tree

abstract class SelectableItem : TreeNode() {
    /**
     * New items start out selected.
     */
    private var selected = true

    val isSelected: Boolean
        /**
         * 是否选中。
         *
         * @return 当前是否选中
         */
        get() = selected

    /**
     * 设置选中状态。
     *
     * @param selected 是否选中
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
