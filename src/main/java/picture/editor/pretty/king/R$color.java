package picture.editor.pretty.king;

/**
 * Holds no fields, so any reference such as R$color.name fails to compile.
 */
public final class R$color {
}
