package app.internal

/**
 * Open and empty, so subclasses supply all of the behaviour.
 */
public open class Placeholder
