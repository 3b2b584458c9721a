package app.picker.adapter.model.tree

/**
 * 树节点基类。
 * 
 */
abstract class TreeNode {
    /**
     * 获取子节点。
     * 
     * @return 子节点列表
     */
    abstract val children: MutableList<TreeNode?>
}
