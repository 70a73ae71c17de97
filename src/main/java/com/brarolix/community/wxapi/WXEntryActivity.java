/*
 * Takes all behavior from the Umeng WeChat callback activity and adds nothing.
 */
package com.brarolix.community.wxapi;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity{
    
}
