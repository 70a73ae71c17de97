/*
 * Holds one topic entry as public fields.
 */
package com.brarolix.model;

/**
 * 
 * <p>首页话题model</p>
 */
public class HomeTopicModel {
	public int flag;
	
	/**
	 * Starts as a fixed placeholder text rather than null, unlike the other strings.
	 */
	public String title  	= "无返回值";
    public String imgUrl;
    public String url;
    public int topicConfId;
    public String remark;
    public String createTime;
    public String updateTime; 
    public int id;
    public int rank;
}
