/*
 * Routes a link to a screen of the app. It reads a "type" string and a JSON "data" string from its
 * intent, parses data into a CommonBean.GotoDataBean, and starts the screen that the type names,
 * copying the fields that screen needs into the new intent. Every target is started from the
 * application context, and the activity finishes itself in every case: after a screen is started,
 * when the type matches no branch, and when parsing throws. The class is annotated for the MLink
 * router under the key "v4goto".
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.veltelio.mlink.annotation.MLinkRouter;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.fragment.ShopFragment;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.util.GsonUtils;

@MLinkRouter(keys={"v4goto"})
public class MWTurnAty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mwturn_aty);
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		String data = intent.getStringExtra("data");
		
		// A missing or empty type finishes at once, without parsing data.
		if (TextUtils.isEmpty(type)) {
			finish();
		} else {
			try {
				// Parsing happens before the type is checked, so malformed data JSON throws for
				// every type and ends in finish() with no screen started. A null data string makes
				// Gson return null, which skips only the branches that need gotoDataBean.
				CommonBean.GotoDataBean gotoDataBean = GsonUtils.getGson().fromJson(data, CommonBean.GotoDataBean.class);
				if ("webPage".equals(type)) {
					// 浏览网页
					if (gotoDataBean != null) {
						String url = gotoDataBean.getUrl();
						String title = gotoDataBean.getTitle();
						
						// Without a url nothing opens; the title is optional.
						if (!TextUtils.isEmpty(url)) {
							Intent newInt = new Intent(LLApplication.appContext,NewShopCustomWebViewAty.class);
							// Starting an activity from the application context rather than from
							// an activity needs FLAG_ACTIVITY_NEW_TASK, which every branch sets.
							newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							newInt.putExtra("linkurl", url);
							if (!TextUtils.isEmpty(title)) {
								newInt.putExtra("title", title);
							}
							LLApplication.appContext.startActivity(newInt);
						}
					}
				} else if ("userHomePage".equals(type)) {
					// 他人的个人页
					if (gotoDataBean != null) {
						int userId = gotoDataBean.getUserId();
						
						// A userId of 0 is treated as absent, and nothing opens.
						if (userId != 0) {
							Intent newInt = new Intent(LLApplication.appContext,HomeAty.class);
							newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							newInt.putExtra("authroid", userId);
							LLApplication.appContext.startActivity(newInt);
						}
					}
				} else if ("dataAddFeed".equals(type)) {
					// 发帖
					if (gotoDataBean != null) {
						int gotodata_typeid = gotoDataBean.getTagId();
						String gotodata_title = gotoDataBean.getTitle();
						String gotodata_content_hint = gotoDataBean.getPlaceholder();
						int gotodata_default_categoryId = gotoDataBean.getCategoryId();
						String gotodata_default_text = gotoDataBean.getContent();
						int gotodata_data_type = gotoDataBean.getDataType();
						
						// Zero and empty values count as unset and are left out of the intent:
						// data {"tagId":0,"categoryId":3,"title":"x"} gives tag_id 5, category_id
						// 3 and title "x", with no placeholder, defaultcontent or data_type extra.
						Intent newInt = new Intent(LLApplication.appContext,SendCardAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
						if (gotodata_typeid == 0) {
							// 未指定标签时使用默认标签
							newInt.putExtra("tag_id", 5);
						} else {
							newInt.putExtra("tag_id", gotodata_typeid);
						}
						
						if (!TextUtils.isEmpty(gotodata_title)) {
							newInt.putExtra("title", gotodata_title);
						}
						
						if (!TextUtils.isEmpty(gotodata_content_hint)) {
							newInt.putExtra("placeholder", gotodata_content_hint);
						}
						
						if (!TextUtils.isEmpty(gotodata_default_text)) {
							newInt.putExtra("defaultcontent", gotodata_default_text);
						}
						
						if (gotodata_default_categoryId != 0) {
							newInt.putExtra("category_id", gotodata_default_categoryId);
						}
						
						if (gotodata_data_type != 0) {
							newInt.putExtra("data_type", gotodata_data_type);
						}
						
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("dataAddGood".equals(type)) {
					// 发宝贝
					if (gotoDataBean != null) {
						
						String gotodata_title = gotoDataBean.getTitle();
						
						// Only the title is copied from data; the other fields of gotoDataBean are
						// not read for this type.
						Intent newInt = new Intent(LLApplication.appContext,SaleAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						if (!TextUtils.isEmpty(gotodata_title)) {
							newInt.putExtra("title", gotodata_title);
						}
						
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("dataList".equals(type)) {
					//回到首页
					LLApplication.configPrefs.edit().putBoolean("isFromTask", true).apply();
					Intent newInt = new Intent(LLApplication.appContext, MainAty.class);
					newInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    LLApplication.appContext.startActivity(newInt);
				} else if ("feedDetail".equals(type)) {
					//帖子详情页
					if (gotoDataBean != null) {
						// Unlike userHomePage and topicDetail, there is no zero check here, so an
						// absent indexId arrives as 0.
						int indexId = gotoDataBean.getIndexId();
						Intent newInt = new Intent(LLApplication.appContext,FeedDeatilAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						newInt.putExtra("index_id", indexId);
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("tasteDetail".equals(type)) {
					//体验帖详情页
					if (gotoDataBean != null) {
						int indexId = gotoDataBean.getIndexId();
						Intent newInt = new Intent(LLApplication.appContext,FeedDeatilAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						newInt.putExtra("index_id", indexId);
						// This branch opens the same detail screen as feedDetail and differs only
						// in the is_taste extra set to 1.
						newInt.putExtra("is_taste", 1);
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("goodDetail".equals(type)) {
					//宝贝详情页
					if (gotoDataBean != null) {
						int indexId = gotoDataBean.getIndexId();
						int userId = gotoDataBean.getUserId();
						
						Intent newInt = new Intent(LLApplication.appContext,SaleDetailAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						newInt.putExtra("index_id", indexId);
						// Both ids are passed unchecked, so a field missing from data arrives as
						// 0.
						newInt.putExtra("author_id", userId);
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("topicList".equals(type)) {
					//话题列表页
					Intent newInt = new Intent(LLApplication.appContext,TopicListAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} else if ("topicDetail".equals(type)) {
					//话题详情页
					if (gotoDataBean != null) {
						int topicId = gotoDataBean.getTopicId();
						String title = gotoDataBean.getTitle();
						// A topicId of 0 opens nothing; a non-empty title is passed under the
						// "keyword" key.
						if (topicId != 0) {
							Intent newInt = new Intent(LLApplication.appContext,TopicDetailAty.class);
							newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							newInt.putExtra("topicId", topicId);
							if (!TextUtils.isEmpty(title)) {
								newInt.putExtra("keyword", title);
							}
							LLApplication.appContext.startActivity(newInt);
						}
					}
				} else if ("policeHome".equals(type)) {
					//小区警情
					Intent newInt = new Intent(LLApplication.appContext,PoliceInfoAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} else if ("governHome".equals(type)) {
					//小区政务
					if (gotoDataBean != null) {
						String title = gotoDataBean.getTitle();
						Intent newInt = new Intent(LLApplication.appContext,GovementInfoAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The title is optional and is passed only when it is non-empty.
						if (!TextUtils.isEmpty(title)) {
							newInt.putExtra("title", title);
						}
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("propertyHome".equals(type)) {
					//小区物业
					if (gotoDataBean != null) {
						String title = gotoDataBean.getTitle();
						Intent newInt = new Intent(LLApplication.appContext,PropertyHomeAty.class);
						newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (!TextUtils.isEmpty(title)) {
							newInt.putExtra("title", title);
						}
						LLApplication.appContext.startActivity(newInt);
					}
				} else if ("giftHome".equals(type)) {
					//小区福利
					Intent newInt = new Intent(LLApplication.appContext,BoonStationAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} else if ("oldStore".equals(type)) {
					//商店
					int channelId = 0;
					if (gotoDataBean != null) {
						channelId = gotoDataBean.getChannelId();
					}
					Intent newInt = new Intent(LLApplication.appContext,ShopFragment.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newInt.putExtra("channel_id", channelId);
					LLApplication.appContext.startActivity(newInt);
				} else if ("mobileCharge".equals(type)) {
					//手机充值
					Intent newInt = new Intent(LLApplication.appContext,PhonePayAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} else if ("invite".equals(type)) {
					//邀请页
					Intent newInt = new Intent(LLApplication.appContext,InviteAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} else if ("mission".equals(type)) {
					//任务页
					Intent newInt = new Intent(LLApplication.appContext,TaskAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} else if ("auth".equals(type)) {
					//小区认证
					Intent newInt = new Intent(LLApplication.appContext,AllSecondAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// AllSecondAty gets a fixed intentTag string rather than a value from data.
					newInt.putExtra("intentTag", "我的身份");
					LLApplication.appContext.startActivity(newInt);
				} else if ("serviceHome".equals(type)) {
					//小区服务
					Intent newInt = new Intent(LLApplication.appContext,ServiceAty.class);
					newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LLApplication.appContext.startActivity(newInt);
				} 
			} catch (Exception e) {
				// Returning from the catch block does not skip the finally block, so finish()
				// still runs after a parse or start failure.
				return;
			} finally {
				// The finally block runs on every path through the try: a matched type, an
				// unmatched type, or a thrown exception.
				finish();
			}
		}
		
	}

}
