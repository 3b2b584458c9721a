package app.picker.adapter.model.tree

/**
 * 树结构提供接口，供需要树形结构的模型实现。
 * 
 */
interface TreeProvider {
    /**
     * 根节点
     */
    val root: TreeNode?
}
