// Stands in for the 2.x chat SDK's EMCallBack (com.easemob): the answer of a login or logout, the
// same callback as the 3.x replacement's (stubs/com/hyphenate), to which the 2.x calls hand it on.
package com.easemob;

public interface EMCallBack extends com.hyphenate.EMCallBack {
}
