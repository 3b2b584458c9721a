package app.ranges

import java.util.NoSuchElementException

/**
 * An Iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntProgressionIterator(first: Int, last: Int, @JvmField val step: Int) : IntIterator() {
    @JvmField val finalElement = last
    /**
     * Empty when step points away from last, for example first 5, last 1, step 1.
     */
    @JvmField var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty progression starts at finalElement with hasNext false, so the first nextInt throws.
     */
    @JvmField var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Iteration ends only when the value equals last exactly.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
