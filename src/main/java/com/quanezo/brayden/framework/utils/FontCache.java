/*
 * Loads the two bundled font files by short key and keeps each Typeface in a static map so an
 * asset is read only once per process.
 */
package com.quanezo.brayden.framework.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, String> fontFile = new HashMap<String, String>();

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        // The key-to-asset table is filled on the first call only.
        if (fontFile.size() == 0) {
            fontFile.put("snM", "fonts/SeoulNamsanM.ttf");
            fontFile.put("snB", "fonts/SeoulNamsanB.ttf");
        }

        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            String filePathAndName = fontFile.get(fontname);

            try {
                typeface = Typeface.createFromAsset(context.getAssets(), filePathAndName);
            } catch (Exception e) {
                // A failed load returns null without caching, so the next call tries again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
