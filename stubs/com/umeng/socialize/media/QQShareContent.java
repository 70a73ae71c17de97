// Stand-in for the Umeng social SDK (not served by any registry): a QQ share.
package com.umeng.socialize.media;

public class QQShareContent extends ShareContent {
}
