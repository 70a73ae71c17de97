/*
 * Serializable page of notifications: a public total plus a list of items. Each item carries the
 * sender's id, nickname and logo, along with the related feed, comment, message, tip and time.
 */
package com.brarolix.model;

import java.io.Serializable;
import java.util.List;

public class MessageNotificationModel implements Serializable {
	public int total;
	private List<NotificationItemModel> list;

	public List<NotificationItemModel> getList() {
		return list;
	}

	public static class NotificationItemModel implements Serializable {
		public int userid;
		public String nickname;
		public String logo;
		public int sex;
		public int authtype;
		public int feedid;
		/**
		 * commentid is the only private field of the item, so it is read through its getter.
		 */
		private int commentid;
		public String message;
		public String tip;
		public String ctime;

		public int getUserid() {
			return userid;
		}

		public String getNickname() {
			return nickname;
		}

		public int getFeedid() {
			return feedid;
		}

		public int getCommentid() {
			return commentid;
		}
	}
}
