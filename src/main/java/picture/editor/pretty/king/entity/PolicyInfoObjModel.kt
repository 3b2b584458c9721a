/*
 * Payload of a policy response, holding its content, channel fields, page URL and creation date.
 */
package picture.editor.pretty.king.entity

class PolicyInfoObjModel {
    var id = 0
    var privUid = ""
    var privContent = ""
    var channelId = ""
    var channelName = ""
    var channelType = ""
    var pageUrl = ""
    var createDate = ""

    /**
     * Only pageUrl appears in the string form; the other fields are left out.
     */
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
