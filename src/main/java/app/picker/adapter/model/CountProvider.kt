package app.picker.adapter.model

/**
 * 数量提供接口，供需要统计数量的模型实现。
 *
 */
interface CountProvider {
    /**
     * 数量
     */
    fun getCount(): Int
}
