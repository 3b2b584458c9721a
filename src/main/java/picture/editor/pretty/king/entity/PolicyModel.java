/*
 * Holds a policy response as public fields: code, msg and a nested Obj with one privContent
 * string.
 */
package picture.editor.pretty.king.entity;

public class PolicyModel
{
    public static final int USEREXISTCODE = 0x01;
    public static final int ERRORCODE = 0x0;
    public static final int SUCCESSCODE = 200;

    public int code;
    public String msg;
    public Obj obj;

    public static class Obj
    {
        public String privContent;
    }
}
