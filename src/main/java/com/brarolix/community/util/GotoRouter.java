/*
 * Turns a server-supplied CommonBean link into navigation. The gotoType string picks the target
 * screen, gotoData supplies its ids and texts, and extType/extData add optional correction or
 * share extras. Screens are launched from LLApplication.appContext, an application context, which
 * is why each intent carries FLAG_ACTIVITY_NEW_TASK. The keyFree link first asks the server for
 * the key status and picks its screen from the reply on the main thread. Unknown types, a null
 * bean or an empty gotoType do nothing.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarolix.community.activity.AllSecondAty;
import com.brarolix.community.activity.BoonStationAty;
import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.GovementInfoAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.InviteAty;
import com.brarolix.community.activity.KeyFreeOpenAty;
import com.brarolix.community.activity.KeyfreeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.NewShopCustomWebViewAty;
import com.brarolix.community.activity.PhonePayAty;
import com.brarolix.community.activity.PoliceInfoAty;
import com.brarolix.community.activity.PropertyHomeAty;
import com.brarolix.community.activity.SaleAty;
import com.brarolix.community.activity.SaleDetailAty;
import com.brarolix.community.activity.SendCardAty;
import com.brarolix.community.activity.ServiceAty;
import com.brarolix.community.activity.TaskAty;
import com.brarolix.community.activity.TopicDetailAty;
import com.brarolix.community.activity.TopicListAty;
import com.brarolix.community.fragment.ShopFragment;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.NewWuYeModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GotoRouter {
    /**
     * Compares gotoType against fixed strings in order and runs at most one branch. Most branches
     * need gotoData and do nothing when it is null. dataList, topicList, policeHome, giftHome,
     * oldStore, mobileCharge, keyFree, invite, mission, auth and serviceHome run without it. Most
     * optional texts and ids are put only when non-empty or non-zero, so the receiving screen
     * finds them absent rather than blank.
     */
    public static void openGotoLink(Context context, CommonBean commonBean) {
        if(commonBean != null) {
            String gotoType = commonBean.getGotoType();
            CommonBean.GotoDataBean mGotoData = commonBean.getGotoData();
            String extType = commonBean.getExtType();
            CommonBean.ExtDataBean mExtData = commonBean.getExtData();
            // TextUtils.isEmpty covers both null and "", so either ends here without navigating.
            if(!TextUtils.isEmpty(gotoType)) {
                //h5 web页面
                if("webPage".equals(gotoType)) {
                    if(mGotoData != null) {
                        String url = mGotoData.getUrl();
                        String title = mGotoData.getTitle();
                        // A webPage link without a URL opens nothing, even when a title is
                        // present.
                        if(!TextUtils.isEmpty(url)) {
                            Intent intenth5 = new Intent(LLApplication.appContext, NewShopCustomWebViewAty.class);
                            intenth5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intenth5.putExtra("linkurl", url);
                            if(!TextUtils.isEmpty(title)) {
                                intenth5.putExtra("title", title);
                            }
                            // Ext type "webPage" sets exttype 2 plus correction text, title and
                            // URL. Ext type "share" sets exttype 1 plus the share fields. Any
                            // other ext type, or a null extData, leaves exttype unset.
                            if(!TextUtils.isEmpty(extType)) {
                                switch (extType) {
                                    case "webPage":
                                        if(mExtData != null) {
                                            String correcttext = mExtData.getText();
                                            String correcttitle = mExtData.getTitle();
                                            String correcturl = mExtData.getUrl();
                                            // exttype 2 is set as soon as extData exists, even if
                                            // all three correction fields are empty.
                                            intenth5.putExtra("exttype", 2);
                                            if(!TextUtils.isEmpty(correcttext)) {
                                                intenth5.putExtra("correcttext", correcttext);
                                            }
                                            if(!TextUtils.isEmpty(correcttitle)) {
                                                intenth5.putExtra("correcttitle", correcttitle);
                                            }
                                            if(!TextUtils.isEmpty(correcturl)) {
                                                intenth5.putExtra("correcturl", correcturl);
                                            }
                                        }
                                        break;
                                    case "share":
                                        if(mExtData != null) {
                                            String sharecontent = mExtData.getShareContent();
                                            String shareimg = mExtData.getShareImage();
                                            String sharelink = mExtData.getShareLink();
                                            String sharetitle = mExtData.getShareTitle();
                                            // As above, exttype 1 is set even when every share
                                            // field is empty.
                                            intenth5.putExtra("exttype", 1);
                                            if(!TextUtils.isEmpty(sharetitle)) {
                                                intenth5.putExtra("sharetitle", sharetitle);
                                            }
                                            if(!TextUtils.isEmpty(shareimg)) {
                                                intenth5.putExtra("shareimg", shareimg);
                                            }
                                            if(!TextUtils.isEmpty(sharecontent)) {
                                                intenth5.putExtra("sharecontent", sharecontent);
                                            }
                                            if(!TextUtils.isEmpty(sharelink)) {
                                                intenth5.putExtra("sharelink", sharelink);
                                            }
                                        }
                                        break;
                                }
                            }
                            // Started only after all extras are attached, because extras added
                            // after startActivity would not reach the new screen.
                            LLApplication.appContext.startActivity(intenth5);
                        }
                    }
                }
                else if("userHomePage".equals(gotoType)) {
                    if(mGotoData != null) {
                        int user_id = mGotoData.getUserId();
                        // A user id of 0 counts as missing and opens nothing. The id travels under
                        // the key "authroid" exactly as spelled, so a reader has to use the same
                        // spelling.
                        if(user_id != 0) {
                            Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("authroid", user_id);
                            LLApplication.appContext.startActivity(intent);
                        }
                    }
                }
                else if("dataAddFeed".equals(gotoType)) {
                    if(mGotoData != null) {
                        int tag_id = mGotoData.getTagId();
                        String title = mGotoData.getTitle();
                        String placeholder = mGotoData.getPlaceholder();
                        int category_id = mGotoData.getCategoryId();
                        String defaultcontent = mGotoData.getContent();
                        int data_type = mGotoData.getDataType();
                        // The post editor opens even when every gotoData field is empty.
                        Intent intentfeed = new Intent(LLApplication.appContext, SendCardAty.class);
                        intentfeed.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A tag id of 0 falls back to 5, so tag_id is present in every case: no
                        // tag gives 5, and tag 3 stays 3.
                        if(tag_id == 0) {
                            intentfeed.putExtra("tag_id", 5);
                        }
                        else {
                            intentfeed.putExtra("tag_id", tag_id);
                        }
                        if(!TextUtils.isEmpty(title)) {
                            intentfeed.putExtra("title", title);
                        }
                        if(!TextUtils.isEmpty(placeholder)) {
                            intentfeed.putExtra("placeholder", placeholder);
                        }
                        if(!TextUtils.isEmpty(defaultcontent)) {
                            intentfeed.putExtra("defaultcontent", defaultcontent);
                        }
                        // category_id and data_type are left out when 0, so the editor sees them
                        // as absent rather than as 0.
                        if(category_id != 0) {
                            intentfeed.putExtra("category_id", category_id);
                        }
                        if(data_type != 0) {
                            intentfeed.putExtra("data_type", data_type);
                        }
                        LLApplication.appContext.startActivity(intentfeed);
                    }
                }
                else if("dataAddGood".equals(gotoType)) {
                    if(mGotoData != null) {
                        String title = mGotoData.getTitle();
                        Intent intentgood = new Intent(LLApplication.appContext, SaleAty.class);
                        intentgood.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if(!TextUtils.isEmpty(title)) {
                            intentgood.putExtra("title", title);
                        }
                        LLApplication.appContext.startActivity(intentgood);
                    }
                }
                else if("dataList".equals(gotoType)) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so MainAty can read isFromTask as soon as it starts. The flag is
                    // set to true here and is not reset in this class.
                    LLApplication.configPrefs.edit().putBoolean("isFromTask", true).apply();
                    Intent intent = new Intent(LLApplication.appContext, MainAty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intent);
                }
                else if("feedDetail".equals(gotoType)) {
                    if(mGotoData != null) {
                        int index_id = mGotoData.getIndexId();
                        int user_id = mGotoData.getUserId();
                        // Unlike the other branches, index_id is put even when it is 0. The whole
                        // CommonBean travels as post_info, so CommonBean must be Serializable or
                        // Parcelable for putExtra to accept it.
                        Intent intent = new Intent(LLApplication.appContext, FeedDeatilAty.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("index_id", index_id);
                        intent.putExtra("post_info", commonBean);
                        LLApplication.appContext.startActivity(intent);
                    }
                }
                else if("tasteDetail".equals(gotoType)) {
                    if(mGotoData != null) {
                        int index_id = mGotoData.getIndexId();
                        int user_id = mGotoData.getUserId();
                        // Same screen as feedDetail; is_taste=1 is the only difference.
                        Intent intent = new Intent(LLApplication.appContext, FeedDeatilAty.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("index_id", index_id);
                        intent.putExtra("post_info", commonBean);
                        intent.putExtra("is_taste", 1);
                        LLApplication.appContext.startActivity(intent);
                    }
                }
                else if("goodDetail".equals(gotoType)) {
                    if(mGotoData != null) {
                        int index_id = mGotoData.getIndexId();
                        int user_id = mGotoData.getUserId();
                        // goodDetail also passes the user id, as author_id.
                        Intent intent = new Intent(LLApplication.appContext, SaleDetailAty.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("index_id", index_id);
                        intent.putExtra("author_id", user_id);
                        intent.putExtra("post_info", commonBean);
                        LLApplication.appContext.startActivity(intent);
                    }
                }
                else if("topicList".equals(gotoType)) {
                    // Needs no gotoData and carries no extras.
                    Intent intenttopic = new Intent(LLApplication.appContext, TopicListAty.class);
                    intenttopic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intenttopic);
                }
                else if("topicDetail".equals(gotoType)) {
                    if(mGotoData != null) {
                        int topicId = mGotoData.getTopicId();
                        String title  = mGotoData.getTitle();
                        // A topic id of 0 opens nothing. The title is sent under "keyword", not
                        // "title".
                        if(topicId != 0) {
                            Intent intent = new Intent(LLApplication.appContext, TopicDetailAty.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("topicId", topicId);
                            if(!TextUtils.isEmpty(title)) {
                                intent.putExtra("keyword", title);
                            }
                            LLApplication.appContext.startActivity(intent);
                        }
                    }
                }
                else if("policeHome".equals(gotoType)) {
                    // Needs no gotoData. Only ext type "webPage" adds correction extras (exttype
                    // 2); "share" is not handled in this branch.
                    Intent intentpolice = new Intent(LLApplication.appContext, PoliceInfoAty.class);
                    intentpolice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(!TextUtils.isEmpty(extType)) {
                        switch (extType) {
                            case "webPage":
                                if(mExtData != null) {
                                    String correcttext = mExtData.getText();
                                    String correcttitle = mExtData.getTitle();
                                    String correcturl = mExtData.getUrl();
                                    intentpolice.putExtra("exttype", 2);
                                    if(!TextUtils.isEmpty(correcttext)) {
                                        intentpolice.putExtra("correcttext", correcttext);
                                    }
                                    if(!TextUtils.isEmpty(correcttitle)) {
                                        intentpolice.putExtra("correcttitle", correcttitle);
                                    }
                                    if(!TextUtils.isEmpty(correcturl)) {
                                        intentpolice.putExtra("correcturl", correcturl);
                                    }
                                }
                                break;
                        }
                    }
                    LLApplication.appContext.startActivity(intentpolice);
                }
                else if("governHome".equals(gotoType)) {
                    // governHome and propertyHome follow the same pattern: an optional title plus
                    // optional correction extras. Unlike policeHome, they open nothing when
                    // gotoData is null.
                    if(mGotoData != null) {
                        String title = mGotoData.getTitle();
                        Intent intentgovern = new Intent(LLApplication.appContext, GovementInfoAty.class);
                        intentgovern.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if(!TextUtils.isEmpty(title)) {
                            intentgovern.putExtra("title", title);
                        }
                        // As in policeHome, only "webPage" is handled, and exttype 2 is set once
                        // extData exists.
                        if(!TextUtils.isEmpty(extType)) {
                            switch (extType) {
                                case "webPage":
                                    if(mExtData != null) {
                                        String correcttext = mExtData.getText();
                                        String correcttitle = mExtData.getTitle();
                                        String correcturl = mExtData.getUrl();
                                        intentgovern.putExtra("exttype", 2);
                                        if(!TextUtils.isEmpty(correcttext)) {
                                            intentgovern.putExtra("correcttext", correcttext);
                                        }
                                        if(!TextUtils.isEmpty(correcttitle)) {
                                            intentgovern.putExtra("correcttitle", correcttitle);
                                        }
                                        if(!TextUtils.isEmpty(correcturl)) {
                                            intentgovern.putExtra("correcturl", correcturl);
                                        }
                                    }
                                    break;
                            }
                        }
                        LLApplication.appContext.startActivity(intentgovern);
                    }
                }
                else if("propertyHome".equals(gotoType)) {
                    if(mGotoData != null) {
                        String title = mGotoData.getTitle();
                        Intent intentproperty = new Intent(LLApplication.appContext, PropertyHomeAty.class);
                        intentproperty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if(!TextUtils.isEmpty(title)) {
                            intentproperty.putExtra("title", title);
                        }
                        if(!TextUtils.isEmpty(extType)) {
                            switch (extType) {
                                case "webPage":
                                    if(mExtData != null) {
                                        String correcttext = mExtData.getText();
                                        String correcttitle = mExtData.getTitle();
                                        String correcturl = mExtData.getUrl();
                                        intentproperty.putExtra("exttype", 2);
                                        if(!TextUtils.isEmpty(correcttext)) {
                                            intentproperty.putExtra("correcttext", correcttext);
                                        }
                                        if(!TextUtils.isEmpty(correcttitle)) {
                                            intentproperty.putExtra("correcttitle", correcttitle);
                                        }
                                        if(!TextUtils.isEmpty(correcturl)) {
                                            intentproperty.putExtra("correcturl", correcturl);
                                        }
                                    }
                                    break;
                            }
                        }
                        LLApplication.appContext.startActivity(intentproperty);
                    }
                }
                else if("giftHome".equals(gotoType)) {
                    Intent intent = new Intent(LLApplication.appContext, BoonStationAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intent);
                }
                else if("oldStore".equals(gotoType)) {
                    // channel_id defaults to 0 without gotoData, so the extra is present in every
                    // case.
                    int channel_id = 0;
                    if(mGotoData != null) {
                        channel_id = mGotoData.getChannelId();
                    }
                    Intent intent = new Intent(LLApplication.appContext, ShopFragment.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("channel_id", channel_id);
                    LLApplication.appContext.startActivity(intent);
                }
                else if("mobileCharge".equals(gotoType)) {
                    Intent intent = new Intent(LLApplication.appContext, PhonePayAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intent);
                }
                else if("keyFree".equals(gotoType)) {
                    // Nothing opens directly here; the screen is chosen after a network round
                    // trip.
                    openKeyFree();
                }
                else if("invite".equals(gotoType)) {
                    Intent intent = new Intent(LLApplication.appContext, InviteAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intent);
                }
                else if("mission".equals(gotoType)) {
                    Intent intent = new Intent(LLApplication.appContext, TaskAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intent);
                }
                else if("auth".equals(gotoType)) {
                    Intent intent = new Intent(LLApplication.appContext, AllSecondAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The only extra is a fixed intentTag label string.
                    intent.putExtra("intentTag", "我的身份");
                    LLApplication.appContext.startActivity(intent);
                }
                else if("msgChat".equals(gotoType)) {
                    // 聊天消息不做跳转
                }
                else if("serviceHome".equals(gotoType)) {
                    Intent intent = new Intent(LLApplication.appContext, ServiceAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LLApplication.appContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Requests the property detail for the stored user and community. On the main thread it then
     * opens KeyfreeAty for key status 1, or KeyFreeOpenAty for status 2 with the parsed model
     * attached. Any other status, an empty reply or unparsable JSON opens nothing.
     */
    private static void openKeyFree() {
        Map<String, Object> params = new HashMap<>();
        // Both ids default to 0 when not stored, and the request is still sent with those zeros.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String query = "";
        try {
            // The parameters are signed first and then URL-encoded. If encoding throws, query
            // stays "" and the request goes out with nothing after the "?".
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and its callbacks on the Android main thread, so
        // the startActivity calls below happen on the main thread.
        ApiClient.getInstance().createService().get("/app/property/detail?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        if(!TextUtils.isEmpty(s)) {
                            NewWuYeModel mWuye = null;
                            // Parse errors are swallowed and leave mWuye null, which the check
                            // below turns into a no-op.
                            try {
                                mWuye = GsonUtils.getGson().fromJson(s, NewWuYeModel.class);
                            }
                            catch (Exception e) {
                            }
                            if(mWuye != null) {
                                int status = mWuye.getKeyStatus();
                                switch (status) {
                                    case 1:
                                        Intent intentfree = new Intent(LLApplication.appContext, KeyfreeAty.class);
                                        intentfree.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        LLApplication.appContext.startActivity(intentfree);
                                        break;
                                    case 2:
                                        Intent intentopen = new Intent(LLApplication.appContext, KeyFreeOpenAty.class);
                                        intentopen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Bundle mBun = new Bundle();
                                        // The whole model goes in as a Serializable extra under
                                        // "wuyeinfo", so NewWuYeModel has to implement
                                        // Serializable for this call to compile.
                                        mBun.putSerializable("wuyeinfo", mWuye);
                                        intentopen.putExtras(mBun);
                                        LLApplication.appContext.startActivity(intentopen);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
