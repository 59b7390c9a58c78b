// Stand-in for the CAD engine kit's com.debugTools.debugTool (no public artifact).
// Scope: i(tag, msg), the only member called; it writes to the Android log.
package com.debugTools;

import android.util.Log;

public class debugTool {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
