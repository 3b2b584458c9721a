/*
 * Empty marker interface; implementing it only adds this type.
 */
package app.metadata

public interface Tagged
