/*
 * Joins the Tagged marker with Annotated's annotation list, adding no members.
 */
package app.metadata

public interface TaggedAnnotation<out T> : Tagged, Annotated
