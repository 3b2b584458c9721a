package unnamed;

/**
 * Declares no members, so the compiler supplies only a public no-argument constructor.
 */
public class EmptyStub {}
