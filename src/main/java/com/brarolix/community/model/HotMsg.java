package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot searches (/app/common/hot-search); an entry with a url opens that page, else its
 * content is searched.
 */
public class HotMsg implements Serializable {

    private List<HotListEntity> list;

    public List<HotListEntity> getList() {
        return list;
    }

    public static class HotListEntity implements Serializable {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
