// Stand-in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils: only toPx.
package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * Unit conversion of the picker library.
 */
public class ConvertUtils {
    /** Density-independent pixels to pixels. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
