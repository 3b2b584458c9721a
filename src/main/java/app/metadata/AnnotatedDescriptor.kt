/*
 * Marker interface adding nothing beyond the annotation list from Annotated.
 */
package app.metadata

public interface AnnotatedDescriptor : Annotated
