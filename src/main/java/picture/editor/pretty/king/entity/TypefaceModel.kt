/*
 * Pairs a display name with its Typeface for listing fonts by name.
 */
package picture.editor.pretty.king.entity

import android.graphics.Typeface

class TypefaceModel(val name: String, val typeface: Typeface)
