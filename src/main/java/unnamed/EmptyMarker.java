package unnamed;

/**
 * Has no state, so equals and hashCode stay Object's identity-based versions.
 */
public class EmptyMarker {}
