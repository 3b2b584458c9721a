package picture.editor.pretty.king;

/**
 * Holds no fields, so any reference such as R$mipmap.name fails to compile.
 */
public final class R$mipmap {
}
