/* Replacement for the text library's keyboard helper: the content's height follows the visible
 * part of the window, so the soft keyboard never covers it. */
package org.aurona.lib.text.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        final FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usedHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int visible = r.bottom - r.top;
                if (visible > 0 && visible != usedHeight) {
                    int full = child.getRootView().getHeight();
                    child.getLayoutParams().height = full - visible > full / 4 ? visible : FrameLayout.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    usedHeight = visible;
                }
            }
        });
    }
}
