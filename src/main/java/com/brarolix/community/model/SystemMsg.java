/*
 * Holds one page of notices: a lasttime marker, a page number and the notice list, plus how level
 * icons are drawn and the community's level images. The map constructor fills it by turning a
 * result map back into JSON and parsing that as a SystemMsg, so the JSON keys must match these
 * field names. Each SMListEntity pairs a notice with a userinfo and a rowinfo, and comment notices
 * and system messages read different fields of it. systemConfig, community and several notice
 * fields have no setter, so only that parse fills them.
 */
package com.brarolix.community.model;

import com.brarolix.community.util.GsonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsg implements Serializable{
	private String lasttime;
	/**
	 * Plain int, so a result without a page key leaves it at 0.
	 */
	private int page; 
	private List<SMListEntity> list;
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setList(List<SMListEntity> list) {
		this.list = list;
	}
	public String getLasttime() {
		return lasttime;
	}
	public int getPage() {
		return page;
	}
	public List<SMListEntity> getList() {
		return list;
	}

	// The system message list also tells how level icons are drawn (systemConfig) and where
	// the community's level icons are (community).
	private SystemConfigEntity systemConfig;
	private CommunityEntity community;

	/**
	 * Leaves every field at its default. systemConfig and community stay null because no setter
	 * exists for them.
	 */
	public SystemMsg() {
	}

	/**
	 * From the list's "result" object as Gson reads it into a map.
	 */
	public SystemMsg(Map<String, Object> result) {
		// GsonUtils supplies the Gson instance, so any settings it carries also govern this parse.
		Gson gson = GsonUtils.getGson();
		// A constructor cannot replace this with another object. So the map is turned into a JSON
		// tree, parsed into a fresh SystemMsg, and its fields are copied over below. Map keys that
		// match no field are dropped, and fields with no key keep their defaults: null, or 0 for
		// page.
		SystemMsg parsed = gson.fromJson(gson.toJsonTree(result), SystemMsg.class);
		// Every field has to be copied by hand. A field added to the class but not to these lines
		// stays null or 0 after this constructor, even when the map holds it. The lists and
		// entities are shared with the parsed object by reference.
		lasttime = parsed.lasttime;
		page = parsed.page;
		list = parsed.list;
		systemConfig = parsed.systemConfig;
		community = parsed.community;
	}

	public SystemConfigEntity getSystemConfig() {
		return systemConfig;
	}

	public CommunityEntity getCommunity() {
		return community;
	}

	/**
	 * levelIconStyle: 0 the community's own level images, 1 the common ones, 2 the holiday ones.
	 */
	public static class SystemConfigEntity implements Serializable {
		/**
		 * Reads 0 when the config has no levelIconStyle key.
		 */
		private int levelIconStyle;

		public int getLevelIconStyle() {
			return levelIconStyle;
		}
	}

	public static class CommunityEntity implements Serializable {
		private String levelname;
		/**
		 * Null when the community object has no config, so getConfig().getUserlevelimgs() must be
		 * guarded at both steps.
		 */
		private ConfigEntity config;

		public String getLevelname() {
			return levelname;
		}

		public ConfigEntity getConfig() {
			return config;
		}

		public static class ConfigEntity implements Serializable {
			private UserlevelimgsEntity userlevelimgs;

			public UserlevelimgsEntity getUserlevelimgs() {
				return userlevelimgs;
			}
		}

		/**
		 * The level images by level ("0", "1" ...).
		 */
		public static class UserlevelimgsEntity extends HashMap<String, String> {
			/**
			 * Keys are strings, so an int level must be turned into text first: level 2 is looked
			 * up as "2", and get(2) on this map would find nothing. A level with no entry returns
			 * null.
			 */
			public String getImage(String level) {
				return get(level);
			}
		}
	}
	  public static class SMListEntity implements Serializable{
		/**
		 * noticetype and showtype are plain ints that read 0 when absent; their values are not
		 * interpreted here.
		 */
		private int noticeid ; 
		private int noticetype;
		private int showtype;
		/**
		 * ctime is text, unlike createtime and lastupdate, which are longs, so the two kinds of
		 * time must be read differently.
		 */
		private String ctime;
		private SMUserinfoEntity userinfo;
		private SMRowinfoEntity rowinfo;
		// A comment notice: the comment and when it was made (seconds).
		private String content;
		/**
		 * This value is in seconds, but java.util.Date and System.currentTimeMillis count
		 * milliseconds, so multiply by 1000 before using it with them.
		 */
		private long createtime;
		public String getContent() {
			return content;
		}
		public long getCreatetime() {
			return createtime;
		}
		// A system message: its title, when it was last updated (seconds) and what happened to
		// the post (updatetype 0 to 3, each shown with its own status icon).
		private String title;
		private long lastupdate;
		/**
		 * Reads 0 when the key is absent, which cannot be told apart from a real updatetype of 0.
		 */
		private int updatetype;
		public String getTitle() {
			return title;
		}
		public long getLastupdate() {
			return lastupdate;
		}
		public int getUpdatetype() {
			return updatetype;
		}
		public void setNoticeid(int noticeid) {
			this.noticeid = noticeid;
		}
		public void setNoticetype(int noticetype) {
			this.noticetype = noticetype;
		}
		public void setShowtype(int showtype) {
			this.showtype = showtype;
		}
		public void setCtime(String ctime) {
			this.ctime = ctime;
		}
		public void setUserinfo(SMUserinfoEntity userinfo) {
			this.userinfo = userinfo;
		}
		public void setRowinfo(SMRowinfoEntity rowinfo) {
			this.rowinfo = rowinfo;
		}
		public int getNoticeid() {
			return noticeid;
		}
		public int getNoticetype() {
			return noticetype;
		}
		public int getShowtype() {
			return showtype;
		}
		public String getCtime() {
			return ctime;
		}
		public SMUserinfoEntity getUserinfo() {
			return userinfo;
		}
		public SMRowinfoEntity getRowinfo() {
			return rowinfo;
		}
		public static class SMUserinfoEntity implements Serializable{
			/**
			 * Every flag and id here is an int, not a boolean, so an absent key reads 0 and
			 * callers compare against numbers.
			 */
			private int userid;
			private String logo;
			private String nickname;
			private int sex;
			private int authtype;
			private int isofficial;
			private int isleader;
			private int ispolice;
			private int iscare;
			private int isblack;
			private int communityid;
			private String communityname;
			public void setUserid(int userid) {
				this.userid = userid;
			}
			public void setLogo(String logo) {
				this.logo = logo;
			}
			public void setNickname(String nickname) {
				this.nickname = nickname;
			}
			public void setSex(int sex) {
				this.sex = sex;
			}
			public void setAuthtype(int authtype) {
				this.authtype = authtype;
			}
			public void setIsofficial(int isofficial) {
				this.isofficial = isofficial;
			}
			public void setIsleader(int isleader) {
				this.isleader = isleader;
			}
			public void setIspolice(int ispolice) {
				this.ispolice = ispolice;
			}
			public void setIscare(int iscare) {
				this.iscare = iscare;
			}
			public void setIsblack(int isblack) {
				this.isblack = isblack;
			}
			public void setCommunityid(int communityid) {
				this.communityid = communityid;
			}
			public void setCommunityname(String communityname) {
				this.communityname = communityname;
			}
			public int getUserid() {
				return userid;
			}
			public String getLogo() {
				return logo;
			}
			public String getNickname() {
				return nickname;
			}
			public int getSex() {
				return sex;
			}
			public int getAuthtype() {
				return authtype;
			}
			public int getIsofficial() {
				return isofficial;
			}
			public int getIsleader() {
				return isleader;
			}
			public int getIspolice() {
				return ispolice;
			}
			public int getIscare() {
				return iscare;
			}
			public int getIsblack() {
				return isblack;
			}
			public int getCommunityid() {
				return communityid;
			}
			public String getCommunityname() {
				return communityname;
			}
		}

		public static class SMRowinfoEntity implements Serializable{
			private int rowid;
			// "comment" for a comment on the user's post, else the kind of row replied to.
			private String rowtype;
			private int rowauthorid;
			private int rowstatus; 
			/**
			 * dataid and datatype are ints like rowid, so an unset id reads as 0
			 * rather than null.
			 */
			private int dataid ; 
			private int datatype;
			private String content ;
			private int dataauthorid;
			private String tip;
			/**
			 * The share fields have setters, so callers can fill or change them after parsing;
			 * canshare, below, is a plain int flag.
			 */
			private String sharetitle; 
			private String sharecontent;
			private String shareimg;
			private String title;
			private String linkurl; // 连接到哪里
			// The comment notices quote the replied row (its author and text) or the post.
			private SMUserinfoEntity rowuserinfo;
			/**
			 * rowuserinfo, rowcontent and datacontent have getters only, so only the parse sets
			 * them, and they stay null when the JSON lacks them.
			 */
			private String rowcontent;
			private String datacontent;
			public SMUserinfoEntity getRowuserinfo() {
				return rowuserinfo;
			}
			public String getRowcontent() {
				return rowcontent;
			}
			public String getDatacontent() {
				return datacontent;
			}
			/**
			 * Declared among the accessors but still an instance field; it reads 0 when absent.
			 */
			private int canshare;

			public void setTip(String tip) {
				this.tip = tip;
			}

			public int getCanshare() {
				return canshare;
			}

			public void setCanshare(int canshare) {
				this.canshare = canshare;
			}

			public String getLinkurl() {
				return linkurl;
			}

			public void setLinkurl(String linkurl) {
				this.linkurl = linkurl;
			}

			public String getSharecontent() {
				return sharecontent;
			}

			public void setSharecontent(String sharecontent) {
				this.sharecontent = sharecontent;
			}

			public String getShareimg() {
				return shareimg;
			}

			public void setShareimg(String shareimg) {
				this.shareimg = shareimg;
			}

			public String getSharetitle() {
				return sharetitle;
			}

			public void setSharetitle(String sharetitle) {
				this.sharetitle = sharetitle;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setDatatype(int datatype) {
				this.datatype = datatype;
			}
			public void setDataid(int dataid) {
				this.dataid = dataid;
			}
			public void setContent(String content) {
				this.content = content;
			}
			public void setDataauthorid(int dataauthorid) {
				this.dataauthorid = dataauthorid;
			}
			public void setRowtype(String rowtype) {
				this.rowtype = rowtype;
			}
			public void setRowid(int rowid) {
				this.rowid = rowid;
			}
			public void setRowauthorid(int rowauthorid) {
				this.rowauthorid = rowauthorid;
			}
			public void setRowstatus(int rowstatus) {
				this.rowstatus = rowstatus;
			}
			public String getTip() {
				return tip;
			}
			public int getDatatype() {
				return datatype;
			}
			public int getDataid() {
				return dataid;
			}
			public String getContent() {
				return content;
			}
			public int getDataauthorid() {
				return dataauthorid;
			}
			public String getRowtype() {
				return rowtype;
			}
			public int getRowid() {
				return rowid;
			}
			public int getRowauthorid() {
				return rowauthorid;
			}
			public int getRowstatus() {
				return rowstatus;
			}

		}
	 }
}
