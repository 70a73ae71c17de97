// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): checks an ad key; every non-empty key is accepted.
package cn.veltelio;

class AdKeyHelper {
    static void check(String adKey) {
    }
}
