/*
 * Shares a ShareDataModel to WeChat chat, WeChat Moments, Sina Weibo or QQ through the Umeng
 * social SDK, then reports a successful share to the server's /api/feed/share endpoint. initShare
 * must run first: it stores the Context and registers the platform handlers on the single
 * UMSocialService that every share method uses. Each share method places its content on that
 * shared controller and posts it. Its callback then calls updateshare with a platform code unless
 * the data's isnet flag is set, and updateshare may refresh the dynamic detail screen.
 */
package com.brarolix.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
	/**
	 * Set by initShare and used for the images, posts and toasts; null until then.
	 */
	Context context;
	private UMSocialService mController;
	/**
	 * Used only for its successListener and errorListener helpers on the share-report response.
	 */
	BaseActivity bs = new BaseActivity();

	public void initShare(final Activity activty) {
		context = activty;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Turns off the SDK's own toasts, so the toasts in the callbacks below are the user's only
		// feedback.
		mController.getConfig().closeToast();
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(activty, appID, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activty, appID, appSecret);
		// A second handler with the same credentials is flagged for Moments, so
		// SHARE_MEDIA.WEIXIN_CIRCLE has its own handler beside plain WeChat chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		/**
		 * 启动短信分享
		 * */

		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		/**
		 * QQ分享
		 */

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activty, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	// 分享到微信
	public void shareByWeixin(final ShareDataModel shareData) {
		UMImage urlImage = new UMImage(context, shareData.img);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareData.content);
		weixinContent.setTitle(shareData.title);
		weixinContent.setTargetUrl(shareData.url);
		weixinContent.setShareImage(urlImage);
		// The controller holds whatever content was set last, so each share replaces the previous
		// call's content before posting.
		mController.setShareMedia(weixinContent);
		mController.postShare(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only code 200 counts as success; every other code, errors included, shows the
				// cancelled message.
				if (eCode == 200) {
					if (!shareData.isnet) {
						// Platform codes sent as sharetype: QQ 1, WeChat 2, Moments 3, Weibo 4.
						updateshare(2, shareData);
					}
					Toast.makeText(context, "分享微信成功.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	// 分享到朋友圈
	public void shareByCircle(final ShareDataModel shareData) {
		UMImage urlImage = new UMImage(context, shareData.img);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareData.content);
		circleMedia.setTitle(shareData.title);
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(shareData.url);
		mController.setShareMedia(circleMedia);
		mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					if (!shareData.isnet) {
						updateshare(3, shareData);
					}
					Toast.makeText(context, "分享到朋友圈成功.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	// 分享到新浪微博
	public void shareByWeibo(final ShareDataModel shareData) {
		UMImage urlImage = new UMImage(context, shareData.img);
		// Weibo gets plain text with the URL appended straight after the content and no separator,
		// since no target URL is set for this platform.
		mController.setShareContent(shareData.getContent() + shareData.getUrl());
		mController.setShareImage(urlImage);
		// Keeps the user's location from being attached to the post.
		mController.getConfig().setDefaultShareLocation(false);
		mController.postShare(context, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					if (!shareData.isnet) {
						updateshare(4, shareData);
					}
					Toast.makeText(context, "分享新浪微博成功.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	// 分享到QQ
	public void shareByQQ(final ShareDataModel shareData) {
		UMImage urlImage = new UMImage(context, shareData.img);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareData.content);
		qqShareContent.setTitle(shareData.title);
		qqShareContent.setShareImage(urlImage);
		qqShareContent.setTargetUrl(shareData.url);
		mController.setShareMedia(qqShareContent);
		mController.postShare(context, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					if (!shareData.isnet) {
						updateshare(1, shareData);
					}
					Toast.makeText(context, "分享QQ成功.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * shareData.getInfo() must return a feed whose feed and user are set, or building the
	 * parameters throws a NullPointerException before any request is made.
	 */
	protected void updateshare(int type, final ShareDataModel shareData) {
		BrarolixFeed.Feeds info = shareData.getInfo();

		JSONObject params = new JSONObject();
		try {
			// The user, community and life IDs are each sent only when nonzero, so an unset ID is
			// left out of the body rather than sent as 0.
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			if (UserCostants.lifeId != 0)
				params.put("lifeid", UserCostants.lifeId);
			// type is fixed at 1 here, while sharetype carries the platform code passed in by the
			// caller.
			params.put("type", 1);
			params.put("rowid", info.getFeed().getFeedid());
			params.put("authorid", info.getUser().getUserid());
			params.put("sharetype", type);
		} catch (JSONException e) {
			// A JSONException is only logged, and the request still goes out with whatever fields
			// were put before it.
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// If utf-8 were rejected the entity would stay null and the post would carry no body.
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, BaseActivity.getServiceURL("/api/feed/share"), stringEntity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] header, String response) {
				CustomProgress.progressDismiss();
				// successListener turns the code and response into a string. An empty string ends
				// the handling, and only "true" counts as a recorded share.
				if (!bs.successListener(code, response).equals("")) {
					if (bs.successListener(code, response).equals("true")) {
						if (shareData.isTag()) {
							BrarolixDynamicDetailActivity.update();
							// Clearing the tag means a later share of the same data still reports
							// to the server but does not refresh the detail screen again.
							shareData.setTag(false);
						}
					}
				}
			}

			@Override
			public void onFailure(int code, Header[] header, String response, Throwable throwable) {
				// Failures pass the raw response to the BaseActivity error handler.
				bs.errorListener(response);
			}
		});
	}
}
