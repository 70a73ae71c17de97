/*
 * Deserializes one server list element into three parts: BlockDataBean for what the row shows,
 * GotoDataBean for the tap target and ExtDataBean for extras. BlockDataBean holds every field any
 * block kind uses, so a given block fills only some of them, and the rest keep their Java
 * defaults, null or 0, after Gson. Its itemList holds further CommonBeans, so a block can contain
 * a nested list of blocks. Only blockData, dataInfo and userInfo have setters; every other field
 * can only be read.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One block of a server list (feed row, banner, topic, comment, task ...). blockType tells the
 * list which row to draw from blockData; gotoType and gotoData say where a tap leads
 * (GotoRouter), extType and extData carry extras such as share texts.
 */
public class CommonBean implements Serializable {

    /**
     * A string key, not an enum, so an unknown kind from the server still deserializes.
     */
    private String blockType;
    private BlockDataBean blockData;
    private String gotoType;
    private GotoDataBean gotoData;
    private String extType;
    private ExtDataBean extData;

    public String getBlockType() {
        return blockType;
    }

    public BlockDataBean getBlockData() {
        return blockData;
    }

    /**
     * The only setter of the outer bean; it lets a caller replace a row's whole block content.
     */
    public void setBlockData(BlockDataBean blockData) {
        this.blockData = blockData;
    }

    public String getGotoType() {
        return gotoType;
    }

    public GotoDataBean getGotoData() {
        return gotoData;
    }

    public String getExtType() {
        return extType;
    }

    public ExtDataBean getExtData() {
        return extData;
    }

    /**
     * The fields are a union over all block kinds. A field a block does not carry is null for
     * objects and 0 for ints.
     */
    public static class BlockDataBean implements Serializable {
        private DataInfoBean dataInfo;
        private UserInfoBean userInfo;
        /**
         * Three separate UserInfoBean roles: the block's user, the user who acted, and the author
         * of the data acted on.
         */
        private UserInfoBean fromUserInfo;
        private UserInfoBean dataAuthorInfo;
        private CommentInfoBean commentInfo;
        private SetInfoBean setInfo;
        /**
         * This TopicListBean resolves to BlockDataBean's own nested class, not to DataInfoBean's
         * class of the same simple name.
         */
        private List<TopicListBean> topicList;
        /**
         * Blocks nest here. Each element is a full CommonBean with its own block, goto and extra
         * data.
         */
        private List<CommonBean> itemList;
        private String parentComment;
        private String msg;
        private String operate;
        /**
         * A comment id can appear both here and inside commentInfo, and the two are read
         * independently.
         */
        private int commentId;
        private int indexId;
        private String title;
        private String content;
        private String description;
        private String imageUrl;
        private String name;
        private String icon;
        private String tip;
        private String createdAt;
        private int missionStatus;
        private int rank;
        private int popCount;
        private int isDigged;
        private int viewCount;
        private int diggCount;
        private int commentCount;

        public DataInfoBean getDataInfo() {
            return dataInfo;
        }

        /**
         * dataInfo and userInfo can be replaced, so a row's post or user can be swapped without
         * rebuilding the block.
         */
        public void setDataInfo(DataInfoBean dataInfo) {
            this.dataInfo = dataInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfoBean getFromUserInfo() {
            return fromUserInfo;
        }

        public UserInfoBean getDataAuthorInfo() {
            return dataAuthorInfo;
        }

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public SetInfoBean getSetInfo() {
            return setInfo;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public List<CommonBean> getItemList() {
            return itemList;
        }

        public String getParentComment() {
            return parentComment;
        }

        public String getMsg() {
            return msg;
        }

        public String getOperate() {
            return operate;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getIndexId() {
            return indexId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getTip() {
            return tip;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public int getRank() {
            return rank;
        }

        public int getPopCount() {
            return popCount;
        }

        public int getIsDigged() {
            return isDigged;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * A recent topic of a topic block: opens TopicDetailAty by topicId and keyword.
         */
        public static class TopicListBean implements Serializable {
            private int topicId;
            private String keyword;

            public int getTopicId() {
                return topicId;
            }

            public String getKeyword() {
                return keyword;
            }
        }
    }

    /**
     * Target parameters for a tap, all read-only. Ids the goto type does not use stay 0 and texts
     * stay null.
     */
    public static class GotoDataBean implements Serializable {
        private String url;
        private String title;
        private String content;
        private String placeholder;
        private int userId;
        private int indexId;
        private int topicId;
        private int tagId;
        private int categoryId;
        private int dataType;
        private int channelId;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public int getUserId() {
            return userId;
        }

        public int getIndexId() {
            return indexId;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getTagId() {
            return tagId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getDataType() {
            return dataType;
        }

        public int getChannelId() {
            return channelId;
        }
    }

    /**
     * Extra texts and links for a block, including the four share fields, all read-only.
     */
    public static class ExtDataBean implements Serializable {
        private String title;
        private String text;
        private String url;
        private String shareTitle;
        private String shareContent;
        private String shareImage;
        private String shareLink;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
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
    }
}
