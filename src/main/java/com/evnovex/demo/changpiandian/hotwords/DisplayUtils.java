/*
 * Converts dp to pixels, rounded: 10 dp at density 1.5 is 15 plus 0.5, cut to 15.
 */
package com.evnovex.demo.changpiandian.hotwords;

import android.content.Context;

public class DisplayUtils {

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
