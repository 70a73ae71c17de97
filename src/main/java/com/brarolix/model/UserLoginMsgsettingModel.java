/*
 * Carries eight int flags that control which groups of users may send text messages to the
 * logged-in user. The fields are public with getters and setters over the same storage, start at 0
 * as Java ints do, and are printed by toString.
 */
package com.brarolix.model;

public class UserLoginMsgsettingModel {
	public int all;// 是否可以发短信给当前用户
	public int authall;// 是否可以发短信给所有认证用户
	public int authowner;// 是否可以发短信给业主
	public int authfamily;// 是否可以发短信给家属
	public int authtenant;// 是否可以发短信给租客
	public int authboss;// 是否可以发短信给老板
	public int authemployee;// 是否可以发短信给员工
	public int authworker;// 是否可以发短信给工人

	public int getAll() {
		return all;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public int getAuthall() {
		return authall;
	}

	public void setAuthall(int authall) {
		this.authall = authall;
	}

	public int getAuthowner() {
		return authowner;
	}

	public void setAuthowner(int authowner) {
		this.authowner = authowner;
	}

	public int getAuthfamily() {
		return authfamily;
	}

	public void setAuthfamily(int authfamily) {
		this.authfamily = authfamily;
	}

	public int getAuthtenant() {
		return authtenant;
	}

	public void setAuthtenant(int authtenant) {
		this.authtenant = authtenant;
	}

	public int getAuthboss() {
		return authboss;
	}

	public void setAuthboss(int authboss) {
		this.authboss = authboss;
	}

	public int getAuthemployee() {
		return authemployee;
	}

	public void setAuthemployee(int authemployee) {
		this.authemployee = authemployee;
	}

	public int getAuthworker() {
		return authworker;
	}

	public void setAuthworker(int authworker) {
		this.authworker = authworker;
	}

	@Override
	public String toString() {
		// Prints every flag in declaration order with no class name, for example all=1 and the
		// rest 0 gives "[all=1, authall=0, authowner=0, authfamily=0, authtenant=0, authboss=0,
		// authemployee=0, authworker=0]".
		return "[all=" + all + ", authall=" + authall + ", authowner=" + authowner + ", authfamily=" + authfamily
				+ ", authtenant=" + authtenant + ", authboss=" + authboss + ", authemployee=" + authemployee
				+ ", authworker=" + authworker + "]";
	}
}
