/*
 * Carries the resource id of the chosen change icon to event subscribers.
 */
package picture.editor.pretty.king.entity

class ChangeEvent(val changeIcon: Int)
