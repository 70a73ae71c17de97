// Stand-in for the Umeng social SDK (not served by any registry): a WeChat share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

public class WeiXinShareContent extends ShareContent {
}
