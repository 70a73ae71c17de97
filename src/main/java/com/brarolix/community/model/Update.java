/*
 * Serializable result of an update check, holding eight String fields with plain getters and
 * setters. Even the flag-like hasnew and force are Strings, so callers must compare text, for
 * example "1".equals(getForce()), and a missing value stays null rather than 0, which makes a
 * direct getForce().equals(...) throw NullPointerException.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class Update implements Serializable {

    /**
     * hasnew : 0，1
     * major : 版本号
     * date : 日期
     * force : 0，1
     * title : 标题
     * content : 更新内容
     * homepage : 网站首页：返回URL
     * download: 下载：返回URL
     */

    private String hasnew;
    /**
     * major is also text, so version ordering must be worked out by the caller; comparing "10" and
     * "9" as Strings puts "10" first because '1' sorts before '9'.
     */
    private String major;
    private String date;
    private String force;
    private String title;
    private String content;
    private String homepage;
    private String download;

    public void setHasnew(String hasnew) {
        this.hasnew = hasnew;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getHasnew() {
        return hasnew;
    }

    public String getMajor() {
        return major;
    }

    public String getDate() {
        return date;
    }

    public String getForce() {
        return force;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getDownload() {
        return download;
    }
}
