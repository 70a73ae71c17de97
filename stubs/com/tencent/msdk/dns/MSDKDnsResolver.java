// Stand-in for the MSDK HTTP-DNS SDK (not served by any registry): names are resolved with the
// JVM's own resolver (which a hosts file can point at this machine, see README). getAddrByName
// answers the address text, or "" when the name does not resolve.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public String getAddrByName(String domain) {
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
