/*
 * Holds a topic list in the JSON shape sketched below: a total plus TopicInfo entries, each with
 * an id, a banner and a text.
 */
package com.brarolix.model;

import java.util.List;

/*
    "total": ...,
    "list": [
        {
            "topicid": ...,
            "banner": "...",
            "text": "..."
        }
    ]
* */
public class BrarolixFeedTopic {
    public int total;
    public List<TopicInfo> list;

    public static class TopicInfo {
        public int topicid;
        public String banner;
        public String text;

    }
}
