/*
 * Holds page links, a regex set, a report-type value and a chat limit, and can copy most of them
 * into the app's shared configuration preferences. The getters and setters store values as given.
 * saveStaticLinkInfo reads the fields of the bean passed to it, not of this instance, and writes
 * eleven string keys in one editor session. RegexBean and ReportTypeListBean are static nested
 * holders. The reportTypeList field is typed Object, so its contents are saved only as their
 * toString() text.
 */
package com.brarolix.community.model;

import com.brarolix.community.activity.LLApplication;

import java.io.Serializable;

public class GlobleStaticLinkBean implements Serializable {

    /**
     * imageBaseUrl has no inline note, but it is persisted under the key imageBaseUrl along with
     * the page links.
     */
    private String imageBaseUrl;
    private String aboutPageUrl;//关于
    private String couponAgreementPageUrl;//领券协议
    private String dataShareBaseUrl;//数据分享
    private String leaderPageUrl;//意见领袖详情
    private String userAgreementPageUrl;//用户使用协议
    private String userPrivacyPageUrl;//用户隐私
    /**
     * Because it is typed Object, any runtime type is accepted, and code reading it back must
     * check or cast the type itself.
     */
    private Object reportTypeList;//举报类型
    /**
     * saveStaticLinkInfo does not write msgTalkLimit or regex, so those two live only in this
     * object.
     */
    private int msgTalkLimit;//跟会员聊天默认刷新的条目数
    /**
     * regex may be null, and getRegex returns it unchanged, so callers must check it before
     * reading any pattern.
     */
    private RegexBean regex;//正则匹配集合
    private String supportUserLogo;//客服头像
    private String keyUsagePageUrl;//密钥使用须知
    private String keyAgreementPageUrl;//密钥服务协议

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getKeyUsagePageUrl() {
        return keyUsagePageUrl;
    }

    public void setKeyUsagePageUrl(String keyUsagePageUrl) {
        this.keyUsagePageUrl = keyUsagePageUrl;
    }

    public String getKeyAgreementPageUrl() {
        return keyAgreementPageUrl;
    }

    public void setKeyAgreementPageUrl(String keyAgreementPageUrl) {
        this.keyAgreementPageUrl = keyAgreementPageUrl;
    }

    public String getAboutPageUrl() {
        return aboutPageUrl;
    }

    public void setAboutPageUrl(String aboutPageUrl) {
        this.aboutPageUrl = aboutPageUrl;
    }

    public String getCouponAgreementPageUrl() {
        return couponAgreementPageUrl;
    }

    public void setCouponAgreementPageUrl(String couponAgreementPageUrl) {
        this.couponAgreementPageUrl = couponAgreementPageUrl;
    }

    public String getDataShareBaseUrl() {
        return dataShareBaseUrl;
    }

    public void setDataShareBaseUrl(String dataShareBaseUrl) {
        this.dataShareBaseUrl = dataShareBaseUrl;
    }

    public String getLeaderPageUrl() {
        return leaderPageUrl;
    }

    public void setLeaderPageUrl(String leaderPageUrl) {
        this.leaderPageUrl = leaderPageUrl;
    }

    public int getMsgTalkLimit() {
        return msgTalkLimit;
    }

    public void setMsgTalkLimit(int msgTalkLimit) {
        this.msgTalkLimit = msgTalkLimit;
    }

    public RegexBean getRegex() {
        return regex;
    }

    public void setRegex(RegexBean regex) {
        this.regex = regex;
    }

    public String getUserAgreementPageUrl() {
        return userAgreementPageUrl;
    }

    public void setUserAgreementPageUrl(String userAgreementPageUrl) {
        this.userAgreementPageUrl = userAgreementPageUrl;
    }

    public String getUserPrivacyPageUrl() {
        return userPrivacyPageUrl;
    }

    public void setUserPrivacyPageUrl(String userPrivacyPageUrl) {
        this.userPrivacyPageUrl = userPrivacyPageUrl;
    }

    public Object getReportTypeList() {
        return reportTypeList;
    }

    public void setReportTypeList(Object reportTypeList) {
        this.reportTypeList = reportTypeList;
    }

    public String getSupportUserLogo() {
        return supportUserLogo;
    }

    public void setSupportUserLogo(String supportUserLogo) {
        this.supportUserLogo = supportUserLogo;
    }

    /**
     * ReportTypeListBean pairs a description with an int code. No code in GlobleStaticLinkBean
     * converts reportTypeList into items of this type.
     */
    public static class ReportTypeListBean implements Serializable{

        /**
         * des : 举报描述
         * type : 举报代码
         */

        private String des;
        /**
         * type is an int code and reads as 0 until set.
         */
        private int type;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * dxmobile : 电信手机号正则
     * ismobile : 手机号通用正则
     * ltmobile : 联通手机号正则
     * ydmobile : 移动手机号正则
     */

    public static class RegexBean implements Serializable{
        /**
         * The patterns are kept as plain strings and nothing here compiles them, so an invalid
         * pattern only fails when a caller passes it to java.util.regex.
         */
        private String dxmobile;
        private String ismobile;
        private String ltmobile;
        private String ydmobile;

        public String getDxmobile() {
            return dxmobile;
        }

        public void setDxmobile(String dxmobile) {
            this.dxmobile = dxmobile;
        }

        public String getIsmobile() {
            return ismobile;
        }

        public void setIsmobile(String ismobile) {
            this.ismobile = ismobile;
        }

        public String getLtmobile() {
            return ltmobile;
        }

        public void setLtmobile(String ltmobile) {
            this.ltmobile = ltmobile;
        }

        public String getYdmobile() {
            return ydmobile;
        }

        public void setYdmobile(String ydmobile) {
            this.ydmobile = ydmobile;
        }
    }

    /**
     * LLApplication.configPrefs must be set before this call, because edit() is invoked on it
     * directly. All eleven puts share one editor and are committed together by a single apply().
     * Calling it twice with different beans leaves the later bean's values.
     */
    public void saveStaticLinkInfo(GlobleStaticLinkBean bean){
        // A null bean throws NullPointerException before apply(), so none of the keys are written.
        // A null link or reportTypeList is not stored as text, because putString with null
        // removes that key. The keys repeat the field names, so readers must use the same strings,
        // and apply() writes to disk in the background.
        LLApplication.configPrefs.edit()
                .putString("aboutPageUrl",bean.getAboutPageUrl())
                .putString("couponAgreementPageUrl",bean.getCouponAgreementPageUrl())
                .putString("dataShareBaseUrl",bean.getDataShareBaseUrl())
                .putString("leaderPageUrl",bean.getLeaderPageUrl())
                .putString("userAgreementPageUrl",bean.getUserAgreementPageUrl())
                .putString("userPrivacyPageUrl",bean.getUserPrivacyPageUrl())
                .putString("supportUserLogo",bean.getSupportUserLogo())
                .putString("reportTypeList",bean.getReportTypeList() == null ? null : bean.getReportTypeList().toString())
                .putString("keyUsagePageUrl",bean.getKeyUsagePageUrl())
                .putString("keyAgreementPageUrl",bean.getKeyAgreementPageUrl())
                .putString("imageBaseUrl",bean.getImageBaseUrl())
                .apply();
    }


}
