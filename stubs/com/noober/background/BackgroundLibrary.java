// Stand-in for BackgroundLibrary (com.noober, not served by any registry): it would turn bl_* layout attributes into backgrounds; the layouts here use none, so inject does nothing.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {
    /**
     * Empty: sets no inflater factory.
     */
    public static void inject(Context context) {
    }
}
