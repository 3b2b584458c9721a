/*
 * An open class with no members, available for subclassing.
 */
package app.internal

public open class Placeholder
