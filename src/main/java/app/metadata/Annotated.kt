package app.metadata

import java.lang.annotation.Annotation

/**
 * The elements are java.lang.annotation.Annotation instances, not Kotlin annotation types.
 */
public interface Annotated {
    /**
     * Annotations of this element.
     */
    public val annotations: List<Annotation>
}
