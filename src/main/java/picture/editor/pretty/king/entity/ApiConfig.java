package picture.editor.pretty.king.entity;

public class ApiConfig
{
    /**
     * Ends with a slash, and the paths below start without one. The system property api.baseUrl
     * points it at another server (the stand-in server on this machine in runs and tests).
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "http://203.0.113.10/m/");
    // 广告配置
    public static final String queryAdIdByPackage = "api/queryAdIdByPackage";
    public static final String getPolicyInfo = "api/getPolicyInfo";


}
