// Stand-in for the WeChat SDK (old com.tencent.mm.sdk names; not served by any registry): a
// payment request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
