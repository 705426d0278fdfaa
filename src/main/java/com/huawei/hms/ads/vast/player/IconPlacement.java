package com.huawei.hms.ads.vast.player;

import android.graphics.Rect;
import android.view.View;

/**
 * Where the industry icon of a linear ad goes inside the controller.
 */
public class IconPlacement {
    public int margin;

    public Rect rect;

    /**
     * Moves the rectangle inside the parent's bounds (keeping its size where it fits).
     *
     * @param parent controller view
     * @param bounds icon rectangle, changed in place
     */
    public void adjustBounds(View parent, Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        if (bounds.right > parent.getRight() - margin) {
            bounds.right = parent.getRight() - margin;
            bounds.left = bounds.right - width;
        }
        if (bounds.left < parent.getLeft() + margin) {
            bounds.left = parent.getLeft() + margin;
            bounds.right = bounds.left + width;
        }
        if (bounds.bottom > parent.getBottom()) {
            bounds.bottom = parent.getBottom();
            bounds.top = bounds.bottom - height;
        }
        if (bounds.top < parent.getTop()) {
            bounds.top = parent.getTop();
            bounds.bottom = bounds.top + height;
        }
    }
}
