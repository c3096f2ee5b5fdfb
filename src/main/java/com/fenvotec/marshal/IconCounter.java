/*
 * Sets the launcher badge to a positive count, or clears it for zero or negative counts, through
 * ShortcutBadger.
 */
package com.fenvotec.marshal;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public final class IconCounter {

    public static void updateIcon(Context context, int badgeCount)
    {
        if (badgeCount > 0) {
            ShortcutBadger.applyCount(context, badgeCount);
        }
        else{
            ShortcutBadger.removeCount(context);
        }
    }
}
