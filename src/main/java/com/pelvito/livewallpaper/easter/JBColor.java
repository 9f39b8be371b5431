/*
 * Splits a packed color into byte channels and rebuilds an Android ARGB int from them.
 */
package com.pelvito.livewallpaper.easter;

import android.graphics.Color;

public class JBColor {

    int argb = Color.BLACK;

    long packed;
    int alpha, red, green, blue;


    JBColor(long mC) {
        setPacked(mC);
    }


    void unpack() {
        // Masking keeps one byte per channel, so 0xFF102030 gives alpha 255, red 16, green 32,
        // blue 48.
        alpha = (int) (packed >> 24 & 0xff);
        red = (int) (packed >> 16 & 0xff);
        green = (int) (packed >> 8 & 0xff);
        blue = (int) (packed & 0xff);
    }


    void setPacked(long mVal) {
        packed = mVal;
        unpack();
        updateArgb();
    }


    void updateArgb() {
        argb = Color.argb(alpha, red, green, blue);
    }


}
