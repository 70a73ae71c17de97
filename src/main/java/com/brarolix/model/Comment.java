package com.brarolix.model;

/**
 * Comment keeps ctime as a long and digged as an int, while BrarolixDetailFeed.CommentContentInfo
 * uses a String and a boolean for them.
 */
public class Comment {
	public int commentid;
	public String content;
	public long ctime;
	public int commentcount;
	public int diggcount;
	public int digged;
}
