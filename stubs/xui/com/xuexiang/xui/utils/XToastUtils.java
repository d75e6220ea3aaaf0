// Stand-in for the XUI library (com.xuexiang.xui): a short Toast.
package com.xuexiang.xui.utils;

import android.widget.Toast;
import com.xuexiang.xui.XUI;

public final class XToastUtils {
    public static void toast(String msg) {
        Toast.makeText(XUI.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
