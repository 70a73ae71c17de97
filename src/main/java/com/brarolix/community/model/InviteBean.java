/*
 * Read-only holder for the invite page; no field is assigned here, so every value comes from
 * outside. The four share fields form one share payload next to the banner and rule page. The
 * three lists differ in row type: users for the process and finish lists, RewardListBean for
 * rewards.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * The invite page (/app/invite/detail): its banner, rule page and share texts, and the invited
 * users still in process, those finished and the rewards earned, each list under a top tip.
 */
public class InviteBean implements Serializable {

    private String bannerImage;
    private String rulePageUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    /**
     * The share texts, image and link are independent strings; nothing here checks that any is set
     * or well formed.
     */
    private String shareLink;
    private String processTopTip;
    /**
     * processList and finishList both hold UserInfoBean, so the same user row serves invited users
     * still in process and those finished.
     */
    private List<UserInfoBean> processList;
    private String finishTopTip;
    private List<UserInfoBean> finishList;
    private String rewardTopTip;
    /**
     * Unlike the two user lists, reward rows use the nested RewardListBean below.
     */
    private List<RewardListBean> rewardList;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getRulePageUrl() {
        return rulePageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getProcessTopTip() {
        return processTopTip;
    }

    public List<UserInfoBean> getProcessList() {
        return processList;
    }

    public String getFinishTopTip() {
        return finishTopTip;
    }

    public List<UserInfoBean> getFinishList() {
        return finishList;
    }

    public String getRewardTopTip() {
        return rewardTopTip;
    }

    public List<RewardListBean> getRewardList() {
        return rewardList;
    }

    /**
     * A reward row with title and date as plain strings; the date is never parsed here, so its
     * format is whatever the filler supplies.
     */
    public static class RewardListBean implements Serializable {
        private String title;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }
}
