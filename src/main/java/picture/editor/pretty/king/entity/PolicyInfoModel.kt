/*
 * Top-level policy response, with a status code, a message and a nested payload.
 */
package picture.editor.pretty.king.entity

class PolicyInfoModel {
    var code = 0
    var msg = ""
    var obj = PolicyInfoObjModel()
    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }
}
