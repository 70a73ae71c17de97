/*
 * Stores chat contacts in the local "chatcontacts" database through xUtils.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chatuidemo.domain.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 把聊天联系人存入本地数据库
 */
public class UserDao {

	private final DbUtils db;

	public UserDao(Context context) {
		db = DbUtils.create(context, "chatcontacts");
	}

	/** 用新的联系人列表替换保存的列表 */
	public void saveContactList(List<User> contactList) {
		try {
			// Dropping the table first makes the new list replace the old one. If a save fails,
			// the error is only printed and the users after it are not saved.
			db.dropTable(User.class);
			for (User user : contactList) {
				db.save(user);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
