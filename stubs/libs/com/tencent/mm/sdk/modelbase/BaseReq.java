// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): BaseReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Command type, e.g. 5 for a pay request. */
    public abstract int getType();
}
