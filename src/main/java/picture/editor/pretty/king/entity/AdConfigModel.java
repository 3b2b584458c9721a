/*
 * Holds one ad-configuration response as a plain mutable bean: a status code and message, a string
 * map, integer switches, ad slot ids, one string per named vendor, and a record number. Every
 * getter returns the stored field as it is, and every setter overwrites it with no check. Callers
 * fill it field by field and then read it back, and nothing here ties one field to another.
 * Strings start null unless given an initial value, and every int starts at 0.
 */
package picture.editor.pretty.king.entity;

import java.util.Map;

public class AdConfigModel
{
    /**
     * Response code constants of 1, 0 and 200; the class itself never compares code against them.
     */
    public static final int USEREXISTCODE = 0x01;
    public static final int ERRORCODE = 0x0;
    public static final int SUCCESSCODE = 200;

    /**
     * Starts at 0, which equals ERRORCODE, so a model whose code was never set reads the same as
     * one carrying that constant.
     */
    private int code;
    private String msg;
    /**
     * Holds the caller's map reference. setObj stores it and getObj hands back that same instance,
     * so a change made through either side is seen by both; it is null until set.
     */
    private Map<String, String> obj;
    /**
     * These integer switches, like adDisable and the isShow fields below, accept any int with no
     * range check and read 0 until set.
     */
    private int closeAd;
    private int vacation;
    private int adMode;
    private String adAppId;
    /**
     * Initialised to an empty string, unlike the other ids, so getUmengId returns non-null unless
     * a caller passes null to the setter.
     */
    private String umengId = "";
    /**
     * The slot ids from here to bannerCodeId_600x150 are stored and returned unchanged and are
     * null until set.
     */
    private String splashCodeId;
    private String splashCodeId_other;
    private String videoCodeId;
    private String dialogCodeId;
    private String bannerCodeId;
    private String feedCodeId;
    private String bannerCodeId_600x150;
    private int adDisable;
    private int isShowSplashAd;
    private int isShowVideoAd;
    /**
     * One string per named vendor; each is null until set, and toString prints it without quotes,
     * unlike the id fields above.
     */
    private String huawei;
    private String vivo;
    private String xiaomi;
    private String oppo;
    private String three;
    private String tencent;
    private String baidu;
    private String honor;
    private int status;
    //备案号
    private String recordNumber = "";

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public Map<String, String> getObj()
    {
        return obj;
    }

    public void setObj(Map<String, String> obj)
    {
        this.obj = obj;
    }

    public int getCloseAd()
    {
        return closeAd;
    }

    public void setCloseAd(int closeAd)
    {
        this.closeAd = closeAd;
    }

    public int getVacation()
    {
        return vacation;
    }

    public void setVacation(int vacation)
    {
        this.vacation = vacation;
    }

    public int getAdMode()
    {
        return adMode;
    }

    public void setAdMode(int adMode)
    {
        this.adMode = adMode;
    }

    public String getAdAppId()
    {
        return adAppId;
    }

    public void setAdAppId(String adAppId)
    {
        this.adAppId = adAppId;
    }

    public String getUmengId()
    {
        return umengId;
    }

    public void setUmengId(String umengId)
    {
        this.umengId = umengId;
    }

    public String getSplashCodeId()
    {
        return splashCodeId;
    }

    public void setSplashCodeId(String splashCodeId)
    {
        this.splashCodeId = splashCodeId;
    }

    public String getSplashCodeId_other()
    {
        return splashCodeId_other;
    }

    public void setSplashCodeId_other(String splashCodeId_other)
    {
        this.splashCodeId_other = splashCodeId_other;
    }

    public String getVideoCodeId()
    {
        return videoCodeId;
    }

    public void setVideoCodeId(String videoCodeId)
    {
        this.videoCodeId = videoCodeId;
    }

    public String getDialogCodeId()
    {
        return dialogCodeId;
    }

    public void setDialogCodeId(String dialogCodeId)
    {
        this.dialogCodeId = dialogCodeId;
    }

    public String getBannerCodeId()
    {
        return bannerCodeId;
    }

    public void setBannerCodeId(String bannerCodeId)
    {
        this.bannerCodeId = bannerCodeId;
    }

    public String getFeedCodeId()
    {
        return feedCodeId;
    }

    public void setFeedCodeId(String feedCodeId)
    {
        this.feedCodeId = feedCodeId;
    }

    public String getBannerCodeId_600x150()
    {
        return bannerCodeId_600x150;
    }

    public void setBannerCodeId_600x150(String bannerCodeId_600x150)
    {
        this.bannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public int getAdDisable()
    {
        return adDisable;
    }

    public void setAdDisable(int adDisable)
    {
        this.adDisable = adDisable;
    }

    public int getIsShowSplashAd()
    {
        return isShowSplashAd;
    }

    public void setIsShowSplashAd(int isShowSplashAd)
    {
        this.isShowSplashAd = isShowSplashAd;
    }

    public int getIsShowVideoAd()
    {
        return isShowVideoAd;
    }

    public void setIsShowVideoAd(int isShowVideoAd)
    {
        this.isShowVideoAd = isShowVideoAd;
    }

    public String getHuawei()
    {
        return huawei;
    }

    public void setHuawei(String huawei)
    {
        this.huawei = huawei;
    }

    public String getVivo()
    {
        return vivo;
    }

    public void setVivo(String vivo)
    {
        this.vivo = vivo;
    }

    public String getXiaomi()
    {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi)
    {
        this.xiaomi = xiaomi;
    }

    public String getOppo()
    {
        return oppo;
    }

    public void setOppo(String oppo)
    {
        this.oppo = oppo;
    }

    public String getThree()
    {
        return three;
    }

    public void setThree(String three)
    {
        this.three = three;
    }

    public String getTencent()
    {
        return tencent;
    }

    public void setTencent(String tencent)
    {
        this.tencent = tencent;
    }

    public String getBaidu()
    {
        return baidu;
    }

    public void setBaidu(String baidu)
    {
        this.baidu = baidu;
    }

    public String getHonor()
    {
        return honor;
    }

    public void setHonor(String honor)
    {
        this.honor = honor;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Returns the empty string until setRecordNumber is called, because the field is initialised
     * that way rather than to null.
     */
    public String getRecordNumber()
    {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber)
    {
        this.recordNumber = recordNumber;
    }

    @Override
    public String toString()
    {
        // Builds a one-line dump by concatenation, where id fields are wrapped in single quotes
        // and a null field prints as null. umengId, isShowVideoAd and recordNumber are left out of
        // the output.
        return "AdConfigModel{" + "code=" + code + ", msg='" + msg + '\'' + ", obj=" + obj + ", closeAd=" + closeAd + ", vacation=" + vacation + ", adMode=" + adMode + ", adAppId='" + adAppId + '\'' + ", splashCodeId='" + splashCodeId + '\'' + ", splashCodeId_other='" + splashCodeId_other + '\'' + ", videoCodeId='" + videoCodeId + '\'' + ", dialogCodeId='" + dialogCodeId + '\'' + ", bannerCodeId='" + bannerCodeId + '\'' + ", feedCodeId='" + feedCodeId + '\'' + ", bannerCodeId_600x150='" + bannerCodeId_600x150 + '\'' + ", adDisable=" + adDisable + ", isShowSplashAd=" + isShowSplashAd + ", huawei=" + huawei + ", vivo=" + vivo + ", xiaomi=" + xiaomi + ", oppo=" + oppo + ", three=" + three + ", tencent=" + tencent + ", baidu=" + baidu + ", honor=" + honor + ", status=" + status + '}';
    }
}
