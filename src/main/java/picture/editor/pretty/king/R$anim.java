package picture.editor.pretty.king;

/**
 * Holds no fields, so any reference such as R$anim.name fails to compile.
 */
public final class R$anim {
}
