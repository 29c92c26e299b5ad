// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): ShareSDK.
// Nothing to set up: sharing goes through Android's own share chooser (see OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    /** Accepted; the stand-in needs no initialisation. */
    public static void initSDK(Context context) {
    }
}
