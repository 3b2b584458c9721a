package picture.editor.pretty.king.entity;

public class ApiConfig
{
    /**
     * Ends with a slash, and the paths below start without one.
     */
    public static final String baseUrl = "http://203.0.113.10/m/";
    // 广告配置
    public static final String queryAdIdByPackage = "api/queryAdIdByPackage";
    public static final String getPolicyInfo = "api/getPolicyInfo";


}
