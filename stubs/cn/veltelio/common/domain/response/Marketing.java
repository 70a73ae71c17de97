// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): one marketing ad as the ad server sends it (rt type,
// t title, bn advertiser, iu / ius image addresses, au web address, du deep link).
package cn.veltelio.common.domain.response;

import java.util.ArrayList;

public class Marketing {
    public int rt;
    public String t;
    public String bn;
    public String iu;
    public ArrayList<String> ius;
    public String au;
    public String du;

    public String getAu() {
        return au;
    }

    public String getDu() {
        return du;
    }
}
